// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): a configured Retrofit for one
// Strava endpoint.
package com.sweetzpot.stravazpot.common.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sweetzpot.stravazpot.authenticaton.model.Token;
import com.sweetzpot.stravazpot.common.model.Distance;
import com.sweetzpot.stravazpot.common.model.Time;
import com.sweetzpot.stravazpot.common.typeadapter.DistanceTypeAdapter;
import com.sweetzpot.stravazpot.common.typeadapter.TimeTypeAdapter;
import com.sweetzpot.stravazpot.common.typeadapter.TokenTypeAdapter;

import retrofit2.Retrofit;

public abstract class Config {
    private final Retrofit retrofit;

    protected Config(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /** The Gson of Strava answers: its date format and the value types the answers read here hold. */
    static Gson gson() {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                .registerTypeAdapter(Token.class, new TokenTypeAdapter())
                .registerTypeAdapter(Distance.class, new DistanceTypeAdapter())
                .registerTypeAdapter(Time.class, new TimeTypeAdapter())
                .create();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
