package com.lanmerix.smartlamp.model;

/**
 * Posted on EventBus. Type 1 is a frame for the lamp (byte[]); SocketService posts 2 a reply
 * frame (byte[]), 3 connected, 4 connect failed, 5 disconnected, 6 write result (Boolean).
 */
public class EventMessage {

    private int type;
    private Object message;

    public EventMessage(int type, Object message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public Object getMessage() {
        return message;
    }
}
