/*
 * Wraps a single avatar key given at construction.
 */
package com.zs.xgq.entity;

// { "avatar": "key"}
public class UserAvatar {
    String avatar;

    public UserAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }
}
