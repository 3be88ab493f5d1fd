/*
 * Shows the shared picture from Globals.imageBitmap in a MaskScrollImageViewTouch and in five
 * ImageViews. The layout is inflated first, then views and callbacks are bound, then the first
 * view gets the starting bitmap. Bitmaps reported by the mask view's move callback go through
 * MoveListener to setMirrorImageBitmap, which fills all five views and recycles the bitmap it
 * replaces. A touch listener class shares touchMode, lastPoint and oldSpacing with the fragment.
 * It uses them to turn one-finger moves on the first view into mask translations and two-finger
 * moves into zoom factors.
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

public class f14 extends Fragment {

    /**
     * Public so the host can set it; clicks and touches call onFocusChange(true) on it only when
     * it is non-null.
     */
    public OnfocusChangedListener mFocusListener;
    Bitmap originalBitmap;
    Bitmap mirrorBitmap;

    ImageView img;
    View rootView;
    /**
     * 1 means dragging, 2 means a finger just lifted during a pinch, and 3 means pinching; the
     * touch listener moves between these.
     */
    int touchMode = 0;
    // Last touch position while dragging
    PointF lastPoint = new PointF();
    /**
     * Divisor for the zoom factor; the setup step after the switch replaces it with a measured
     * distance before touchMode first becomes 3.
     */
    float oldSpacing = 5f;
    float rotationAngle;
    PointF pinchMidPoint = new PointF();
    MaskScrollImageViewTouch maskImageView;
    private ImageView iv_Image1;
    private ImageView iv_Image2;
    private ImageView iv_Image3;
    private ImageView iv_Image4;
    private ImageView iv_Image5;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated before bindView because every view lookup goes through rootView.
        rootView = inflater.inflate(R.layout.f14, container, false);

        Log.e("****** f1", "OnCreate ");
        originalBitmap = Globals.imageBitmap;

        Log.e("****** f1", "OnCreate BitMAP is : " + Globals.imageBitmap);
        bindView();
        setImages();
        applyTouch();


        return rootView;
    }


    /**
     * Fills the five view fields and the mask view, gives the mask view the global bitmap, and
     * installs the click and move callbacks; setMirrorImageBitmap needs these fields set.
     */
    private void bindView() {
        iv_Image1 = (ImageView) rootView.findViewById(R.id.maskviewsnap1);
        iv_Image2 = (ImageView) rootView.findViewById(R.id.maskviewsnap2);
        iv_Image3 = (ImageView) rootView.findViewById(R.id.maskviewsnap3);
        iv_Image4 = (ImageView) rootView.findViewById(R.id.maskviewsnap4);
        iv_Image5 = (ImageView) rootView.findViewById(R.id.maskviewsnap5);

        Log.e("***************", "Clg1***********");
        maskImageView = (MaskScrollImageViewTouch) rootView.findViewById(R.id.tochniviewimgview);
        maskImageView.setImageBitmap(Globals.imageBitmap);
        maskImageView.mClickListener = new ClickListener(this);
        maskImageView.mMoveListener = new MoveListener(this);
        maskImageView.setDoubleTapToZoomEnabled(false);
    }


    private void setImages() {
        iv_Image1.setImageBitmap(originalBitmap);

    }

    private void applyTouch() {
    }

    // Distance between the first two pointers
    private float spacing(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    // This calculates the midpoint of the zoom
    private void midPoint(PointF pointF, MotionEvent motionEvent) {
        // Example: fingers at (0,0) and (100,200) give (50,100), written into the passed PointF
        // rather than a new object.
        pointF.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0F, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0F);
    }

    // This calculates the degree of rotation of our two fingers
    private float rotation(MotionEvent motionEvent) {
        // Finger 0 at (100,100) and finger 1 at (0,0) give atan2(100,100), which is 45 degrees;
        // results range from -180 to 180.
        return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
    }

    public interface OnfocusChangedListener {
        void onFocusChange(boolean focus);
    }

    public void setMirrorImageBitmap(Bitmap bm) {

        // Recycling happens only for a new, different, non-null bitmap whose predecessor is not
        // already recycled; the same bitmap passed twice is simply shown again.
        if (mirrorBitmap != bm && bm != null && mirrorBitmap != null && !mirrorBitmap.isRecycled())
            mirrorBitmap.recycle();
        if (bm != null) {
            mirrorBitmap = bm;
            // Each view is emptied first and then given the new bitmap, so all five end up showing
            // the same instance.
            iv_Image1.setImageBitmap(null);
            iv_Image2.setImageBitmap(null);
            iv_Image3.setImageBitmap(null);
            iv_Image4.setImageBitmap(null);
            iv_Image5.setImageBitmap(null);
            iv_Image1.setImageBitmap(mirrorBitmap);
            iv_Image2.setImageBitmap(mirrorBitmap);
            iv_Image3.setImageBitmap(mirrorBitmap);
            iv_Image4.setImageBitmap(mirrorBitmap);
            iv_Image5.setImageBitmap(mirrorBitmap);
        }
    }

    class ClickListener implements MaskScrollImageViewTouch.OnCustomeClickListener {
        final f14 parentFragment1;

        ClickListener(f14 mirrorFragment1) {
            this.parentFragment1 = mirrorFragment1;
        }

        @Override
        public void CustomeClick(int x) {
            if (mFocusListener != null) {
                mFocusListener.onFocusChange(true);
            }
        }
    }

    /**
     * Hands each bitmap from the mask view's move callback to the fragment given to its
     * constructor.
     */
    class MoveListener implements MaskScrollImageViewTouch.OnMoveListener {
        final f14 parentFragment1;

        MoveListener(f14 mirrorFragment1) {
            this.parentFragment1 = mirrorFragment1;
        }

        @Override
        public void onMove(Bitmap bm) {
            parentFragment1.setMirrorImageBitmap(bm);
        }
    }

    // Drags the mask view with one finger and zooms it with two
    private class ImageViewOnTouchListener implements View.OnTouchListener {
        final f14 parentFragment1;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Focus is reported on every event, before the action is examined.
            if (mFocusListener != null) {
                mFocusListener.onFocusChange(true);
            }
            try {
                // Masking drops the pointer index bits, so ACTION_POINTER_UP matches whichever
                // finger lifts.
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        parentFragment1.touchMode = 1;
                        parentFragment1.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (parentFragment1.touchMode == 1) {
                            // Translation uses the finger's change since the last event; only
                            // iv_Image1 drives it.
                            if (view == parentFragment1.iv_Image1) {
                                parentFragment1.maskImageView.PostTranslate(motionEvent.getX() - parentFragment1.lastPoint.x, motionEvent.getY() - parentFragment1.lastPoint.y);
                            }
                            parentFragment1.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                        }

                        if (parentFragment1.touchMode == 2) {
                            parentFragment1.touchMode = 1;
                            parentFragment1.lastPoint.set(motionEvent.getX(), motionEvent.getY());
                        }

                        if (parentFragment1.touchMode == 3) {
                            float newSpacing = parentFragment1.spacing(motionEvent);
                            // Fingers 200 apart before and 250 now give a factor of 1.25; saving
                            // 250 makes the next factor incremental.
                            float scale = newSpacing / parentFragment1.oldSpacing;
                            if (motionEvent.getPointerCount() > 1) {
                                parentFragment1.maskImageView.Zoom(scale);
                            } else {
                                parentFragment1.touchMode = 1;
                            }
                            parentFragment1.oldSpacing = newSpacing;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        parentFragment1.touchMode = 2;
                        // The event still counts the lifting finger, so the zoom setup below
                        // would set mode 3 again; the next move resumes the drag.
                        return true;
                    default:
                        break;
                }
                // After DOWN, MOVE or actions like a second finger going down, this records the
                // pinch baseline and sets touchMode to 3 if two pointers exist. With one pointer,
                // spacing throws on index 1, the catch skips these lines, and the mode chosen
                // above stays.
                parentFragment1.oldSpacing = parentFragment1.spacing(motionEvent);
                parentFragment1.rotationAngle = parentFragment1.rotation(motionEvent);
                parentFragment1.touchMode = 3;
                parentFragment1.midPoint(parentFragment1.pinchMidPoint, motionEvent);
            } catch (Exception e) {
                System.out.println("error:" + e.getMessage());
            }

            // Returning true keeps later events of the gesture coming to this listener.
            return true;
        }

        private ImageViewOnTouchListener(f14 mirrorFragment1) {
            parentFragment1 = mirrorFragment1;
        }

    }

}
