/*
 * Shows sticker drawables in a RecyclerView and hands the resource id of a tapped sticker to the
 * listener supplied at construction. Each bind sets the image and installs a new click listener on
 * the ImageView, replacing the one from the holder's previous position.
 */
package solnenor.crazysnapeffect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import solnenor.crazysnapeffect.R;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    Context context;
    /**
     * Drawable resource ids, each one both displayed and passed to the listener.
     */
    ArrayList<Integer> stickerIds;
    OnStickerClickListener listener;

    public StickerAdapter(Context context, OnStickerClickListener listener, ArrayList<Integer> stickerIds) {
        this.context = context;
        this.listener = listener;
        this.stickerIds = stickerIds;
    }

    @Override
    public StickerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_item, parent, false);
        return new StickerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerAdapter.ViewHolder holder, final int position) {
        // Each element is applied directly as a drawable resource id.
        holder.iv_bgitems.setImageResource(stickerIds.get(position));
        // setOnClickListener replaces whatever listener an earlier bind of this holder installed.
        holder.iv_bgitems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time; e.g. a holder bound at position 2
                // reports stickerIds.get(2).
                listener.OnStickerItemClick(stickerIds.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickerIds.size();
    }

    /**
     * Receives the resource id of the tapped sticker rather than its position.
     */
    public interface OnStickerClickListener {
        public void OnStickerItemClick(int stickerResId);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_bgitems;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_bgitems = (ImageView) itemView.findViewById(R.id.iv_bgitem);
        }
    }
}
