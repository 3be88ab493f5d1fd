/*
 * Feeds effect thumbnails and names to an adapter view and marks one position as selected by
 * showing an overlay image above its thumbnail. The item count and item objects come from the
 * effect model list; getView reads each model's image resource and name. background only records
 * the chosen index, and getView compares against it while binding, so cells already on screen
 * change only when the adapter view rebinds them.
 */
package solnenor.crazysnapeffect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import solnenor.crazysnapeffect.R;
import solnenor.crazysnapeffect.model.EffectModel;

public class Effect_Adapter extends BaseAdapter {

    private ArrayList<GPUImageFilter> list = new ArrayList<>();
    private ArrayList<EffectModel> effectModels = new ArrayList<>();
    Context context;
    private String url;
    private String videoPath;
    /**
     * Index of the marked cell; an int field starts at 0, so the first effect shows its overlay
     * until background is called.
     */
    private int selectedPosition;

    public Effect_Adapter(Context context, ArrayList<GPUImageFilter> items, ArrayList<EffectModel> effectModels) {
        this.context = context;
        this.list = items;
        this.effectModels = effectModels;
    }

    /**
     * Stores the index without notifying observers; e.g. after background(3), cell 3 shows its
     * overlay only once that cell is rebound.
     */
    public void background(int postion) {
        this.selectedPosition = postion;
    }

    @Override
    public int getCount() {
        return effectModels.size();
    }

    @Override
    public Object getItem(int position) {
        return effectModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        final ViewHolder holder;
        if (vi == null) {
            // Inflated with a null parent, so the layout root's own layout attributes are not
            // turned into params by the inflater.
            vi = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.effect_item, null);

            holder = new ViewHolder();

            holder.effect_thumb = (ImageView) vi.findViewById(R.id.effect_thumb);
            holder.effect_thumb_overlay = (ImageView) vi.findViewById(R.id.effect_thumb_overlay);
            holder.text_effect = (TextView) vi.findViewById(R.id.text_effect);
            holder.rl_effect = vi.findViewById(R.id.rl_effect);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // getEffectImage is used directly as a drawable resource id.
        holder.effect_thumb.setImageResource(effectModels.get(position).getEffectImage());
        holder.text_effect.setText(effectModels.get(position).getEffectName());
        // Both branches set visibility because a recycled view keeps the overlay state of the
        // position it showed before.
        if (selectedPosition == position) {

            holder.effect_thumb_overlay.setVisibility(View.VISIBLE);

        } else {
            holder.effect_thumb_overlay.setVisibility(View.GONE);
        }


        return vi;
    }

    /**
     * Child views of one inflated cell, looked up once and kept in its tag.
     */
    static class ViewHolder {
        ImageView effect_thumb, effect_thumb_overlay;
        TextView text_effect;
        RelativeLayout rl_effect;
    }
}
