/*
 * Binds system notifications into itme_notifi rows, showing the Base64-decoded content and the
 * date text.
 */
package com.zs.xgq.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.zs.xgq.R;
import com.zs.xgq.entity.SystemNotification;
import com.zs.xgq.utils.CommonUtils;

import java.util.List;

public class NotifiAdapter extends SuperBaseAdapter<SystemNotification> {
    public NotifiAdapter(Context context, List<SystemNotification> data) {
        super(context, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SystemNotification item, int position) {
        // Content is Base64-decoded only when non-empty. Empty content clears tv_content.
        if(!TextUtils.isEmpty(item.getContent())){
            holder.setText(R.id.tv_content, CommonUtils.convertBase64(item.getContent()));
        }else{
            holder.setText(R.id.tv_content, "");
        }
        // A null date shows as an empty string, so a recycled row doesn't keep an old time.
        holder.setText(R.id.tv_time,item.getDate()==null?"":item.getDate());
    }

    @Override
    protected int getItemViewLayoutId(int position, SystemNotification item) {
        return R.layout.itme_notifi;
    }
}
