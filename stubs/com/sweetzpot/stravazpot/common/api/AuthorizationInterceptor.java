// Stand-in for StravaZpot (com.sweetzpot.stravazpot, not served): sends the access token
// ("Bearer ...") with every request.
package com.sweetzpot.stravazpot.common.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class AuthorizationInterceptor implements Interceptor {
    private final String token;

    public AuthorizationInterceptor(String token) {
        this.token = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Authorization", token).build());
    }
}
