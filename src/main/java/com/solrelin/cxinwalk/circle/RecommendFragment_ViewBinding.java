/*
 * Holds the ButterKnife view lookups for RecommendFragment: the constructor finds the list and the
 * swipe layout in source by id, requiring each to exist with the given type, and unbind sets both
 * fields to null once; a second unbind throws IllegalStateException because target is already
 * cleared.
 */
package com.solrelin.cxinwalk.circle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

public class RecommendFragment_ViewBinding<T extends RecommendFragment> implements Unbinder {
  protected T target;

  public RecommendFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.fragmentRecommendList = finder.findRequiredViewAsType(source, R.id.fragment_recommend_list, "field 'fragmentRecommendList'", ListView.class);
    target.fragmentRecommend = finder.findRequiredViewAsType(source, R.id.fragment_recommend, "field 'fragmentRecommend'", SwipeRefreshLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentRecommendList = null;
    target.fragmentRecommend = null;

    this.target = null;
  }
}
