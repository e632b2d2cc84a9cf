/*
 * Event value with a message and an optional type; the one-argument constructor leaves type null,
 * so receivers must handle that.
 */
package com.zs.xgq.entity;

/**
 * EventBus 消息，type 为推送附加字段中的类型
 */
public class MessageEvent {
    private String message;
    private String type;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, String type) {
        this.message = message;
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }
}
