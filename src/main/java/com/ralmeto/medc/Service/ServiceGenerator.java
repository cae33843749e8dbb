/*
 * Creates Retrofit service proxies from one shared static Retrofit.Builder and a base
 * OkHttpClient. setBaseUrl changes that shared builder, and the URL is read only when
 * createService builds, so callers set it immediately before creating a service. Each client gets
 * a BASIC logging interceptor. Only when both username and password are given does it also get a
 * cookie jar and an interceptor that adds a Basic Authorization header.
 */
package com.ralmeto.medc.Service;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;

import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * A static OkHttp client and Retrofit builder shared by all callers. Each createService call builds
 * a new client from a fresh builder of that client, so its interceptors stay with that client.
 */
public class ServiceGenerator {

    /**
     * newBuilder() clients share this client's connection pool and dispatcher.
     */
    private static OkHttpClient baseClient = new OkHttpClient();
    /**
     * Lenient Gson accepts some malformed JSON, such as unquoted names, instead of throwing.
     */
    private static Gson gson = new GsonBuilder().setLenient().create();

    /**
     * Retrofit asks converter factories in the order they are added, so the Gson converter is
     * consulted before the scalars and XML converters.
     */
    private static Retrofit.Builder builder =
            new Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(SimpleXmlConverterFactory.create());

    /**
     * Retrofit's baseUrl throws if the string cannot be parsed as an HTTP URL. A base URL with a
     * path must end in "/".
     */
    public static void setBaseUrl(String baseUrl) {
        builder.baseUrl(baseUrl);
    }



    public static <S> S createService(Class<S> serviceClass) {
        // Passing null credentials gives a client with only the logging interceptor.
        return createService(serviceClass, null, null);
    }

    public static <S> S createService(Class<S> serviceClass, String username, String password) {
        OkHttpClient.Builder httpClient = baseClient.newBuilder();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC level logs the request and response lines alone, with no headers or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Both values must be non-null. If either is null, the cookie jar and the auth header are
        // skipped.
        if(username!=null&&password!=null){
            // For username "u" and password "p", the token is "Basic " plus the Base64 of "u:p".
            // NO_WRAP keeps it on one line with no trailing newline, as a header value needs.
            String authToken ="Basic " + Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);

            // Each authenticated client gets its own cookie store, and ACCEPT_ALL keeps cookies
            // from any server.
            CookieManager cookieManager = new CookieManager();
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
            httpClient.cookieJar(new JavaNetCookieJar(cookieManager));
            // The token is copied to a final variable so the anonymous interceptor can capture it.
            final String basic = authToken;
            httpClient.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();

                    // header() replaces any Authorization header already on the request, and
                    // method() keeps the original method and body.
                    Request.Builder requestBuilder = original.newBuilder()
                            .header("Authorization", basic)
                            .method(original.method(), original.body());

                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }
            });
        }




        // Added after the auth interceptor, so it logs the request as it is sent.
        httpClient.addInterceptor(loggingInterceptor);
        OkHttpClient client = httpClient.build();

        // client() replaces the client on the shared builder on every call, and build() takes the
        // builder's current base URL and client at that moment.
        return builder.client(client)
                .build()
                .create(serviceClass);
    }
}
