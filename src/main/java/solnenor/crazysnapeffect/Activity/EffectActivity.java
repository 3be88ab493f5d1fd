/*
 * Edits one photo. The image in Globals.bitmap is shown in a GPUImageView, and a strip of 31 GPU
 * filters swaps the filter applied to it. Text or picture stickers are laid over it as
 * NewStickerView children. Text stickers are composed in a full-screen dialog whose font, colour,
 * shadow, opacity and background controls style one EditText; that EditText is then rendered to a
 * bitmap, trimmed to its non-transparent box and added like any other sticker. Saving runs in
 * SaveThread: the overlay frame is captured on the UI thread, the filtered photo is rendered and
 * combined with it in the background, and the result is written as a JPEG and handed to
 * ShareActivity through Globals.finalImage. showTextDialog rebinds every dialog field each time it
 * opens, so the handlers always act on the newest dialog.
 */
package solnenor.crazysnapeffect.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

import solnenor.crazysnapeffect.Fragment.StickerDialogFragment;
import solnenor.crazysnapeffect.R;
import solnenor.crazysnapeffect.adapter.Effect_Adapter;
import solnenor.crazysnapeffect.adapter.FontList_Adapter;
import solnenor.crazysnapeffect.adapter.TExtBg_Adapter;
import solnenor.crazysnapeffect.adapter.TExtBg_Adapter2;
import solnenor.crazysnapeffect.adapter.TExtColor_Adapter;
import solnenor.crazysnapeffect.adapter.TExtShadow_Adapter;
import solnenor.crazysnapeffect.global.Globals;
import solnenor.crazysnapeffect.model.EffectModel;
import solnenor.crazysnapeffect.model.FontFace;
import solnenor.crazysnapeffect.view.HorizontalListView;
import solnenor.crazysnapeffect.view.NewStickerView;

/**
 * Holds the editor state shared by the tabs, the text dialog and the save task: the filter list,
 * the placed stickers with the one in edit mode, the widgets of the current text dialog, and the
 * two bitmaps that SaveThread passes between its UI-thread and background stages.
 */
public class EffectActivity extends AppCompatActivity implements GPUImageView.OnPictureSavedListener {

    private static final int SELECT_PHOTO = 100;
    /**
     * Created and shown by each SaveThread constructor, and dismissed by that task's
     * onPostExecute. A second save started before the first finishes replaces this reference, so
     * the first task then dismisses the second task's dialog.
     */
    static ProgressDialog savingProcessing;
    private static int pic;
    GPUImageView mGpuImageView;
    /**
     * The filter-strip click handler indexes this list with the tapped strip position. It must
     * therefore keep the same order and length as the 31 entries of effectIdentity(): index 0 is
     * the pass-through "Original", indexes 7 to 19 are the acv1 to acv13 curves, and index 30 is
     * grayscale.
     */
    ArrayList<GPUImageFilter> gpuImageFilters = new ArrayList<GPUImageFilter>();
    Bitmap bitmap;
    private HorizontalListView hlv_effect;
    Effect_Adapter effect_adapter;
    private InterstitialAd interstitialAd;
    /**
     * Holds the path returned by the last savePhoto call. A failed write returns the empty string,
     * and onPostExecute checks for that before opening the share screen.
     */
    private String linkSave = "";
    FrameLayout frmmain;
    TExtColor_Adapter tExtColor_adapter;
    private TExtShadow_Adapter tExtShadow_adapter;
    private TExtBg_Adapter tExtBG_adapter;
    private TExtBg_Adapter2 tExtBG_adapter2;
    private ImageView iv_save;
    private ImageView iv_shader;
    private ImageView down_arrow;
    ImageView close;
    TextView tvpicker;
    EditText etmain;
    private SeekBar seek_textopacity;
    SeekBar seek_textshader;
    LinearLayout ll2;
    LinearLayout sticker11, sticker22, sticker33;
    /**
     * The shadow colour last picked in the shadow gallery. The shadow seek bar reuses it, so
     * changing the offset keeps the colour. Until a pick is made it is the int 0, which as an ARGB
     * colour is fully transparent, so the shadow drawn is invisible.
     */
    int textcolorshadow;
    /**
     * Stickers in the order they were added. onTop moves a sticker to the end of this list, and
     * onDeleteClick removes it from both this list and the view.
     */
    private ArrayList<View> mStickers = new ArrayList<>();
    /**
     * The one sticker currently drawn in edit mode, or null before any sticker is added.
     * setCurrentEdit, onEdit and removeborder keep at most one sticker in edit mode.
     */
    private NewStickerView mCurrentView;
    /**
     * bmp is the copy of frmmain captured in the SaveThread constructor. cmp is the filtered photo
     * rendered in doInBackground. Both are overwritten by every save.
     */
    Bitmap bmp, cmp;
    private FrameLayout main_frm;
    Bitmap[] bitmapPair = {cmp, bmp};
    /**
     * Written by combineImages with the width and height of the filtered photo it was given.
     */
    private int Scaled_X;
    private int scaled_Y;
    private float[] lastEvent = null;
    LinearLayout imgsticker, imgText, imgeffect;
    private int postion;
    public static Bitmap bitmapMain;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because the window rejects feature
        // requests once content has been added. The fullscreen flag hides the status bar for this
        // screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_effect);


        // Each ad object is created before its load call, because both load methods do nothing
        // while their ad field is still null.
        initFBInterstitial(this);
        initAdmobInterstitial(this);
        loadFBInterstitial();
        loadAdmobInterstitial();

        // imm is fetched before any dialog opens, because the text tab, hideSoftKeyboard and the
        // keyboard tab all call it through etmain's window.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // bindView assigns mGpuImageView, so it must run before the setImage call below; otherwise
        // that call dereferences a null field.
        bindView();

        // frmmain is the frame that SaveThread captures as the overlay. It must be bound before
        // the done button can start a save.
        frmmain = (FrameLayout) findViewById(R.id.frmmain);

        // The photo comes from the shared Globals.bitmap. onBackPressed clears that field when
        // this screen is left with the system back key.
        mGpuImageView.setImage(Globals.bitmap);
        // A click that reaches frmmain itself ends edit mode on the current sticker, so its edit
        // frame disappears.
        frmmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeborder();
            }
        });

        imgeffect = (LinearLayout) findViewById(R.id.imgeffect);
        imgText = (LinearLayout) findViewById(R.id.imgText);
        imgsticker = (LinearLayout) findViewById(R.id.imgsticker);

        // Each of the three bottom tabs paints itself colorPrimaryDark and the other two
        // colorPrimary, so exactly one tab looks selected. The sticker tab hides the filter strip
        // and opens StickerDialogFragment over the activity.
        imgsticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hlv_effect.setVisibility(View.GONE);
                imgeffect.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                imgText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                imgsticker.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                StickerDialogFragment stickerDialogFragment = new StickerDialogFragment();
                stickerDialogFragment.show(getSupportFragmentManager(), stickerDialogFragment.getTag());
            }
        });
        imgText.setOnClickListener(new View.OnClickListener() {
            // setShowSoftInputOnFocus exists only from API level 21. The lint check for that call
            // is suppressed here instead of guarded by a version test.
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                hlv_effect.setVisibility(View.GONE);
                imgeffect.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                imgText.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                imgsticker.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                showTextDialog(EffectActivity.this);
                // etmain refers to the dialog just created by showTextDialog. With input type
                // TYPE_NULL, focusing the field does not raise the keyboard. The keyboard tab
                // brings it up with SHOW_FORCED.
                imm.hideSoftInputFromWindow(etmain.getWindowToken(), 0);
                etmain.setShowSoftInputOnFocus(false);
                etmain.setInputType(InputType.TYPE_NULL);
            }
        });

        // Only the effect tab makes the filter strip visible again after the sticker or text tab
        // has hidden it.
        imgeffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hlv_effect.setVisibility(View.VISIBLE);
                imgeffect.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                imgText.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                imgsticker.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        });

    }

    /**
     * Order matters: the top-bar buttons are wired first, then the preview view is found. The
     * filter list is built before Effect_Adapter receives it, because addGpuEffects replaces the
     * list object.
     */
    private void bindView() {
        handleTopBAr();
        mGpuImageView = (GPUImageView) findViewById(R.id.mGpuImageView);
        hlv_effect = (HorizontalListView) findViewById(R.id.hlv_effect);

        addGpuEffects();

        effect_adapter = new Effect_Adapter(this, gpuImageFilters, effectIdentity());

        hlv_effect.setAdapter(effect_adapter);
        hlv_effect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The tapped position i is used both as the index into gpuImageFilters and as the
                // highlighted item passed to effect_adapter.background. notifyDataSetChanged then
                // redraws the strip with the new highlight.
                mGpuImageView.setFilter(gpuImageFilters.get(i));
                effect_adapter.background(i);
                effect_adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * The new list is stored in the field as well as returned. bindView reads the field, so the
     * return value is not needed there.
     */
    private ArrayList<GPUImageFilter> addGpuEffects() {
        // addGpuEffects must run before the adapter is created in bindView, because this line
        // swaps in a new list object. Anything holding the old list sees it emptied and never
        // refilled.
        gpuImageFilters.clear();
        gpuImageFilters = new ArrayList<GPUImageFilter>();
        // A plain GPUImageFilter passes the image through unchanged, which is the "Original" entry
        // at position 0 of effectIdentity().
        gpuImageFilters.add(new GPUImageFilter());
        gpuImageFilters.add(new GPUImageContrastFilter(2.0f));
        gpuImageFilters.add(new GPUImageGammaFilter(2.0f));
        gpuImageFilters.add(new GPUImagePixelationFilter());
        gpuImageFilters.add(new GPUImageHueFilter(20f));
        gpuImageFilters.add(toneCurveSample());
        gpuImageFilters.add(vignette());
        // Each curve comes from a raw resource stream opened here and handed to toneCurve, which
        // parses it immediately while building the filter.
        gpuImageFilters.add(toneCurve(getResources().openRawResource(R.raw.acv1)));
        gpuImageFilters.add(toneCurve(getResources().openRawResource(R.raw.acv2)));
        gpuImageFilters.add(toneCurve(getResources().openRawResource(R.raw.acv3)));
        gpuImageFilters.add(toneCurve(getResources().openRawResource(R.raw.acv4)));
        gpuImageFilters.add(toneCurve(getResources().openRawResource(R.raw.acv5)));
        gpuImageFilters.add(toneCurve(getResources().openRawResource(R.raw.acv6)));
        gpuImageFilters.add(toneCurve(getResources().openRawResource(R.raw.acv7)));
        gpuImageFilters.add(toneCurve(getResources().openRawResource(R.raw.acv8)));
        gpuImageFilters.add(toneCurve(getResources().openRawResource(R.raw.acv9)));
        gpuImageFilters.add(toneCurve(getResources().openRawResource(R.raw.acv10)));
        gpuImageFilters.add(toneCurve(getResources().openRawResource(R.raw.acv11)));
        gpuImageFilters.add(toneCurve(getResources().openRawResource(R.raw.acv12)));
        gpuImageFilters.add(toneCurve(getResources().openRawResource(R.raw.acv13)));
        // createBlendFilter returns null when the blend class cannot be instantiated or its bitmap
        // fails to load. In that case the null is stored at that strip position like any filter.
        gpuImageFilters.add(new GPUImageBilateralFilter());
        gpuImageFilters.add(subtractBlend());
        gpuImageFilters.add(linearBurnBlend());
        gpuImageFilters.add(luminosityBlend());
        gpuImageFilters.add(colorBlend());
        gpuImageFilters.add(dissolveBlend());
        gpuImageFilters.add(colorBurnBlend());
        gpuImageFilters.add(sobelEdge());
        gpuImageFilters.add(lookup());
        gpuImageFilters.add(levels());
        gpuImageFilters.add(new GPUImageGrayscaleFilter());

        return gpuImageFilters;
    }


    /**
     * Each of the six blend helpers differs only in the class it passes. All of them use the same
     * sutro_metal drawable as the second input image.
     */
    private GPUImageFilter subtractBlend() {
        return createBlendFilter(this, GPUImageSubtractBlendFilter.class);
    }

    private GPUImageFilter linearBurnBlend() {
        return createBlendFilter(this, GPUImageLinearBurnBlendFilter.class);
    }

    private GPUImageFilter luminosityBlend() {
        return createBlendFilter(this, GPUImageLuminosityBlendFilter.class);
    }

    private GPUImageFilter colorBlend() {
        return createBlendFilter(this, GPUImageColorBlendFilter.class);
    }

    private GPUImageFilter dissolveBlend() {
        return createBlendFilter(this, GPUImageDissolveBlendFilter.class);
    }

    private GPUImageFilter colorBurnBlend() {
        return createBlendFilter(this, GPUImageColorBurnBlendFilter.class);
    }

    /**
     * The kernel weights each row as -1, 0, 1 (doubled in the middle row), so it responds to
     * horizontal change. A flat area gives -a + 0 + a = 0 in every row, so the output is black. A
     * step from 0 on the left to 1 on the right gives (1 + 2 + 1) × 1 = 4.
     */
    private GPUImageFilter sobelEdge() {
        GPUImage3x3ConvolutionFilter filter = new GPUImage3x3ConvolutionFilter();
        filter.setConvolutionKernel(new float[]{
                -1.0f, 0.0f, 1.0f,
                -2.0f, 0.0f, 2.0f,
                -1.0f, 0.0f, 1.0f
        });
        return filter;
    }

    /**
     * Builds a two-input filter by reflection, so filterClass needs a public no-argument
     * constructor. Any exception, whether from instantiation or from decoding and attaching the
     * second bitmap, is printed and turned into a null result rather than thrown.
     */
    private static GPUImageFilter createBlendFilter(
            final Context context,
            final Class<? extends GPUImageTwoInputFilter> filterClass) {
        GPUImageTwoInputFilter filter = null;
        try {
            filter = filterClass.newInstance();
            filter.setBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.sutro_metal));
        } catch (final Exception e) {
            e.printStackTrace();
            filter = null;
        }
        return filter;
    }

    /**
     * A lookup filter recolours each pixel by reading its replacement colour from the
     * lookup_amatorka table image decoded here.
     */
    private GPUImageFilter lookup() {
        GPUImageLookupFilter filter = new GPUImageLookupFilter();
        filter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lookup_amatorka));
        return filter;
    }

    private GPUImageFilter levels() {
        GPUImageLevelsFilter filter = new GPUImageLevelsFilter();
        // The three values are passed to GPUImageLevelsFilter.setMin, which applies the same min,
        // mid and max to the red, green and blue channels at once.
        filter.setMin(0.0f, 3.0f, 1.0f);
        return filter;
    }

    private GPUImageFilter toneCurveSample() {
        GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
        // Same as toneCurve, but with the curve file tone_cuver_sample.
        filter.setFromCurveFileInputStream(getResources().openRawResource(R.raw.tone_cuver_sample));
        return filter;
    }

    private GPUImageFilter vignette() {
        // Vignette coordinates are normalised, so (0.5, 0.5) is the centre of the image whatever
        // its pixel size. Darkening towards the colour {0, 0, 0} starts at distance 0.3 from the
        // centre and is complete at 0.75.
        PointF centerPoint = new PointF();
        centerPoint.x = 0.5f;
        centerPoint.y = 0.5f;
        return new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
    }

    /**
     * Public and static, so it needs no activity. The curve points are read from the stream during
     * this call, and the filter keeps no reference to the stream.
     */
    public static GPUImageFilter toneCurve(InputStream stream) {
        GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();

        filter.setFromCurveFileInputStream(stream);
        return filter;
    }


    /**
     * Back ends the activity with finish(). Done starts a save through create_Save_Image. Both are
     * wired once, from bindView.
     */
    private void handleTopBAr() {
        ImageView iv_Back = (ImageView) findViewById(R.id.iv_Back);

        iv_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EffectActivity.this.finish();
            }
        });

        ImageView iv_done = (ImageView) findViewById(R.id.iv_done);

        iv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create_Save_Image();
            }
        });
    }

    /**
     * The result takes its size and config from ScaledBitmap. bit is a capture of the frame, which
     * shows ScaledBitmap fitted and centred, so bit is drawn through the inverse of that fit and
     * lands over the photo at the photo's scale; its parts beside the photo are cut off. This
     * also stores ScaledBitmap's size in Scaled_X and scaled_Y.
     */
    public Bitmap combineImages(Bitmap ScaledBitmap, Bitmap bit) {
        int X = bit.getWidth();
        int Y = bit.getHeight();
        Scaled_X = ScaledBitmap.getWidth();
        scaled_Y = ScaledBitmap.getHeight();
        System.out.println("Combined Images");
        System.out.println("Bit :" + X + "/t" + Y);
        System.out.println("SCaled_Bitmap :" + Scaled_X + "\t" + scaled_Y);

        // The result is a new mutable bitmap with the photo's size and config. Bitmap.createBitmap
        // throws if either dimension is 0, so both inputs must be non-empty.
        Bitmap overlaybitmap = Bitmap.createBitmap(ScaledBitmap.getWidth(), ScaledBitmap.getHeight(), ScaledBitmap.getConfig());
        Canvas canvas = new Canvas(overlaybitmap);
        canvas.drawBitmap(ScaledBitmap, new Matrix(), null);
        Matrix frameToPhoto = new Matrix();
        // Example: photo 1000×800, frame capture 500×500. CENTER scales the photo by min(0.5,
        // 0.625) = 0.5 to 500×400 and offsets it by 50 vertically. The inverse scales the capture
        // by 2 and shifts it up by 100, so it covers 1000×1000 starting at y = -100, and the
        // 100-pixel bands above and below are cut off.
        frameToPhoto.setRectToRect(new RectF(0, 0, Scaled_X, scaled_Y), new RectF(0, 0, X, Y), Matrix.ScaleToFit.CENTER);
        frameToPhoto.invert(frameToPhoto);
        canvas.drawBitmap(bit, frameToPhoto, null);
        return overlaybitmap;

    }


    /**
     * Labels and thumbnails for the filter strip, paired by index with gpuImageFilters. Both lists
     * have 31 entries, so a new filter must be inserted at the same position in both. A fresh list
     * is built on every call.
     */
    public static ArrayList<EffectModel> effectIdentity() {

        ArrayList<EffectModel> arrayList = new ArrayList<>();
        arrayList.add(new EffectModel(R.mipmap.filter_1, "Original"));
        arrayList.add(new EffectModel(R.mipmap.filter_2, "Aurora"));
        arrayList.add(new EffectModel(R.mipmap.filter_3, "Nyc"));
        arrayList.add(new EffectModel(R.mipmap.filter_4, "Clean"));
        arrayList.add(new EffectModel(R.mipmap.filter_5, "Fresh"));
        arrayList.add(new EffectModel(R.mipmap.filter_6, "Flush"));
        arrayList.add(new EffectModel(R.mipmap.filter_7, "Jolly"));
        arrayList.add(new EffectModel(R.mipmap.filter_8, "Vintage"));
        arrayList.add(new EffectModel(R.mipmap.filter_9, "Iceland"));
        arrayList.add(new EffectModel(R.mipmap.filter_10, "Glossy"));
        arrayList.add(new EffectModel(R.mipmap.filter_11, "Bleach"));
        arrayList.add(new EffectModel(R.mipmap.filter_12, "Dawn"));
        arrayList.add(new EffectModel(R.mipmap.filter_13, "Cotton"));
        arrayList.add(new EffectModel(R.mipmap.filter_14, "Indigo"));
        arrayList.add(new EffectModel(R.mipmap.filter_15, "Blanch"));
        arrayList.add(new EffectModel(R.mipmap.filter_16, "Viola"));
        arrayList.add(new EffectModel(R.mipmap.filter_17, "Salmon"));
        arrayList.add(new EffectModel(R.mipmap.filter_18, "Sunset"));
        arrayList.add(new EffectModel(R.mipmap.filter_19, "Mint"));
        arrayList.add(new EffectModel(R.mipmap.filter_20, "Bubbly"));
        arrayList.add(new EffectModel(R.mipmap.filter_21, "Mellow"));
        arrayList.add(new EffectModel(R.mipmap.filter_22, "Muse"));
        arrayList.add(new EffectModel(R.mipmap.filter_23, "Breezy"));
        arrayList.add(new EffectModel(R.mipmap.filter_24, "Faded"));
        arrayList.add(new EffectModel(R.mipmap.filter_25, "Mocha"));
        arrayList.add(new EffectModel(R.mipmap.filter_26, "Pearly"));
        arrayList.add(new EffectModel(R.mipmap.filter_27, "Audrey"));
        arrayList.add(new EffectModel(R.mipmap.filter_28, "Gloom"));
        arrayList.add(new EffectModel(R.mipmap.filter_29, "Tropic"));
        arrayList.add(new EffectModel(R.mipmap.filter_30, "Lomo"));
        arrayList.add(new EffectModel(R.mipmap.filter_31, "Elegance"));
        return arrayList;
    }

    private void showTextDialog(Context context) {
        // A new Dialog is built on every call, and every dialog widget field below is reassigned
        // to it. Handlers from older dialogs therefore act on the newest dialog's views.
        // Theme_Translucent together with the MATCH_PARENT window size makes the dialog cover the
        // whole screen.
        dialog = new Dialog(context, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        dialog.setCancelable(true);
        txkeybord = (LinearLayout) dialog.findViewById(R.id.txkeybord);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        etmain = (EditText) dialog.findViewById(R.id.etmain);
        etmain.setBackgroundResource(0);
        etmain.setBackgroundColor(Color.TRANSPARENT);

        // Every dialog starts in solid-colour background mode. The 1 value, meaning a drawable
        // background, is set only by a pick in hlv_text_color2.
        flagfortextBgColor = 0;

        rvfontlist = (ListView) dialog.findViewById(R.id.rvfontlist);
        llfont = (LinearLayout) dialog.findViewById(R.id.llfont);
        llcolor = (LinearLayout) dialog.findViewById(R.id.llcolor);
        llshader = (LinearLayout) dialog.findViewById(R.id.llshader);
        txfont = (LinearLayout) dialog.findViewById(R.id.txfont);
        llsave = (LinearLayout) dialog.findViewById(R.id.llsave);
        ivtxt = (ImageView) dialog.findViewById(R.id.ivtext);
        iv_keyboard = (ImageView) dialog.findViewById(R.id.iv_keyboard);
        iv_color = (ImageView) dialog.findViewById(R.id.iv_color);


        // Each panel tab follows the same pattern: manageClickDialog first resets all tab icons to
        // white and hides all panels, then the tab tints its own icon and shows its own panel.
        // SHOW_FORCED is needed here because the field was set to TYPE_NULL and does not raise the
        // keyboard on focus.
        txkeybord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                manageClickDialog();

                iv_keyboard.setColorFilter(getResources().getColor(R.color.colorPrimary));

                imm.showSoftInput(etmain, InputMethodManager.SHOW_FORCED);

                etmain.setTextIsSelectable(false);
            }
        });


        txfont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                manageClickDialog();

                ivtxt.setColorFilter(getResources().getColor(R.color.colorPrimary));

                llfont.setVisibility(View.VISIBLE);
                llcolor.setVisibility(View.GONE);


                hideSoftKeyboard(EffectActivity.this);

            }
        });


        // fontList must be filled before FontList_Adapter is built from it. Its 11 typefaces are
        // in the same order as the position branches below, so row n applies the same face it
        // displays.
        setFontListForGrid();

        FontList_Adapter adapter = new FontList_Adapter(this, fontList, "Font");

        rvfontlist.setAdapter(adapter);
        rvfontlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions 0 to 10 map to f3, f4, f5, f6, f16, f18, f19, f20, f24, f26 and f28.
                // Any other position leaves the typeface unchanged.
                if (position == 0) {
                    etmain.setTypeface(FontFace.f3(EffectActivity.this));
                } else if (position == 1) {
                    etmain.setTypeface(FontFace.f4(EffectActivity.this));
                } else if (position == 2) {
                    etmain.setTypeface(FontFace.f5(EffectActivity.this));
                } else if (position == 3) {
                    etmain.setTypeface(FontFace.f6(EffectActivity.this));
                } else if (position == 4) {
                    etmain.setTypeface(FontFace.f16(EffectActivity.this));
                } else if (position == 5) {
                    etmain.setTypeface(FontFace.f18(EffectActivity.this));
                } else if (position == 6) {
                    etmain.setTypeface(FontFace.f19(EffectActivity.this));
                } else if (position == 7) {
                    etmain.setTypeface(FontFace.f20(EffectActivity.this));
                } else if (position == 8) {
                    etmain.setTypeface(FontFace.f24(EffectActivity.this));
                } else if (position == 9) {
                    etmain.setTypeface(FontFace.f26(EffectActivity.this));
                } else if (position == 10) {
                    etmain.setTypeface(FontFace.f28(EffectActivity.this));
                }
            }
        });

        // Both arrays are cleared and refilled on every dialog, so the adapters created further
        // down see one copy of each list.
        addTextColor();
        addBg();

        seek_textshader = (SeekBar) dialog.findViewById(R.id.seek_textshader);
        // The range 0 to 20 with a start at 10 gives a centred offset. Progress 13 gives
        // shadowOffset 3, so the shadow lies 3 pixels right and down with blur radius 5. Progress
        // 0 gives -10, up and left.
        seek_textshader.setMax(20);
        seek_textshader.setProgress(10);
        seek_textshader.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                shadowOffset = i - 10;
                etmain.setShadowLayer(5,
                        shadowOffset,
                        shadowOffset,
                        textcolorshadow);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seek_textopacity = (SeekBar) dialog.findViewById(R.id.seek_textopacity);
        // Progress 0 to 100 becomes view alpha 0.0 to 1.0; for example 40 gives 0.4. At 0 the
        // rendered text is fully transparent, so CropBitmapTransparency returns null for it on
        // save.
        seek_textopacity.setMax(100);
        seek_textopacity.setProgress(100);
        seek_textopacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                etmain.setAlpha((float) (i * 0.01));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        down_arrow = (ImageView) dialog.findViewById(R.id.down_arrow);
        hlv_text_color = (Gallery) dialog.findViewById(R.id.hlv_text_color);
        iv1 = (ImageView) dialog.findViewById(R.id.iv1);
        iv2 = (ImageView) dialog.findViewById(R.id.iv2);
        hlv_text_shadow = (Gallery) dialog.findViewById(R.id.hlv_text_shadow);
        hlv_text_color1 = (Gallery) dialog.findViewById(R.id.hlv_text_color1);
        hlv_text_color2 = (Gallery) dialog.findViewById(R.id.hlv_text_color2);
        switch_text_bg = (Switch) dialog.findViewById(R.id.switch_text_bg);
        text_bg = (ImageView) dialog.findViewById(R.id.text_bg);
        text_frm = (FrameLayout) dialog.findViewById(R.id.text_frm);

        etmain.setBackgroundResource(0);
        etmain.setBackgroundColor(Color.TRANSPARENT);

        // The starting panel state follows the switch's checked state from the layout. When
        // checked, the last remembered background is restored, a drawable if flagfortextBgColor is
        // 1 and a colour otherwise. When unchecked, the background panels are hidden and the
        // EditText is left transparent.
        if (switch_text_bg.isChecked()) {

            text_bg.setVisibility(View.VISIBLE);
            if (flagfortextBgColor == 1) {
                etmain.setBackgroundResource(textBgResource);
            } else {
                etmain.setBackgroundColor(textBgColor);

                hlv_text_color.setVisibility(View.VISIBLE);
                hlv_text_color1.setVisibility(View.VISIBLE);
                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.VISIBLE);


            }
        } else {

            iv1.setVisibility(View.GONE);
            iv2.setVisibility(View.GONE);
            text_bg.setVisibility(View.GONE);
            hlv_text_color1.setVisibility(View.GONE);
            hlv_text_color2.setVisibility(View.GONE);


            etmain.setBackgroundResource(0);
            etmain.setBackgroundColor(Color.TRANSPARENT);
        }

        // Turning the switch on restores the last picked background and shows the pickers. Turning
        // it off clears the background but keeps textBgColor and textBgResource, so switching back
        // restores the same choice.
        switch_text_bg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (switch_text_bg.isChecked()) {

                    text_bg.setVisibility(View.VISIBLE);
                    hlv_text_color1.setVisibility(View.VISIBLE);

                    iv1.setVisibility(View.VISIBLE);
                    iv2.setVisibility(View.VISIBLE);
                    hlv_text_color2.setVisibility(View.VISIBLE);

                    if (flagfortextBgColor == 1) {
                        etmain.setBackgroundResource(textBgResource);
                    } else {
                        etmain.setBackgroundColor(textBgColor);
                    }

                } else {

                    text_bg.setVisibility(View.GONE);
                    hlv_text_color1.setVisibility(View.GONE);
                    hlv_text_color2.setVisibility(View.GONE);

                    iv1.setVisibility(View.GONE);
                    iv2.setVisibility(View.GONE);
                    etmain.setBackgroundResource(0);
                    etmain.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });

        // The text, shadow and colour-background galleries share the same colour list, each
        // through its own adapter. The drawable-background gallery uses text_bg_array.
        tExtColor_adapter = new TExtColor_Adapter(this, text_color_array);
        tExtShadow_adapter = new TExtShadow_Adapter(this, text_color_array);
        tExtBG_adapter = new TExtBg_Adapter(this, text_color_array);
        tExtBG_adapter2 = new TExtBg_Adapter2(this, text_bg_array);

        hlv_text_color.setAdapter(tExtColor_adapter);
        hlv_text_color1.setAdapter(tExtBG_adapter);
        hlv_text_color2.setAdapter(tExtBG_adapter2);
        hlv_text_shadow.setAdapter(tExtShadow_adapter);

        // Each gallery gets both a click listener and a selection listener. A selection change,
        // not only a tap, therefore applies the item; the shadow selection path draws with radius
        // 3 and the click path with radius 5.
        hlv_text_shadow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                textcolor = text_color_array.get(position);

                textcolorshadow = text_color_array.get(position);

                etmain.setShadowLayer(5, shadowOffset, shadowOffset, text_color_array.get(position));

                tExtShadow_adapter.background(position);

                tExtShadow_adapter.notifyDataSetChanged();
            }
        });
        hlv_text_shadow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                textcolor = text_color_array.get(position);

                textcolorshadow = text_color_array.get(position);

                etmain.setShadowLayer(3, shadowOffset, shadowOffset, text_color_array.get(position));

                tExtShadow_adapter.background(position);

                tExtShadow_adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A drawable pick remembers the resource and sets the flag to 1. That lets the switch
        // listener restore this drawable, rather than a colour, when the background is turned back
        // on.
        hlv_text_color2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                etmain.setBackgroundResource(text_bg_array.get(position));
                tExtBG_adapter2.background(position);
                tExtBG_adapter2.notifyDataSetChanged();

                textBgResource = text_bg_array.get(position);
                flagfortextBgColor = 1;
            }
        });
        hlv_text_color2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                etmain.setBackgroundResource(text_bg_array.get(position));
                tExtBG_adapter2.background(position);
                tExtBG_adapter2.notifyDataSetChanged();

                textBgResource = text_bg_array.get(position);
                flagfortextBgColor = 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A colour pick remembers the colour and sets the flag to 0. The switch listener then
        // restores a solid colour on its next turn-on.
        hlv_text_color1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                etmain.setBackgroundColor(text_color_array.get(position));
                tExtBG_adapter.background(position);
                tExtBG_adapter.notifyDataSetChanged();
                textBgColor = text_color_array.get(position);

                flagfortextBgColor = 0;
            }
        });
        hlv_text_color1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                etmain.setBackgroundColor(text_color_array.get(position));

                tExtBG_adapter.background(position);

                tExtBG_adapter.notifyDataSetChanged();

                flagfortextBgColor = 0;

                textBgColor = text_color_array.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // Text colour is applied to both the text and the hint, so the placeholder shows in the
        // chosen colour while the field is empty.
        hlv_text_color.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textcolor = text_color_array.get(position);

                etmain.setTextColor(text_color_array.get(position));
                etmain.setHintTextColor(text_color_array.get(position));
                tExtColor_adapter.background(position);
                tExtColor_adapter.notifyDataSetChanged();
            }
        });
        hlv_text_color.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                textcolor = text_color_array.get(position);

                etmain.setTextColor(text_color_array.get(position));
                etmain.setHintTextColor(text_color_array.get(position));
                tExtColor_adapter.background(position);
                tExtColor_adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        txshader = (LinearLayout) dialog.findViewById(R.id.txshader);
        iv_shader = (ImageView) dialog.findViewById(R.id.iv_shader);

        // The shadow tab shows only the shadow panel and drops the keyboard so the panel is not
        // covered.
        txshader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                manageClickDialog();

                iv_shader.setColorFilter(getResources().getColor(R.color.colorPrimary));

                llshader.setVisibility(View.VISIBLE);
                llfont.setVisibility(View.GONE);

                hideSoftKeyboard(EffectActivity.this);
            }
        });

        txcolor = (LinearLayout) dialog.findViewById(R.id.txcolor);
        txcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                manageClickDialog();

                iv_color.setColorFilter(getResources().getColor(R.color.colorPrimary));

                llcolor.setVisibility(View.VISIBLE);

                hideSoftKeyboard(EffectActivity.this);

            }
        });


        close = (ImageView) dialog.findViewById(R.id.close);
        tvpicker = (TextView) dialog.findViewById(R.id.tvpicker);

        // The close and save listeners are attached after show(), but still before any tap can
        // arrive. This whole method runs in one pass on the UI thread.
        dialog.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        llsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(EffectActivity.this);

                // Empty text is refused with a toast, and the dialog stays open. Otherwise the
                // cursor is hidden first so it is not drawn into text_frm's bitmap. The capture is
                // trimmed to its non-transparent box, and the trimmed bitmap becomes a sticker
                // through addText.
                if (etmain != null && !etmain.getText().toString().equals("")) {
                    dialog.cancel();
                    etmain.setCursorVisible(false);

                    Bitmap bitmap = getMainFrameBitmap(text_frm);
                    bitmap = CropBitmapTransparency(bitmap);

                    addText(bitmap);

                } else {
                    Toast.makeText(EffectActivity.this, "Please Add Text...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shared reset for the four panel tabs: all icons go white and the colour, font and shadow
     * panels are hidden, so at most one panel is open after a tab's handler runs.
     */
    private void manageClickDialog() {
        ivtxt.setColorFilter(Color.WHITE);
        iv_keyboard.setColorFilter(Color.WHITE);
        iv_color.setColorFilter(Color.WHITE);
        iv_shader.setColorFilter(Color.WHITE);

        llcolor.setVisibility(View.GONE);
        llfont.setVisibility(View.GONE);
        llshader.setVisibility(View.GONE);

    }

    Dialog dialog;
    private Gallery hlv_text_color, hlv_text_color1, hlv_text_color2, hlv_text_shadow;
    int shadowOffset;
    private LinearLayout llfont, llcolor, llshader, txfont, llsave;
    LinearLayout txkeybord, txshader, txcolor;
    InputMethodManager imm;
    ImageView ivtxt, iv_keyboard, iv1, iv2, iv_color;

    /**
     * The activity argument is not read. The keyboard is hidden through etmain's window, so etmain
     * must already be bound by showTextDialog.
     */
    public void hideSoftKeyboard(Activity activity) {
        imm.hideSoftInputFromWindow(etmain.getWindowToken(), 0);
    }

    private void addTextColor() {
        // Clearing first keeps repeated dialog openings from growing the list. The list then holds
        // 180 colours: c1 to c50, c61 to c150 and c161 to c200.
        text_color_array.clear();

        text_color_array.add(getResources().getInteger(R.integer.c1));
        text_color_array.add(getResources().getInteger(R.integer.c2));
        text_color_array.add(getResources().getInteger(R.integer.c3));
        text_color_array.add(getResources().getInteger(R.integer.c4));
        text_color_array.add(getResources().getInteger(R.integer.c5));
        text_color_array.add(getResources().getInteger(R.integer.c6));
        text_color_array.add(getResources().getInteger(R.integer.c7));
        text_color_array.add(getResources().getInteger(R.integer.c8));
        text_color_array.add(getResources().getInteger(R.integer.c9));
        text_color_array.add(getResources().getInteger(R.integer.c10));

        text_color_array.add(getResources().getInteger(R.integer.c11));
        text_color_array.add(getResources().getInteger(R.integer.c12));
        text_color_array.add(getResources().getInteger(R.integer.c13));
        text_color_array.add(getResources().getInteger(R.integer.c14));
        text_color_array.add(getResources().getInteger(R.integer.c15));
        text_color_array.add(getResources().getInteger(R.integer.c16));
        text_color_array.add(getResources().getInteger(R.integer.c17));
        text_color_array.add(getResources().getInteger(R.integer.c18));
        text_color_array.add(getResources().getInteger(R.integer.c19));
        text_color_array.add(getResources().getInteger(R.integer.c20));

        text_color_array.add(getResources().getInteger(R.integer.c21));
        text_color_array.add(getResources().getInteger(R.integer.c22));
        text_color_array.add(getResources().getInteger(R.integer.c23));
        text_color_array.add(getResources().getInteger(R.integer.c24));
        text_color_array.add(getResources().getInteger(R.integer.c25));
        text_color_array.add(getResources().getInteger(R.integer.c26));
        text_color_array.add(getResources().getInteger(R.integer.c27));
        text_color_array.add(getResources().getInteger(R.integer.c28));
        text_color_array.add(getResources().getInteger(R.integer.c29));
        text_color_array.add(getResources().getInteger(R.integer.c30));

        text_color_array.add(getResources().getInteger(R.integer.c31));
        text_color_array.add(getResources().getInteger(R.integer.c32));
        text_color_array.add(getResources().getInteger(R.integer.c33));
        text_color_array.add(getResources().getInteger(R.integer.c34));
        text_color_array.add(getResources().getInteger(R.integer.c35));
        text_color_array.add(getResources().getInteger(R.integer.c36));
        text_color_array.add(getResources().getInteger(R.integer.c37));
        text_color_array.add(getResources().getInteger(R.integer.c38));
        text_color_array.add(getResources().getInteger(R.integer.c39));
        text_color_array.add(getResources().getInteger(R.integer.c40));

        text_color_array.add(getResources().getInteger(R.integer.c41));
        text_color_array.add(getResources().getInteger(R.integer.c42));
        text_color_array.add(getResources().getInteger(R.integer.c43));
        text_color_array.add(getResources().getInteger(R.integer.c44));
        text_color_array.add(getResources().getInteger(R.integer.c45));
        text_color_array.add(getResources().getInteger(R.integer.c46));
        text_color_array.add(getResources().getInteger(R.integer.c47));
        text_color_array.add(getResources().getInteger(R.integer.c48));
        text_color_array.add(getResources().getInteger(R.integer.c49));
        text_color_array.add(getResources().getInteger(R.integer.c50));

        text_color_array.add(getResources().getInteger(R.integer.c61));
        text_color_array.add(getResources().getInteger(R.integer.c62));
        text_color_array.add(getResources().getInteger(R.integer.c63));
        text_color_array.add(getResources().getInteger(R.integer.c64));
        text_color_array.add(getResources().getInteger(R.integer.c65));
        text_color_array.add(getResources().getInteger(R.integer.c66));
        text_color_array.add(getResources().getInteger(R.integer.c67));
        text_color_array.add(getResources().getInteger(R.integer.c68));
        text_color_array.add(getResources().getInteger(R.integer.c69));
        text_color_array.add(getResources().getInteger(R.integer.c70));

        text_color_array.add(getResources().getInteger(R.integer.c71));
        text_color_array.add(getResources().getInteger(R.integer.c72));
        text_color_array.add(getResources().getInteger(R.integer.c73));
        text_color_array.add(getResources().getInteger(R.integer.c74));
        text_color_array.add(getResources().getInteger(R.integer.c75));
        text_color_array.add(getResources().getInteger(R.integer.c76));
        text_color_array.add(getResources().getInteger(R.integer.c77));
        text_color_array.add(getResources().getInteger(R.integer.c78));
        text_color_array.add(getResources().getInteger(R.integer.c79));
        text_color_array.add(getResources().getInteger(R.integer.c80));

        text_color_array.add(getResources().getInteger(R.integer.c81));
        text_color_array.add(getResources().getInteger(R.integer.c82));
        text_color_array.add(getResources().getInteger(R.integer.c83));
        text_color_array.add(getResources().getInteger(R.integer.c84));
        text_color_array.add(getResources().getInteger(R.integer.c85));
        text_color_array.add(getResources().getInteger(R.integer.c86));
        text_color_array.add(getResources().getInteger(R.integer.c87));
        text_color_array.add(getResources().getInteger(R.integer.c88));
        text_color_array.add(getResources().getInteger(R.integer.c89));
        text_color_array.add(getResources().getInteger(R.integer.c90));

        text_color_array.add(getResources().getInteger(R.integer.c91));
        text_color_array.add(getResources().getInteger(R.integer.c92));
        text_color_array.add(getResources().getInteger(R.integer.c93));
        text_color_array.add(getResources().getInteger(R.integer.c94));
        text_color_array.add(getResources().getInteger(R.integer.c95));
        text_color_array.add(getResources().getInteger(R.integer.c96));
        text_color_array.add(getResources().getInteger(R.integer.c97));
        text_color_array.add(getResources().getInteger(R.integer.c98));
        text_color_array.add(getResources().getInteger(R.integer.c99));
        text_color_array.add(getResources().getInteger(R.integer.c100));

        text_color_array.add(getResources().getInteger(R.integer.c101));
        text_color_array.add(getResources().getInteger(R.integer.c102));
        text_color_array.add(getResources().getInteger(R.integer.c103));
        text_color_array.add(getResources().getInteger(R.integer.c104));
        text_color_array.add(getResources().getInteger(R.integer.c105));
        text_color_array.add(getResources().getInteger(R.integer.c106));
        text_color_array.add(getResources().getInteger(R.integer.c107));
        text_color_array.add(getResources().getInteger(R.integer.c108));
        text_color_array.add(getResources().getInteger(R.integer.c109));
        text_color_array.add(getResources().getInteger(R.integer.c110));

        text_color_array.add(getResources().getInteger(R.integer.c111));
        text_color_array.add(getResources().getInteger(R.integer.c112));
        text_color_array.add(getResources().getInteger(R.integer.c113));
        text_color_array.add(getResources().getInteger(R.integer.c114));
        text_color_array.add(getResources().getInteger(R.integer.c115));
        text_color_array.add(getResources().getInteger(R.integer.c116));
        text_color_array.add(getResources().getInteger(R.integer.c117));
        text_color_array.add(getResources().getInteger(R.integer.c118));
        text_color_array.add(getResources().getInteger(R.integer.c119));
        text_color_array.add(getResources().getInteger(R.integer.c120));

        text_color_array.add(getResources().getInteger(R.integer.c121));
        text_color_array.add(getResources().getInteger(R.integer.c122));
        text_color_array.add(getResources().getInteger(R.integer.c123));
        text_color_array.add(getResources().getInteger(R.integer.c124));
        text_color_array.add(getResources().getInteger(R.integer.c125));
        text_color_array.add(getResources().getInteger(R.integer.c126));
        text_color_array.add(getResources().getInteger(R.integer.c127));
        text_color_array.add(getResources().getInteger(R.integer.c128));
        text_color_array.add(getResources().getInteger(R.integer.c129));
        text_color_array.add(getResources().getInteger(R.integer.c130));

        text_color_array.add(getResources().getInteger(R.integer.c131));
        text_color_array.add(getResources().getInteger(R.integer.c132));
        text_color_array.add(getResources().getInteger(R.integer.c133));
        text_color_array.add(getResources().getInteger(R.integer.c134));
        text_color_array.add(getResources().getInteger(R.integer.c135));
        text_color_array.add(getResources().getInteger(R.integer.c136));
        text_color_array.add(getResources().getInteger(R.integer.c137));
        text_color_array.add(getResources().getInteger(R.integer.c138));
        text_color_array.add(getResources().getInteger(R.integer.c139));
        text_color_array.add(getResources().getInteger(R.integer.c140));

        text_color_array.add(getResources().getInteger(R.integer.c141));
        text_color_array.add(getResources().getInteger(R.integer.c142));
        text_color_array.add(getResources().getInteger(R.integer.c143));
        text_color_array.add(getResources().getInteger(R.integer.c144));
        text_color_array.add(getResources().getInteger(R.integer.c145));
        text_color_array.add(getResources().getInteger(R.integer.c146));
        text_color_array.add(getResources().getInteger(R.integer.c147));
        text_color_array.add(getResources().getInteger(R.integer.c148));
        text_color_array.add(getResources().getInteger(R.integer.c149));
        text_color_array.add(getResources().getInteger(R.integer.c150));

        text_color_array.add(getResources().getInteger(R.integer.c161));
        text_color_array.add(getResources().getInteger(R.integer.c162));
        text_color_array.add(getResources().getInteger(R.integer.c163));
        text_color_array.add(getResources().getInteger(R.integer.c164));
        text_color_array.add(getResources().getInteger(R.integer.c165));
        text_color_array.add(getResources().getInteger(R.integer.c166));
        text_color_array.add(getResources().getInteger(R.integer.c167));
        text_color_array.add(getResources().getInteger(R.integer.c168));
        text_color_array.add(getResources().getInteger(R.integer.c169));
        text_color_array.add(getResources().getInteger(R.integer.c170));

        text_color_array.add(getResources().getInteger(R.integer.c171));
        text_color_array.add(getResources().getInteger(R.integer.c172));
        text_color_array.add(getResources().getInteger(R.integer.c173));
        text_color_array.add(getResources().getInteger(R.integer.c174));
        text_color_array.add(getResources().getInteger(R.integer.c175));
        text_color_array.add(getResources().getInteger(R.integer.c176));
        text_color_array.add(getResources().getInteger(R.integer.c177));
        text_color_array.add(getResources().getInteger(R.integer.c178));
        text_color_array.add(getResources().getInteger(R.integer.c179));
        text_color_array.add(getResources().getInteger(R.integer.c180));


        text_color_array.add(getResources().getInteger(R.integer.c181));
        text_color_array.add(getResources().getInteger(R.integer.c182));
        text_color_array.add(getResources().getInteger(R.integer.c183));
        text_color_array.add(getResources().getInteger(R.integer.c184));
        text_color_array.add(getResources().getInteger(R.integer.c185));
        text_color_array.add(getResources().getInteger(R.integer.c186));
        text_color_array.add(getResources().getInteger(R.integer.c187));
        text_color_array.add(getResources().getInteger(R.integer.c188));
        text_color_array.add(getResources().getInteger(R.integer.c189));
        text_color_array.add(getResources().getInteger(R.integer.c190));

        text_color_array.add(getResources().getInteger(R.integer.c191));
        text_color_array.add(getResources().getInteger(R.integer.c192));
        text_color_array.add(getResources().getInteger(R.integer.c193));
        text_color_array.add(getResources().getInteger(R.integer.c194));
        text_color_array.add(getResources().getInteger(R.integer.c195));
        text_color_array.add(getResources().getInteger(R.integer.c196));
        text_color_array.add(getResources().getInteger(R.integer.c197));
        text_color_array.add(getResources().getInteger(R.integer.c198));
        text_color_array.add(getResources().getInteger(R.integer.c199));
        text_color_array.add(getResources().getInteger(R.integer.c200));


    }

    /**
     * Every sticker, text or picture, goes through this method. It builds a NewStickerView for the
     * bitmap, wires its delete, edit and bring-to-top callbacks to mStickers and mCurrentView,
     * adds it over the preview and makes it the one sticker in edit mode.
     */
    public void addText(Bitmap stickerbBit) {
        final NewStickerView stickerView1 = new NewStickerView(this);
        stickerView1.setBitmap(stickerbBit);
        stickerView1.setOperationListener(new NewStickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mStickers.remove(stickerView1);
                mGpuImageView.removeView(stickerView1);
            }

            @Override
            public void onEdit(NewStickerView stickerView) {
                // mCurrentView is non-null here, because the sticker raising this callback was
                // made current by setCurrentEdit when it was added.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(NewStickerView stickerView) {
                // Only the order of mStickers changes. A sticker already last returns early, and
                // the child order inside mGpuImageView is not touched here.
                int position = mStickers.indexOf(stickerView);
                if (position == mStickers.size() - 1) {
                    return;
                }
                NewStickerView stickerTemp = (NewStickerView) mStickers.remove(position);
                mStickers.add(mStickers.size(), stickerTemp);
            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        stickerView1.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
        // addView applies params, so the sticker view fills mGpuImageView and is centred. The
        // 200×200 params set on the line above are replaced by this call.
        mGpuImageView.addView(stickerView1, params);

        mStickers.add(stickerView1);
        setCurrentEdit(stickerView1);
    }

    /**
     * Takes edit mode from the previous sticker, if any, before giving it to the new one. The null
     * check covers the first sticker.
     */
    private void setCurrentEdit(NewStickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap. A view not yet laid
     * out has width 0, and createBitmap throws for that.
     */
    private Bitmap getMainFrameBitmap(View FlMainFrame) {
        Bitmap bitmap = Bitmap.createBitmap(FlMainFrame.getWidth(), FlMainFrame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        FlMainFrame.draw(canvas);
        return bitmap;
    }

    /**
     * Public entry for picture stickers. They take the same path as rendered text.
     */
    public void onStickerItemClick(Bitmap bitmap) {
        addText(bitmap);
    }

    /**
     * Scans every pixel and keeps the bounding box of those with non-zero alpha. Example: on a
     * 10×10 bitmap with opaque pixels only at (2,3) and (5,7), the box is x 2 to 5 and y 3 to 7,
     * so the crop starts at (2,3) and is 4×5.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;


        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // The colour int is ARGB, so shifting right by 24 and masking with 255 isolates
                // the alpha byte.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    ListView rvfontlist;
    ArrayList<Typeface> fontList;

    /**
     * A new list is built on every dialog opening, with the same 11 faces in the same order as the
     * font click branches.
     */
    private void setFontListForGrid() {

        fontList = new ArrayList<>();
        fontList.add(FontFace.f3(getApplicationContext()));
        fontList.add(FontFace.f4(getApplicationContext()));
        fontList.add(FontFace.f5(getApplicationContext()));
        fontList.add(FontFace.f6(getApplicationContext()));
        fontList.add(FontFace.f16(getApplicationContext()));
        fontList.add(FontFace.f18(getApplicationContext()));
        fontList.add(FontFace.f19(getApplicationContext()));
        fontList.add(FontFace.f20(getApplicationContext()));
        fontList.add(FontFace.f24(getApplicationContext()));
        fontList.add(FontFace.f26(getApplicationContext()));
        fontList.add(FontFace.f28(getApplicationContext()));
    }

    int textcolor;
    ArrayList<Integer> text_color_array = new ArrayList<>();

    int textBgColor, textBgResource;
    private Switch switch_text_bg;
    private ImageView text_bg;
    private FrameLayout text_frm;
    /**
     * Drawable ids bg1 to bg11, indexed by position in hlv_text_color2.
     */
    ArrayList<Integer> text_bg_array = new ArrayList<>();

    private void addBg() {
        text_bg_array.clear();

        text_bg_array.add(R.drawable.bg1);
        text_bg_array.add(R.drawable.bg2);
        text_bg_array.add(R.drawable.bg3);
        text_bg_array.add(R.drawable.bg4);
        text_bg_array.add(R.drawable.bg5);
        text_bg_array.add(R.drawable.bg6);
        text_bg_array.add(R.drawable.bg7);
        text_bg_array.add(R.drawable.bg8);
        text_bg_array.add(R.drawable.bg9);
        text_bg_array.add(R.drawable.bg10);
        text_bg_array.add(R.drawable.bg11);

    }

    /**
     * Selects which remembered background the switch restores: 1 means the drawable
     * textBgResource, 0 means the colour textBgColor.
     */
    private int flagfortextBgColor = 0;

    /**
     * Ends edit mode on the current sticker without changing which sticker is current. A later
     * edit or add can then hand edit mode on normally.
     */
    private void removeborder() {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
    }

    @Override
    public void onBackPressed() {
        // The shared photo is dropped after the system back key closes the screen. The back button
        // in the top bar calls finish() instead and leaves it set.
        super.onBackPressed();
        Globals.bitmap = null;
    }

    //Saving Image
    private void create_Save_Image() {

        // A new task is created on each tap, since an AsyncTask instance can be executed only
        // once. Creating it here, on the UI thread, is what lets its constructor capture views.
        new SaveThread(null, false).execute();
    }


    /**
     * Runs a save in three stages: the UI-thread constructor captures the overlay into bmp,
     * doInBackground renders, combines and writes the file, and onPostExecute opens the share
     * screen on success.
     */
    public class SaveThread extends AsyncTask<Void, Void, Void> {
        private Bitmap savebmp;
        private boolean share;

        /**
         * The constructor runs on the thread that creates the task, which is the UI thread here.
         * It shows the progress dialog, removes the edit frame and captures frmmain here, since
         * views may only be drawn on the UI thread. Without removeborder, the active sticker's
         * frame would end up in the saved image.
         */
        public SaveThread(Bitmap bitmap, boolean share) {
            savebmp = bitmap;
            this.share = share;
            savingProcessing = new ProgressDialog(EffectActivity.this);
            savingProcessing.setMessage("Saving..");
            savingProcessing.show();
            removeborder();
            frmmain.setDrawingCacheEnabled(true);
            // A copy, because disabling the drawing cache recycles the cache bitmap.
            bmp = Bitmap.createBitmap(frmmain.getDrawingCache());
            frmmain.setDrawingCacheEnabled(false);
        }

        /**
         * The combined image is the filtered photo (cmp) with frmmain's drawing (bmp) painted over
         * it, scaled to the photo.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            // getBitmapWithFilterApplied renders the photo with the currently selected filter off
            // screen, at the photo's own size rather than the preview's size.
            cmp = mGpuImageView.getGPUImage().getBitmapWithFilterApplied();
            savebmp = combineImages(cmp, bmp);

            linkSave = savePhoto(savebmp);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the UI thread, so the dialog can be dismissed and an activity
            // started here. A failed write only dismisses the dialog, with no message to the user.
            super.onPostExecute(aVoid);
            savingProcessing.dismiss();
            if (!linkSave.equals("")) {
                Globals.finalImage = savebmp;
                Intent intent = new Intent(EffectActivity.this, ShareActivity.class);
                // The combined bitmap reaches ShareActivity through Globals.finalImage rather than
                // through the intent. The Facebook interstitial is shown only if one has finished
                // loading.
                startActivityForResult(intent, 2000);
                showFBInterstitial();
            }
        }
    }


    /**
     * Captures a view at its laid-out size, painting a white backdrop when the view has no
     * background drawable.
     */
    public static Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;

    }


    /**
     * Holds the connection of the last scan started. The scan callbacks read this field to issue
     * the scan and to disconnect.
     */
    MediaScannerConnection msConn;

    public String fromInt(int val) {
        return String.valueOf(val);
    }

    public String savePhoto(Bitmap bmp) {
        // The folder sits directly under external storage. mkdir creates only that last level and
        // returns false, without failing, when the folder already exists.
        File imageFileFolder = new File(Environment.getExternalStorageDirectory().getPath() + "/" + Globals.Edit_Folder_name + "/");

        imageFileFolder.mkdir();
        FileOutputStream out = null;
        Calendar c = Calendar.getInstance();

        // The name is month, day, year, hour, minute, second and millisecond, each padded to a
        // fixed width so that no two times give the same digits. Calendar.MONTH counts from 0.
        File imageFileName = new File(imageFileFolder, String.format(Locale.US, "%02d%02d%04d%02d%02d%02d%03d.jpg", c.get(Calendar.MONTH), c.get(Calendar.DATE), c.get(Calendar.YEAR), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), c.get(Calendar.MILLISECOND)));
        // Globals.url is set to the target path before the write is attempted, so it holds the
        // path even when the write then fails.
        Globals.url = String.valueOf(imageFileName);
        try {
            out = new FileOutputStream(imageFileName);
            try {
                // JPEG at quality 100, so transparent parts of the combined image lose their alpha
                // in the file. Any exception from the write or from opening the stream leads to an
                // empty-string result instead of a path.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                // The file is scanned only after it has been flushed and closed, so the media
                // index reads the complete image.
                scanPhoto(imageFileName.toString());
                return imageFileName.toString();
            } catch (Exception e) {
                e.printStackTrace();
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The scan is asynchronous. connect() returns at once, onMediaScannerConnected issues the
     * scan, and onScanCompleted disconnects once the file has been indexed.
     */
    public void scanPhoto(final String imageFileName) {
        msConn = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
            public void onMediaScannerConnected() {
                msConn.scanFile(imageFileName, null);
                Log.i("msClient obj", "connection established");
            }

            public void onScanCompleted(String path, Uri uri) {
                msConn.disconnect();
                Log.i("msClient obj", "scan completed");
            }
        });
        msConn.connect();
    }

    @Override
    public void onPictureSaved(Uri uri) {

    }

    /**
     * The placement id comes from the fb_inter string resource. After the ad is dismissed, another
     * one is loaded so a later save has one ready. Load errors are only logged.
     */
    private void initFBInterstitial(Context context) {
        this.interstitialAd = new InterstitialAd(this, context.getResources().getString(R.string.fb_inter));
        this.interstitialAd.setAdListener(new InterstitialAdListener() {
            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onInterstitialDismissed(Ad ad) {
                loadFBInterstitial();
            }

            public void onError(Ad ad, AdError adError) {
                Log.e("ads error", " " + adError.getErrorMessage());
            }

            public void onAdLoaded(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    private void loadFBInterstitial() {
        if (this.interstitialAd != null) {
            this.interstitialAd.loadAd();
        }
    }

    /**
     * Shows the ad only once it has finished loading; otherwise the call returns without waiting.
     */
    public void showFBInterstitial() {
        if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.show();
        }
    }

    /**
     * The ad unit id comes from the admob_inter string resource. Closing the ad triggers a reload,
     * and the other overrides only pass through to the base listener.
     */
    private void initAdmobInterstitial(Context context) {
        this.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        this.mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_inter));
        this.mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
                loadAdmobInterstitial();
            }

            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            public void onAdOpened() {
                super.onAdOpened();
            }

            public void onAdLoaded() {
                super.onAdLoaded();
            }

            public void onAdClicked() {
                super.onAdClicked();
            }

            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    private void loadAdmobInterstitial() {
        if (this.mInterstitialAd != null) {
            this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Like showFBInterstitial, this shows the ad only when it is already loaded, and otherwise
     * does nothing.
     */
    private void showAdmobIntrestitial() {
        if (this.mInterstitialAd != null && this.mInterstitialAd.isLoaded()) {
            this.mInterstitialAd.show();
        }
    }

}
