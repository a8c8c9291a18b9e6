/*
 * Assigns XiaoXiChallengeActivity's bound fields from source by view id and wires go_back to the
 * activity's onClick. unbind clears those fields and the listener, and fails if called a second
 * time.
 */
package com.solrelin.cxinwalk.challenge;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

public class XiaoXiChallengeActivity_ViewBinding<T extends XiaoXiChallengeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener even after the activity's own goBack field is nulled.
   */
  private View goBack;

  public XiaoXiChallengeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    // One lookup serves both the goBack field and the click binding; a missing id fails with the
    // description as the message.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    goBack = view;
    // Repeated taps in quick succession are merged by the debouncing listener, so onClick, which
    // finishes the activity, runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.challengeYaoQingListview = finder.findRequiredViewAsType(source, R.id.challenge_yao_qing_listview, "field 'challengeYaoQingListview'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barImage = null;
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.challengeYaoQingListview = null;

    // Detaching the listener releases the anonymous class's hold on the activity.
    goBack.setOnClickListener(null);
    goBack = null;

    this.target = null;
  }
}
