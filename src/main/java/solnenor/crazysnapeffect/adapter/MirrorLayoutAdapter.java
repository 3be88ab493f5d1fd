/*
 * Feeds drawable resource ids to an adapter view, inflating the same cell layout with an image, a
 * hidden position label and a container whose background marks the selected item. Each getView
 * call finds the child views again and keeps them in instance fields, which therefore hold only
 * the last bound cell. The caller chooses the highlighted index with background; nothing is
 * redrawn until the adapter view rebinds its cells.
 */
package solnenor.crazysnapeffect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import solnenor.crazysnapeffect.R;

/**
 * Row of drawable resource ids loaded through Glide. The selected cell gets a border.
 */
public class MirrorLayoutAdapter extends BaseAdapter {


    Context context;
    /**
     * Starts at 0, so the first item carries the border before any call to background.
     */
    private int selectedPosition;
    ImageView imageItem;
    TextView positionText;
    private LinearLayout fl_Main;
    ArrayList<Integer> items;

    public MirrorLayoutAdapter(Context context, ArrayList<Integer> itemsList) {
        this.context = context;
        this.items = itemsList;
    }

    public void background(int pos) {
        this.selectedPosition = pos;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.snapcollage1, null);
        }
        imageItem = view.findViewById(R.id.imageitem);
        fl_Main = view.findViewById(R.id.fl_Main);
        positionText = view.findViewById(R.id.tv_pos);
        // The Integer is loaded as a resource id, and the new request into this ImageView replaces
        // one left by a recycled view.
        Glide.with(context).load(items.get(position)).into(imageItem);
        System.gc();
        // Stores the position as text, e.g. "0" for the first item, and then hides the label.
        positionText.setText("" + position);
        positionText.setVisibility(View.GONE);
        if (selectedPosition == position) {
            fl_Main.setBackgroundResource(R.drawable.rectangle_border1);

        } else {
            // Passing 0 removes any background, so a recycled view loses the border from the
            // position it showed before.
            fl_Main.setBackgroundResource(0);
        }
        return view;
    }
}
