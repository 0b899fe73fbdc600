/*
 * Holds one lazily created Retrofit instance for the speech host, backed by an OkHttp client with
 * fixed timeouts and logging that applies in debug builds only. The first getInstance call builds
 * the instance; each later call returns the same one. Callers obtain typed service proxies through
 * create.
 */
package com.ai.bd.http;

import com.ai.bd.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitAudioManager {

    /**
     * Retrofit requires a base URL ending in "/", which this one has, so relative paths such as
     * server_api are appended to it.
     */
    public static final String AUDIO_PATH = "https://vop.baidu.com/";

    /**
     * The three timeouts are in seconds, and each is applied to the client below.
     */
    private static final int DEFAULT_CONNECT_TIME = 20;
    private static final int DEFAULT_WRITE_TIME = 30;
    private static final int DEFAULT_READ_TIME = 30;

    static RetrofitAudioManager retrofitAudioManager = null;

    private final Retrofit retrofit;
    private final OkHttpClient okHttpClient;

    private RetrofitAudioManager() {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Debug builds log the headers and full bodies of every request and response; release
        // builds, which carry tokens and recorded audio, log nothing.
        httpLoggingInterceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_CONNECT_TIME, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_WRITE_TIME, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .readTimeout(DEFAULT_READ_TIME, TimeUnit.SECONDS).build();

        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(System.getProperty(RetrofitServiceManager.BASE_URL_PROPERTY, AUDIO_PATH))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

    }

    public static RetrofitAudioManager getInstance() {
        // There is no locking, so two threads calling this at the same moment can each construct
        // an instance.
        if (retrofitAudioManager == null) {
            retrofitAudioManager = new RetrofitAudioManager();
        }
        return retrofitAudioManager;
    }

    /**
     * Each call asks Retrofit for a proxy of the given interface, and every proxy shares this
     * client and base URL.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

}
