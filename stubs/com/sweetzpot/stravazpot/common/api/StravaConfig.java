// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): the configuration of the Strava
// API (https://www.strava.com/api/v3/) for one access token ("Bearer ...").
package com.sweetzpot.stravazpot.common.api;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class StravaConfig extends Config {
    static final String BASE_URL = "https://www.strava.com/api/v3/";

    public StravaConfig(Retrofit retrofit) {
        super(retrofit);
    }

    public static Builder withToken(String token) {
        return new Builder(token);
    }

    /**
     * Unlike StravaZpot's builder, this stub has no debug() step, so its requests are never
     * logged.
     */
    public static class Builder {
        private final String token;

        Builder(String token) {
            this.token = token;
        }

        public StravaConfig build() {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new AuthorizationInterceptor(token)).build();
            return new StravaConfig(new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson()))
                    .build());
        }
    }
}
