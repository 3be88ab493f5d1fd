/*
 * Shows the global bitmap in a MaskScrollImageViewTouch and copies each bitmap that view reports
 * while moving into seven ImageViews. onCreateView inflates the layout and reads the source
 * bitmap. bindView then looks up the views and registers a click listener and a move listener on
 * the mask view, and setImages puts the source into the first ImageView. After that the mask view
 * drives every update. A move passes a bitmap through MoveListener to setMirrorImageBitmap, which
 * recycles the previous mirror bitmap and shows the new one in all seven views, while a click
 * reports to the host through mFocusListener.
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

public class f4 extends Fragment {

    /**
     * Set in onCreateView and used by bindView for every lookup, so bindView works only after the
     * inflate.
     */
    View rootView;
    ImageView img;

    /**
     * Assigned by the host; while it is null, clicks on the mask view report nothing, and every
     * report passes true.
     */
    public OnfocusChangedListener mFocusListener;

    private ImageView iv_Image1, iv_Image2, iv_Image3, iv_Image4, iv_Image5, iv_Image6, iv_Image7;

    int touchMode = 0;
    PointF lastPoint = new PointF();
    float oldSpacing = 5.0f;
    float rotationAngle;

    MaskScrollImageViewTouch maskImageView;

    PointF pinchMidPoint = new PointF();

    /**
     * mirrorBitmap starts null and holds the last bitmap shown by setMirrorImageBitmap, which
     * recycles it when a different non-null bitmap arrives; sourceBitmap is never stored into it,
     * so that path never recycles the source.
     */
    Bitmap sourceBitmap, mirrorBitmap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.f4, container, false);
        Log.e("****** f1", "OnCreate ");

        // Read once per view creation, so a later change to Globals.imageBitmap does not reach
        // sourceBitmap.
        sourceBitmap = Globals.imageBitmap;

        Log.e("****** f1", "OnCreate BitMAP is : " + Globals.imageBitmap);

        // Order matters: bindView assigns iv_Image1, which setImages then uses, so swapping the
        // two calls would throw a NullPointerException.
        bindView();
        setImages();
        applyTouch();
        return rootView;
    }

    private void bindView() {

        // All seven ids must exist in R.layout.f4; a missing one leaves its field null, and
        // setMirrorImageBitmap then throws when it reaches that view.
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
        // The listeners are plain public fields on the mask view, and each keeps a reference to
        // this fragment so its callback can reach mFocusListener or setMirrorImageBitmap.
        maskImageView.mClickListener = new ClickListener(this);
        maskImageView.mMoveListener = new MoveListener(this);

        maskImageView.setDoubleTapToZoomEnabled(false);
    }


    /**
     * Only the first view gets the source here; the other six get a bitmap only through
     * setMirrorImageBitmap.
     */
    private void setImages() {
        iv_Image1.setImageBitmap(sourceBitmap);
    }

    private void applyTouch() {
    }


    /**
     * Distance between pointers 0 and 1: (0,0) and (3,4) give 5. Needs at least two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the average of pointers 0 and 1 into the given point instead of returning a new
     * PointF, e.g. (0,0) and (10,20) give (5,10); like spacing it needs two pointers.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle of the line from pointer 1 to pointer 0 in degrees, from -180 to 180: pointer 0 at
     * (10,10) and pointer 1 at (0,0) give 45, and since screen y grows downward, positive angles
     * turn clockwise on screen.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    private class ImageViewOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(final View view, final MotionEvent motionEvent) {

            /*Check callback*/
            if (mFocusListener != null) mFocusListener.onFocusChange(true);

            try {

                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:
                        touchMode = 1;
                        lastPoint.set(motionEvent.getX(), motionEvent.getY());

                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = 2;

                        // The event still counts the lifting finger, so the zoom setup below
                        // would set mode 3 again; the next move resumes the drag.
                        return true;

                    case MotionEvent.ACTION_MOVE:

                        if (touchMode == 1) {

                            if (view == iv_Image1) {
                                maskImageView.PostTranslate(motionEvent.getX() - lastPoint.x, motionEvent.getY() - lastPoint.y);
                            }

                            lastPoint.set(motionEvent.getX(), motionEvent.getY());
                        }

                        if (touchMode == 2) {
                            touchMode = 1;
                            lastPoint.set(motionEvent.getX(), motionEvent.getY());
                        }

                        if (touchMode == 3) {

                            float newSpacing = spacing(motionEvent);
                            // Ratio of spacings, relative to the previous event: spacing going from
                            // 5 to 10 px gives a scale of 2.
                            float scale = newSpacing / oldSpacing;
                            if (motionEvent.getPointerCount() > 1) {
                                maskImageView.Zoom(scale);
                            } else {
                                touchMode = 1;
                            }

                            oldSpacing = newSpacing;
                        }

                        break;
                }

                oldSpacing = spacing(motionEvent);
                rotationAngle = rotation(motionEvent);
                touchMode = 3;
                midPoint(pinchMidPoint, motionEvent);

            } catch (Exception e) {
                System.out.println("error:" + e.getMessage());
            }

            return true;
        }
    }

    /**
     * Ignores the click's int argument and reports focus true on every click from the mask view;
     * with no host listener set, a click does nothing.
     */
    class ClickListener implements MaskScrollImageViewTouch.OnCustomeClickListener {
        final f4 fragment;

        ClickListener(f4 fragment) {
            this.fragment = fragment;
        }

        @Override
        public void CustomeClick(int i) {
            /*Check callback*/
            if (fragment.mFocusListener != null) fragment.mFocusListener.onFocusChange(true);
        }
    }

    /**
     * Passes each bitmap from the mask view unchanged to setMirrorImageBitmap, which ignores a
     * null one.
     */
    class MoveListener implements MaskScrollImageViewTouch.OnMoveListener {

        final f4 fragment;

        MoveListener(f4 fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onMove(Bitmap mirrorBitmap) {
            fragment.setMirrorImageBitmap(mirrorBitmap);

        }
    }

    /**
     * Shows the bitmap the mask view produced in every ImageView; a null input changes nothing, so
     * the previous mirror stays visible.
     */
    public void setMirrorImageBitmap(Bitmap bitmap) {

        // No recycling happens when the same instance arrives again, since it is about to be
        // shown, or when bitmap is null, since the old one then stays on screen. Example: with A
        // shown, B arrives and A is recycled; if B arrives again, nothing is recycled.
        if (mirrorBitmap != bitmap && bitmap != null) {
            if (mirrorBitmap != null) {
                if (!mirrorBitmap.isRecycled()) {
                    mirrorBitmap.recycle();
                }
            }
        }

        if (bitmap != null) {

            mirrorBitmap = bitmap;

            // Each view is cleared and then given the same Bitmap instance, so all seven share one
            // bitmap and the next recycle of mirrorBitmap hits all of them; the old bitmap is
            // recycled above before the views are repointed, so these steps stay together.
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

    /**
     * Callback the host implements and assigns to mFocusListener; ClickListener calls
     * onFocusChange with true on each click.
     */
    public interface OnfocusChangedListener {
        public void onFocusChange(boolean b);
    }
}
