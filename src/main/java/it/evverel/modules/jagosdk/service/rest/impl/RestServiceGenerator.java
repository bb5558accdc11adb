/*
 * Keeps one mutable OkHttp client builder and rebuilds a Retrofit RestService from it whenever the
 * base URL or the interceptor set changes, so getClient returns the proxy made by the latest
 * change. The nested Builder creates the instance through the private constructor and forwards
 * each call in the order given. Each rebuild passes the stored base URL to Retrofit, so
 * setApiBaseUrl has to run before any interceptor call. Services obtained earlier keep the client
 * they were built with, so callers should call getClient again after a change.
 */
package it.evverel.modules.jagosdk.service.rest.impl;

import it.evverel.modules.jagosdk.service.rest.RestService;
import it.evverel.modules.jagosdk.service.rest.interceptor.BearerTokenInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestServiceGenerator {
    private String                                          apiBaseUrl;
    private BearerTokenInterceptor                          bearerTokenInterceptor;
    private RestService                                        client;
    /**
     * Shared by every rebuild: interceptor changes are made on this builder and take effect only
     * when a new client is built from it.
     */
    private OkHttpClient.Builder httpClient  = new OkHttpClient.Builder();


    private RestServiceGenerator() {
        // The 30-second connect timeout is copied into every client built from this builder
        // afterwards.
        httpClient.connectTimeout(30, TimeUnit.SECONDS);
    }

    public void setApiBaseUrl(String apiBaseUrl) {
        this.apiBaseUrl = apiBaseUrl;
        replaceJagoRestService(httpClient.build());
    }

    private void setClient(RestService client) {
        this.client = client;
    }

    public void setBearerTokenInterceptor(String token, String refreshToken) {
        if (bearerTokenInterceptor != null) {
            // Drops the previous bearer interceptor so that only one stays registered when the
            // token changes.
            httpClient.interceptors().remove(bearerTokenInterceptor);
        }
        // The interceptor gets a client built before it is added, so that client has the timeout
        // and any other interceptors but not this one.
        bearerTokenInterceptor = new BearerTokenInterceptor(token, refreshToken, httpClient.build());
        httpClient.addInterceptor(bearerTokenInterceptor);
        replaceJagoRestService(httpClient.build());
    }

    public void removeInterceptors(String interceptor) {
        // Clears every application interceptor on the shared builder, the bearer one included,
        // then rebuilds the service.
        httpClient.interceptors().clear();
        replaceJagoRestService(httpClient.build());
    }

    public boolean removeBearerTokenInterceptor() {
        if(bearerTokenInterceptor != null) {
            httpClient.interceptors().remove(bearerTokenInterceptor);
            replaceJagoRestService(httpClient.build());
            return true;
        }
        return false;
    }

    /**
     * Wraps the given client in a new Retrofit instance with Gson conversion and replaces the
     * stored service proxy, so every change flows through here.
     */
    private void replaceJagoRestService(OkHttpClient client) {
        this.client = new Retrofit.Builder()
                .baseUrl(apiBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(RestService.class);
    }

    public OkHttpClient.Builder getHttpClient() {
        return httpClient;
    }

    public RestService getClient() {
        return client;
    }

    public String getApiBaseUrl() {
        return apiBaseUrl;
    }

    /**
     * Fluent wrapper: build returns the same instance the earlier calls configured, not a copy.
     */
    public static class Builder {
        private RestServiceGenerator restServiceGenerator;

        public Builder() {
            restServiceGenerator = new RestServiceGenerator();
        }

        public Builder setApiBaseUrl(String apiBaseUrl) {
            restServiceGenerator.setApiBaseUrl(apiBaseUrl);
            return this;
        }

        public Builder setBearerTokenInterceptor(String token, String refreshToken) {
            restServiceGenerator.setBearerTokenInterceptor(token, refreshToken);
            return this;
        }

        public RestServiceGenerator build() {
            return restServiceGenerator;
        }
    }
}
