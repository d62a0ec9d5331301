/*
 * Turns Retrofit replies wrapped in ResultModel into two abstract hooks, onSuccess and onError,
 * each run through MainExecutor.
 */
package com.lanmerix.baselib.net;

import android.util.Log;

import com.lanmerix.baselib.async.MainExecutor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 网络请求回调
 */
public abstract class Callback2<T> implements Callback<ResultModel<T>> {


    @Override
    public void onResponse(Call<ResultModel<T>> call, final Response<ResultModel<T>> response) {
        if (response.isSuccessful()) {
            // Wrapper status 1 means success; a 2xx reply with status 0 still goes to onError,
            // carrying the body's message and code 0.
            if (response.body().getStatus() == 1){
                MainExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess(response.body().getData());
                    }
                });
            } else {
                MainExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        onError(new NetException(response.body().getMessage(), response.body().getStatus()));
                    }
                });
            }
        } else {
            MainExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // The HTTP code becomes the error code, e.g. 404, and the body is not read.
                    onError(new NetException("请求失败", response.code()));
                }
            });
        }
    }

    @Override
    public void onFailure(Call<ResultModel<T>> call, Throwable t) {
        // Only the log keeps the throwable's message; onError here always gets code -1.
        Log.d("Callback2", "onFailure: " + t.getMessage());
        MainExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                onError(new NetException("网络错误", -1));
            }
        });
    }

    public abstract void onSuccess(T data);

    public abstract void onError(NetException e);

}
