/*
 * Binds ChallengeTypeActivity's nine view fields from the source by id and sends clicks on
 * go_back, btn1 and btn2 to the activity's onClick; unbind undoes both. The three clickable views
 * are kept in fields of their own, so unbind can still remove their listeners after the target's
 * fields are nulled.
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

public class ChallengeTypeActivity_ViewBinding<T extends ChallengeTypeActivity> implements Unbinder {
  protected T target;

  /**
   * The three numbered fields hold go_back, btn1 and btn2 respectively.
   */
  private View view2131624845;

  private View view2131624456;

  private View view2131624457;

  public ChallengeTypeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    // For clickable views, findRequiredView plus castView gives one View that is both assigned to
    // the target and kept here for the listener. A missing id or a wrong type throws.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131624845 = view;
    // DebouncingOnClickListener drops a click that comes while an earlier debounced click is still
    // being handled, so a fast double tap runs onClick once. target is final so the anonymous
    // class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.modeLogoImage = finder.findRequiredViewAsType(source, R.id.mode_logo_image, "field 'modeLogoImage'", ImageView.class);
    target.modeChallengeName = finder.findRequiredViewAsType(source, R.id.mode_challenge_name, "field 'modeChallengeName'", TextView.class);
    target.modeChallengeGz = finder.findRequiredViewAsType(source, R.id.mode_challenge_gz, "field 'modeChallengeGz'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
    target.btn1 = finder.castView(view, R.id.btn1, "field 'btn1'", Button.class);
    view2131624456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
    target.btn2 = finder.castView(view, R.id.btn2, "field 'btn2'", Button.class);
    view2131624457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws here, before the listener removal below can reach the already-nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barImage = null;
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.modeLogoImage = null;
    target.modeChallengeName = null;
    target.modeChallengeGz = null;
    target.btn1 = null;
    target.btn2 = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131624845.setOnClickListener(null);
    view2131624845 = null;
    view2131624456.setOnClickListener(null);
    view2131624456 = null;
    view2131624457.setOnClickListener(null);
    view2131624457 = null;

    this.target = null;
  }
}
