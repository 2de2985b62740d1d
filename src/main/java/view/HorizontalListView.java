/*
 * Children come from the adapter and exist only after onLayout has run with none present: the data
 * observer clears them and requests layout, and onLayout asks the adapter for every item, measures
 * each to this view's height, and places them side by side, shifted left by scrollOffset. Touches
 * go to the children first and then to a GestureDetector. Its scroll callback changes scrollOffset
 * and requests layout, and its tap callback finds the child under the finger. Views are never
 * recycled, so every item always has its own child.
 */
package view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays all of the adapter's views out in one row that scrolls sideways. A tap on a child is
 * reported as an item click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Pixels the row is shifted left; onLayout clamps it to between 0 and the content width minus
     * this view's width.
     */
    private int scrollOffset;
    private final GestureDetector gestureDetector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // removeAllViewsInLayout drops the children without requesting layout; the explicit
            // requestLayout then runs onLayout, which rebuilds them because none are left.
            removeAllViewsInLayout();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // GestureDetector reports the later scroll and tap events only when the down event
                // is accepted.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Keeps the enclosing vertical ScrollView from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is the previous x minus the current x, so dragging left gives a
                // positive value, increases the offset and moves the content left.
                scrollOffset += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                // The child index equals the adapter position because one child per item is added
                // in order; hit rects are in this view's coordinates, as are the event's x and y.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // Only the first child containing the point is reported; a tap outside
                        // every child returns false.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter's
        // changes trigger a rebuild.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        adapter.registerDataSetObserver(observer);
        // Starts the first build the same way a data change does.
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        // Selection isn't supported: this always returns null and setSelection does nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (adapter == null) {
            return;
        }
        // Existing children are kept on plain re-layouts such as scrolling; only an empty view
        // asks the adapter again.
        if (getChildCount() == 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // The true argument keeps this add from requesting another layout while this one
                // runs.
                addViewInLayout(child, -1, params, true);
            }
        }

        // Each child keeps its own width (wrap: at most this view's) and takes this view's height.
        int height = b - t;
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A fixed width (0 or more) is measured exactly; WRAP_CONTENT and MATCH_PARENT are
            // negative constants and get at most this view's width.
            int width = child.getLayoutParams().width;
            int widthSpec = width >= 0
                    ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.AT_MOST);
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            contentWidth += child.getMeasuredWidth();
        }

        // E.g. three 200 px children in a 500 px view give contentWidth 600, so the offset stays
        // within 0 to 100; when the content is narrower than the view the upper bound is negative
        // and max makes it 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentWidth - (r - l)));
        int left = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children that end up left of 0 or past the right edge are still laid out, just
            // outside the visible area.
            child.layout(left, 0, left + child.getMeasuredWidth(), height);
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event even when a child handled it, so a drag that starts on a
        // clickable child still scrolls.
        boolean handled = super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev) || handled;
    }
}
