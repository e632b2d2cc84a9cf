/*
 * Holds a user's nickname string, matching a JSON object with one nickname field.
 */
package com.zs.xgq.entity;

public class UserNickName {
    // { "nickname": "我是老大"}
    String nickname;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
