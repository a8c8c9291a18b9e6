/*
 * Binds the views of ChallengYiErActivity's layout into the activity's fields and routes the
 * clicks of four of them to target.click. The constructor looks up each id through the Finder on
 * the given source, then stores the view in the target field. Each clickable view gets a
 * DebouncingOnClickListener and is also kept in a private field of this binding. unbind undoes
 * both steps and may run only once.
 */
package com.solrelin.cxinwalk.challenge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

public class ChallengYiErActivity_ViewBinding<T extends ChallengYiErActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; it is null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * The four private view fields keep the clickable views so unbind can detach their listeners
   * even after the target fields are nulled.
   */
  private View goBackView;

  private View daoHangView;

  private View challenge6StartView;

  private View challengeViewRankView;

  /**
   * Each findRequiredView fails if the layout lacks the id; the quoted description names the field
   * for that error.
   */
  public ChallengYiErActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'click'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    goBackView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps; the tapped view is passed on so
    // click can tell the four sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.dao_hang, "field 'daoHang' and method 'click'");
    target.daoHang = finder.castView(view, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    daoHangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.challenge6Distance = finder.findRequiredViewAsType(source, R.id.challenge_6_distance, "field 'challenge6Distance'", TextView.class);
    target.challenge6Time = finder.findRequiredViewAsType(source, R.id.challenge_6_time, "field 'challenge6Time'", TextView.class);
    view = finder.findRequiredView(source, R.id.challenge_6_start, "field 'challenge6Start' and method 'click'");
    target.challenge6Start = finder.castView(view, R.id.challenge_6_start, "field 'challenge6Start'", Button.class);
    challenge6StartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The rank button follows the same pattern; its target field keeps the underscore name used in
    // the activity.
    view = finder.findRequiredView(source, R.id.challenge_view_rank, "field 'challenge_view_rank' and method 'click'");
    target.challenge_view_rank = finder.castView(view, R.id.challenge_view_rank, "field 'challenge_view_rank'", Button.class);
    challengeViewRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Order matters: the target fields are nulled first, then listeners are removed from the saved
   * views, then the target reference is dropped.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barImage = null;
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.challenge6Distance = null;
    target.challenge6Time = null;
    target.challenge6Start = null;
    target.challenge_view_rank = null;

    // Removing the listener stops the anonymous class from holding target through the view.
    goBackView.setOnClickListener(null);
    goBackView = null;
    daoHangView.setOnClickListener(null);
    daoHangView = null;
    challenge6StartView.setOnClickListener(null);
    challenge6StartView = null;
    challengeViewRankView.setOnClickListener(null);
    challengeViewRankView = null;

    this.target = null;
  }
}
