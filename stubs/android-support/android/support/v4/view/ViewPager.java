// Stand-in for the Android Support Library's ViewPager: shows one page at a time, keeps its neighbours made,
// and a horizontal swipe moves to the next or previous page.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    private final SparseArray<Object> items = new SparseArray<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private PagerAdapter adapter;
    private int current;
    private float downX;
    private float downY;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            for (int i = 0; i < items.size(); i++) {
                this.adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
            }
            this.adapter.finishUpdate(this);
            items.clear();
            removeAllViews();
        }
        this.adapter = adapter;
        current = 0;
        populate();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        if (adapter == null) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == current) {
            return;
        }
        current = item;
        populate();
        // Each change gives listeners one scrolled, selected and idle call, with no dragging or
        // settling states as the library's animated scroll gives.
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageScrolled(item, 0, 0);
            listener.onPageSelected(item);
            listener.onPageScrollStateChanged(0);
        }
    }

    private void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = items.size() - 1; i >= 0; i--) {
            int position = items.keyAt(i);
            if (Math.abs(position - current) > 1 || position >= count) {
                adapter.destroyItem(this, position, items.valueAt(i));
                items.removeAt(i);
            }
        }
        // Exactly one page each side is kept, with no setOffscreenPageLimit: current 0 of 5 pages
        // keeps 0 and 1, current 4 keeps 3 and 4.
        for (int position = Math.max(0, current - 1); position <= Math.min(count - 1, current + 1); position++) {
            if (items.get(position) == null) {
                items.put(position, adapter.instantiateItem(this, position));
            }
        }
        adapter.finishUpdate(this);
        showCurrent();
    }

    private void showCurrent() {
        Object page = items.get(current);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the current page is shown and the rest are GONE, so a swipe switches pages
            // without the sideways motion of the library.
            child.setVisibility(page != null && adapter.isViewFromObject(child, page) ? VISIBLE : GONE);
        }
    }

    // fragment pages put their views in later, when their fragments get them
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (adapter != null) {
            showCurrent();
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return adapter != null && (direction > 0 ? current < adapter.getCount() - 1 : current > 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return false;
        }
        boolean swipe = ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSwipe(ev)
                && !childCanScroll(this, ev.getX() < downX ? 1 : -1, (int) ev.getX(), (int) ev.getY());
        if (swipe && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return swipe;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && isSwipe(ev)) {
            // One page per swipe, however fast; the library also weighs fling speed and distance.
            setCurrentItem(current + (ev.getX() < downX ? 1 : -1));
        }
        return true;
    }

    private boolean isSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                && canScrollHorizontally(dx < 0 ? 1 : -1);
    }

    // a page that scrolls sideways itself (e.g. a pager inside a page) keeps the swipe
    private boolean childCanScroll(ViewGroup group, int direction, int x, int y) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            int cx = x + group.getScrollX() - child.getLeft();
            int cy = y + group.getScrollY() - child.getTop();
            if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                    && (child.canScrollHorizontally(direction)
                    || child instanceof ViewGroup && childCanScroll((ViewGroup) child, direction, cx, cy))) {
                return true;
            }
        }
        return false;
    }
}
