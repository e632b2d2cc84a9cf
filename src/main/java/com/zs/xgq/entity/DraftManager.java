/*
 * Process-wide SQLite helper for the single draft table in draft.db. getInstance builds it lazily
 * on the application context from GApp, so GApp.onCreate must have run first. add writes one
 * CommentsDraft row, getList reads all rows back newest first, and getDraftListSize counts them.
 * Rows carry an autoincrement _id that CommentsDraft does not keep.
 */
package com.zs.xgq.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zs.xgq.GApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱，保存在本机的SQLite数据库
 */
public class DraftManager extends SQLiteOpenHelper {

    private static final String TABLE = "draft";
    private static DraftManager instance;

    private DraftManager(Context context) {
        super(context, "draft.db", null, 1);
    }

    /**
     * Synchronized so that two threads cannot create two helpers.
     */
    public static synchronized DraftManager getInstance() {
        if (instance == null) {
            instance = new DraftManager(GApp.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when draft.db does not exist yet; the columns match CommentsDraft's fields one
        // to one.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, creater INTEGER, datatype INTEGER,"
                + " data TEXT, link TEXT, replyid TEXT, createtime INTEGER, thumbnail TEXT, musiclength TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void add(CommentsDraft draft) {
        ContentValues values = new ContentValues();
        values.put("creater", draft.getCreater());
        values.put("datatype", draft.getDatatype());
        values.put("data", draft.getData());
        values.put("link", draft.getLink());
        values.put("replyid", draft.getReplyid());
        values.put("createtime", draft.getCreatetime());
        values.put("thumbnail", draft.getThumbnail());
        values.put("musiclength", draft.getMusiclength());
        // Each call inserts a new row, so a draft added twice is stored twice.
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * 最新的草稿在前
     */
    public List<CommentsDraft> getList() {
        List<CommentsDraft> list = new ArrayList<>();
        // Columns are looked up by name, so their order in the table does not matter. Rows with
        // equal createtime values come back in no defined order.
        Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "createtime DESC");
        try {
            while (c.moveToNext()) {
                list.add(new CommentsDraft(c.getInt(c.getColumnIndex("creater")), c.getInt(c.getColumnIndex("datatype")),
                        c.getString(c.getColumnIndex("data")), c.getString(c.getColumnIndex("link")),
                        c.getString(c.getColumnIndex("replyid")), c.getLong(c.getColumnIndex("createtime")),
                        c.getString(c.getColumnIndex("thumbnail")), c.getString(c.getColumnIndex("musiclength"))));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public int getDraftListSize() {
        Cursor c = getReadableDatabase().query(TABLE, new String[]{"COUNT(*)"}, null, null, null, null, null);
        try {
            // COUNT(*) always yields one row; the 0 branch only covers a cursor that has none.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * 关闭数据库连接，下次使用时重新打开
     */
    public void disconnectDraft() {
        close();
    }
}
