/*
 * Fills item_history rows from MianHeadBean. The avatar comes from the headurl key appended to a
 * fixed image base and is cropped to a circle. Text equal to "-1" (NormalStr) shows as empty.
 */
package com.zs.xgq.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.zs.xgq.GApp;
import com.zs.xgq.R;
import com.zs.xgq.entity.MianHeadBean;
import com.zs.xgq.glide.GlideImgManager;
import com.zs.xgq.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The host's earlier posts in the main screen's drop-down list: avatar, text and time.
 */
public class HistoryAdapter extends SuperBaseAdapter<MianHeadBean> {
    public HistoryAdapter(Context context, List<MianHeadBean> data) {
        super(context, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MianHeadBean item, int position) {
        GlideImgManager.glideLoader(mContext, "http://img.example/" + item.getHeadurl(), R.mipmap.touxiang1,
                R.mipmap.touxiang1, (ImageView) holder.getView(R.id.his_avatar), 2);
        // Any other text goes through CommonUtils.convertBase64 before it is displayed.
        holder.setText(R.id.his_content, GApp.NormalStr.equals(item.getText()) ? GApp.Empty : CommonUtils.convertBase64(item.getText()));
        // createtime holds epoch milliseconds as text; a non-numeric value makes Long.parseLong
        // throw NumberFormatException.
        holder.setText(R.id.his_time, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(item.getCreatetime()))));
    }

    @Override
    protected int getItemViewLayoutId(int position, MianHeadBean item) {
        return R.layout.item_history;
    }
}
