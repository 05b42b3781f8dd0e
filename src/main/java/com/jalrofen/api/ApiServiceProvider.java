package com.jalrofen.api;

import a.aa;
import a.ac;
import a.t;
import a.u;
import a.x;

import c.m;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ApiServiceProvider {
    private static ApiService apiService;

    private static m createApiRetrofit() {
        //Ok网络请求设置
        x okHttpClient = new x.a_2()
                .aE(true)
                .c(60L, TimeUnit.SECONDS)
                .d(60L, TimeUnit.SECONDS)
                .b(15L, TimeUnit.SECONDS)
                .a(new u() {
                    @Override
                    public ac a(u.a_2 chain) throws IOException {
                        aa original = chain.request();
                        //请求定制:添加请求头
                        t originalHttpUrl = original.xs();
                        t url = originalHttpUrl.yt()
                                .cZ(original.xs().yg())
                                .dc(original.xs().yk())
                                .yw();
                        aa request = original.yX() //----------两次builder
                                .method(original.yU(), original.yW())
                                .url(url)
                                .addHeader("Content-Type", "application/json")
                                .addHeader("Accept", "application/json")
                                .build();
                        return chain.b(request);
                    }
                })
                .yO();
        //Retrofit框架设置
        m retrofit = new m.a_2()
                .dO("http://203.0.113.10:806/api/")
                .a(c.a.a.a_2.CD())
                .a(okHttpClient)
                .Cz();
        return retrofit;
    }

    public static ApiService getApiService() {
        if (apiService == null) {
            apiService = createApiRetrofit().R(ApiService.class);
        }
        return apiService;
    }

    private static ApiService artService;

    private static m createArtRetrofit() {
        //Ok网络请求设置
        x okHttpClient = new x.a_2()
                .aE(true)
                .c(60L, TimeUnit.SECONDS)
                .d(60L, TimeUnit.SECONDS)
                .b(15L, TimeUnit.SECONDS)
                .a(new u() {
                    @Override
                    public ac a(u.a_2 chain) throws IOException {
                        aa original = chain.request();
                        //请求定制:添加请求头
                        t originalHttpUrl = original.xs();
                        t url = originalHttpUrl.yt()
                                .cZ(original.xs().yg())
                                .dc(original.xs().yk())
                                .yw();
                        aa request = original.yX() //----------两次builder
                                .method(original.yU(), original.yW())
                                .addHeader("Media", ".jpg")
                                .url(url)
                                .build();

                        return chain.b(request);
                    }
                })
                .yO();
        //Retrofit框架设置
        m retrofit = new m.a_2()
                .dO("http://203.0.113.10:806/ArtFileService/")
                .a(c.a.a.a_2.CD())
                .a(okHttpClient)
                .Cz();
        return retrofit;
    }

    public static ApiService getArtService() {
        if (artService == null) {
            artService = createArtRetrofit().R(ApiService.class);
        }
        return artService;
    }

}
