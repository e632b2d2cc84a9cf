/*
 * Binds each home-feed post in a list view, reusing inflated rows through a Holder cached in the
 * row's tag. getView reads the post at the row's position from the shared list. It shows the
 * pinned marker, the reply banner and the like count. It then picks text, voice, video or
 * image-grid views by the post's datatype and fills in the author, time and avatar. Like taps go
 * to the OnClinckListionView set by setOnClinckListion, and voice taps toggle the shared
 * PlayAudioManager and then notify the SpeckVideoCallback. Both setters must be called before the
 * user taps those rows, because the click handlers call them directly.
 */
package com.zs.xgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lzy.widget.ExpandListView;
import com.zs.xgq.GApp;
import com.zs.xgq.R;
import com.zs.xgq.callback.OnClinckListionView;
import com.zs.xgq.callback.SpeckVideoCallback;
import com.zs.xgq.entity.MianTopBean;
import com.zs.xgq.glide.GlideImgManager;
import com.zs.xgq.ui.home.VideoPlayAc;
import com.zs.xgq.utils.CommonUtils;
import com.zs.xgq.utils.PlayAudioManager;
import com.zs.xgq.utils.QiniuUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class MianMsgAdapter extends BaseAdapter {
    /**
     * Receives the row position and the post id when a like area is tapped.
     */
    private OnClinckListionView listion;
    /**
     * Receives the tapped row's duration TextView and GIF view after each voice tap, once playback
     * has been toggled.
     */
    private SpeckVideoCallback call;

    public void setOnClinckListion(OnClinckListionView listion) {
        this.listion = listion;
    }

    public void setOnSpeckCallback(SpeckVideoCallback call) {
        this.call = call;
    }

    /**
     * Rows whose position is below top show the tvTop marker; with top set to 2, positions 0 and 1
     * are marked.
     */
    public void setTopNum(int top) {
        this.top = top;
    }

    private int top;
    private Context mContext;
    /**
     * The caller's list is kept as is, not copied, so getCount and getView always read its current
     * contents.
     */
    private List<MianTopBean> data;

    public MianMsgAdapter(Context context, List<MianTopBean> col) {
        mContext = context;
        data = col;

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    StringBuilder name;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view property set below is set in both branches of its
        // condition; otherwise a reused row would keep the previous post's state.
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.main_home_message_item, null);
            holder.voiceAudioBtn = (RelativeLayout) convertView.findViewById(R.id.voice_audio_btn);
            holder.content = (TextView) convertView.findViewById(R.id.main_msg_content);
            holder.nineGrid = (NineGridView) convertView.findViewById(R.id.nineGrid);
            holder.title = (TextView) convertView.findViewById(R.id.main_msg_title);
            holder.createTime = (TextView) convertView.findViewById(R.id.main_msg_createTime);
            holder.avatar = (ImageView) convertView.findViewById(R.id.main_msg_avatar);
            holder.comments = (ExpandListView) convertView.findViewById(R.id.main_msg_comments);
            holder.tv_zan = (LinearLayout) convertView.findViewById(R.id.tv_zan);
            holder.speck = (TextView) convertView.findViewById(R.id.speck);
            holder.ivVoicePlay = (GifImageView) convertView.findViewById(R.id.iv_voice);
            holder.itmePlayer = (ImageView) convertView.findViewById(R.id.itme_player);
            holder.tvTop = (TextView) convertView.findViewById(R.id.tv_top);
            holder.tv_zannum = (TextView) convertView.findViewById(R.id.tv_zannum);
            holder.tv_zan1 = (TextView) convertView.findViewById(R.id.tv_zan1);
            holder.zhenreply = (TextView) convertView.findViewById(R.id.zhenreply);
            holder.img_zan = (ImageView) convertView.findViewById(R.id.img_zan);
            holder.fl_play = (RelativeLayout) convertView.findViewById(R.id.fl_play);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Pinned rows are assumed to sit at the head of the list.
        if (position < top) {
            holder.tvTop.setVisibility(View.VISIBLE);
        } else {
            holder.tvTop.setVisibility(View.GONE);
        }

        final MianTopBean item = data.get(position);
        String zhenreply = item.getZhenreply();
        // The reply banner is hidden when the reply flag is null or "-1"; its text is set
        // independently on the next lines.
        if (zhenreply == null || "-1".equals(zhenreply)) {
            holder.zhenreply.setVisibility(View.GONE);
        } else {
            holder.zhenreply.setVisibility(View.VISIBLE);
        }
        String replyComment = item.getZhenreplyContent();
        // The text is empty for a null or "-1" reply; otherwise it is a fixed prefix followed by
        // the Base64-decoded reply.
        holder.zhenreply.setText((replyComment == null | "-1".equals(replyComment)) ? "" : "李明回复了您：\n" + CommonUtils.convertBase64(replyComment));


        // 获取点赞值
        String likelist1 = item.getLikelist();
        // A null or "-1" like list counts as no likes.
        if (likelist1 == null || "-1".equals(likelist1)) {
            holder.img_zan.setBackgroundResource(R.mipmap.ic_nogreat);
            holder.tv_zannum.setText("0");
            holder.tv_zan1.setVisibility(View.GONE);
        } else {
            String[] likelist = likelist1.split(",");
            // 如果本人登录并且已经点赞了就显示红色
            holder.img_zan.setBackgroundResource(R.mipmap.ic_nogreat);
            int length = likelist.length;
            name = new StringBuilder();
            for (int i = 0; i < likelist.length; i++) {
                String mainId = likelist[i];
                // Needs a logged-in user whose id can be compared with each comma-separated liker
                // id.
                if(mainId.equals(GApp.getInstance().getUserInfo().getId())){
                    holder.img_zan.setBackgroundResource(R.mipmap.great_min);
                }
            }

            // zhenlikeyou adjusts the count by its value minus one. For example, likes "a,b,c"
            // with zhenlikeyou "2" give 3 + 2 - 1 = 4. The value must parse as an integer.
            if (item.getZhenlikeyou() != null) {
                length += Integer.parseInt(item.getZhenlikeyou()) - 1;
            }
            holder.tv_zannum.setText(length + "");

            // The count can drop to zero or below, for example with one like and zhenlikeyou "0",
            // since 1 + 0 - 1 = 0; the summary line is then hidden.
            if (length <= 0) {
                holder.tv_zan1.setVisibility(View.GONE);
            } else {
                holder.tv_zan1.setVisibility(View.VISIBLE);

                // getZanDescrib must not be null here.
                String ss = item.getZanDescrib().toString();
                if (ss.length() > 0) {
                    // The last character of the description is dropped before the count is
                    // appended. For example, "A、B、" becomes "A、B 共4人给您点赞". With an empty
                    // description the text is cleared.
                    ss = new StringBuilder(ss).deleteCharAt(ss.length() - 1).toString();
                    holder.tv_zan1.setText(ss + " 共" + length + "人给您点赞");
                } else {
                    holder.tv_zan1.setText("");
                }

            }



        }



        // Listeners are set again on every bind so they capture this call's position and item
        // rather than those of the post that last used the row.
        holder.tv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listion.OnClinckListionView(position, item.getId());

            }
        });
        holder.itmePlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the post's raw link as the "url" extra; the video URL is not prefixed
                // here.
                mContext.startActivity(new Intent(mContext, VideoPlayAc.class).putExtra("url",item.getLink()));
            }
        });
        if (item.getUser() == null) {
            holder.title.setText("");
        } else {
            holder.title.setText(item.getUser().getNickname());
        }
        // The duration is written for every type but is only visible for voice posts.
        holder.speck.setText(item.getMusiclength());
        // datatype must parse as an integer. Values other than 1 to 4 leave each view's visibility
        // as the recycled row had it.
        switch (Integer.parseInt(item.getDatatype())) {
            case 1:
                holder.content.setVisibility(View.VISIBLE);
                holder.itmePlayer.setVisibility(View.GONE);
                holder.speck.setVisibility(View.GONE);
                holder.nineGrid.setVisibility(View.GONE);
                holder.fl_play.setVisibility(View.GONE);
                holder.content.setText(CommonUtils.convertBase64(item.getDecodeText()));
                break;
            case 2:
                holder.speck.setText(item.getMusiclength());
                holder.content.setVisibility(View.GONE);
                holder.itmePlayer.setVisibility(View.GONE);
                holder.speck.setVisibility(View.VISIBLE);
                holder.nineGrid.setVisibility(View.GONE);
                holder.fl_play.setVisibility(View.GONE);

                // holder is assigned in two branches, so it is not effectively final; this final
                // copy lets the click listener refer to it.
                final Holder currentHolder = holder;
                holder.voiceAudioBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The player is shared. If any audio is playing, a tap pauses it, even
                        // when it belongs to another row. Otherwise the tap plays this post's link
                        // under the voice bucket prefix. The callback runs in both cases.
                        if (PlayAudioManager.getInstance().isPlaying()) {
                            PlayAudioManager.getInstance().pause();
                        } else {
                            PlayAudioManager.getInstance().play(QiniuUtils.domainBucketVdo + item.getLink());
                        }
                        call.speck(currentHolder.speck,currentHolder.ivVoicePlay);
                    }
                });

                break;
            case 3:
                holder.content.setVisibility(View.GONE);
                holder.itmePlayer.setVisibility(View.VISIBLE);
                holder.fl_play.setVisibility(View.VISIBLE);
                holder.speck.setVisibility(View.GONE);
                holder.nineGrid.setVisibility(View.GONE);


                String videoList = item.getLink();
                // The thumbnail is loaded only when the post has a link; otherwise Glide is
                // cleared so a recycled row doesn't show the previous video's image.
                if (!TextUtils.isEmpty(videoList)) {
                    Glide.with(mContext).load("http://img.example/" + item.getThumbnail()).centerCrop().into
                            (holder.itmePlayer);

                } else {
                    Glide.clear(holder.itmePlayer);
                }
                break;
            case 4:
                holder.content.setVisibility(View.GONE);
                holder.itmePlayer.setVisibility(View.GONE);
                holder.speck.setVisibility(View.GONE);
                holder.nineGrid.setVisibility(View.VISIBLE);
                holder.fl_play.setVisibility(View.GONE);
                // The comma-separated link becomes one ImageInfo per entry, with the same URL used
                // for the thumbnail and the big image. A null link gives an empty grid.
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                String urls = item.getLink();
                if (urls != null) {
                    String[] split = urls.split(",");
                    for (int i = 0; i < split.length; i++) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl("http://img.example/" + split[i]);
                        info.setBigImageUrl("http://img.example/" + split[i]);
                        imageInfo.add(info);
                    }
                }
                holder.nineGrid.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));

                break;

            default:
                break;
        }

        // createtime holds epoch milliseconds as a string; a null or non-numeric value makes
        // Long.parseLong throw.
        Date date = new Date(Long.parseLong(item.getCreatetime()));
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        holder.createTime.setText(df.format(date));
        // A post without a user loads the bare image-host prefix; touxiang1 is used both while
        // loading and on error.
        GlideImgManager.glideLoader(mContext, "http://img.example/"
                + (item.getUser() == null ? "" : item.getUser().getAvatar()), R.mipmap.touxiang1, R.mipmap.touxiang1, holder.avatar, 2);

        // The comments list is hidden for every row.
        holder.comments.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Caches one row's child views so getView skips repeated findViewById calls on reused rows.
     */
    private static class Holder {
        private RelativeLayout fl_play;
        private TextView content;
        private NineGridView nineGrid;
        private TextView title;
        private ExpandListView comments;
        private TextView createTime;
        private ImageView avatar;
        private LinearLayout tv_zan;
        private TextView tv_zan1;
        private TextView speck;
        private ImageView itmePlayer, btn_play;
        private TextView tvTop;
        private TextView tv_zannum;
        private GifImageView ivVoicePlay;
        private RelativeLayout voiceAudioBtn;
        private TextView zhenreply;
        private ImageView img_zan;
    }
}
