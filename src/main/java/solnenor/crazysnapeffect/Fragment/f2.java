/*
 * Shows the photo from Globals.imageBitmap in a zoomable MaskScrollImageViewTouch and copies what
 * that view shows into a set of ImageView tiles. onCreateView inflates the layout, binds the tiles
 * and the touch view, then puts the original photo in the first tile. Each pan or zoom yields a
 * new bitmap, which MoveListener passes to setMirrorImageBitmap for every tile. A single tap goes
 * through ClickListener to mFocusListener.
 */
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
 * Shows the shared image in a zoomable view, plus two ImageViews that all receive whatever bitmap
 * setMirrorImageBitmap is given. f16, f17, f19 and f20 are the same with their own layout and
 * tiles.
 */
public class f2 extends Fragment {

    public OnfocusChangedListener mFocusListener;
    Bitmap originalBitmap;
    /**
     * The bitmap the tiles show now; the fragment owns it and recycles it once a different one
     * replaces it.
     */
    Bitmap mirrorBitmap;

    View rootView;
    MaskScrollImageViewTouch maskImageView;
    private final int layoutId;
    /**
     * Tile 0 shows the original photo until the first move report arrives.
     */
    private final int[] tileIds;
    private ImageView[] tiles;

    public f2() {
        this(R.layout.f2, R.id.maskviewsnap1, R.id.maskviewsnap2);
    }

    /**
     * At least one tile id is needed, since setImages reads tiles[0].
     */
    f2(int layoutId, int... tileIds) {
        this.layoutId = layoutId;
        this.tileIds = tileIds;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(layoutId, container, false);

        originalBitmap = Globals.imageBitmap;

        Log.e("****** " + getClass().getSimpleName(), "OnCreate BitMAP is : " + Globals.imageBitmap);
        // bindView finds the tiles, so it must run before setImages.
        bindView();
        setImages();

        return rootView;
    }


    private void bindView() {
        tiles = new ImageView[tileIds.length];
        for (int i = 0; i < tileIds.length; i++) {
            tiles[i] = (ImageView) rootView.findViewById(tileIds[i]);
        }

        maskImageView = (MaskScrollImageViewTouch) rootView.findViewById(R.id.tochniviewimgview);
        maskImageView.setImageBitmap(Globals.imageBitmap);
        maskImageView.mClickListener = new ClickListener(this);
        maskImageView.mMoveListener = new MoveListener(this);
        maskImageView.setDoubleTapToZoomEnabled(false);
    }


    private void setImages() {
        tiles[0].setImageBitmap(originalBitmap);
    }

    public interface OnfocusChangedListener {
        void onFocusChange(boolean focus);
    }

    public void setMirrorImageBitmap(Bitmap bm) {

        // Only a new, different, non-null bitmap recycles the old one, so passing the same bitmap
        // again keeps it alive; the first call has nothing to recycle.
        if (mirrorBitmap != bm && bm != null && mirrorBitmap != null && !mirrorBitmap.isRecycled())
            mirrorBitmap.recycle();
        // A null bitmap is ignored and the tiles keep their image.
        if (bm != null) {
            mirrorBitmap = bm;
            for (ImageView tile : tiles) {
                tile.setImageBitmap(null);
                tile.setImageBitmap(mirrorBitmap);
            }
        }
    }

    class ClickListener implements MaskScrollImageViewTouch.OnCustomeClickListener {
        final f2 parentFragment;

        ClickListener(f2 fragment) {
            this.parentFragment = fragment;
        }

        @Override
        public void CustomeClick(int x) {
            // The tap index is ignored, and without a focus listener a tap does nothing.
            if (parentFragment.mFocusListener != null) {
                parentFragment.mFocusListener.onFocusChange(true);
            }
        }
    }

    class MoveListener implements MaskScrollImageViewTouch.OnMoveListener {
        final f2 parentFragment;

        MoveListener(f2 fragment) {
            this.parentFragment = fragment;
        }

        @Override
        public void onMove(Bitmap bm) {
            // Every bitmap arriving here is new, so setMirrorImageBitmap takes ownership of it.
            parentFragment.setMirrorImageBitmap(bm);
        }
    }

}
