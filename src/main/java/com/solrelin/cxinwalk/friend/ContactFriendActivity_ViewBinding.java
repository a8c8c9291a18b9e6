/*
 * Assigns the @BindView fields of a ContactFriendActivity and attaches the back button's click
 * handler, then undoes both in unbind. Each view is found in source by its id and cast to the
 * field's type. The back button is kept in its own field so its listener can be removed later.
 * unbind nulls target as its last step, so calling it twice throws IllegalStateException.
 */
package com.solrelin.cxinwalk.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

public class ContactFriendActivity_ViewBinding<T extends ContactFriendActivity> implements Unbinder {
    protected T target;
    /**
     * Holds the back button view so unbind can clear the listener set in the constructor.
     */
    private View view2131624155;

    public ContactFriendActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        View view = finder.findRequiredView(source, R.id.top_back_btn, "field 'topBackBtn' and method 'onViewClicked'");
        target.topBackBtn = finder.castView(view, R.id.top_back_btn, "field 'topBackBtn'", ImageView.class);
        this.view2131624155 = view;
        // DebouncingOnClickListener ignores a second tap that arrives before the first is fully
        // handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
        target.topActionTv = finder.findRequiredViewAsType(source, R.id.top_action_tv, "field 'topActionTv'", TextView.class);
        target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.topBackBtn = null;
        t.topActionTitle = null;
        t.topActionTv = null;
        t.listview = null;
        // Clearing the listener drops the anonymous class's reference to target, so the view no
        // longer keeps the activity reachable.
        this.view2131624155.setOnClickListener(null);
        this.view2131624155 = null;
        this.target = null;
    }
}
