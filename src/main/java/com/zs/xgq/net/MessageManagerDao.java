/*
 * Loads a list of comments for the current top-news filter, adds to each the nicknames of up to
 * three users who liked it, and then hands the list to one callback. getMessage fetches and parses
 * the list. getLikeItem walks the comments by msgIndex, and likeChildren walks each like list by
 * msgIndexChildren. Each network reply triggers the next step, so lookups run strictly one after
 * another. All progress lives in fields of the single shared instance, so only one load at a time
 * is expected.
 */
package com.zs.xgq.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.zs.xgq.GApp;
import com.zs.xgq.callback.ResCallBack;
import com.zs.xgq.entity.MianTopBean;
import com.zs.xgq.utils.ActivityManager;
import com.zs.xgq.utils.OkGoUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MessageManagerDao {

    public interface LoadCompleteCallback<T> {
        void loadResult(T data);
    }

    private static MessageManagerDao instance;

    public static MessageManagerDao instance() {
        if (instance == null) {
            instance = new MessageManagerDao();
        }
        return instance;
    }


    /**
     * Resets the comment cursor and stores the callback before requesting; timelimit carries
     * edittime, and zhenfilter carries the id from GApp.
     */
    public void getMessage(String searchtype, int edittime, final LoadCompleteCallback<List<MianTopBean>> callback) {

        msgIndex = 0;
        loadCompleteCallback = callback;
        HttpParams params = new HttpParams();
        params.put("zhenfilter", GApp.getInstance().getTopNewsId());
        params.put("searchtype", searchtype);
        params.put("timelimit", edittime);

        OkGo.<String>get(HttpApi.Comments)
                .tag(this)
                .params(params)
                .execute(new ResCallBack<String>(ActivityManager.getInstance()
                        .getCurrentActivity(), false) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        currentlist = new Gson().fromJson(s,
                                new TypeToken<ArrayList<MianTopBean>>() {
                                }.getType());


                        // An empty or unparsed reply goes straight to the callback; otherwise the
                        // like walk starts at index 0.
                        if (currentlist != null && currentlist.size() > 0) {
                            getLikeItem();

                        } else {
                            callbackResult();
                        }

                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed request reports null to the callback, which callers must
                        // handle.
                        currentlist = null;
                        callbackResult();
                    }
                });

    }

    private List<MianTopBean> currentlist;

    private int msgIndex = 0;
    private String[] likeStr;

    // 逐条处理评论的点赞列表，全部处理完后回调结果
    public void getLikeItem() {
        likeStr = null;
        if (currentlist.size() > msgIndex) {
            MianTopBean mTop = currentlist.get(msgIndex);
            if (mTop != null && !TextUtils.isEmpty(mTop.getLikelist())
                    && !mTop.getLikelist().equals(GApp.NormalStr)) {

                msgIndexChildren = 0;
                likeStr = mTop.getLikelist().split(",");
                // A like list made only of commas, such as ",", splits to zero entries, so that
                // comment is skipped.
                if (likeStr == null || likeStr.length <= msgIndexChildren) {
                    msgIndex++;
                    getLikeItem();
                } else {
                    likeChildren();
                }
            } else {
                msgIndex++;
                getLikeItem();
            }
        } else {
            callbackResult();
        }
    }

    private int msgIndexChildren = 0;

    // 依次查询点赞用户昵称（最多3个），拼接到点赞描述中
    public void likeChildren() {
        // Stops after the third entry or at the first entry equal to GApp.NormalStr; for example,
        // likes "a,b,c,d" trigger lookups for a, b and c, then the walk moves to the next comment.
        if (likeStr != null && likeStr.length > msgIndexChildren && msgIndexChildren < 3
                && !likeStr[msgIndexChildren].equals(GApp.NormalStr)) {

            String userId = likeStr[msgIndexChildren];

            OkGoUtil.get(HttpApi.Users + "/" + userId).execute(new ResCallBack<MianTopBean.UserBean>
                    (ActivityManager.getInstance().getCurrentActivity(), false) {
                @Override
                public void onSuccess(MianTopBean.UserBean userBean, Call call, Response response) {
                    // msgIndex still points at the comment whose likes are being fetched, since it
                    // only advances in the else branch below.
                    MianTopBean mTop = currentlist.get(msgIndex);
                    if (mTop != null && mTop.getZanDescrib() != null) {

                        // Each nickname is followed by "、", so the text ends with that separator;
                        // nothing is added when the comment has no describe builder.
                        StringBuilder describe = mTop.getZanDescrib()
                                .append(userBean.getNickname())
                                .append("、");
                        mTop.setZanDescrib(describe);
                    }
                    msgIndexChildren++;
                    likeChildren();
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // A failed lookup skips that user rather than stopping the walk.
                    msgIndexChildren++;
                    likeChildren();
                }
            });
        } else {
            msgIndex++;
            getLikeItem();
        }

    }

    private LoadCompleteCallback loadCompleteCallback;

    private void callbackResult() {
        if (loadCompleteCallback != null)
            loadCompleteCallback.loadResult(currentlist);
    }

}
