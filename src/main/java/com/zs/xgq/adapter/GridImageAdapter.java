/*
 * RecyclerView adapter for an image-picker grid that holds the caller's LocalMedia list directly
 * and never edits it itself. Taps on the add cell and on an image's delete button go to the
 * onAddPicClickListener with a type code, and the caller must change the list. A tap on an image
 * body goes to the optional OnItemClickListener. setSelectMax must be called with a positive
 * value, because with the default 0 no add cell ever appears.
 */
package com.zs.xgq.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.entity.LocalMedia;
import com.zs.xgq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked images in a grid, followed by an add cell while fewer than selectMax are picked.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * type 0: the add cell was tapped; type 1: the image at position is to be removed.
     */
    public interface onAddPicClickListener {
        void onAddPicClick(int type, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private Context mContext;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax;
    private onAddPicClickListener addPicClickListener;
    private OnItemClickListener itemClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        mContext = context;
        this.addPicClickListener = addPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // The list is kept by reference, so the caller's later changes show up on the next notify.
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three images give 4 cells (the last is the add cell), and nine images
        // give 9 cells with no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The add cell is always the slot just after the last image.
        if (position == list.size()) {
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.tvDel.setVisibility(View.GONE);
            // Clears any image left over in a recycled holder.
            holder.ivImg.setImageDrawable(null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, because earlier removals may have shifted
                    // this holder.
                    addPicClickListener.onAddPicClick(0, holder.getAdapterPosition());
                }
            });
            return;
        }
        holder.tvAdd.setVisibility(View.GONE);
        holder.tvDel.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(list.get(position).getCompressPath()).centerCrop().into(holder.ivImg);
        holder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener has to remove the item synchronously, before the full refresh that
                // follows, or the grid redraws the old list.
                addPicClickListener.onAddPicClick(1, holder.getAdapterPosition());
                // The add cell comes back once fewer than selectMax remain.
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvAdd;
        TextView tvDel;

        ViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvAdd = (TextView) itemView.findViewById(R.id.tv_add);
            tvDel = (TextView) itemView.findViewById(R.id.tv_del);
        }
    }
}
