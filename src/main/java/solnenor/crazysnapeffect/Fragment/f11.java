/*
 * Shows the shared image in a touchable mask view and mirrors each non-null bitmap that view
 * reports on move into six image views. onCreateView inflates the layout, binds the views, and
 * wires the mask view's click and move callbacks to the inner listeners. Clicks notify the
 * optional focus listener. Moves go to setMirrorImageBitmap, which keeps a single current mirror
 * bitmap and recycles the one it replaces. The touch listener class holds a drag/zoom mode in
 * fields shared across events and forwards drag offsets and pinch ratios to the mask view.
 */
package solnenor.crazysnapeffect.Fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import solnenor.crazysnapeffect.R;
import solnenor.crazysnapeffect.global.Globals;
import solnenor.crazysnapeffect.mirror.MaskScrollImageViewTouch;

public class f11 extends Fragment {
    View rootView;
    ImageView img;
    Bitmap sourceBitmap;
    MaskScrollImageViewTouch maskImageView;
    Bitmap mirrorBitmap;


    /**
     * Gesture state between events: 0 before any touch, 1 dragging, 2 just after a finger lifted,
     * 3 pinching.
     */
    int touchMode = 0;
    PointF lastPoint = new PointF();
    /**
     * Spacing of the first two pointers at the last pinch event; the new spacing divided by it
     * gives the zoom factor.
     */
    float lastSpacing = 5f;
    float rotationAngle;
    PointF midPoint = new PointF();
    /**
     * Optional callback set from outside; it is null-checked wherever it is used.
     */
    public OnfocusChangedListener mFocusListener;


    private ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6;


    /**
     * Reads sourceBitmap before bindView, and runs bindView before setImages, because setImages
     * and the listeners need the views bindView assigns.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.f11, container, false);
        Log.e("****** f1", "OnCreate ");
        sourceBitmap = Globals.imageBitmap;

        Log.e("****** f1", "OnCreate BitMAP is : " + Globals.imageBitmap);

        bindView();
        setImages();
        applyTouch();
        return rootView;
    }


    class ClickListener implements MaskScrollImageViewTouch.OnCustomeClickListener {

        /**
         * The click index is ignored; every click reports focus as gained.
         */
        @Override
        public void CustomeClick(int i) {
            if (mFocusListener != null) {
                mFocusListener.onFocusChange(true);
            }

        }
    }


    class MoveListener implements MaskScrollImageViewTouch.OnMoveListener {

        /**
         * Hands each bitmap produced during a move to setMirrorImageBitmap, where nulls are
         * dropped.
         */
        @Override
        public void onMove(Bitmap bitmap) {
            setMirrorImageBitmap(bitmap);
        }
    }

    private void bindView() {
        iv_Image1 = (ImageView) rootView.findViewById(R.id.maskviewsnap1);
        iv_Image2 = (ImageView) rootView.findViewById(R.id.maskviewsnap2);
        iv_Image3 = (ImageView) rootView.findViewById(R.id.maskviewsnap3);
        iv_Image4 = (ImageView) rootView.findViewById(R.id.maskviewsnap4);
        iv_Image5 = (ImageView) rootView.findViewById(R.id.maskviewsnap5);
        iv_Image6 = (ImageView) rootView.findViewById(R.id.maskviewsnap6);


        Log.e("***************", "Clg1***********");

        maskImageView = (MaskScrollImageViewTouch) rootView.findViewById(R.id.tochniviewimgview);
        // Uses the global bitmap directly; right after onCreateView it is the same reference as
        // sourceBitmap.
        maskImageView.setImageBitmap(Globals.imageBitmap);

        maskImageView.mClickListener = new ClickListener();
        maskImageView.mMoveListener = new MoveListener();
        maskImageView.setDoubleTapToZoomEnabled(false);


    }

    public interface OnfocusChangedListener {
        public void onFocusChange(boolean z);
    }


    /**
     * Fills only the first view; the other five keep their layout content until a move callback
     * arrives.
     */
    private void setImages() {
        iv_Image1.setImageBitmap(sourceBitmap);
    }


    /**
     * Recycles the old mirror only when a different non-null bitmap takes its place. The same
     * bitmap again, or null, keeps it alive, since drawing a recycled bitmap fails.
     */
    public void setMirrorImageBitmap(Bitmap bitmap) {

        if (mirrorBitmap != bitmap && bitmap != null) {
            if (mirrorBitmap != null && !mirrorBitmap.isRecycled())
                mirrorBitmap.recycle();

        }

        if (bitmap != null) {
            mirrorBitmap = bitmap;

            // Clears all six views before assigning the new bitmap, so none keeps the bitmap that
            // may just have been recycled.
            iv_Image1.setImageBitmap(null);
            iv_Image2.setImageBitmap(null);
            iv_Image3.setImageBitmap(null);
            iv_Image4.setImageBitmap(null);
            iv_Image5.setImageBitmap(null);
            iv_Image6.setImageBitmap(null);

            iv_Image1.setImageBitmap(bitmap);
            iv_Image2.setImageBitmap(bitmap);
            iv_Image3.setImageBitmap(bitmap);
            iv_Image4.setImageBitmap(bitmap);
            iv_Image5.setImageBitmap(bitmap);
            iv_Image6.setImageBitmap(bitmap);


        }

    }

    private void applyTouch() {
    }

    private class ImageViewOnTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Focus is reported for every event, before gesture handling and even if that handling
            // throws.
            if (mFocusListener != null) {
                mFocusListener.onFocusChange(true);
            }

            try {

                // ACTION_MASK drops the pointer index, so POINTER_UP for any finger matches its
                // case.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        touchMode = 1;
                        lastPoint.set(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_MOVE:

                        if (touchMode == 1) {
                            // From (100,200) to (110,195) the call is PostTranslate(10,-5). It
                            // applies only to the first image view, while lastPoint updates for
                            // any view.
                            if (v == iv_Image1) {
                                maskImageView.PostTranslate(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
                            }

                            lastPoint.set(event.getX(), event.getY());
                        }

                        // The first move after a lift only resets lastPoint, so dragging continues
                        // without a jump.
                        if (touchMode == 2) {
                            touchMode = 1;
                            lastPoint.set(event.getX(), event.getY());
                        }


                        if (touchMode == 3) {
                            float spacing = spacing(event);
                            // 100 to 120 gives a scale of 1.2. Each factor is relative to the
                            // previous event.
                            float scale = spacing / lastSpacing;
                            if (event.getPointerCount() > 1) {
                                maskImageView.Zoom(scale);
                            } else {
                                touchMode = 1;
                            }
                            lastSpacing = spacing;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = 2;
                        // The event still counts the lifting finger, so the zoom setup below
                        // would set mode 3 again; the next move resumes the drag.
                        return true;
                    default:
                        break;
                }

                // Runs after DOWN, MOVE, POINTER_DOWN and other actions. With one pointer, spacing
                // throws at getX(1), the catch swallows it, and touchMode keeps what the switch
                // set. Only two or more pointers reach mode 3.
                lastSpacing = spacing(event);
                rotationAngle = rotation(event);
                touchMode = 3;
                midPoint(midPoint, event);

            } catch (Exception e) {
                System.out.println("error:" + e.getMessage());
            }
            // Returning true claims the gesture, so following events of the touch keep coming
            // here.
            return true;
        }

    }

    /**
     * Distance between the first two pointers: (0,0) and (3,4) give 5. Needs at least two
     * pointers, or getX(1) throws.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }


    /**
     * Degrees in -180 to 180 for the vector from pointer 1 to pointer 0: (10,10) against (0,0)
     * gives atan2(10,10), which is 45.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Sets point to the average of the first two pointers: (0,0) and (4,6) give (2,3).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set((x / 2), (y / 2));
    }
}
