/*
 * Builds a palette of swatches from a list of color ints, painting each cell's background with its
 * color and showing a chooser marker over the selected index. A ViewHolder caches the two image
 * views of each inflated cell in its tag. background stores the selection without notifying
 * observers, so the marker moves only when cells are rebound.
 */
package solnenor.crazysnapeffect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import solnenor.crazysnapeffect.R;

public class TExtBg_Adapter extends BaseAdapter {


    Context context;
    private String url;
    private String videoPath;
    private ArrayList<Integer> list = new ArrayList<>();
    /**
     * Starts at 0, so the first swatch shows the marker until background is called.
     */
    private int selectedPosition;

    public TExtBg_Adapter(Context context, ArrayList<Integer> items) {
        this.context = context;
        this.list = items;
    }

    public void background(int pos) {
        this.selectedPosition = pos;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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
            // Inflated with no parent, so the inflater does not build layout params from the item
            // root's attributes.
            vi = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.color_item, null);

            holder = new ViewHolder();

            holder.text_color = (ImageView) vi.findViewById(R.id.text_color);

            holder.text_color_chooser = (ImageView) vi.findViewById(R.id.text_color_chooser);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // Each element is an ARGB color int rather than a resource id; e.g. 0xFFFF0000 paints the
        // swatch opaque red.
        holder.text_color.setBackgroundColor(list.get(position));

        // Both branches run because a recycled view keeps the marker visibility from the position
        // it held before.
        if (selectedPosition == position) {
            holder.text_color_chooser.setVisibility(View.VISIBLE);
        } else {
            holder.text_color_chooser.setVisibility(View.GONE);
        }
        return vi;
    }

    /**
     * Swatch and marker views of one cell, looked up once and reused through the view tag.
     */
    static class ViewHolder {
        ImageView text_color, text_color_chooser;
    }
}
