/*
 * An exception that carries a numeric code along with its message.
 */
package com.lanmerix.baselib.net;

public class NetException extends Exception {

    private int code;

    public NetException(String message, int code) {
        super(message);
        this.code = code;
    }

    public NetException(Throwable cause) {
        // The message is taken from the cause and is null if the cause has none; code -1 marks a
        // wrapped throwable.
        super(cause.getMessage(), cause);
        this.code = -1;
    }

    public int getCode() {
        return code;
    }
}
