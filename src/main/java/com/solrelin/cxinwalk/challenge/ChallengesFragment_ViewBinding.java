/*
 * Wires the views of a ChallengesFragment. The constructor looks up each bound field in source
 * through the Finder and assigns it; the eight clickable views also get a
 * DebouncingOnClickListener that forwards to target.onClick. Each clickable view is also kept in
 * its own field so that unbind can clear its listener later. unbind nulls every bound field,
 * detaches those listeners and drops the target, so it works once; a second call throws
 * IllegalStateException.
 */
package com.solrelin.cxinwalk.challenge;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

public class ChallengesFragment_ViewBinding<T extends ChallengesFragment> implements Unbinder {
  /**
   * Held until unbind and null afterwards; the null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These view fields each hold one clickable view that got a listener. They are how unbind still
   * reaches those views after the target's own fields have been cleared.
   */
  private View view2131624525;

  private View view2131624847;

  private View view2131624853;

  private View view2131624855;

  private View view2131624857;

  private View view2131624859;

  private View view2131624861;

  private View view2131624863;

  /**
   * Every lookup is required; the description string names the field, and the method where there
   * is one, so the Finder's error for a missing or wrongly typed view says which binding failed.
   */
  public ChallengesFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    target.goBack = finder.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    // For a clickable view, the plain View is found first, cast into the target field, kept in its
    // own field and given the listener. The same four steps repeat for the other seven.
    view = finder.findRequiredView(source, R.id.dao_hang, "field 'daoHang' and method 'onClick'");
    target.daoHang = finder.castView(view, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    view2131624847 = view;
    // DebouncingOnClickListener drops clicks that come too quickly after an accepted one, so fast
    // repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    target.iv1 = finder.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.cha_kan_all, "field 'chaKanAll' and method 'onClick'");
    target.chaKanAll = finder.castView(view, R.id.cha_kan_all, "field 'chaKanAll'", TextView.class);
    view2131624525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv11 = finder.findRequiredViewAsType(source, R.id.iv_11, "field 'iv11'", ImageView.class);
    view = finder.findRequiredView(source, R.id.challenge_mode_1, "field 'challengeMode1' and method 'onClick'");
    target.challengeMode1 = finder.castView(view, R.id.challenge_mode_1, "field 'challengeMode1'", RelativeLayout.class);
    view2131624853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv12 = finder.findRequiredViewAsType(source, R.id.iv_12, "field 'iv12'", ImageView.class);
    view = finder.findRequiredView(source, R.id.challenge_mode_2, "field 'challengeMode2' and method 'onClick'");
    target.challengeMode2 = finder.castView(view, R.id.challenge_mode_2, "field 'challengeMode2'", RelativeLayout.class);
    view2131624855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv13 = finder.findRequiredViewAsType(source, R.id.iv_13, "field 'iv13'", ImageView.class);
    view = finder.findRequiredView(source, R.id.challenge_mode_3, "field 'challengeMode3' and method 'onClick'");
    target.challengeMode3 = finder.castView(view, R.id.challenge_mode_3, "field 'challengeMode3'", RelativeLayout.class);
    view2131624857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv14 = finder.findRequiredViewAsType(source, R.id.iv_14, "field 'iv14'", ImageView.class);
    view = finder.findRequiredView(source, R.id.challenge_mode_4, "field 'challengeMode4' and method 'onClick'");
    target.challengeMode4 = finder.castView(view, R.id.challenge_mode_4, "field 'challengeMode4'", RelativeLayout.class);
    view2131624859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv15 = finder.findRequiredViewAsType(source, R.id.iv_15, "field 'iv15'", ImageView.class);
    view = finder.findRequiredView(source, R.id.challenge_mode_5, "field 'challengeMode5' and method 'onClick'");
    target.challengeMode5 = finder.castView(view, R.id.challenge_mode_5, "field 'challengeMode5'", RelativeLayout.class);
    view2131624861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv16 = finder.findRequiredViewAsType(source, R.id.iv_16, "field 'iv16'", ImageView.class);
    view = finder.findRequiredView(source, R.id.challenge_mode_6, "field 'challengeMode6' and method 'onClick'");
    target.challengeMode6 = finder.castView(view, R.id.challenge_mode_6, "field 'challengeMode6'", RelativeLayout.class);
    view2131624863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last two lookups have no listener, but a missing view here still makes binding fail.
    target.more_frame = finder.findRequiredViewAsType(source, R.id.more_frame, "field 'more_frame'", FrameLayout.class);
    target.swipe_refresh_challenge = finder.findRequiredViewAsType(source, R.id.swipe_refresh_challenge, "field 'swipe_refresh_challenge'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the target drop its references to the old view hierarchy.
    target.barImage = null;
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.iv1 = null;
    target.recyclerView = null;
    target.chaKanAll = null;
    target.iv11 = null;
    target.challengeMode1 = null;
    target.iv12 = null;
    target.challengeMode2 = null;
    target.iv13 = null;
    target.challengeMode3 = null;
    target.iv14 = null;
    target.challengeMode4 = null;
    target.iv15 = null;
    target.challengeMode5 = null;
    target.iv16 = null;
    target.challengeMode6 = null;
    target.more_frame = null;
    target.swipe_refresh_challenge = null;

    // Listener removal goes through the kept view fields, because the target's fields were nulled
    // just above; each view field is then cleared as well.
    view2131624847.setOnClickListener(null);
    view2131624847 = null;
    view2131624525.setOnClickListener(null);
    view2131624525 = null;
    view2131624853.setOnClickListener(null);
    view2131624853 = null;
    view2131624855.setOnClickListener(null);
    view2131624855 = null;
    view2131624857.setOnClickListener(null);
    view2131624857 = null;
    view2131624859.setOnClickListener(null);
    view2131624859 = null;
    view2131624861.setOnClickListener(null);
    view2131624861 = null;
    view2131624863.setOnClickListener(null);
    view2131624863 = null;

    // Cleared last; any further unbind call throws from here on.
    this.target = null;
  }
}
