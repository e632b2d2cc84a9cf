// Stand-in for the update-check library's EventBus message.
package com.kcode.lib.common;

public class UpdateMessageEvent {

    public static final String CANCEL_UPDATE_TYPE = "cancel_update";

    private String message;

    public UpdateMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
