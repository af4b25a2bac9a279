// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): the configuration of Strava's
// OAuth endpoint (https://www.strava.com/); debug() logs each request and its answer code.
package com.sweetzpot.stravazpot.common.api;

import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AuthenticationConfig extends Config {
    static final String BASE_URL = "https://www.strava.com/";

    private AuthenticationConfig(Retrofit retrofit) {
        super(retrofit);
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private boolean debug;

        public Builder debug() {
            debug = true;
            return this;
        }

        public AuthenticationConfig build() {
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            if (debug) {
                client.addInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    Log.d("StravaZpot", chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                    return response;
                });
            }
            return new AuthenticationConfig(new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create(gson()))
                    .build());
        }
    }
}
