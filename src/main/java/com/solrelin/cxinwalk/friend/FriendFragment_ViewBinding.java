/*
 * Binds FriendFragment's annotated fields to views found in the inflated layout and sends clicks
 * on the message and add-friend icons to onViewClicked. The two clickable views are also kept
 * here, so unbind can detach their listeners after nulling the target's fields.
 */
package com.solrelin.cxinwalk.friend;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

public class FriendFragment_ViewBinding<T extends FriendFragment> implements Unbinder {
  protected T target;

  private View friendInfoStateView;

  private View friendDaoHangView;

  public FriendFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a missing view fails at bind time,
    // not on first use.
    view = finder.findRequiredView(source, R.id.friend_info_state, "field 'friendInfoState' and method 'onViewClicked'");
    target.friendInfoState = finder.castView(view, R.id.friend_info_state, "field 'friendInfoState'", ImageView.class);
    friendInfoStateView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the current one is
    // processed, so a fast double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.friendBarTitle = finder.findRequiredViewAsType(source, R.id.friend_bar_title, "field 'friendBarTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.friend_dao_hang, "field 'friendDaoHang' and method 'onViewClicked'");
    target.friendDaoHang = finder.castView(view, R.id.friend_dao_hang, "field 'friendDaoHang'", ImageView.class);
    friendDaoHangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.friendSearchview = finder.findRequiredViewAsType(source, R.id.friend_searchview, "field 'friendSearchview'", SearchView.class);
    target.friendListViewView = finder.findRequiredViewAsType(source, R.id.friend_listView_view, "field 'friendListViewView'", ListView.class);
    target.swipe_refresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    target.friend_list_empty_text = finder.findRequiredViewAsType(source, R.id.friend_list_empty_text, "field 'friend_list_empty_text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields is what the fragment's Retrofit callbacks check to ignore responses
    // that arrive after onDestroyView.
    target.friendInfoState = null;
    target.friendBarTitle = null;
    target.friendDaoHang = null;
    target.friendSearchview = null;
    target.friendListViewView = null;
    target.swipe_refresh = null;
    target.friend_list_empty_text = null;

    friendInfoStateView.setOnClickListener(null);
    friendInfoStateView = null;
    friendDaoHangView.setOnClickListener(null);
    friendDaoHangView = null;

    this.target = null;
  }
}
