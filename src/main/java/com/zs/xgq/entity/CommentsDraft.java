/*
 * Immutable draft record that mirrors the draft table's columns; it is built by callers and by
 * DraftManager.getList. In DraftAdapter, datatype selects text 1, voice 2, video 3 or photos 4.
 * link holds a local file path, a "video,screenshot" pair, or comma-separated photo paths.
 * createtime is epoch milliseconds.
 */
package com.zs.xgq.entity;

/**
 * 草稿，字段与发布留言时的参数相同
 */
public class CommentsDraft {
    private int creater;
    private int datatype;
    private String data;
    private String link;
    private String replyid;
    private long createtime;
    private String thumbnail;
    /**
     * Kept as text; DraftAdapter formats it into the duration label.
     */
    private String musiclength;

    public CommentsDraft(int creater, int datatype, String data, String link, String replyid,
                         long createtime, String thumbnail, String musiclength) {
        this.creater = creater;
        this.datatype = datatype;
        this.data = data;
        this.link = link;
        this.replyid = replyid;
        this.createtime = createtime;
        this.thumbnail = thumbnail;
        this.musiclength = musiclength;
    }

    public int getCreater() {
        return creater;
    }

    public int getDatatype() {
        return datatype;
    }

    public String getData() {
        return data;
    }

    public String getLink() {
        return link;
    }

    public String getReplyid() {
        return replyid;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getMusiclength() {
        return musiclength;
    }
}
