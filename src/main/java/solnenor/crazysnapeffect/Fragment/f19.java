package solnenor.crazysnapeffect.Fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import solnenor.crazysnapeffect.R;
import solnenor.crazysnapeffect.global.Globals;
import solnenor.crazysnapeffect.mirror.MaskScrollImageViewTouch;

/**
 * Shows the shared image in a zoomable view, plus six ImageViews that all receive whatever bitmap
 * setMirrorImageBitmap is given.
 */
public class f19 extends Fragment {

    public OnfocusChangedListener mFocusListener;
    Bitmap originalBitmap;
    Bitmap mirrorBitmap;

    View rootView;
    MaskScrollImageViewTouch scrollView;
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;
    private ImageView iv_Image6;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.f19, container, false);

        // Read once per view creation, so a later change to Globals.imageBitmap is not seen until
        // the view is rebuilt.
        originalBitmap = Globals.imageBitmap;

        Log.e("****** f19", "OnCreate BitMAP is : " + Globals.imageBitmap);
        // bindView assigns iv_Image1, so it must run before setImages.
        bindView();
        setImages();

        return rootView;
    }


    private void bindView() {
        iv_Image1 = (ImageView) rootView.findViewById(R.id.maskviewsnap1);
        iv_Image2 = (ImageView) rootView.findViewById(R.id.maskviewsnap2);
        iv_Image3 = (ImageView) rootView.findViewById(R.id.maskviewsnap3);
        iv_Image4 = (ImageView) rootView.findViewById(R.id.maskviewsnap4);
        iv_Image5 = (ImageView) rootView.findViewById(R.id.maskviewsnap5);
        iv_Image6 = (ImageView) rootView.findViewById(R.id.maskviewsnap6);

        scrollView = (MaskScrollImageViewTouch) rootView.findViewById(R.id.tochniviewimgview);
        scrollView.setImageBitmap(Globals.imageBitmap);
        scrollView.mClickListener = new ClickListener(this);
        scrollView.mMoveListener = new MoveListener(this);
        scrollView.setDoubleTapToZoomEnabled(false);
    }


    private void setImages() {
        // Only the first panel starts with the picture. The others stay empty until
        // setMirrorImageBitmap runs.
        iv_Image1.setImageBitmap(originalBitmap);
    }

    public interface OnfocusChangedListener {
        void onFocusChange(boolean focus);
    }

    /**
     * Takes over the given bitmap. The one held before is recycled when a different one arrives,
     * so callers must not draw it afterwards.
     */
    public void setMirrorImageBitmap(Bitmap bm) {

        // Skipping the same instance keeps a bitmap passed twice from being recycled while still
        // shown.
        if (mirrorBitmap != bm && mirrorBitmap != null && !mirrorBitmap.isRecycled())
            mirrorBitmap.recycle();
        if (bm != null) {
            mirrorBitmap = bm;
            iv_Image1.setImageBitmap(null);
            iv_Image2.setImageBitmap(null);
            iv_Image3.setImageBitmap(null);
            iv_Image4.setImageBitmap(null);
            iv_Image5.setImageBitmap(null);
            iv_Image6.setImageBitmap(null);
            iv_Image1.setImageBitmap(mirrorBitmap);
            iv_Image2.setImageBitmap(mirrorBitmap);
            iv_Image3.setImageBitmap(mirrorBitmap);
            iv_Image4.setImageBitmap(mirrorBitmap);
            iv_Image5.setImageBitmap(mirrorBitmap);
            iv_Image6.setImageBitmap(mirrorBitmap);
        }
    }

    class ClickListener implements MaskScrollImageViewTouch.OnCustomeClickListener {
        final f19 parentFragment;

        ClickListener(f19 fragment) {
            this.parentFragment = fragment;
        }

        @Override
        public void CustomeClick(int x) {
            if (parentFragment.mFocusListener != null) {
                parentFragment.mFocusListener.onFocusChange(true);
            }
        }
    }

    class MoveListener implements MaskScrollImageViewTouch.OnMoveListener {
        final f19 parentFragment;

        MoveListener(f19 fragment) {
            this.parentFragment = fragment;
        }

        @Override
        public void onMove(Bitmap bm) {
            parentFragment.setMirrorImageBitmap(bm);
        }
    }

}
