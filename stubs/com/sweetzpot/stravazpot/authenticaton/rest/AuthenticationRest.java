// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): Strava's OAuth token endpoint.
package com.sweetzpot.stravazpot.authenticaton.rest;

import com.sweetzpot.stravazpot.authenticaton.model.LoginResult;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuthenticationRest {
    @POST("oauth/token")
    Call<LoginResult> token(@Query("client_id") int clientID, @Query("client_secret") String clientSecret,
                            @Query("code") String code, @Query("grant_type") String grantType);
}
