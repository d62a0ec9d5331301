/*
 * Callbacks for one request: its start, then either the parsed result or a NetException.
 */
package com.lanmerix.baselib.net;

public interface IResultListener<T> {

    void onStart();

    void onSuccess(T result);

    void onError(NetException e);
}
