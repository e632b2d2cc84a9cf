/*
 * Immutable pair of content and date strings, stored exactly as passed; nothing here decodes the
 * content or parses the date.
 */
package com.zs.xgq.entity;

/**
 * 系统通知，content 为Base64文本
 */
public class SystemNotification {
    private String content;
    private String date;

    public SystemNotification(String content, String date) {
        this.content = content;
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }
}
