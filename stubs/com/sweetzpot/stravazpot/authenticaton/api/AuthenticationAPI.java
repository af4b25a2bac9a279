// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): Strava's OAuth calls.
package com.sweetzpot.stravazpot.authenticaton.api;

import com.sweetzpot.stravazpot.authenticaton.model.AppCredentials;
import com.sweetzpot.stravazpot.authenticaton.request.GetTokenRequest;
import com.sweetzpot.stravazpot.authenticaton.rest.AuthenticationRest;
import com.sweetzpot.stravazpot.common.api.AuthenticationConfig;
import com.sweetzpot.stravazpot.common.api.StravaAPI;

public class AuthenticationAPI extends StravaAPI {
    public AuthenticationAPI(AuthenticationConfig config) {
        super(config);
    }

    public GetTokenRequest getTokenForApp(AppCredentials appCredentials) {
        return new GetTokenRequest(appCredentials, config.getRetrofit().create(AuthenticationRest.class), this);
    }
}
