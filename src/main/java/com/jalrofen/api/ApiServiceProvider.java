/*
 * Builds and caches two Retrofit-backed ApiService instances. One is rooted at the server's "api/"
 * path and sends JSON headers; the other is rooted at "ArtFileService/" and sends a Media header.
 * On every call, each getter compares the address it cached against getServer() and rebuilds its
 * client when the system property has changed, so tests can redirect traffic by setting the
 * property before the next call. Both clients share the same timeouts and retry setting but keep
 * separate caches, so a rebuild of one never touches the other.
 */
package com.jalrofen.api;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ApiServiceProvider {
    /**
     * Cached JSON service, paired with apiServer (the address it was built for) so that a changed
     * server property can be detected.
     */
    private static ApiService apiService;
    private static String apiServer;

    /**
     * The server's root address: the system property "jalrofen.server" when set (runs and tests
     * point it at this machine), else the product server.
     */
    public static String getServer() {
        return System.getProperty("jalrofen.server", "http://203.0.113.10:806/");
    }

    private static Retrofit createApiRetrofit() {
        //Ok网络请求设置
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(15L, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        //请求定制:添加请求头
                        HttpUrl originalHttpUrl = original.url();
                        // The URL is rebuilt from the original with its own scheme and host, so
                        // the request still points where Retrofit resolved it.
                        HttpUrl url = originalHttpUrl.newBuilder()
                                .scheme(original.url().scheme())
                                .host(original.url().host())
                                .build();
                        // Method and body are carried over unchanged. addHeader appends rather
                        // than replaces, so any headers the call already set are kept as well.
                        Request request = original.newBuilder() //----------两次builder
                                .method(original.method(), original.body())
                                .url(url)
                                .addHeader("Content-Type", "application/json")
                                .addHeader("Accept", "application/json")
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        //Retrofit框架设置
        return new Retrofit.Builder()
                .baseUrl(getServer() + "api/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    public static ApiService getApiService() {
        // Rebuild when nothing is cached yet, or when the property now names a different server
        // than the one the cached instance was built for.
        if (apiService == null || !getServer().equals(apiServer)) {
            apiServer = getServer();
            apiService = createApiRetrofit().create(ApiService.class);
        }
        return apiService;
    }

    private static ApiService artService;
    private static String artServer;

    /**
     * Same client settings as the JSON service, but based at "ArtFileService/" and sending only
     * the Media header, without the JSON Content-Type and Accept headers.
     */
    private static Retrofit createArtRetrofit() {
        //Ok网络请求设置
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(15L, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        //请求定制:添加请求头
                        HttpUrl originalHttpUrl = original.url();
                        HttpUrl url = originalHttpUrl.newBuilder()
                                .scheme(original.url().scheme())
                                .host(original.url().host())
                                .build();
                        Request request = original.newBuilder() //----------两次builder
                                .method(original.method(), original.body())
                                .addHeader("Media", ".jpg")
                                .url(url)
                                .build();

                        return chain.proceed(request);
                    }
                })
                .build();
        //Retrofit框架设置
        return new Retrofit.Builder()
                .baseUrl(getServer() + "ArtFileService/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    public static ApiService getArtService() {
        // Compared against artServer, independently of apiServer, so each service notices a server
        // change on its own next call.
        if (artService == null || !getServer().equals(artServer)) {
            artServer = getServer();
            artService = createArtRetrofit().create(ApiService.class);
        }
        return artService;
    }

}
