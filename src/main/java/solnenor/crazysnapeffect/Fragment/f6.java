/*
 * Shows one picture across eleven image views and mirrors the state of a scrollable, zoomable
 * MaskScrollImageViewTouch into them. When created, it inflates layout f6, reads
 * Globals.imageBitmap, gives it to the touch view and puts it in the first tile. Callbacks from
 * the touch view report focus to mFocusListener on a click. On a move they go through
 * setMirrorImageBitmap, which recycles the replaced bitmap and fills all eleven tiles with the new
 * one. A nested touch listener stores its drag and pinch progress in shared fields and calls the
 * touch view's PostTranslate and Zoom.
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

public class f6 extends Fragment {
    ImageView img;
    /**
     * There are eleven tiles, filled by bindView and null before it. After a move, all of them
     * hold the same bitmap.
     */
    private ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6, iv_Image7, iv_Image8, iv_Image9,iv_Image10,iv_Image11;
    /**
     * originalBitmap is the shared Globals.imageBitmap. mirrorBitmap holds the latest non-null
     * bitmap from a move and is recycled once a different one arrives.
     */
    Bitmap originalBitmap,mirrorBitmap;
    /**
     * 0 means no touch yet, 1 a drag, 2 a finger lifted during a pinch, and 3 a two-finger pinch.
     */
    int touchMode = 0;
    PointF lastPoint = new PointF();
    View rootView;
    /**
     * oldDistance is the pointer spread at the last handled event. Its starting value of 5 keeps
     * the first zoom ratio finite.
     */
    float rotationAngle, oldDistance = 5f;
    PointF midPoint = new PointF();
    MaskScrollImageViewTouch touchImageView;
    public f6() {
        // Required empty public constructor
    }
    /**
     * The host assigns mFocusListener. Both calls in this class pass true.
     */
    public interface OnfocusChangedListener {
        public void onFocusChange(boolean isFocused);
    }

    public OnfocusChangedListener mFocusListener;

    /**
     * Only the first tile shows the starting picture. The rest wait for the first move callback.
     */
    private void setImages() {
        iv_Image1.setImageBitmap(originalBitmap);
    }
    /**
     * Must run before setImages and before any move callback, since both use the views it finds.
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
        Log.e("***************","Clg1***********");
        touchImageView = (MaskScrollImageViewTouch) rootView.findViewById(R.id.tochniviewimgview);
        touchImageView.setImageBitmap(Globals.imageBitmap);

        // As inner classes, these listeners reach the fragment's mFocusListener and
        // setMirrorImageBitmap.
        touchImageView.mClickListener =new ClickListener(this);
        touchImageView.mMoveListener = new MoveListener(this);
        touchImageView.setDoubleTapToZoomEnabled(false);
    }
    private void applyTouch() {
    }
    /**
     * Distance between the first two pointers. For example, (0,0) and (6,8) give 10. It throws
     * when only one pointer is down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Stores the average of the first two pointers in the given PointF. For example, (0,0) and
     * (8,2) give (4,1). It needs two pointers.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Returns the angle in degrees, between -180 and 180, of the vector from pointer 1 to pointer
     * 0. A difference of (0,10) gives 90.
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
        // attachToRoot is false since the framework attaches the returned view to the container.
        rootView=inflater.inflate(R.layout.f6,container,false);
        Log.e("****** f1", "OnCreate " );

        originalBitmap=Globals.imageBitmap;
        Log.e("****** f1", "OnCreate BitMAP is : " + Globals.imageBitmap);
        // setImages relies on iv_Image1, which exists only after bindView.
        bindView();
        setImages();
        applyTouch();
        return rootView;
    }
    public void setMirrorImageBitmap(Bitmap bm){
        // The old bitmap is recycled only if it differs from the incoming one, so the same bitmap
        // can be re-sent safely. On null, the old bitmap stays, as the field and views still
        // show it.
        if(mirrorBitmap!=bm&&bm!=null){
            if(mirrorBitmap!=null){
                if(!mirrorBitmap.isRecycled()){
                    mirrorBitmap.recycle();
                }
            }
        }
        // All tiles are emptied first, then all receive the same bm, so none keeps the old bitmap
        // once the new one is applied.
        if(bm!=null){
            mirrorBitmap=bm;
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
        }
    }
    /**
     * Every custom click, regardless of id, tells the host that focus was gained.
     */
    class ClickListener implements MaskScrollImageViewTouch.OnCustomeClickListener {

        final f6 fragment;

        ClickListener(f6 fragment) {
            this.fragment = fragment;
        }

        @Override
        public void CustomeClick(int id) {
            if(mFocusListener != null)
                mFocusListener.onFocusChange(true);
        }
    }

    /**
     * Passes each bitmap from the touch view to setMirrorImageBitmap, where null is ignored.
     */
    class MoveListener implements MaskScrollImageViewTouch.OnMoveListener{

        final f6 fragment;

        MoveListener(f6 fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onMove(Bitmap NewBitmap) {
            setMirrorImageBitmap(NewBitmap);
        }

    }
    /**
     * Turns touch events into drag and pinch calls, remembering progress in the fragment fields
     * between events.
     */
    private class ImageViewOnTouchListener implements View.OnTouchListener {
        final f6 fragment;
        private ImageViewOnTouchListener(f6 fragment) {
            this.fragment = fragment;
        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {
        // Focus is reported for every event, before its action is inspected.
        if(mFocusListener != null)
            mFocusListener.onFocusChange(true);
        try {
            int action = event.getAction();
            // The mask removes pointer index bits, so any secondary finger's up event matches.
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
                        // Translation is applied only when the touched view is the first tile, by
                        // the offset since the last event. From (40,40) to (35,50), that is
                        // (-5,10). Other views only move lastPoint.
                        if(v==iv_Image1)
                            touchImageView.PostTranslate(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
                        lastPoint.set(event.getX(), event.getY());
                    }
                    // Resets lastPoint without translating, so resuming a drag after a lifted
                    // finger does not jump.
                    if (touchMode == 2) {//receiving finger up event but moving finger again
                        touchMode = 1;
                        lastPoint.set(event.getX(), event.getY());
                    }
                    if (touchMode == 3) {//number of fingers are two(zooming)
                        float newDistance = spacing(event);

                        // This is a ratio of distances. A spread from 10 to 20 pixels yields 2.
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
            // DOWN and MOVE end up here. A second finger's down event has no case, so it arrives
            // with two pointers and switches to pinch mode 3, saving spread, angle and midpoint.
            // With a single pointer, spacing throws, the catch handles it, and the mode chosen in
            // the switch stays.
            oldDistance = spacing(event);
            rotationAngle = rotation(event);
            touchMode = 3;
            midPoint(midPoint, event);
        } catch (Exception e) {
            System.out.println("error:" + e.getMessage());
        }
        // Returning true keeps later events of the gesture coming to this listener.
        return true;
    }
}
}
