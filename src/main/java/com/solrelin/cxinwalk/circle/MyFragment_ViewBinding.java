/*
 * Assigns MyFragment's two bound fields from the inflated view by id and type, and nulls them
 * again on unbind. The quoted field names label the lookup if a required view is absent.
 */
package com.solrelin.cxinwalk.circle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

/**
 * ViewBinding
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
    protected T target;

    public MyFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.fragmentRecommendList = finder.findRequiredViewAsType(source, R.id.fragment_recommend_list, "field 'fragmentRecommendList'", ListView.class);
        target.fragmentRecommend = finder.findRequiredViewAsType(source, R.id.fragment_recommend, "field 'fragmentRecommend'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // this.target is nulled at the end of unbind, so a second call ends up here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.fragmentRecommendList = null;
        target.fragmentRecommend = null;
        this.target = null;
    }
}
