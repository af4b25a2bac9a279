// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): the answer of the token exchange.
package com.sweetzpot.stravazpot.authenticaton.model;

import com.google.gson.annotations.SerializedName;

public class LoginResult {
    @SerializedName("access_token")
    private Token token;

    public Token getToken() {
        return token;
    }
}
