/*
 * Shows a list of Sticker items in a grid, setting each cell's image from the item's drawable id
 * and passing that same id to OnAdapterRecycleCallback when the image is tapped. The list is kept
 * by reference, and the callback must be set with setOnItemClickListener before the first tap.
 */
package com.bralerex.monster.poke.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralerex.monster.poke.R;
import com.bralerex.monster.poke.models.Sticker;

import java.util.ArrayList;

/**
 * Binds the stickers of a built-in set to grid cells, one drawable each; a tap hands that drawable
 * id to the callback.
 */
public class AdapterRecycleViewSticker extends RecyclerView.Adapter<AdapterRecycleViewSticker.StickerViewHolder> {

    private Context context;
    private ArrayList<Sticker> stickers;
    private OnAdapterRecycleCallback mOnAdapterRecycleCallback;

    public AdapterRecycleViewSticker(Context context, ArrayList<Sticker> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    public interface OnAdapterRecycleCallback {
        void onItemClicked(int id);
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public StickerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_sticker);
            // Added once per holder; the position is read at tap time, so a recycled holder
            // reports the item it now shows.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAdapterRecycleCallback.onItemClicked(stickers.get(getAdapterPosition()).getmId());
                }
            });
        }
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params but the view is not attached here; RecyclerView
        // attaches it.
        View v = LayoutInflater.from(context).inflate(R.layout.item_recycleview, parent, false);
        return new StickerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        // getmId is used directly as a drawable resource id.
        holder.imageView.setImageResource(stickers.get(position).getmId());
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    public void setOnItemClickListener(OnAdapterRecycleCallback onAdapterRecycleCallback) {
        mOnAdapterRecycleCallback = onAdapterRecycleCallback;
    }
}
