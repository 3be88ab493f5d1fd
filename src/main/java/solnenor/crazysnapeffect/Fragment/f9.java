/*
 * Shows Globals.imageBitmap in a MaskScrollImageViewTouch and copies every bitmap that view
 * reports on move into six ImageView tiles. onCreateView inflates the layout and keeps the global
 * image. bindView then finds the tiles and the mask view and attaches its listeners, and setImages
 * puts the original into the first tile. setMirrorImageBitmap receives each onMove bitmap,
 * recycles a replaced one and puts the new one in every tile. Focus goes through the optional
 * mFocusListener, and a touch listener drives PostTranslate and Zoom from drags and pinches,
 * keeping touchMode, startPoint and oldDistance between events.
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

/**
 * bindView, called from onCreateView, fills every view field; other methods dereference them and
 * need that to have happened.
 */
public class f9 extends Fragment {


    /**
     * Source view showing the global image; each bitmap it reports on move refreshes the six
     * tiles.
     */
    MaskScrollImageViewTouch maskView;
    /**
     * Angle in degrees between the two pointers, stored at each pinch setup.
     */
    float rotationAngle;
    /**
     * Layout inflated in onCreateView and searched by bindView, so it is set first.
     */
    View rootView;
    ImageView img;
    /**
     * First tile: it holds the original at creation and is the only view whose drags translate the
     * mask view.
     */
    private ImageView iv_Image1;
    /**
     * Tiles two to six remain empty until a mirror bitmap arrives.
     */
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;
    private ImageView iv_Image6;
    /**
     * Externally assigned and null-checked at each use; unset means focus changes go unreported.
     */
    public OnfocusChangedListener mFocusListener;


    /**
     * originalBitmap is the global image read at creation; mirrorBitmap is the bitmap last placed
     * in the tiles and is recycled when a different one arrives.
     */
    Bitmap originalBitmap,mirrorBitmap;


    public interface OnfocusChangedListener {
        void onFocusChange(boolean hasFocus);

    }// end listener interface
    // 1 = dragging, 2 = a pointer went up, 3 = pinch zoom
    int touchMode = 0;
    /**
     * Previous drag point; each move's delta is measured from it before it is advanced.
     */
    PointF startPoint = new PointF();
    /**
     * Divisor for the pinch scale. Non-zero, so the first ratio never divides by zero. It holds
     * the spacing, so 100 to 200 px apart gives a scale of 2.
     */
    float oldDistance = 5f;
    /**
     * Two-pointer midpoint from the last pinch setup.
     */
    PointF middlePoint = new PointF();




    /**
     * Needs rootView inflated; loads the global image into the mask view and installs its
     * listeners once the six tiles are found.
     */
    private void bindView() {

        iv_Image1 = (ImageView) rootView.findViewById(R.id.maskviewsnap1);
        iv_Image2 = (ImageView) rootView.findViewById(R.id.maskviewsnap2);
        iv_Image3 = (ImageView) rootView.findViewById(R.id.maskviewsnap3);
        iv_Image4 = (ImageView) rootView.findViewById(R.id.maskviewsnap4);
        iv_Image5 = (ImageView) rootView.findViewById(R.id.maskviewsnap5);
        iv_Image6 = (ImageView) rootView.findViewById(R.id.maskviewsnap6);


        Log.e("***************","Clg1***********");
        maskView = (MaskScrollImageViewTouch) rootView.findViewById(R.id.tochniviewimgview);
        // Same bitmap object that onCreateView stored as originalBitmap.
        maskView.setImageBitmap(Globals.imageBitmap);
        maskView.mClickListener = new ClickListener();
        maskView.mMoveListener = new MoveListener();
        maskView.setDoubleTapToZoomEnabled(false);


    }// end method


    /**
     * The original goes to the first tile only; the remaining five fill on the first move.
     */
    private void setImages()
    {

        iv_Image1.setImageBitmap(originalBitmap);
    }

    private void applyTouch()
    {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework places the view in the container
        // itself.
        this.rootView = inflater.inflate(R.layout.f9, container, false);
        Log.e("****** f1", "OnCreate ");
        originalBitmap = Globals.imageBitmap;

        Log.e("****** f1", "OnCreate BitMAP is : " + Globals.imageBitmap);

        // bindView must precede setImages, which uses iv_Image1.
        bindView();
        setImages();
        applyTouch();

        return rootView;

    }


    /**
     * Nothing happens for null, and the current mirror is kept.
     */
    public void setMirrorImageBitmap(Bitmap mirrorBitmap) {
        // Recycling happens only when a different, non-null bitmap replaces a mirror that exists
        // and is not already recycled; passing the same bitmap again just re-sets it.
        if (this.mirrorBitmap != mirrorBitmap && mirrorBitmap != null
                && this.mirrorBitmap != null
                && !this.mirrorBitmap.isRecycled()) {
            this.mirrorBitmap.recycle();
        }

        if (mirrorBitmap != null) {
            this.mirrorBitmap = mirrorBitmap;

            // Each tile is cleared and then all six get the same bitmap object, so they share its
            // pixels.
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


        }// end if


    }// end method

    /**
     * Passes each moved bitmap to setMirrorImageBitmap, which owns it until a different one
     * replaces it.
     */
    class MoveListener implements MaskScrollImageViewTouch.OnMoveListener {

        @Override
        public void onMove(Bitmap bitmap) {
            setMirrorImageBitmap(bitmap);

        }
    }// end class


    /**
     * Distance between pointers 0 and 1. Points (0,0) and (3,4) give 5. Needs two pointers.
     */
    private float spacing(MotionEvent event) {

        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);

    }// end method

    /**
     * Sets the passed PointF; pointers at (10,0) and (0,10) give (5,5).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);

    }// end method


    /**
     * -180 to 180 degrees; pointer 0 at (0,0) and pointer 1 at (10,0) give 180.
     */
    private float rotation(MotionEvent event) {

        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);

    }// end method

    /**
     * Any click reports focus gained. The int argument is ignored.
     */
    class ClickListener implements MaskScrollImageViewTouch.OnCustomeClickListener {

        @Override
        public void CustomeClick(int i) {
            if (mFocusListener != null) {
                mFocusListener.onFocusChange(true);
            }


        }
    }// end class

    /**
     * Single-finger movement drags the mask view, two fingers pinch it, and lifting a finger
     * resumes the drag from the remaining finger.
     */
    private class ImageViewOnTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Focus is reported before the action is looked at, so every move reports it too.
            if (mFocusListener != null) {
                mFocusListener.onFocusChange(true);
            }
            try {
                PointF currentPoint = new PointF();

                // Pointer index bits are masked off, so any finger lifting matches
                // ACTION_POINTER_UP.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:

                        touchMode = 1;
                        startPoint.set(event.getX(), event.getY());
                        break;



                    case MotionEvent.ACTION_MOVE:

                        // Drag: start (0,0) and current (-4,9) translate the mask view by (-4,9).
                        if (touchMode == 1) {


                            // Only the first tile drives the image; startPoint still advances for
                            // any view so deltas do not accumulate.
                            if (v == iv_Image1) {
                                currentPoint.set(event.getX(), event.getY());
                                float dx = currentPoint.x - startPoint.x;
                                float dy = currentPoint.y - startPoint.y;
                                maskView.PostTranslate(dx, dy);
                            }
                            startPoint.set(event.getX(), event.getY());

                        }

                        // The first move after a finger lifts only rebases startPoint, so the
                        // image does not jump to the remaining finger.
                        if (touchMode == 2) {
                            touchMode = 1;
                            startPoint.set(event.getX(), event.getY());
                        }


                        if (touchMode == 3) {
                            float newDist = spacing(event);
                            // Each move scales by the change since the last move: spacing 150 then
                            // 300 gives Zoom(2) once.
                            float scale = newDist / oldDistance;

                            if(event.getPointerCount()>1) {
                                maskView.Zoom(scale);
                            }else {
                                touchMode =1;

                            }

                            oldDistance = newDist;

                        }
                        break;


                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = 2;
                        // The event still counts the lifting finger, so the zoom setup below
                        // would set mode 3 again; the next move resumes the drag.
                        return true;
                }


                // Runs after down, move and actions not listed in the switch, such as a second
                // finger landing. With two pointers it arms pinch mode from the current spacing
                // and angle; with one, reading pointer 1 throws, and the catch keeps the mode the
                // switch set.
                oldDistance = spacing(event);
                rotationAngle = rotation(event);
                touchMode = 3;
                midPoint(middlePoint, event);



            } catch (Exception e) {
                // Failures are printed only; the event is still treated as handled.
                System.out.println("error:" + e.getMessage());
            }


            // Claiming the event keeps the whole gesture flowing to this listener.
            return true;


        }// end on touch listener method
    }





}// end class
