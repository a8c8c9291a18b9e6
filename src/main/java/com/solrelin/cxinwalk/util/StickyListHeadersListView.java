/*
 * Extends ListView with pull-to-refresh, pull-to-load and grouped headers. A stretchable text row
 * is added as the list's header and another as its footer. onTouchEvent grows the top row on
 * downward drags and pads the bottom row on upward drags; on release it calls the listener's
 * onRefresh or onLoadMore if the pull passed mPull. setAdapter wraps the StickyListHeadersAdapter
 * in HeaderRows, which stacks each row under its header, and dispatchDraw paints the current
 * group's header again over the top. A listener must be set before any pull can complete, and the
 * caller ends each action with stopRefresh or stopLoadMore.
 */
package com.solrelin.cxinwalk.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solrelin.cxinwalk.R;

/**
 * A list whose rows are grouped under the adapter's headers (equal header ids share one header, the
 * current one stays pinned at the top), with pull down to refresh and pull up to load more.
 */
public class StickyListHeadersListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView mRefreshView, mLoadView;
    /**
     * Pull threshold of 48 dp in pixels; it is also the height the refresh row holds while
     * refreshing.
     */
    private final int mPull;
    private IXListViewListener mListener;
    private StickyListHeadersAdapter mAdapter;
    /**
     * Header view reused as convertView on every draw; cleared when the adapter changes.
     */
    private View mPinned;
    private boolean mPullRefresh, mPullLoad, mRefreshing, mLoading;
    private String mRefreshTime;
    /**
     * mLastY is -1 when the current gesture has no previous y yet. mRefreshHeight is the refresh
     * row's height, and mLoadPull is the load row's bottom padding.
     */
    private float mLastY = -1, mRefreshHeight, mLoadPull;

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPull = (int) (48 * getResources().getDisplayMetrics().density);
        mRefreshView = pullView(context);
        mLoadView = pullView(context);
        // The frame is added as a non-selectable list header, so getHeaderViewsCount counts it and
        // adapter positions start one later.
        addHeaderView((View) mRefreshView.getParent(), null, false);
        addFooterView((View) mLoadView.getParent(), null, false);
        // Both rows start at zero height, so nothing shows until a pull or
        // setPullLoadEnable(true).
        setRefreshHeight(0);
        setPullLoadEnable(false);
    }

    /**
     * A text in a frame: the list measures its rows unbounded, so only the text's height can be 0.
     */
    private static TextView pullView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // The frame becomes the text's parent; the constructor reaches it through getParent.
        new FrameLayout(context).addView(view);
        return view;
    }

    private static void setHeight(View view, int height) {
        // FrameLayout params, because the parent of each pull text is a FrameLayout.
        view.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void setMyScrollListener(AbsListView.OnScrollListener listener) {
        setOnScrollListener(listener);
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoad = enable;
        mLoadView.setText(R.string.rides_pull_load);
        // Enabling shows the load row at threshold height; disabling collapses it to 0.
        setHeight(mLoadView, enable ? mPull : 0);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setRefreshTime(String time) {
        // Shown under the status text from the next setRefreshHeight call; null hides that line.
        mRefreshTime = time;
    }

    public void stopRefresh() {
        mRefreshing = false;
        // Collapses the row; since mRefreshing is now false, the text falls back to the pull
        // prompt.
        setRefreshHeight(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        // Only the text resets; the load row keeps its height.
        mLoadView.setText(R.string.rides_pull_load);
    }

    private void setRefreshHeight(float height) {
        mRefreshHeight = Math.max(0, height);
        // Refreshing wins first, then the threshold decides. With mPull 96 px, a height of 100
        // shows the release text and 90 the pull text.
        int text = mRefreshing ? R.string.rides_refreshing : mRefreshHeight > mPull ? R.string.rides_release_refresh : R.string.rides_pull_refresh;
        mRefreshView.setText(mRefreshTime == null ? getContext().getString(text)
                : getContext().getString(text) + "\n" + getContext().getString(R.string.rides_updated, mRefreshTime));
        // The cast drops the fraction of the height.
        setHeight(mRefreshView, (int) mRefreshHeight);
    }

    /**
     * Rows take the touch down, so the list may first see a gesture at its first move.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // The first move after a touch down only records y, through the else branch, because
        // mLastY is still -1.
        if (action == MotionEvent.ACTION_MOVE && mLastY >= 0) {
            // Raw screen y is used so the list moving under the finger does not distort the delta.
            float dy = ev.getRawY() - mLastY;
            mLastY = ev.getRawY();
            if (mPullRefresh && !mRefreshing && getFirstVisiblePosition() == 0 && (mRefreshHeight > 0 || dy > 0)) {
                // Applies half the finger travel, so a 200 px drag adds 100 px. While the row is
                // open, upward moves shrink it before the list scrolls.
                setRefreshHeight(mRefreshHeight + dy / 2);
                // Consuming the move stops ListView from scrolling during the pull.
                return true;
            }
            // getCount includes the header and footer rows, so the last position is the load
            // footer itself.
            if (mPullLoad && !mLoading && getLastVisiblePosition() == getCount() - 1 && (mLoadPull > 0 || dy < 0)) {
                // dy is negative on upward drags, so a dy of -40 adds 20 px of padding; the
                // padding never drops below 0.
                mLoadPull = Math.max(0, mLoadPull - dy / 2);
                mLoadView.setText(mLoadPull > mPull ? R.string.rides_release_load : R.string.rides_pull_load);
                mLoadView.setPadding(0, 0, 0, (int) mLoadPull);
                return true;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mLastY = -1;
            // Past the threshold a refresh starts: the row is held at mPull and the listener is
            // called once. mRefreshing blocks further pulls until stopRefresh.
            if (!mRefreshing && mRefreshHeight > mPull) {
                mRefreshing = true;
                setRefreshHeight(mPull);
                mListener.onRefresh();
            } else if (!mRefreshing) {
                setRefreshHeight(0);
            }
            // Load triggers separately from refresh; the padding is always removed on release.
            if (mLoadPull > mPull) {
                mLoading = true;
                mLoadView.setText(R.string.rides_loading);
                mListener.onLoadMore();
            }
            mLoadPull = 0;
            mLoadView.setPadding(0, 0, 0, 0);
        } else {
            mLastY = ev.getRawY();
        }
        // Every event still reaches ListView, including moves not consumed above.
        return super.onTouchEvent(ev);
    }

    /**
     * This overloads, rather than overrides, ListView.setAdapter(ListAdapter); a plain ListAdapter
     * goes to ListView's method and gets no pinned header.
     */
    public void setAdapter(StickyListHeadersAdapter adapter) {
        mAdapter = adapter;
        // Dropped so a header from the old adapter is not passed to the new one as convertView.
        mPinned = null;
        super.setAdapter(adapter == null ? null : new HeaderRows(adapter));
    }

    private boolean startsGroup(int position) {
        // Rows whose header ids are equal by equals() and adjacent share a group. Equal ids split
        // by another id form two groups, and a null id at a later position throws.
        return position == 0 || !mAdapter.getHeaderId(position).equals(mAdapter.getHeaderId(position - 1));
    }

    /**
     * Draws the header of the first visible row's group over the top, pushed up by the next group.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Subtracts the refresh row; while that row is the first visible one, first is -1 and
        // nothing is pinned.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (mAdapter == null || first < 0 || first >= mAdapter.getCount()) {
            return;
        }
        mPinned = mAdapter.getHeaderView(first, mPinned, this);
        // The width is exact and the height unbounded, so the header takes its natural height.
        mPinned.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mPinned.layout(0, 0, getWidth(), mPinned.getMeasuredHeight());
        int top = 0;
        if (getChildCount() > 1 && first + 1 < mAdapter.getCount() && startsGroup(first + 1)) {
            // Child 1 is the row after the first visible one. If it starts a new group, the pinned
            // header slides up as that row rises: a 40 px header with the child top at 25 is drawn
            // at -15.
            top = Math.min(0, getChildAt(1).getTop() - mPinned.getMeasuredHeight());
        }
        // save and restore keep the translation from affecting later drawing.
        canvas.save();
        canvas.translate(0, top);
        mPinned.draw(canvas);
        canvas.restore();
    }

    /**
     * Each row is the adapter's row under its header; the header shows on the first row of a group.
     */
    private class HeaderRows extends BaseAdapter {
        private final StickyListHeadersAdapter adapter;

        HeaderRows(StickyListHeadersAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the wrapped adapter, so its notifyDataSetChanged refreshes this
            // list.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = convertView == null ? new LinearLayout(getContext()) : (LinearLayout) convertView;
            row.setOrientation(LinearLayout.VERTICAL);
            // Child 0 of a reused row is offered as the header's convertView and child 1 as the
            // item's; a new row offers null for both.
            View header = adapter.getHeaderView(position, row.getChildAt(0), row);
            View item = adapter.getView(position, row.getChildAt(1), row);
            // Children are cleared and re-added because the adapter may return views other than
            // the ones it was offered.
            row.removeAllViews();
            row.addView(header);
            row.addView(item);
            // Later rows in a group hide their header with GONE, so it takes no space; the pinned
            // copy covers the top instead.
            header.setVisibility(startsGroup(position) ? VISIBLE : GONE);
            return row;
        }
    }
}
