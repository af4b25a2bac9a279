// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): a Strava call that failed.
package com.sweetzpot.stravazpot.common.api.exception;

public class StravaAPIException extends RuntimeException {
    public StravaAPIException(String message, Throwable cause) {
        super(message, cause);
    }
}
