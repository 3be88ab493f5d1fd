/*
 * Binds a list of app entries to a RecyclerView, with each card showing the app's name and a
 * center-cropped icon loaded by Glide, and opens the entry's URL through an ACTION_VIEW intent
 * when its card is tapped. Holders look up their child views and attach the click listener once,
 * at creation, and the listener reads the holder's adapter position at tap time so it follows
 * whichever entry the card currently shows. When no activity can handle the intent, a long toast
 * appears instead.
 */
package solnenor.crazysnapeffect.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import solnenor.crazysnapeffect.R;
import solnenor.crazysnapeffect.model.AppList;

public class AppListAdapterSplash extends RecyclerView.Adapter<AppListAdapterSplash.AppListViewHolder> {
    ArrayList<AppList> appLists = new ArrayList<>();
    LayoutInflater layoutInflater;
    Context context;
    /**
     * Holds only the view inflated by the latest onCreateViewHolder call; each call overwrites it.
     */
    View view;

    public AppListAdapterSplash(Context context, ArrayList<AppList> appListArrayList) {
        this.context = context;
        this.appLists = appListArrayList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = layoutInflater.inflate(R.layout.list_appstore_main, parent, false);
        return new AppListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppListViewHolder holder, int position) {
        holder.txtAppName.setText(appLists.get(position).getAppName());
        // A TextView must be selected for marquee ellipsizing to scroll, so a long name can move
        // if the layout enables marquee.
        holder.txtAppName.setSelected(true);
        // asBitmap decodes the source as a single still bitmap; the logo mipmap shows until the
        // load completes.
        Glide.with(context).load(appLists.get(position).getAppImage()).asBitmap().centerCrop().placeholder(R.mipmap.logo).into(holder.ivApp);
    }

    @Override
    public int getItemCount() {
        return appLists.size();
    }

    class AppListViewHolder extends RecyclerView.ViewHolder {
        TextView txtAppName;
        ImageView ivApp;
        CardView card_view;

        public AppListViewHolder(View itemView) {
            super(itemView);
            txtAppName = itemView.findViewById(R.id.txtName);
            ivApp = itemView.findViewById(R.id.imgLogo);
            card_view = itemView.findViewById(R.id.card_view);

            // Attached in the constructor rather than in onBindViewHolder, so rebinding a holder
            // never adds another listener.
            card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // getAdapterPosition is evaluated at tap time, giving the entry bound to
                        // this holder now rather than the one bound at creation.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse((appLists.get(getAdapterPosition())).getAppUrl())));
                    } catch (ActivityNotFoundException e) {
                        // Reached when no installed activity accepts the parsed URI; the user sees
                        // this message instead of a crash.
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
