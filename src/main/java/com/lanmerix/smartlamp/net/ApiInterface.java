/*
 * Each call returns the ResultModel envelope, with data typed per call. Login and register give a
 * UserModel. findClock and findRecommendByPhone give a Clocks page with a count. Collected faces
 * come back as a plain list, and adding or removing a collected face gives a string.
 */
package com.lanmerix.smartlamp.net;

import com.lanmerix.baselib.net.ResultModel;
import com.lanmerix.smartlamp.model.ClockModel;
import com.lanmerix.smartlamp.model.Clocks;
import com.lanmerix.smartlamp.model.UserModel;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The web API's calls (Const.BASE_URL + name); each takes the JSON body the caller builds.
 */
public interface ApiInterface {

    @POST("login")
    Call<ResultModel<UserModel>> login(@Body RequestBody body);

    @POST("register")
    Call<ResultModel<UserModel>> register(@Body RequestBody body);

    @POST("findClock")
    Call<ResultModel<Clocks>> findClock(@Body RequestBody body);

    @POST("findRecommendByPhone")
    Call<ResultModel<Clocks>> findRecommendByPhone(@Body RequestBody body);

    /**
     * Unlike the two clock lists, this result has no total count.
     */
    @POST("getCollectByUserId")
    Call<ResultModel<List<ClockModel>>> getCollectByUserId(@Body RequestBody body);

    @POST("addUserCollect")
    Call<ResultModel<String>> addUserCollect(@Body RequestBody body);

    @POST("deleteUserCollect")
    Call<ResultModel<String>> deleteUserCollect(@Body RequestBody body);
}
