/*
 * Shows one picture in a grid of twelve image views and keeps the grid in step with a scrollable,
 * zoomable MaskScrollImageViewTouch. onCreateView inflates layout f5, takes the shared
 * Globals.imageBitmap, gives it to the touch view and puts it in the first tile. The touch view
 * then calls back: a click reports focus to mFocusListener, and a move passes a new bitmap that
 * setMirrorImageBitmap puts into all twelve tiles after recycling the previous one. The nested
 * touch listener keeps drag and pinch state in the fields touchMode, lastPoint, oldDistance,
 * rotationAngle and midPoint, and drives the touch view's PostTranslate and Zoom.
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

public class f5 extends Fragment {
    ImageView img;
    /**
     * Tiles 1 to 12 are looked up in bindView and stay null until it runs. After any move, every
     * tile shows the same bitmap.
     */
    private ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6, iv_Image7, iv_Image8, iv_Image9, iv_Image10, iv_Image11, iv_Image12;
    /**
     * originalBitmap is the same object as Globals.imageBitmap. mirrorBitmap is the last non-null
     * bitmap from a move, and it is recycled when a different one replaces it.
     */
    Bitmap originalBitmap, mirrorBitmap;
    /**
     * Gesture state: 0 before any touch, 1 dragging, 2 a finger lifted mid-pinch, 3 pinching with
     * two pointers.
     */
    int touchMode = 0;
    PointF lastPoint = new PointF();
    /**
     * This is the pointer spread at the last handled event. Because it starts at 5, the first
     * ratio has a non-zero divisor.
     */
    float oldDistance = 5f;
    View rootView;
    float rotationAngle;
    PointF midPoint = new PointF();
    MaskScrollImageViewTouch touchImageView;

    public f5() {
        // Required empty public constructor
    }

    /**
     * The host sets mFocusListener. In this class it is only ever called with true.
     */
    public interface OnfocusChangedListener {
        public void onFocusChange(boolean isFocused);
    }

    public OnfocusChangedListener mFocusListener;

    /**
     * Only the first tile gets the original picture. The other eleven keep their layout content
     * until the first move.
     */
    private void setImages() {
        iv_Image1.setImageBitmap(originalBitmap);
    }

    /**
     * Must run before setImages and before any move callback, since both use the views found here.
     */
    private void bindView() {

        iv_Image1 = (ImageView) rootView.findViewById(R.id.onsnappostion1);
        iv_Image2 = (ImageView) rootView.findViewById(R.id.onsnappostion2);
        iv_Image3 = (ImageView) rootView.findViewById(R.id.onsnappostion3);
        iv_Image4 = (ImageView) rootView.findViewById(R.id.onsnappostion4);
        iv_Image5 = (ImageView) rootView.findViewById(R.id.onsnappostion5);
        iv_Image6 = (ImageView) rootView.findViewById(R.id.onsnappostion6);
        iv_Image7 = (ImageView) rootView.findViewById(R.id.onsnappostion7);
        iv_Image8 = (ImageView) rootView.findViewById(R.id.onsnappostion8);
        iv_Image9 = (ImageView) rootView.findViewById(R.id.onsnappostion9);
        iv_Image10 = (ImageView) rootView.findViewById(R.id.onsnappostion10);
        iv_Image11 = (ImageView) rootView.findViewById(R.id.onsnappostion11);
        iv_Image12 = (ImageView) rootView.findViewById(R.id.onsnappostion12);
        Log.e("***************", "Clg1***********");
        touchImageView = (MaskScrollImageViewTouch) rootView.findViewById(R.id.tochniviewimgview);
        touchImageView.setImageBitmap(Globals.imageBitmap);

        // The listeners are inner classes, so they reach this fragment's mFocusListener and
        // setMirrorImageBitmap.
        touchImageView.mClickListener = new ClickListener(this);
        touchImageView.mMoveListener = new MoveListener(this);
        touchImageView.setDoubleTapToZoomEnabled(false);
    }

    private void applyTouch() {
    }

    /**
     * Returns the distance between pointers 0 and 1. Points (0,0) and (3,4) give 5. It needs at
     * least two pointers; with one, getX(1) throws.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * This is the average of pointers 0 and 1, written into the given PointF. For example, (2,4)
     * and (6,8) give (4,6). Like spacing, it needs two pointers.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0. Pointer 0 at
     * (10,10) and pointer 1 at (0,0) give atan2(10,10), which is 45.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.f5, container, false);
        Log.e("****** f1", "OnCreate ");

        originalBitmap = Globals.imageBitmap;
        Log.e("****** f1", "OnCreate BitMAP is : " + Globals.imageBitmap);
        // bindView comes before setImages, because iv_Image1 is null until bindView runs.
        bindView();
        setImages();
        applyTouch();
        return rootView;
    }

    public void setMirrorImageBitmap(Bitmap bm) {
        // The previous bitmap is recycled only when a different one arrives. Passing the same
        // bitmap again keeps it alive. On null, the old bitmap stays, as the field and the tiles
        // still show it.
        if (mirrorBitmap != bm && bm != null) {
            if (mirrorBitmap != null) {
                if (!mirrorBitmap.isRecycled()) {
                    mirrorBitmap.recycle();
                }
            }
        }
        // Each tile is cleared before any tile gets bm, so each one drops its hold on the old
        // bitmap before the shared new one is set.
        if (bm != null) {
            mirrorBitmap = bm;
            iv_Image1.setImageBitmap(null);
            iv_Image2.setImageBitmap(null);
            iv_Image3.setImageBitmap(null);
            iv_Image4.setImageBitmap(null);
            iv_Image5.setImageBitmap(null);
            iv_Image6.setImageBitmap(null);
            iv_Image7.setImageBitmap(null);
            iv_Image8.setImageBitmap(null);
            iv_Image9.setImageBitmap(null);
            iv_Image10.setImageBitmap(null);
            iv_Image11.setImageBitmap(null);
            iv_Image12.setImageBitmap(null);

            iv_Image1.setImageBitmap(bm);
            iv_Image2.setImageBitmap(bm);
            iv_Image3.setImageBitmap(bm);
            iv_Image4.setImageBitmap(bm);
            iv_Image5.setImageBitmap(bm);
            iv_Image6.setImageBitmap(bm);
            iv_Image7.setImageBitmap(bm);
            iv_Image8.setImageBitmap(bm);
            iv_Image9.setImageBitmap(bm);
            iv_Image10.setImageBitmap(bm);
            iv_Image11.setImageBitmap(bm);
            iv_Image12.setImageBitmap(bm);
        }
    }

    /**
     * Any custom click from the touch view, whatever its id, reports focus gained to the host.
     */
    class ClickListener implements MaskScrollImageViewTouch.OnCustomeClickListener {

        final f5 fragment;

        ClickListener(f5 fragment) {
            this.fragment = fragment;
        }

        @Override
        public void CustomeClick(int id) {
            if (mFocusListener != null)
                mFocusListener.onFocusChange(true);
        }
    }

    /**
     * Forwards each bitmap from the touch view straight to setMirrorImageBitmap, which ignores
     * null.
     */
    class MoveListener implements MaskScrollImageViewTouch.OnMoveListener {

        final f5 fragment;

        MoveListener(f5 fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onMove(Bitmap bm) {
            setMirrorImageBitmap(bm);
        }

    }

    /**
     * Runs a small state machine over touch events, using the fragment fields as its memory
     * between calls.
     */
    private class ImageViewOnTouchListener implements View.OnTouchListener {
        final f5 fragment;

        private ImageViewOnTouchListener(f5 fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Focus is reported on every event, before the action is even read.
            if (mFocusListener != null)
                mFocusListener.onFocusChange(true);
            try {
                int action = event.getAction();
                // Masking strips the pointer index bits, so a secondary finger's up event matches
                // ACTION_POINTER_UP whichever finger it is.
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        touchMode = 1;
                        lastPoint.set(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = 2;
                        // The event still counts the lifting finger, so the zoom setup below
                        // would set mode 3 again; the next move resumes the drag.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        if (touchMode == 1) {//for moving.
                            // The image moves only when the touched view is the first tile, by the
                            // change since the last event. Going from (100,50) to (110,45) posts
                            // (10,-5). For other views, only lastPoint advances.
                            if (v == iv_Image1)
                                touchImageView.PostTranslate(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
                            lastPoint.set(event.getX(), event.getY());
                        }
                        // Re-anchors lastPoint without translating, so the first move after a
                        // finger lifts causes no jump.
                        if (touchMode == 2) {//receiving finger up event but moving finger again
                            touchMode = 1;
                            lastPoint.set(event.getX(), event.getY());
                        }
                        if (touchMode == 3) {//number of fingers are two(zooming)
                            float newDistance = spacing(event);

                            // Going from 5 to 10 pixels apart gives 10 / 5 = 2.
                            float scale = newDistance / oldDistance;
                            if (event.getPointerCount() > 1) {
                                touchImageView.Zoom(scale);
                            } else {
                                touchMode = 1;
                            }
                            oldDistance = newDistance;
                        }
                        break;
                }
                // DOWN and MOVE reach this point. A second finger going down has no case of its
                // own, so it arrives here with two pointers, records spread, angle and midpoint,
                // and enters pinch mode 3. With one pointer, spacing throws, the catch takes the
                // exception, and the mode set in the switch remains.
                oldDistance = spacing(event);
                rotationAngle = rotation(event);
                touchMode = 3;
                midPoint(midPoint, event);
            } catch (Exception e) {
                System.out.println("error:" + e.getMessage());
            }
            // Returning true keeps later events of the same gesture coming to this listener.
            return true;
        }
    }
}
