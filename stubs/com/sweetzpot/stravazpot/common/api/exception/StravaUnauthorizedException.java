// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): Strava refused the token (HTTP 401).
package com.sweetzpot.stravazpot.common.api.exception;

public class StravaUnauthorizedException extends StravaAPIException {
    public StravaUnauthorizedException(String message) {
        super(message, null);
    }
}
