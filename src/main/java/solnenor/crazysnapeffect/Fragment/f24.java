/*
 * Displays the shared picture in a touch-driven mask view and copies each bitmap that view reports
 * into five image views. onCreateView inflates the layout, reads the global bitmap, and then binds
 * views, shows the first image and calls an empty touch setup. That order matters, because the
 * first image view is looked up in bindView. Through its listeners the mask view sends bitmaps to
 * setMirrorImageBitmap and clicks to mFocusListener. The touch listener class shares its drag and
 * pinch state through touchMode, lastTouch and oldSpacing.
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

public class f24 extends Fragment {

    public OnfocusChangedListener mFocusListener;
    View rootView;
    Bitmap sourceBitmap;
    /**
     * States: 0 untouched, 1 dragging, 2 a finger just lifted, 3 pinching with two pointers.
     */
    int touchMode = 0;
    /**
     * Holds the spacing from the previous event, which divides the next zoom step. It is set again
     * before touchMode ever becomes 3, so the value 5 is never used as a divisor.
     */
    float oldSpacing = 5f;
    float rotationAngle;
    PointF lastTouch = new PointF();
    PointF midTouch = new PointF();
    ImageView img;
    MaskScrollImageViewTouch maskView;
    Bitmap mirrorBitmap;

    private ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.f24, container, false);
        Log.e("****** f1", "OnCreate ");
        // Read once each time the view is created; setImages shows it in the first image view.
        sourceBitmap = Globals.imageBitmapfunny;
        Log.e("****** f1", "OnCreate BitMAP is : " + Globals.imageBitmapfunny);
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

        Log.e("***************","Clg1***********");
        maskView=(MaskScrollImageViewTouch)rootView.findViewById(R.id.tochniviewimgview);
        maskView.setImageBitmap(Globals.imageBitmapfunny);

        // Mask view callbacks: a click raises focus, and each onMove bitmap is spread across the
        // five image views.
        maskView.mClickListener = new MirrorClickListener();
        maskView.mMoveListener = new MirrorMoveListener();
        maskView.setDoubleTapToZoomEnabled(false);
    }


    /**
     * Only the first view is filled here. The other four stay without a bitmap from this code
     * until onMove reports one.
     */
    private void setImages(){
        iv_Image1.setImageBitmap(sourceBitmap);
    }

    private void applyTouch(){
    }

    /**
     * Returns the distance between the first two pointers, so it needs at least two; (0,0) and
     * (3,4) give 5.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Returns the angle in degrees of the line from pointer 1 to pointer 0, between -180 and 180.
     * Pointer 0 at (10,10) and pointer 1 at (0,0) give 45.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Stores the midpoint of the first two pointers in the given PointF; (0,0) and (4,6) give
     * (2,3).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Does nothing for null. Otherwise it recycles the earlier bitmap when it is a different,
     * unrecycled one, clears all five views, then sets the new bitmap in each.
     */
    public void setMirrorImageBitmap(Bitmap bitmap) {
        if (mirrorBitmap != bitmap && bitmap != null && mirrorBitmap != null
                && !mirrorBitmap.isRecycled()) {
            mirrorBitmap.recycle();
        }
        if (bitmap != null) {
            mirrorBitmap = bitmap;
            iv_Image1.setImageBitmap(null);

            iv_Image2.setImageBitmap(null);
            iv_Image3.setImageBitmap(null);
            iv_Image4.setImageBitmap(null);
            iv_Image5.setImageBitmap(null);

            iv_Image1.setImageBitmap(bitmap);

            iv_Image2.setImageBitmap(bitmap);
            iv_Image3.setImageBitmap(bitmap);
            iv_Image4.setImageBitmap(bitmap);
            iv_Image5.setImageBitmap(bitmap);
        }
    }


    public interface OnfocusChangedListener {
        public void onFocusChange(boolean hasFocus);
    }


    /**
     * One-finger moves pan the mask view, two fingers zoom it by the ratio of spacings, and
     * lifting a finger passes through mode 2 back to panning.
     */
    private class ImageViewOnTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mFocusListener != null) {
                mFocusListener.onFocusChange(true);
            }


            try {

                // Masking removes the pointer index, so a secondary finger lifting matches
                // ACTION_POINTER_UP whichever finger it is.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        touchMode = 1;
                        lastTouch.set(event.getX(), event.getY());
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = 2;
                        // The event still counts the lifting finger, so the zoom setup below
                        // would set mode 3 again; the next move resumes the drag.
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        if (touchMode == 1) {
                            // Only touches on the first image view pan the mask view, but
                            // lastTouch follows every view so each delta covers one event.
                            if (v == iv_Image1)
                                maskView.PostTranslate(event.getX() - lastTouch.x, event.getY() - lastTouch.y);
                            lastTouch.set(event.getX(), event.getY());
                        }
                        // The first move after a lift only re-anchors on the remaining finger.
                        if (touchMode == 2) {
                            touchMode = 1;
                            lastTouch.set(event.getX(), event.getY());
                        }
                        if (touchMode == 3) {
                            float newDist = spacing(event);
                            // This is a ratio of distances: spacing going from 100 to 400 gives 4.
                            float scale = newDist / oldSpacing;
                            // A pinch move that arrives with a single pointer returns to drag mode
                            // and skips the zoom.
                            if (event.getPointerCount() > 1)
                                maskView.Zoom(scale);
                            else
                                touchMode = 1;
                            oldSpacing = newDist;
                        }
                        break;
                }

                // Runs for each down, each move and ACTION_POINTER_DOWN, which has no case. It
                // needs a second pointer: with one pointer the spacing call throws into the catch
                // first, leaving touchMode as the switch set it.
                oldSpacing = spacing(event);
                rotationAngle = rotation(event);

                touchMode = 3;
                midPoint(midTouch, event);

            } catch (Exception e) {
                System.out.println("error:" + e.getMessage());
            }

            // Returns true so the gesture stays with this listener, even after a caught exception.
            return true;
        }

    }

    class MirrorClickListener implements MaskScrollImageViewTouch.OnCustomeClickListener {

        @Override
        public void CustomeClick(int num) {
            if (mFocusListener != null) {
                mFocusListener.onFocusChange(true);
            }
        }


    }

    class MirrorMoveListener implements MaskScrollImageViewTouch.OnMoveListener {
        @Override
        public void onMove(Bitmap bitmap) {
            setMirrorImageBitmap(bitmap);
        }

    }

}
