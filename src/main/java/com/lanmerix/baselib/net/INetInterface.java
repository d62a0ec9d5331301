/*
 * A Retrofit service whose calls take their URL at call time through @Url. get sends the map as
 * the query string, post sends a body the caller built, postForm sends form-encoded fields, and
 * download streams the response.
 */
package com.lanmerix.baselib.net;

import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The common service: answers come back as the raw string.
 */
public interface INetInterface {

    @GET
    Call<String> get(@Url String url, @QueryMap WeakHashMap<String, Object> params);

    @POST
    Call<String> post(@Url String url, @Body RequestBody body);

    @FormUrlEncoded
    @POST
    Call<String> postForm(@Url String url, @FieldMap Map<String, String> params);

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url, @QueryMap WeakHashMap<String, Object> params);
}
