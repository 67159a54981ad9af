/*
 * Binds a list of MyObject items to grid cells, each showing an image and a name. Each image is
 * loaded with Glide from the app's assets at basePath plus the id zero-padded to three digits plus
 * ".png". Tapping either the image or the name rebuilds that same path and passes it, with the
 * item's adapter position, to the callback registered through setOnItemClickListener.
 */
package com.bralerex.monster.poke.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bralerex.monster.poke.R;
import com.bralerex.monster.poke.models.MyObject;

import java.util.List;

public class AdapterRecycleViewSticker2 extends RecyclerView.Adapter<AdapterRecycleViewSticker2.StickerViewHolde> {


    private Context context;
    private List<MyObject> stickers;
    private AssetManager assetManager;
    private String basePath;
    /**
     * Must be registered through setOnItemClickListener before any cell is tapped, because both
     * click handlers call it directly.
     */
    private OnAdapterRecycleCallback mOnAdapterRecycleCallback;

    public AdapterRecycleViewSticker2(Context context, List<MyObject> stickers, String basePath) {
        this.context = context;
        this.stickers = stickers;
        this.basePath = basePath;
        assetManager = context.getAssets();
    }

    public interface OnAdapterRecycleCallback {
        void onItemClicked(String sticker, int position);
    }

    /**
     * Listeners are attached once per holder and read the position at click time, so a recycled
     * holder reports the item it currently shows.
     */
    public class StickerViewHolde extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView txtName;

        public StickerViewHolde(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_view_avt);
            txtName = itemView.findViewById(R.id.txt_name);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is zero-padded with %03d, so id 25 with base "pokemon/" gives
                    // "pokemon/025.png", while id 1000 keeps all four digits.
                    String path = basePath + String.format("%03d", stickers.get(getPosition()).getId()) + ".png";
                    mOnAdapterRecycleCallback.onItemClicked(path, getPosition());
                }
            });

            txtName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String path = basePath + String.format("%03d", stickers.get(getPosition()).getId()) + ".png";
                    mOnAdapterRecycleCallback.onItemClicked(path, getPosition());
                }
            });
        }
    }

    @Override
    public AdapterRecycleViewSticker2.StickerViewHolde onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycleview_2, parent, false);
        return new AdapterRecycleViewSticker2.StickerViewHolde(v);
    }

    @Override
    public void onBindViewHolder(StickerViewHolde holder, int position) {
        MyObject s = stickers.get(position);
        String path = basePath + String.format("%03d", s.getId()) + ".png";
        Log.d("test", "path : " + path);
        Glide.with(context).load(Uri.parse("file:///android_asset/" + path)).into(holder.imageView);
        holder.txtName.setText(s.getName());
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    public void setOnItemClickListener(OnAdapterRecycleCallback onAdapterRecycleCallback) {
        mOnAdapterRecycleCallback = onAdapterRecycleCallback;
    }
}
