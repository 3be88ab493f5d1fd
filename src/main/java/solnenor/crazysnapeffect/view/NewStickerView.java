/*
 * Draws one bitmap through a matrix that place() sets to a centred, shrink-to-fit scale once both
 * a live bitmap and a non-zero view size exist; after that, drags only add translations to the
 * same matrix. setBitmap clears the placed flag, so the next place() call (from setBitmap,
 * onSizeChanged, onDraw or ACTION_DOWN) centres the new bitmap again. onTouchEvent first checks
 * the delete circle (edit mode only), then the bitmap's mapped rectangle, and reports to the
 * OperationListener. Returning false on ACTION_DOWN leaves the gesture to views below.
 */
package solnenor.crazysnapeffect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A movable sticker: draws one bitmap, centred at first, that can be dragged. In edit mode it
 * also draws a frame and a delete control at the bitmap's top-left corner. Touches outside the
 * bitmap are not taken, so they reach the views below.
 */
public class NewStickerView extends View {
    private Bitmap mBitmap;
    /** Maps the bitmap into the view; only ever a scale (when placed) and translations. */
    private final Matrix mMatrix = new Matrix();
    /**
     * Scratch rectangle that bitmapRect() fills and returns, so each call overwrites what the
     * previous call returned.
     */
    private final RectF mRect = new RectF();
    /**
     * True once place() has set the matrix for the current bitmap; it stops later place() calls
     * from undoing a drag.
     */
    private boolean mPlaced;
    private boolean mInEdit;
    /**
     * Set to true only by a down inside the bitmap; it decides what MOVE, UP and CANCEL return.
     */
    private boolean mDragging;
    /**
     * Pointer position of the last handled event; each MOVE translates by the difference from it.
     */
    private float mLastX, mLastY;
    /**
     * Radius of the delete circle, used both to draw it and to hit-test it: 12 dp, e.g. 24 px at
     * density 2.
     */
    private final float mRadius;
    private OperationListener mListener;

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDeletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCrossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(NewStickerView stickerView);

        void onTop(NewStickerView stickerView);
    }

    public NewStickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 12 * density;
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * density);
        mFramePaint.setColor(Color.WHITE);
        mDeletePaint.setColor(Color.RED);
        mCrossPaint.setColor(Color.WHITE);
        mCrossPaint.setStrokeWidth(2 * density);
        mCrossPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Shows bitmap, centred again. Null means nothing is drawn and no touch is taken.
     */
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mPlaced = false;
        place();
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        mListener = listener;
    }

    /** Shows or hides the frame and the delete control. */
    public void setInEdit(boolean inEdit) {
        mInEdit = inEdit;
        invalidate();
    }

    private boolean hasBitmap() {
        return mBitmap != null && !mBitmap.isRecycled();
    }

    /**
     * Centres the bitmap once the view has a size, shrinking it if it is larger than the view.
     */
    private void place() {
        // Without a size, getWidth() would be 0 and the scale would collapse to 0, so placing
        // waits for onSizeChanged or a later draw or touch.
        if (mPlaced || !hasBitmap() || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        int bw = mBitmap.getWidth();
        int bh = mBitmap.getHeight();
        // The scale is capped at 1, so small bitmaps are never enlarged. Example: a 400x200 bitmap
        // in a 200x300 view gives min(1, min(0.5, 1.5)) = 0.5, a 200x100 image offset by (0, 100).
        float scale = Math.min(1f, Math.min((float) getWidth() / bw, (float) getHeight() / bh));
        mMatrix.setScale(scale, scale);
        // The translation is applied after the scale, so the offsets are in view pixels and centre
        // the scaled size.
        mMatrix.postTranslate((getWidth() - bw * scale) / 2f, (getHeight() - bh * scale) / 2f);
        mPlaced = true;
    }

    /** The bitmap's area in view coordinates. */
    private RectF bitmapRect() {
        // The matrix holds only scale and translation, so mapping the bitmap bounds gives exactly
        // the drawn area, which drawing and hit tests share.
        mRect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(mRect);
        return mRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasBitmap()) {
            return;
        }
        // Returns at once when already placed; otherwise it makes sure the first draw uses a
        // centred matrix.
        place();
        canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        if (mInEdit) {
            RectF r = bitmapRect();
            canvas.drawRect(r, mFramePaint);
            // The delete circle is centred on the top-left corner, so three quarters of it lie
            // outside the bitmap.
            canvas.drawCircle(r.left, r.top, mRadius, mDeletePaint);
            // The cross arms reach 0.45 of the radius from the centre, e.g. 10.8 px for a 24 px
            // radius.
            float d = mRadius * 0.45f;
            canvas.drawLine(r.left - d, r.top - d, r.left + d, r.top + d, mCrossPaint);
            canvas.drawLine(r.left - d, r.top + d, r.left + d, r.top - d, mCrossPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!hasBitmap()) {
                    return false;
                }
                place();
                float x = event.getX();
                float y = event.getY();
                RectF r = bitmapRect();
                // The delete hit is tested before containment so that the part of the circle
                // outside the bitmap also counts; such a tap starts no drag.
                if (mInEdit && Math.hypot(x - r.left, y - r.top) <= mRadius) {
                    if (mListener != null) {
                        mListener.onDeleteClick();
                    }
                    return true;
                }
                // A down outside the bitmap is declined, so this view gets no more events of that
                // gesture.
                if (!r.contains(x, y)) {
                    return false;
                }
                mDragging = true;
                mLastX = x;
                mLastY = y;
                if (mListener != null) {
                    // onEdit is reported before onTop on every down that starts a drag.
                    mListener.onEdit(this);
                    mListener.onTop(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // Moves by the pointer delta in view coordinates, on top of whatever scale
                    // place() set.
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    mLastX = event.getX();
                    mLastY = event.getY();
                    invalidate();
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL count as handled only when a drag was running; either one ends the
                // drag.
                boolean wasDragging = mDragging;
                mDragging = false;
                return wasDragging;
            default:
                return mDragging;
        }
    }
}
