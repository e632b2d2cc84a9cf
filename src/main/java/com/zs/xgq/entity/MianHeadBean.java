/*
 * Plain holder of a post, with every field kept as a string as it arrives. HistoryAdapter treats
 * text "-1" as no text and decodes other text from Base64. It also parses createtime as epoch
 * milliseconds and appends headurl to an image base. Only likelist and headurl can be changed
 * after parsing.
 */
package com.zs.xgq.entity;

/**
 * 主播发布的内容（commentszhen）
 */
public class MianHeadBean {
    private String id;
    private String datatype;
    private String text;
    private String link;
    private String thumbnail;
    private String likelist;
    private String createtime;
    private String headurl;

    public String getId() {
        return id;
    }

    public String getDatatype() {
        return datatype;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLikelist() {
        return likelist;
    }

    public void setLikelist(String likelist) {
        this.likelist = likelist;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }
}
