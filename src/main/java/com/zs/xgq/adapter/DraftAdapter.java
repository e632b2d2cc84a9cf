/*
 * Binds each CommentsDraft to an item_draft row and shows one of three blocks, chosen by datatype.
 * Holders are reused, so all blocks are hidden first; then the block for the draft's type is shown
 * and filled. The time row is always set, reading createtime as epoch milliseconds.
 */
package com.zs.xgq.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.zs.xgq.R;
import com.zs.xgq.entity.CommentsDraft;
import com.zs.xgq.utils.PlayAudioManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists saved drafts: 1 text, 2 voice (tap plays the local file), 3 video (its screenshot),
 * 4 photos (up to three local images).
 */
public class DraftAdapter extends SuperBaseAdapter<CommentsDraft> {

    /**
     * There are at most three image slots, so any further paths in a photo draft are not shown.
     */
    private static final int[] PHOTO_IDS = {R.id.iv_photo1, R.id.iv_photo2, R.id.iv_photo3};

    public DraftAdapter(Context context, List<CommentsDraft> data) {
        super(context, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final CommentsDraft item, int position) {
        holder.setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.getCreatetime())));
        holder.setVisible(R.id.tv_content, false);
        holder.setVisible(R.id.tv_voice, false);
        holder.setVisible(R.id.ll_photo, false);

        // Video links are "videoPath,screenshotPath"; photo links are the image paths.
        String[] paths = item.getLink().split(",");
        switch (item.getDatatype()) {
            case 1:
                holder.setVisible(R.id.tv_content, true);
                holder.setText(R.id.tv_content, item.getData());
                break;
            case 2:
                holder.setVisible(R.id.tv_voice, true);
                // The duration string is passed through the main_audio_seconds format resource.
                holder.setText(R.id.tv_voice, String.format(mContext.getString(R.string.main_audio_seconds), item.getMusiclength()));
                holder.setOnClickListener(R.id.tv_voice, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // One player is shared by all rows. A tap while anything is playing pauses
                        // it, even if another draft started it; otherwise this draft's link is
                        // played.
                        if (PlayAudioManager.getInstance().isPlaying()) {
                            PlayAudioManager.getInstance().pause();
                        } else {
                            PlayAudioManager.getInstance().play(item.getLink());
                        }
                    }
                });
                break;
            case 3:
                // Keeps only the screenshot: "v.mp4,v.jpg" becomes ["v.jpg"], and a link without a
                // comma falls back to its single element.
                paths = new String[]{paths.length > 1 ? paths[1] : paths[0]};
                // fall through: the screenshot shows like a photo
            case 4:
                holder.setVisible(R.id.ll_photo, true);
                for (int i = 0; i < PHOTO_IDS.length; i++) {
                    // Slots beyond the number of paths are hidden; for example, two photos show
                    // slots one and two and hide the third.
                    holder.setVisible(PHOTO_IDS[i], i < paths.length);
                    if (i < paths.length) {
                        Glide.with(mContext).load(paths[i]).centerCrop().into((ImageView) holder.getView(PHOTO_IDS[i]));
                    }
                }
                break;
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, CommentsDraft item) {
        return R.layout.item_draft;
    }
}
