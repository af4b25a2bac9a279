// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): exchanges an authorization code
// for an access token.
package com.sweetzpot.stravazpot.authenticaton.request;

import com.sweetzpot.stravazpot.authenticaton.api.AuthenticationAPI;
import com.sweetzpot.stravazpot.authenticaton.model.AppCredentials;
import com.sweetzpot.stravazpot.authenticaton.model.LoginResult;
import com.sweetzpot.stravazpot.authenticaton.rest.AuthenticationRest;

public class GetTokenRequest {
    private final AppCredentials credentials;
    private final AuthenticationRest rest;
    private final AuthenticationAPI api;
    private String code;

    public GetTokenRequest(AppCredentials credentials, AuthenticationRest rest, AuthenticationAPI api) {
        this.credentials = credentials;
        this.rest = rest;
        this.api = api;
    }

    public GetTokenRequest withCode(String code) {
        this.code = code;
        return this;
    }

    public LoginResult execute() {
        return api.execute(rest.token(credentials.getClientID(), credentials.getClientSecret(), code, "authorization_code"));
    }
}
