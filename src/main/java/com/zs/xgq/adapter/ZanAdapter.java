/*
 * Binds posts into main_home_message_item1 rows. It shows or hides the reply and like markers from
 * their flags, loads the author's avatar and nickname, and formats the creation time. It shows the
 * Base64-decoded post and reply text.
 */
package com.zs.xgq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.zs.xgq.R;
import com.zs.xgq.entity.MianTopBean;
import com.zs.xgq.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ZanAdapter extends SuperBaseAdapter<MianTopBean> {
    public ZanAdapter(Context context, List<MianTopBean> data) {
        super(context, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MianTopBean item, int position) {


        // The reply view is shown for any value other than "-1", including null.
        if ("-1".equals(item.getZhenreply())) {
            holder.setVisible(R.id.zhenreply, false);
        } else {
            holder.setVisible(R.id.zhenreply, true);
        }
        // The like marker appears only when zhenlikeyou is exactly "2".
        if("2".equals(item.getZhenlikeyou())){
            holder.setVisible(R.id.tv_zan, true);
        }else {
            holder.setVisible(R.id.tv_zan, false);
        }
        ImageView imageView = (ImageView) holder.getView(R.id.main_msg_avatar);
        MianTopBean.UserBean user = item.getUser();
        // The avatar URL is the image-host prefix plus the user's avatar path; the user must not
        // be null here.
        Glide.with(imageView.getContext()).load("http://img.example/"+ user.getAvatar()).into(imageView);
        holder.setText(R.id.main_msg_title,user.getNickname());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // createtime is parsed as epoch milliseconds and shown as year-month-day hour:minute.
        String date = df.format(new Date(Long.parseLong(item.getCreatetime())));
        holder.setText(R.id.main_msg_createTime,date);

        // Post text is decoded only when present; the reply content below is decoded
        // unconditionally.
        if (!TextUtils.isEmpty(item.getData())){
            holder.setText(R.id.main_msg_content, CommonUtils.convertBase64(item.getData()));
        }
        holder.setText(R.id.reply_content, CommonUtils.convertBase64(item.getZhenreplyContent()));

    }

    @Override
    protected int getItemViewLayoutId(int position, MianTopBean item) {
        return R.layout.main_home_message_item1;
    }
}
