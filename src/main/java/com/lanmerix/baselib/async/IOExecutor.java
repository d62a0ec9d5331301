/*
 * Runs submitted tasks one at a time, in submission order, on one background thread named "IO".
 * getInstance uses double-checked locking on the volatile field, so only one instance, and with it
 * one thread, is ever created. execute hands each Runnable to the inner Executor, which posts it
 * to that thread's Handler.
 */
package com.lanmerix.baselib.async;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

/**
 * 将所有的操作放入io线程中执行,而且是同步的
 */
public class IOExecutor {
    private static volatile IOExecutor instance;

    private IO io;

    private IOExecutor() {
        io = new IO();
    }

    public static IOExecutor getInstance() {
        if (instance == null) {
            synchronized (IOExecutor.class) {
                if (instance == null) {
                    instance = new IOExecutor();
                }
            }
        }
        return instance;
    }


    /**
     * 将任务放入IO线程
     */
    public void execute(Runnable command) {
        io.execute(command);
    }

    /**
     * IO线程
     */
    private class IO implements Executor {

        private Handler ioHandler;

        private HandlerThread mIOThread;

        public IO() {
            mIOThread = new HandlerThread("IO");
            // The thread must be started before getLooper is called, because getLooper waits for a
            // started thread to prepare its Looper.
            mIOThread.start();
            ioHandler = new Handler(mIOThread.getLooper());
        }

        @Override
        public void execute(Runnable command) {
            ioHandler.post(command);
        }
    }
}
