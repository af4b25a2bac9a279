// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): runs a Strava call and returns
// its body; 401 becomes StravaUnauthorizedException, any other failure StravaAPIException.
package com.sweetzpot.stravazpot.common.api;

import com.sweetzpot.stravazpot.common.api.exception.StravaAPIException;
import com.sweetzpot.stravazpot.common.api.exception.StravaUnauthorizedException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class StravaAPI {
    protected final Config config;

    protected StravaAPI(Config config) {
        this.config = config;
    }

    public <T> T execute(Call<T> call) {
        Response<T> response;
        try {
            response = call.execute();
        } catch (Exception e) {
            throw new StravaAPIException("A network error happened contacting Strava API", e);
        }
        if (response.isSuccessful()) return response.body();
        if (response.code() == 401) throw new StravaUnauthorizedException("Unauthorized: " + response.message());
        throw new StravaAPIException("Strava API answered " + response.code() + " " + response.message(), null);
    }
}
