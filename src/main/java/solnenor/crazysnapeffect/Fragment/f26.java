/*
 * Displays a global bitmap in a touch view and mirrors each bitmap that view reports through its
 * move callback into seven image views. onCreateView captures the global bitmap, and bindView then
 * finds the views and attaches a click listener and a move listener to the touch view. The move
 * listener calls setMirrorImageBitmap, which points all seven views at the new bitmap and recycles
 * the one before it. A touch listener class shares gesture state in fields (touchMode, lastPoint,
 * oldDistance) between events to drag the touch view with one finger and zoom it with two. Focus
 * gains are passed to the public mFocusListener field.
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

public class f26 extends Fragment {
    /**
     * Assigned in onCreateView before bindView, which reads every child view from it.
     */
    View rootView;
    /**
     * Gets the source bitmap at creation and is the only view whose drag events translate the
     * touch view.
     */
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;
    private ImageView iv_Image6;
    private ImageView iv_Image7;

    MaskScrollImageViewTouch touchView;
    float rotationAngle;
    /**
     * 0 before any touch, 1 for a one-finger drag, 2 right after a finger lifts, 3 for a
     * two-finger zoom.
     */
    int touchMode = 0;
    /**
     * Gap between the fingers at the last zoom step. It is always written just before touchMode
     * becomes 3, so the initial 5 never reaches a division. A gap of 0 would make the following
     * scale infinite.
     */
    float oldDistance = 5f;
    PointF lastPoint = new PointF();
    PointF midPoint = new PointF();

    ImageView img;
    Bitmap sourceBitmap;
    /**
     * Most recent bitmap from the move callback; it gets recycled when a different one replaces
     * it.
     */
    Bitmap mirrorBitmap;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment framework.
        rootView = inflater.inflate(R.layout.f26, container, false);
        Log.e("****** f1", "OnCreate ");
        sourceBitmap = Globals.imageBitmapfunny;
        Log.e("****** f1", "OnCreate BitMAP is : " + Globals.imageBitmapfunny);

        // bindView must come first, because setImages writes into a view that bindView assigns.
        bindView();
        setImages();
        applyTouch();
        return rootView;
    }

    private void bindView() {
        iv_Image1 = (ImageView) rootView.findViewById(R.id.imgviewnapthred1);
        iv_Image2 = (ImageView) rootView.findViewById(R.id.imgviewnapthred2);
        iv_Image3 = (ImageView) rootView.findViewById(R.id.imgviewnapthred3);
        iv_Image4 = (ImageView) rootView.findViewById(R.id.imgviewnapthred4);
        iv_Image5 = (ImageView) rootView.findViewById(R.id.imgviewnapthred5);
        iv_Image6 = (ImageView) rootView.findViewById(R.id.imgviewnapthred6);
        iv_Image7 = (ImageView) rootView.findViewById(R.id.imgviewnapthred7);
        Log.e("***************", "Clg1***********");
        touchView = (MaskScrollImageViewTouch) rootView.findViewById(R.id.tochniviewimgview);
        touchView.setImageBitmap(Globals.imageBitmapfunny);
        // Being inner classes, both listeners can reach this fragment's mFocusListener and
        // setMirrorImageBitmap.
        touchView.mClickListener = new ClickListener();
        touchView.mMoveListener = new MoveListener();
        touchView.setDoubleTapToZoomEnabled(false);
    }

    private void setImages() {
        iv_Image1.setImageBitmap(sourceBitmap);
    }

    private void applyTouch() {
    }
    /**
     * Any click on the touch view counts as gaining focus, and the int argument is ignored. With no
     * listener set this does nothing.
     */
    class ClickListener implements MaskScrollImageViewTouch.OnCustomeClickListener {
        @Override
        public void CustomeClick(int i) {
            if(mFocusListener != null)
                mFocusListener.onFocusChange(true);
        }
    }
    class MoveListener implements MaskScrollImageViewTouch.OnMoveListener {

        @Override
        public void onMove(Bitmap b) {
            setMirrorImageBitmap(b);
        }
    }
    /**
     * The previous mirror bitmap is recycled only when it is a different object from b, so passing
     * the same bitmap again keeps it usable. A null b recycles nothing and leaves the field and
     * views unchanged.
     */
    public void setMirrorImageBitmap(Bitmap b){
        if(mirrorBitmap != b && b != null){
            if(mirrorBitmap != null && !mirrorBitmap.isRecycled()){
                mirrorBitmap.recycle();
            }
        }
        if(b != null){
            // The fragment now owns b, and all seven views share this single object. The next call
            // with a different bitmap recycles it, so a caller must stop using b once it passes
            // another.
            mirrorBitmap = b;
            iv_Image1.setImageBitmap(null);
            iv_Image2.setImageBitmap(null);
            iv_Image3.setImageBitmap(null);
            iv_Image4.setImageBitmap(null);
            iv_Image5.setImageBitmap(null);
            iv_Image6.setImageBitmap(null);
            iv_Image7.setImageBitmap(null);
            iv_Image1.setImageBitmap(b);
            iv_Image2.setImageBitmap(b);
            iv_Image3.setImageBitmap(b);
            iv_Image4.setImageBitmap(b);
            iv_Image5.setImageBitmap(b);
            iv_Image6.setImageBitmap(b);
            iv_Image7.setImageBitmap(b);
        }
    }
    /**
     * Converts raw touch events into drags and pinch zooms of the touch view, keeping touchMode,
     * lastPoint and oldDistance across the events of one gesture.
     */
    private class ImageViewOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Reported before the gesture handling on every event, so focus is still signalled if
            // that handling throws.
            if(mFocusListener != null)
                mFocusListener.onFocusChange(true);
            try {
                // ACTION_MASK strips the pointer index, so any finger lifting is seen as
                // ACTION_POINTER_UP.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        touchMode = 1;
                        lastPoint.set(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (touchMode == 1) {
                            // A drag moves the touch view only when it comes from the first image
                            // view; for others, lastPoint is just tracked.
                            if (v == iv_Image1) {
                                touchView.PostTranslate(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
                            }
                            lastPoint.set(event.getX(), event.getY());
                        }
                        // Right after a finger lifts, the next move sets a fresh anchor without
                        // translating. lastPoint is stale from before the zoom, and using it would
                        // make the image jump.
                        if (touchMode == 2) {
                            touchMode = 1;
                            lastPoint.set(event.getX(), event.getY());
                        }
                        if (touchMode == 3) {
                            float newDistance = spacing(event);
                            // Widening the finger gap from 100 to 200 pixels gives a scale of 2.
                            float scale = newDistance / oldDistance;
                            // When only one pointer remains, the gesture reverts to dragging
                            // rather than zooming.
                            if (event.getPointerCount() > 1) {
                                touchView.Zoom(scale);
                            } else {
                                touchMode = 1;
                            }
                            // Each Zoom factor is relative to the previous step: gaps of 100, 110
                            // and 121 yield 1.1 twice.
                            oldDistance = newDistance;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = 2;
                        // The event still counts the lifting finger, so the zoom setup below
                        // would set mode 3 again; the next move resumes the drag.
                        return true;
                }
                // Reached by every action but POINTER_UP, including DOWN and MOVE, and these reads
                // take pointer index 1. Should spacing or rotation throw, the catch runs and
                // touchMode is not set to 3.
                oldDistance = spacing(event);
                rotationAngle = rotation(event);
                touchMode = 3;
                midPoint(midPoint, event);
            } catch (Exception e) {
                System.out.println("error:" + e.getMessage());
            }
            // The event is always consumed, so the view goes on receiving the later events of the
            // gesture.
            return true;
        }
    }

    /**
     * Stores the mean of pointers 0 and 1 in point; (0, 0) and (10, 20) give (5, 10).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Pointer 0 at (10, 10) and pointer 1 at (0, 0) give 45 degrees.
     */
    private float rotation(MotionEvent event) {
        double delta_y = event.getY(0) - event.getY(1);
        double delta_x = event.getX(0) - event.getX(1);
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Returns the distance. A gap of 3 in X and 4 in Y gives 5.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public interface OnfocusChangedListener {
        public void onFocusChange(boolean b);
    }

    /**
     * Public for other code to set; while it is null, no focus notification is sent.
     */
    public OnfocusChangedListener mFocusListener;
}
