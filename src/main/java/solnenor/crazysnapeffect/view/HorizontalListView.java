package solnenor.crazysnapeffect.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Lays the adapter's items out left to right and scrolls them sideways by drag and fling. A view
 * is made for every item (lists here are short), each as high as the list. Taps on an item go to
 * the OnItemClickListener; children never get the touch events.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    private Scroller mScroller;
    private GestureDetector mGesture;
    /** Width of the content minus the visible width: the largest allowed scroll offset. */
    private int mMaxX;
    private boolean mDataChanged;
    /** Part of a drag smaller than a pixel, carried to the next move. */
    private float mDragRest;
    /** View type each child was made for, so a child is only reused for the same type. */
    private int[] mTypes = new int[0];

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Children are rebound on the next layout; the scroll offset is kept (and clamped).
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureListener());
        mGesture.setIsLongpressEnabled(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        reset();
    }

    @Override
    public int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // No selection; just bring the item into view.
        if (position >= 0 && position < getChildCount()) {
            scrollToX(getChildAt(position).getLeft() - getPaddingLeft());
        }
    }

    /**
     * Drops all children and goes back to the start of the list.
     */
    private void reset() {
        mScroller.forceFinished(true);
        removeAllViewsInLayout();
        mTypes = new int[0];
        mDataChanged = true;
        scrollTo(0, 0);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            removeAllViewsInLayout();
            return;
        }
        if (mDataChanged || getChildCount() != mAdapter.getCount()) {
            rebuildChildren();
        }
        int height = Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec(child), heightSpec);
            int w = child.getMeasuredWidth();
            child.layout(x, getPaddingTop(), x + w, getPaddingTop() + height);
            x += w;
        }
        mMaxX = Math.max(0, x + getPaddingRight() - getWidth());
        scrollToX(getScrollX());
    }

    /**
     * Asks the adapter for a view per item, passing the old child at that position as
     * convertView when it was made for the same view type.
     */
    private void rebuildChildren() {
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViewsInLayout();
        int count = mAdapter.getCount();
        int[] types = new int[count];
        for (int i = 0; i < count; i++) {
            types[i] = mAdapter.getItemViewType(i);
            View convert = i < old.length && i < mTypes.length && mTypes[i] == types[i] ? old[i] : null;
            View child = mAdapter.getView(i, convert, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = generateDefaultLayoutParams();
            }
            addViewInLayout(child, -1, params, true);
        }
        mTypes = types;
        mDataChanged = false;
    }

    /** A fixed width is kept, match_parent fills the list, anything else wraps its content. */
    private int childWidthSpec(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params != null && params.width >= 0) {
            return MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
        }
        if (params != null && params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    private void scrollToX(int x) {
        scrollTo(Math.max(0, Math.min(x, mMaxX)), 0);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollToX(mScroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every gesture is handled here, so children never swallow it.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        mGesture.onTouchEvent(ev);
        return true;
    }

    /**
     * Position of the item under (x, y) in view coordinates, or INVALID_POSITION.
     */
    private int positionAt(float x, float y) {
        int cx = (int) x + getScrollX();
        int cy = (int) y + getScrollY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (cx >= child.getLeft() && cx < child.getRight() && cy >= child.getTop() && cy < child.getBottom()) {
                return i;
            }
        }
        return INVALID_POSITION;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            mScroller.forceFinished(true);
            mDragRest = 0;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            mDragRest += distanceX;
            int dx = (int) mDragRest;
            mDragRest -= dx;
            scrollToX(getScrollX() + dx);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
            postInvalidateOnAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int position = positionAt(e.getX(), e.getY());
            if (position != INVALID_POSITION && mAdapter != null) {
                performItemClick(getChildAt(position), position, mAdapter.getItemId(position));
            }
            return true;
        }
    }
}
