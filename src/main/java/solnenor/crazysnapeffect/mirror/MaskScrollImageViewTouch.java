package solnenor.crazysnapeffect.mirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Zoomable image view that, after every pan or zoom, draws what it shows into a new bitmap of its
 * own size and hands it to mMoveListener, so fragments can copy it into their tiles. A single tap
 * goes to mClickListener. Both listeners may be null.
 */
public class MaskScrollImageViewTouch extends ImageViewTouch {
    public OnCustomeClickListener mClickListener;
    public OnMoveListener mMoveListener;

    /** Above 0 while a pan or zoom step runs; matrix changes then report once, at its end. */
    private int mQuiet;
    /** The matrix changed while mQuiet was above 0. */
    private boolean mDirty;

    public MaskScrollImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskScrollImageViewTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnCustomeClickListener {
        void CustomeClick(int i);
    }

    /**
     * Gets a new bitmap on every call; the receiver owns it (and may recycle it).
     */
    public interface OnMoveListener {
        void onMove(Bitmap bm);
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        setDoubleTapEnabled(enabled);
    }

    /**
     * Moves the image by dx, dy pixels, without limits, then reports.
     */
    public void PostTranslate(float dx, float dy) {
        begin();
        mUserScaled = true;
        postTranslate(dx, dy);
        end(true);
    }

    /**
     * Multiplies the current scale by scale around the view's centre, then reports.
     */
    public void Zoom(float scale) {
        begin();
        mUserScaled = true;
        zoomTo(getScale() * scale, getWidth() / 2f, getHeight() / 2f);
        end(true);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        begin();
        try {
            return super.onScroll(e1, e2, distanceX, distanceY);
        } finally {
            end(true);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The fling animates through scrollBy, which reports each frame.
        begin();
        try {
            return super.onFling(e1, e2, velocityX, velocityY);
        } finally {
            end(true);
        }
    }

    @Override
    public void scrollBy(float x, float y) {
        // Pan, then re-centre: one report for both.
        begin();
        super.scrollBy(x, y);
        end(false);
    }

    @Override
    protected void zoomTo(float scale, float centerX, float centerY) {
        // Used by the scale gesture and by every frame of a zoom animation.
        begin();
        super.zoomTo(scale, centerX, centerY);
        end(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        begin();
        super.onLayout(changed, left, top, right, bottom);
        end(changed);
    }

    @Override
    protected void onImageMatrixChanged() {
        super.onImageMatrixChanged();
        if (mQuiet > 0) {
            mDirty = true;
        } else {
            report();
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        boolean result = super.onSingleTapConfirmed(e);
        if (mClickListener != null) {
            mClickListener.CustomeClick(0);
        }
        return result;
    }

    private void begin() {
        mQuiet++;
    }

    private void end(boolean force) {
        if (--mQuiet == 0) {
            boolean dirty = mDirty;
            mDirty = false;
            if (force || dirty) {
                report();
            }
        }
    }

    /**
     * Draws the drawable with the current image matrix into a new ARGB_8888 bitmap of the view's
     * size and passes it on. Does nothing without a listener, a size or a drawable. The view's
     * own alpha is not applied, so a view made invisible with alpha 0 still gives the image.
     */
    private void report() {
        Drawable drawable = getDrawable();
        int w = getWidth();
        int h = getHeight();
        if (mMoveListener == null || drawable == null || w <= 0 || h <= 0) {
            return;
        }
        if (drawable instanceof BitmapDrawable) {
            Bitmap source = ((BitmapDrawable) drawable).getBitmap();
            if (source == null || source.isRecycled()) {
                return;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.concat(getImageViewMatrix());
        drawable.draw(canvas);
        mMoveListener.onMove(bitmap);
    }
}
