/*
 * Binds the user's own posts into itme_myspeak rows. It labels each row with a date: today,
 * yesterday, or the day with a smaller month suffix. It derives a count from the comma-separated
 * link, hides every content view, then shows only the one that matches the post's datatype. Voice
 * rows toggle the shared PlayAudioManager, and video rows open VideoPlayAc with the link.
 */
package com.zs.xgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.zs.xgq.R;
import com.zs.xgq.callback.SpeckVideoCallback;
import com.zs.xgq.entity.MianTopBean;
import com.zs.xgq.ui.home.VideoPlayAc;
import com.zs.xgq.utils.CommonUtils;
import com.zs.xgq.utils.PlayAudioManager;
import com.zs.xgq.utils.QiniuUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SpeakAdapter extends SuperBaseAdapter<MianTopBean> {

    private Context mContext;
    /**
     * Stored by its setter but not called anywhere in this adapter.
     */
    private SpeckVideoCallback speckVideoCallback;

    public void setSpeckVideoCallback(SpeckVideoCallback speckVideoCallback) {
        this.speckVideoCallback = speckVideoCallback;
    }

    public SpeakAdapter(Context context, List<MianTopBean> data) {
        super(context, data);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MianTopBean item, int position) {
        // Today's year, zero-based month and day are read first; the same Calendar is then reused
        // for the post's time.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int currentYear = cal.get(Calendar.YEAR);
        int currentMonth = cal.get(Calendar.MONTH);
        int currentDay = cal.get(Calendar.DATE);


        // createtime must be epoch milliseconds as a numeric string; otherwise Long.parseLong
        // throws.
        cal.setTime(new Date(Long.parseLong(item.getCreatetime())));
        int serverYear = cal.get(Calendar.YEAR);
        int serverMonth = cal.get(Calendar.MONTH);
        int serverDay = cal.get(Calendar.DATE);
        // Moving the post's date forward one day lets the next check detect yesterday. For
        // example, a post on March 31 becomes April 1, which matches today if today is April 1,
        // even across month or year ends.
        cal.add(Calendar.DATE, 1);

        if (currentMonth == serverMonth && currentYear == serverYear && currentDay == serverDay) {
            holder.setText(R.id.tv_data, "今天");
        }else if(cal.get(Calendar.MONTH) == currentMonth && cal.get(Calendar.YEAR) == currentYear && cal.get(Calendar.DATE) == currentDay){
            holder.setText(R.id.tv_data, "昨天");
        } else {

            // Calendar.MONTH is zero-based
            SpannableString spannableString = new SpannableString
                    ((serverMonth + 1) + "月");
            // The month suffix is drawn at 0.8 of the text size over its whole length.
            spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, ((serverMonth + 1) + "月").length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE); // 设置倍数
            // The day number is set first and the month suffix is appended after it, so a post
            // from March 5 reads as 5 followed by a smaller 3月.
            holder.setText(R.id.tv_data, serverDay + "");
            TextView tv_data = (TextView) holder.getView(R.id.tv_data);
            tv_data.append(spannableString);
        }
        final String urls = item.getLink();


        int zanNum = 0;
        String [] url = null;
        // url stays null, and the count stays 0, when the link is null, blank or has no comma; a
        // single-entry link therefore shows 0 here.
        if (urls == null || urls.trim().length() <= 0) {

        } else {
            if (urls.contains(",")) {
                url = urls.split(",");
                zanNum = url.length;
            }
        }
        holder.setText(R.id.tv_zan, zanNum + "");




        // All content views are hidden first so a recycled row shows only the view chosen for this
        // post.
        holder.setVisible(R.id.tv_content, false);
        holder.setVisible(R.id.nineGrid, false);
        holder.setVisible(R.id.tv_voice, false);
        holder.setVisible(R.id.jcvideoplayer, false);
        holder.setVisible(R.id.fl_play, false);

        // datatype is matched as a string; a null datatype makes the switch throw, and unknown
        // values leave every content view hidden.
        switch (item.getDatatype()) {
            case "1":
                holder.setText(R.id.tv_content, CommonUtils.convertBase64(item.getData()));
                holder.setVisible(R.id.tv_content, true);
                break;
            case "4":
                holder.setVisible(R.id.nineGrid, true);
                NineGridView nineGridView = (NineGridView) holder.getView(R.id.nineGrid);
                ArrayList<ImageInfo> imageInfos = new ArrayList<>();
                // A multi-entry link gives one image per entry. Otherwise the whole link, which
                // may be null or blank, becomes a single image.
                if(url!=null&&url.length>0){
                    for (int i = 0; i < url.length; i++) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setBigImageUrl("http://img.example/" + url[i]);
                        imageInfo.setThumbnailUrl("http://img.example/" + url[i]);
                        imageInfos.add(imageInfo);
                    }
                }else {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setBigImageUrl("http://img.example/" + urls);
                    imageInfo.setThumbnailUrl("http://img.example/" + urls);
                    imageInfos.add(imageInfo);
                }
                nineGridView.setAdapter(new NineGridViewClickAdapter(nineGridView.getContext(), imageInfos));
                break;
            case "2":
                holder.setVisible(R.id.tv_voice, true);
                holder.setText(R.id.tv_voice, item.getMusiclength()+"s");
                // Toggles the shared player: a tap pauses any audio that is playing, otherwise it
                // plays this post's link under the voice bucket prefix.
                holder.setOnClickListener(R.id.tv_voice, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PlayAudioManager.getInstance().isPlaying()) {
                            PlayAudioManager.getInstance().pause();
                        } else {
                            PlayAudioManager.getInstance().play(QiniuUtils.domainBucketVdo + urls);
                        }
                    }
                });

                break;
            case "3":
                holder.setVisible(R.id.jcvideoplayer, true);
                holder.setVisible(R.id.fl_play, true);
               holder.setBackgroundResource(R.id.jcvideoplayer,R.mipmap.video_img);

                holder.setOnClickListener(R.id.jcvideoplayer, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The context is taken from the view at tap time rather than from
                        // mContext.
                        Context context =  holder.getView(R.id.jcvideoplayer).getContext();
                        context.startActivity(new Intent(context, VideoPlayAc.class).putExtra("url", urls));

                    }
                });
                // A thumbnail of "-1" keeps the placeholder background; a null thumbnail makes
                // equals throw.
                if(!item.getThumbnail().equals("-1"))
                Glide.with(mContext).load("http://img.example/" + item.getThumbnail()).centerCrop().into
                            ((ImageView) holder.getView(R.id.jcvideoplayer));
                break;

            default:
                break;
        }



    }

    @Override
    protected int getItemViewLayoutId(int position, MianTopBean item) {
        return R.layout.itme_myspeak;
    }
}
