/*
 * Fills the six annotated view fields of AddFriendActivity and routes clicks on the back and
 * contacts buttons to its onViewClicked. Each lookup goes through the Finder with a description
 * that appears in the error when a required view is missing or has the wrong type. The two clicked
 * views are kept so unbind can detach their listeners. Unbind then nulls every field and may run
 * only once.
 */
package com.solrelin.cxinwalk.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

public class AddFriendActivity_ViewBinding<T extends AddFriendActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View view2131624155;

  private View view2131624160;

  public AddFriendActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.top_back_btn, "field 'topBackBtn' and method 'onViewClicked'");
    target.topBackBtn = finder.castView(view, R.id.top_back_btn, "field 'topBackBtn'", ImageView.class);
    view2131624155 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before it passes the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.topActionTv = finder.findRequiredViewAsType(source, R.id.top_action_tv, "field 'topActionTv'", TextView.class);
    target.friendSearchview = finder.findRequiredViewAsType(source, R.id.friend_searchview, "field 'friendSearchview'", SearchView.class);
    view = finder.findRequiredView(source, R.id.add_friend_contacts_btn, "field 'addFriendContactsBtn' and method 'onViewClicked'");
    target.addFriendContactsBtn = finder.castView(view, R.id.add_friend_contacts_btn, "field 'addFriendContactsBtn'", TextView.class);
    view2131624160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBackBtn = null;
    target.topActionTitle = null;
    target.topActionTv = null;
    target.friendSearchview = null;
    target.addFriendContactsBtn = null;
    target.listview = null;

    view2131624155.setOnClickListener(null);
    view2131624155 = null;
    view2131624160.setOnClickListener(null);
    view2131624160 = null;

    this.target = null;
  }
}
