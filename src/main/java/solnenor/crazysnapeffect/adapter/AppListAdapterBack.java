/*
 * Supplies cells for a list of app entries, each showing the entry's name and a remotely loaded
 * icon inside a container that plays a zoom animation every time the cell is bound. getView sizes
 * each newly inflated cell to one third of the screen width, so three cells span the display, and
 * caches the child views in a ViewHolder kept as the view tag so recycled cells skip the lookups.
 * The list given to the constructor is held by reference and read on each bind.
 */
package solnenor.crazysnapeffect.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import solnenor.crazysnapeffect.R;
import solnenor.crazysnapeffect.model.AppList;

public class AppListAdapterBack extends BaseAdapter {
    /**
     * Screen width in pixels, re-read from the activity's display metrics on every getView call.
     */
    int width;
    ArrayList<AppList> appLists = new ArrayList<>();
    private Activity activity;
    private LayoutInflater inflater = null;

    public AppListAdapterBack(Activity activity, ArrayList<AppList> appLists) {
        this.activity = activity;
        this.appLists = appLists;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return appLists.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        final AppListAdapterBack.ViewHolder holder;
        if (vi == null) {
            vi = LayoutInflater.from(activity).inflate(R.layout.list_appstore_back, parent, false);
            // Only newly inflated cells get these params; recycled ones keep theirs. Example: a
            // 1080-pixel-wide screen gives 360-pixel cells, and integer division drops the
            // remainder, so 1081 also gives 360.
            vi.setLayoutParams(new ViewGroup.LayoutParams(width/3, ViewGroup.LayoutParams.WRAP_CONTENT));

            holder = new AppListAdapterBack.ViewHolder();
            holder.llApp = vi.findViewById(R.id.llApp);
            holder.imgIcon = vi.findViewById(R.id.imgLogo);
            holder.txtname = vi.findViewById(R.id.txtName);
            vi.setTag(holder);
        } else {
            // A recycled view's tag holds the holder created when that view was first inflated.
            holder = (AppListAdapterBack.ViewHolder) vi.getTag();
        }

        holder.txtname.setText(appLists.get(position).getAppName());

        // The logo mipmap shows until getAppImage's image loads; loading into the holder's
        // ImageView replaces any earlier request for that recycled view.
        Glide.with(activity).load(appLists.get(position).getAppImage()).placeholder(R.mipmap.logo).into(holder.imgIcon);

        // Runs on every bind, so a recycled view rebound to a new position animates again.
        holder.llApp.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoominout));


        System.gc();
        return vi;
    }

    /**
     * Child views of one inflated cell, found once and reused through the view tag.
     */
    static class ViewHolder {
        LinearLayout llApp;
        TextView txtname;
        ImageView imgIcon;
    }
}
