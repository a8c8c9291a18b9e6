// Stand-in for the Android Support Library's RecyclerView: the rows sit in a LinearLayout inside a ScrollView
// (HorizontalScrollView for a horizontal LinearLayoutManager); a data set change binds every row again.
package android.support.v7.widget;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {
    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;
    private ItemAnimator itemAnimator;
    private FrameLayout scroller;
    private LinearLayout rows;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        removeAllViews();
        boolean horizontal = layout.isHorizontal();
        scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        rows = new LinearLayout(getContext());
        rows.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        scroller.addView(rows, horizontal ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setItemAnimator(itemAnimator);
        holders.clear();
        bindAll();
    }

    public void setItemAnimator(ItemAnimator animator) {
        itemAnimator = animator;
        if (rows != null) {
            rows.setLayoutTransition(animator == null ? null : animator.newTransition());
        }
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.view = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.view = this;
        }
        holders.clear();
        bindAll();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return scroller != null && scroller.canScrollVertically(direction);
    }

    @SuppressWarnings("unchecked")
    private void bindAll() {
        if (rows == null) {
            return;
        }
        // Every item gets a row view and is bound at once, unlike the library's RecyclerView,
        // which creates and binds views only for the rows on screen and does so on its next layout
        // pass.
        List<ViewHolder> old = new ArrayList<>(holders);
        holders.clear();
        LayoutTransition transition = rows.getLayoutTransition();
        rows.setLayoutTransition(null);
        rows.removeAllViews();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // a holder marked not recyclable is not bound to an item again: a new one is made
            ViewHolder holder = i < old.size() && old.get(i).recyclable ? old.get(i) : adapter.onCreateViewHolder(rows, 0);
            holder.owner = this;
            holders.add(holder);
            rows.addView(holder.itemView);
            adapter.onBindViewHolder(holder, i);
        }
        rows.setLayoutTransition(transition);
    }

    private void removeRow(int position) {
        if (rows != null && position >= 0 && position < holders.size()) {
            holders.remove(position).owner = null;
            rows.removeViewAt(position);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView view;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (view != null) {
                view.bindAll();
            }
        }

        public final void notifyItemRemoved(int position) {
            if (view != null) {
                view.removeRow(position);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        private RecyclerView owner;
        private boolean recyclable = true;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return owner == null ? -1 : owner.holders.indexOf(this);
        }

        public final void setIsRecyclable(boolean recyclable) {
            this.recyclable = recyclable;
        }
    }

    public abstract static class LayoutManager {
        abstract boolean isHorizontal();
    }

    public abstract static class ItemAnimator {
        abstract LayoutTransition newTransition();
    }
}
