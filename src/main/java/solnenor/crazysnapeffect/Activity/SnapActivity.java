/*
 * Runs a full-screen editor whose frame holds one fragment, picked from a horizontal strip of 18
 * preview icons. A tap on an icon stores its position in counter, and fetch_Snap_Effect maps that
 * number to a fragment class and swaps it into fl_editor1. The Done button draws that frame into a
 * bitmap, stores it in Globals.bitmap, opens EffectActivity and then shows an AdMob interstitial
 * if one has finished loading. onCreate creates and loads a Facebook interstitial and an AdMob
 * interstitial, and each reloads itself after it is dismissed.
 */
package solnenor.crazysnapeffect.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

import solnenor.crazysnapeffect.Fragment.f1;
import solnenor.crazysnapeffect.Fragment.f10;
import solnenor.crazysnapeffect.Fragment.f11;
import solnenor.crazysnapeffect.Fragment.f13;
import solnenor.crazysnapeffect.Fragment.f14;
import solnenor.crazysnapeffect.Fragment.f15;
import solnenor.crazysnapeffect.Fragment.f16;
import solnenor.crazysnapeffect.Fragment.f17;
import solnenor.crazysnapeffect.Fragment.f19;
import solnenor.crazysnapeffect.Fragment.f2;
import solnenor.crazysnapeffect.Fragment.f20;
import solnenor.crazysnapeffect.Fragment.f3;
import solnenor.crazysnapeffect.Fragment.f4;
import solnenor.crazysnapeffect.Fragment.f5;
import solnenor.crazysnapeffect.Fragment.f6;
import solnenor.crazysnapeffect.Fragment.f7;
import solnenor.crazysnapeffect.Fragment.f8;
import solnenor.crazysnapeffect.Fragment.f9;
import solnenor.crazysnapeffect.R;
import solnenor.crazysnapeffect.adapter.MirrorLayoutAdapter;
import solnenor.crazysnapeffect.global.Globals;
import solnenor.crazysnapeffect.view.HorizontalListView;

public class SnapActivity extends AppCompatActivity {

    /**
     * Strip of effect icons. Its adapter is built from snaplist, and each click position becomes
     * the new counter value.
     */
    private HorizontalListView snap_effecthorizo;
    /**
     * Serves as both the fragment container (R.id.fl_editor1) and the view that Done captures into
     * a bitmap.
     */
    FrameLayout fl_editor;

    ImageView iv_back, iv_done;
    /**
     * The AdMob interstitial is written with its full package name because the Facebook
     * InterstitialAd import takes the short name.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private InterstitialAd interstitialAd;


    /**
     * Static list rebuilt by each CollageListIcon_1 call. The order of its entries must match the
     * counter branches in fetch_Snap_Effect.
     */
    private static ArrayList<Integer> snaplist;
    private MirrorLayoutAdapter layoutAdapter;
    /**
     * Index of the selected effect. It starts at 0, so the first fetch_Snap_Effect call shows f1.
     */
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no title bar, full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature and these flags must be set before setContentView, or the title
        // removal has no effect.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_snap);
        // Both ad objects are created before their first load. The load methods check for null and
        // would quietly do nothing if called before creation.
        initFBInterstitial(this);
        initAdmobInterstitial(this);
        loadFBInterstitial();
        loadAdmobInterstitial();
        fl_editor = (FrameLayout) findViewById(R.id.fl_editor1);
        snap_effecthorizo = findViewById(R.id.snap_effecthorizo);
        // Shows the fragment for counter 0 before the strip is wired up, so the editor is never
        // empty.
        fetch_Snap_Effect();
        snapEffect1();

        iv_back = (ImageView) findViewById(R.id.iv_Back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        iv_done = (ImageView) findViewById(R.id.iv_done);
        iv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The frame is captured at click time. The bitmap goes through a static global
                // rather than the Intent, and EffectActivity reads it from there.
                Globals.bitmap = SnapActivity.getBitmapFromView(fl_editor);
                startActivity(new Intent(SnapActivity.this, EffectActivity.class));
                // The ad is shown after the next activity starts. If it has not loaded yet, the
                // call does nothing.
                showAdmobIntrestitial();
            }
        });
    }

    /**
     * Makes an ARGB_8888 bitmap the size of the view, at 4 bytes per pixel, so a 1080x1080 view
     * takes about 4.7 MB. It paints the background first and then the view on top. The view must
     * be laid out with a nonzero size, because Bitmap.createBitmap rejects a width or height of 0.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            // Without a background, the canvas is filled white, so transparent parts of the view
            // come out white rather than clear.
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }


    /**
     * Rebuilds the icon list, binds it to the strip and sets the click handler. Run it after
     * snap_effecthorizo is found.
     */
    private void snapEffect1() {
        SnapActivity.CollageListIcon_1();
        this.layoutAdapter = new MirrorLayoutAdapter(this, SnapActivity.snaplist);
        this.snap_effecthorizo.setAdapter(this.layoutAdapter);
        this.snap_effecthorizo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Passes the tapped position to the adapter, then redraws the strip so the new
                // state shows.
                SnapActivity.this.layoutAdapter.background(i);
                SnapActivity.this.layoutAdapter.notifyDataSetChanged();
                // counter must be set before fetch_Snap_Effect, which reads it to pick the
                // fragment.
                SnapActivity.this.counter = i;
                SnapActivity.this.fetch_Snap_Effect();
            }
        });
    }

    /**
     * Replaces snaplist with a new list of 18 drawable ids. Position i in this list leads to
     * counter i in fetch_Snap_Effect. For example, the third icon (index 2) leads to f3.
     */
    public static void CollageListIcon_1() {
        snaplist = new ArrayList<>();
        snaplist.add(R.drawable.photosapnaprazy34);
        snaplist.add(R.drawable.photosapnaprazy35);
        snaplist.add(R.drawable.photosapnaprazy36);
        snaplist.add(R.drawable.photosapnaprazy37);
        snaplist.add(R.drawable.photosapnaprazy38);
        snaplist.add(R.drawable.photosapnaprazy39);
        snaplist.add(R.drawable.photosapnaprazy40);
        snaplist.add(R.drawable.photosapnaprazy1);
        snaplist.add(R.drawable.photosapnaprazy19);
        snaplist.add(R.drawable.photosapnaprazy5);
        snaplist.add(R.drawable.photosapnaprazy7);
        snaplist.add(R.drawable.photosapnaprazy3);
        snaplist.add(R.drawable.photosapnaprazy21);
        snaplist.add(R.drawable.photosapnaprazy23);
        snaplist.add(R.drawable.photosapnaprazy9);
        snaplist.add(R.drawable.photosapnaprazy11);
        snaplist.add(R.drawable.photosapnaprazy17);
        snaplist.add(R.drawable.photosapnaprazy41);
    }

    /**
     * Picks a fragment by counter through an if-else chain covering 0 to 17. Any other value
     * changes nothing. Each branch requests garbage collection and then replaces whatever is in
     * fl_editor1, so only one effect fragment is attached at a time. The platform
     * getFragmentManager is used only from Honeycomb on; on older versions no fragment is shown.
     */
    private void fetch_Snap_Effect() {
        if (this.counter == 0) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction().replace(R.id.fl_editor1, new f1(), "Mirror_1").commit();
            }
        } else if (this.counter == 1) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction().replace(R.id.fl_editor1, new f2(), "Mirror_2").commit();
            }
        } else if (this.counter == 2) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction().replace(R.id.fl_editor1, new f3(), "Mirror_12").commit();
            }
        } else if (this.counter == 3) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction().replace(R.id.fl_editor1, new f4(), "Mirror_13").commit();
            }
        } else if (this.counter == 4) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction().replace(R.id.fl_editor1, new f5(), "Mirror_5").commit();
            }
        } else if (this.counter == 5) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction().replace(R.id.fl_editor1, new f6(), "Mirror_6").commit();
            }
        } else if (this.counter == 6) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction().replace(R.id.fl_editor1, new f7(), "Mirror_7").commit();
            }
        } else if (this.counter == 7) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction().replace(R.id.fl_editor1, new f8(), "Mirror_8").commit();
            }
        } else if (this.counter == 8) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction().replace(R.id.fl_editor1, new f9(), "Mirror_9").commit();
            }
        } else if (this.counter == 9) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction().replace(R.id.fl_editor1, new f10(), "Mirror_10").commit();
            }
        } else if (this.counter == 10) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                // From here the fragment numbers no longer follow counter. 10 maps to f11, 11 to
                // f13, and later 16 to f19 and 17 to f20.
                getFragmentManager().beginTransaction().replace(R.id.fl_editor1, new f11(), "Mirror_3").commit();
            }
        } else if (this.counter == 11) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction().replace(R.id.fl_editor1, new f13(), "Mirror_4").commit();
            }
        } else if (this.counter == 12) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction().replace(R.id.fl_editor1, new f14(), "Mirror_14").commit();
            }
        } else if (this.counter == 13) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction().replace(R.id.fl_editor1, new f15(), "Mirror_14").commit();
            }
        } else if (this.counter == 14) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction().replace(R.id.fl_editor1, new f16(), "Mirror_14").commit();
            }
        } else if (this.counter == 15) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction().replace(R.id.fl_editor1, new f17(), "Mirror_14").commit();
            }
        } else if (this.counter == 16) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction().replace(R.id.fl_editor1, new f19(), "Mirror_14").commit();
            }
        } else if (this.counter == 17) {
            System.gc();
            Runtime.getRuntime().gc();
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                getFragmentManager().beginTransaction().replace(R.id.fl_editor1, new f20(), "Mirror_14").commit();
            }
        }
    }

    /**
     * Creates the Facebook interstitial with the placement id from the fb_inter string resource.
     * The listener reloads the ad once it is dismissed, so a later show can find one ready. Errors
     * are only logged, and the other callbacks are empty.
     */
    private void initFBInterstitial(Context context) {
        interstitialAd = new InterstitialAd(this, context.getResources().getString(R.string.fb_inter));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloads right after dismissal, because an interstitial can be shown only once
                // per load.
                loadFBInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("ads error", " " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * Starts an asynchronous load. isAdLoaded stays false until it finishes.
     */
    private void loadFBInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    /**
     * Shows the ad only when it has finished loading. Otherwise it returns without doing anything.
     */
    public void showFBInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }


    /**
     * Creates the AdMob interstitial with the ad unit id from the admob_inter string resource. The
     * listener reloads the ad when it closes. The other overrides only call super.
     */
    private void initAdmobInterstitial(Context context) {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_inter));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloads after the ad closes, so the next Done tap can show a fresh ad.
                loadAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    /**
     * Builds a new default AdRequest for each load. A load that fails is not retried here.
     */
    private void loadAdmobInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * isLoaded guards show(), so calling this before a load finishes, or after a failed load,
     * shows nothing.
     */
    private void showAdmobIntrestitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
