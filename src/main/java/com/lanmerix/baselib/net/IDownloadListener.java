/*
 * Callbacks a download reports: when it starts, and a message if it fails.
 */
package com.lanmerix.baselib.net;

public interface IDownloadListener {

    void onStart();

    void onError(String msg);
}
