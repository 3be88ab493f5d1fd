/*
 * Shows one shared picture in a mask view that can be panned and zoomed, and copies each bitmap
 * that view reports into seven image views. onCreateView inflates the layout, takes the global
 * image bitmap once, binds the views, and attaches a move listener and a click listener to the
 * mask view. Every move report passes through setMirrorImageBitmap, which puts the reported bitmap
 * into all seven views and recycles the one they showed before. Clicks and touches report focus
 * only through the public mFocusListener, which outside code sets and which is skipped while null.
 * The nested touch listener tracks drag and pinch state in fragment fields and sends PostTranslate
 * and Zoom calls to the mask view.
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

public class f3 extends Fragment {
    MaskScrollImageViewTouch maskImageView;
    /**
     * mirrorBitmap is the bitmap shared by all seven image views and the only one recycled here.
     * baseBitmap is the global image as read when the view was created.
     */
    Bitmap mirrorBitmap, baseBitmap;
    public OnfocusChangedListener mFocusListener;
    View rootView;
    private ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6, iv_Image7;
    ImageView img;
    /**
     * Gesture state: 0 before any touch, 1 for dragging, 2 just after a finger lifts, 3 for pinch
     * zoom.
     */
    int touchMode = 0;
    PointF lastPoint = new PointF();
    /**
     * Overwritten with a measured spacing on the same call that sets mode 3, so the start value
     * never becomes a zoom divisor.
     */
    float oldDistance = 5f;
    /**
     * Holds the pinch midpoint, written at each pinch setup.
     */
    PointF touchMidPoint = new PointF();     // middle point of 2 touching points
    float rotationAngle;

    private void applyTouch() {
    }


    private void setImages() {
        // Depends on bindView having set iv_Image1. The other six views stay empty until the mask
        // view reports a move.
        iv_Image1.setImageBitmap(baseBitmap);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must exist before bindView, which resolves all child views from it.
        rootView = inflater.inflate(R.layout.f3, container, false);
        Log.e("****** f1", "OnCreate ");
        // Unlike the other screens, this one reads Globals.imageBitmap, and the same field is also
        // given to the mask view in bindView.
        baseBitmap = Globals.imageBitmap;
        Log.e("****** f1", "OnCreate BitMAP is : " + Globals.imageBitmap);
        // bindView sets the fields that setImages and the move callback use, so it must come
        // first.
        bindView();
        setImages();
        applyTouch();
        return rootView;
    }


    private void bindView() {

        iv_Image1 = (ImageView) rootView.findViewById(R.id.onsnappostion1);
        iv_Image2 = (ImageView) rootView.findViewById(R.id.onsnappostion2);
        iv_Image3 = (ImageView) rootView.findViewById(R.id.onsnappostion3);
        iv_Image4 = (ImageView) rootView.findViewById(R.id.onsnappostion4);
        iv_Image5 = (ImageView) rootView.findViewById(R.id.onsnappostion5);
        iv_Image6 = (ImageView) rootView.findViewById(R.id.onsnappostion6);
        iv_Image7 = (ImageView) rootView.findViewById(R.id.onsnappostion7);

        Log.e("***************", "Clg1***********");
        maskImageView = (MaskScrollImageViewTouch) rootView.findViewById(R.id.tochniviewimgview);
        maskImageView.setImageBitmap(Globals.imageBitmap);

        // The mask view reports back through these public fields: clicks go to the focus listener,
        // and move reports go to setMirrorImageBitmap.
        maskImageView.mClickListener = new MirrorClickListener();
        maskImageView.mMoveListener = new MirrorMoveListener();
        maskImageView.setDoubleTapToZoomEnabled(false);


    }


    class MirrorMoveListener implements MaskScrollImageViewTouch.OnMoveListener {
        @Override
        public void onMove(Bitmap bitmap) {
            setMirrorImageBitmap(bitmap);
        }
    }

    class MirrorClickListener implements MaskScrollImageViewTouch.OnCustomeClickListener {
        @Override
        public void CustomeClick(int i) {
            // The int argument is not read; every click reports focus as true.
            if (mFocusListener != null) {
                mFocusListener.onFocusChange(true);
            }
        }
    }


    /**
     * Takes over the bitmap. The previous one is recycled unless it is the same object or null is
     * passed, so passing the current bitmap again keeps it alive.
     */
    public void setMirrorImageBitmap(Bitmap bitmap) {
        if (mirrorBitmap != bitmap && bitmap != null && mirrorBitmap != null && !mirrorBitmap.isRecycled())
            mirrorBitmap.recycle();
        // Passing null keeps the current bitmap shown and skips the recycle.
        if (bitmap != null) {
            mirrorBitmap = bitmap;
            // A bitmap recycled above is still set on these views here. All seven are cleared
            // before any gets the new object, and afterwards they share that one bitmap.
            iv_Image1.setImageBitmap(null);
            iv_Image2.setImageBitmap(null);
            iv_Image3.setImageBitmap(null);
            iv_Image4.setImageBitmap(null);
            iv_Image5.setImageBitmap(null);
            iv_Image6.setImageBitmap(null);
            iv_Image7.setImageBitmap(null);
            iv_Image1.setImageBitmap(bitmap);
            iv_Image2.setImageBitmap(bitmap);
            iv_Image3.setImageBitmap(bitmap);
            iv_Image4.setImageBitmap(bitmap);
            iv_Image5.setImageBitmap(bitmap);
            iv_Image6.setImageBitmap(bitmap);
            iv_Image7.setImageBitmap(bitmap);
        }
    }


    // distance between the first 2 touching points
    private float spacing(MotionEvent event) {
        // Example: fingers at (0, 0) and (5, 12) give a spacing of 13. A one-pointer event makes
        // getX(1) throw.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    // calculate middle point of first 2 touching points
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        // Example: fingers at (0, 0) and (5, 12) give the midpoint (2.5, 6), stored into the given
        // point.
        point.set(x / 2f, y / 2f);
    }

    // calculate rotation angle of 2 touching points
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        // Pointer 0 at (0, 10) and pointer 1 at (0, 0) give 90 degrees, which on screen means
        // pointer 0 is below pointer 1.
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }


    private class ImageViewOnTouchListener implements View.OnTouchListener
    {

        @Override
        public boolean onTouch(View view, MotionEvent event)
        {
            if (mFocusListener != null) {
                // Focus is reported for each event before the gesture is handled.
                mFocusListener.onFocusChange(true);
            }
            try {
                // ACTION_MASK drops the pointer index, so any finger lifting matches
                // ACTION_POINTER_UP. Other actions, such as a second finger landing, go to the
                // pinch setup after the switch.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        touchMode = 1;
                        // The drag starts here. The setup below throws for one pointer, so the
                        // mode stays 1.
                        lastPoint.set(event.getX(), event.getY());
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (touchMode == 1) {
                            // Only moves over iv_Image1 pan the mask view. Example: last point
                            // (20, 30), now (26, 30), pans by (6, 0). The last point moves on for
                            // every view.
                            if (view == iv_Image1) {
                                maskImageView.PostTranslate(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
                            }
                            lastPoint.set(event.getX(), event.getY());
                        }
                        if (touchMode == 2) {
                            // After a lift, the first move re-anchors on the remaining finger
                            // without panning, which avoids a jump.
                            touchMode = 1;
                            lastPoint.set(event.getX(), event.getY());
                        }
                        if (touchMode == 3) {
                            float newDistance = spacing(event);
                            // This is a ratio of spacings: fingers going from 30 to 60 px apart
                            // give 2.
                            float scale = newDistance / oldDistance;
                            if (event.getPointerCount() > 1) {
                                maskImageView.Zoom(scale);
                            } else {
                                touchMode = 1;
                            }
                            oldDistance = newDistance;
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = 2;
                        // The event still counts the lifting finger, so the zoom setup below
                        // would set mode 3 again; the next move resumes the drag.
                        return true;
                }
                // Runs after DOWN, MOVE and actions without a case. With two fingers, it stores
                // spacing, angle and midpoint and sets pinch mode. With one finger, spacing throws
                // and the mode from the switch is kept.
                oldDistance = spacing(event);
                rotationAngle = rotation(event);
                touchMode = 3;
                midPoint(touchMidPoint, event);
            } catch (Exception e) {
                System.out.println("error:" + e.getMessage());
            }
            // The event is always consumed, so the rest of the gesture keeps arriving here.
            return true;
        }
    }



    /**
     * Implemented by the host and assigned to mFocusListener. It receives only true in this code.
     */
    public interface OnfocusChangedListener {
        void onFocusChange(boolean focus);
    }
}
