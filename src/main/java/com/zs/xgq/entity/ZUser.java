package com.zs.xgq.entity;

/**
 * 主播（/zuser）
 */
public class ZUser {
    private String nickname;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
