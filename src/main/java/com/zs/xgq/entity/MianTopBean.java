/*
 * Holder of one comment, with its author in the nested UserBean and all scalar fields kept as
 * strings. Gson leaves out the two transient fields, so they are never read from or written to
 * JSON. The app must fill them in after parsing.
 */
package com.zs.xgq.entity;

/**
 * 留言（comments / stickies）
 */
public class MianTopBean {
    private String id;
    private String datatype;
    private String data;
    private String link;
    private String thumbnail;
    private String musiclength;
    private String createtime;
    private String edittime;
    private String likelist;
    private String zhenreply;
    private String zhenlikeyou;
    /**
     * Declared with the nested UserBean, which adds nothing to the entity UserBean it extends.
     */
    private UserBean user;
    /**
     * Filled in by the app after parsing, and null until then.
     */
    private transient String zhenreplyContent;
    /**
     * 点赞人昵称，以"、"分隔
     */
    private transient StringBuilder zanDescrib = new StringBuilder();

    public String getId() {
        return id;
    }

    public String getDatatype() {
        return datatype;
    }

    public String getData() {
        return data;
    }

    /**
     * 文字留言的Base64文本
     */
    public String getDecodeText() {
        return data;
    }

    public String getLink() {
        return link;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getMusiclength() {
        return musiclength;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getEdittime() {
        return edittime;
    }

    public String getLikelist() {
        return likelist;
    }

    public void setLikelist(String likelist) {
        this.likelist = likelist;
    }

    public String getZhenreply() {
        return zhenreply;
    }

    public String getZhenlikeyou() {
        return zhenlikeyou;
    }

    public UserBean getUser() {
        return user;
    }

    public String getZhenreplyContent() {
        return zhenreplyContent;
    }

    public void setZhenreplyContent(String zhenreplyContent) {
        this.zhenreplyContent = zhenreplyContent;
    }

    public StringBuilder getZanDescrib() {
        return zanDescrib;
    }

    public void setZanDescrib(StringBuilder zanDescrib) {
        this.zanDescrib = zanDescrib;
    }

    /** The comment's creater, as /users/{id} gives it. */
    public static class UserBean extends com.zs.xgq.entity.UserBean {
    }
}
