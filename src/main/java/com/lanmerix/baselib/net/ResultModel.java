package com.lanmerix.baselib.net;

/**
 * The API's answer: {status, message, data}; status 1 is success.
 */
public class ResultModel<T> {

    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
