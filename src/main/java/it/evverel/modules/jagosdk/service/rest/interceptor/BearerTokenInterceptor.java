/*
 * Adds a bearer Authorization header to each request that passes through an OkHttp client which
 * registers it. The token is fixed at construction, and the refresh token and client are stored
 * alongside it.
 */
package it.evverel.modules.jagosdk.service.rest.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BearerTokenInterceptor
        implements Interceptor {
    private       String       token;
    private final OkHttpClient httpClient;
    private String refreshToken;

    public BearerTokenInterceptor(String token, String refreshToken, OkHttpClient httpClient) {
        this.token = token;
        this.httpClient = httpClient;
        this.refreshToken = refreshToken;
    }

    @Override
    public Response intercept(Chain interceptorChain) throws IOException {
        // OkHttp requests are immutable, so the header is set on a rebuilt copy and the chain
        // proceeds with that copy.
        Request.Builder requestBuilder = interceptorChain.request().newBuilder();

        setAuthHeader(requestBuilder, token);

        return interceptorChain.proceed(requestBuilder.build());
    }

    private void setAuthHeader(Request.Builder builder, String token) {
        if(token != null) {
            // header() replaces any existing Authorization value; for token "abc" the value is
            // "Bearer abc", and a null token leaves the request unchanged.
            builder.header("Authorization", String.format("Bearer %s", token));
        }
    }
}
