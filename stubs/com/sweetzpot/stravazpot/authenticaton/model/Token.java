// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): an access token; its text form is
// the Authorization header value ("Bearer ...").
package com.sweetzpot.stravazpot.authenticaton.model;

public class Token {
    private final String value;

    public Token(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "Bearer " + value;
    }
}
