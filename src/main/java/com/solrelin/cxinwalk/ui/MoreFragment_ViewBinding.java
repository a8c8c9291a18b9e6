/*
 * Wires MoreFragment's views for ButterKnife. The constructor finds fourteen required views in the
 * fragment's layout, stores them in the fragment's fields and sends clicks on seven of them to
 * onViewClicked. unbind clears every field and listener. Each clickable view is also held in a
 * private field so its listener can be removed later. A binding is single use: after unbind,
 * target is null and a second call throws.
 */
package com.solrelin.cxinwalk.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.customview.CircleImageView;

public class MoreFragment_ViewBinding<T extends MoreFragment> implements Unbinder {
  protected T target;

  /**
   * The seven private view fields each hold one clickable view, in the order help, about,
   * feedback, share, version info, settings switch and avatar, so unbind can detach its listener.
   */
  private View view2131624576;

  private View view2131624577;

  private View view2131624578;

  private View view2131624580;

  private View view2131624579;

  private View view2131624179;

  private View view2131624410;

  /**
   * findRequiredView fails if the id is absent from source, and castView fails if the view is not
   * of the named class; the quoted strings name the field and method for that error.
   */
  public MoreFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the fragment's field, kept
    // in its private field, then given a listener.
    View view;
    target.moreDistanceTraveledText = finder.findRequiredViewAsType(source, R.id.more_distance_traveled_text, "field 'moreDistanceTraveledText'", TextView.class);
    target.moreDistanceTraveled = finder.findRequiredViewAsType(source, R.id.more_distance_traveled, "field 'moreDistanceTraveled'", TextView.class);
    target.moreTopSpeedText = finder.findRequiredViewAsType(source, R.id.more_top_speed_text, "field 'moreTopSpeedText'", TextView.class);
    target.moreTopSpeed = finder.findRequiredViewAsType(source, R.id.more_top_speed, "field 'moreTopSpeed'", TextView.class);
    view = finder.findRequiredView(source, R.id.liner_more_help, "field 'linerMoreHelp' and method 'onViewClicked'");
    target.linerMoreHelp = finder.castView(view, R.id.liner_more_help, "field 'linerMoreHelp'", LinearLayout.class);
    view2131624576 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. Every
    // clickable view forwards to the single onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.liner_more_about, "field 'linerMoreAbout' and method 'onViewClicked'");
    target.linerMoreAbout = finder.castView(view, R.id.liner_more_about, "field 'linerMoreAbout'", LinearLayout.class);
    view2131624577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.liner_more_sevice, "field 'linerMoreSevice' and method 'onViewClicked'");
    target.linerMoreSevice = finder.castView(view, R.id.liner_more_sevice, "field 'linerMoreSevice'", LinearLayout.class);
    view2131624578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.liner_more_share, "field 'linerMoreShare' and method 'onViewClicked'");
    target.linerMoreShare = finder.castView(view, R.id.liner_more_share, "field 'linerMoreShare'", LinearLayout.class);
    view2131624580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.liner_more_version_info, "field 'linerMoreVersionInfo' and method 'onViewClicked'");
    target.linerMoreVersionInfo = finder.castView(view, R.id.liner_more_version_info, "field 'linerMoreVersionInfo'", LinearLayout.class);
    view2131624579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topBarSetting = finder.findRequiredViewAsType(source, R.id.top_bar_setting, "field 'topBarSetting'", ImageButton.class);
    target.topBarTitle = finder.findRequiredViewAsType(source, R.id.top_bar_title, "field 'topBarTitle'", TextView.class);
    // The settings switch and the avatar get the same click wiring, and the fragment chooses
    // between the profile and login screens.
    view = finder.findRequiredView(source, R.id.top_bar_switch, "field 'topBarSwitch' and method 'onViewClicked'");
    target.topBarSwitch = finder.castView(view, R.id.top_bar_switch, "field 'topBarSwitch'", ImageButton.class);
    view2131624179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_avatar, "field 'personalAvatar' and method 'onViewClicked'");
    target.personalAvatar = finder.castView(view, R.id.personal_avatar, "field 'personalAvatar'", CircleImageView.class);
    view2131624410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name text needs only a field because it has no click handler.
    target.personalName = finder.findRequiredViewAsType(source, R.id.personal_name, "field 'personalName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind from working on a binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields drops its references to the destroyed view hierarchy.
    target.moreDistanceTraveledText = null;
    target.moreDistanceTraveled = null;
    target.moreTopSpeedText = null;
    target.moreTopSpeed = null;
    target.linerMoreHelp = null;
    target.linerMoreAbout = null;
    target.linerMoreSevice = null;
    target.linerMoreShare = null;
    target.linerMoreVersionInfo = null;
    target.topBarSetting = null;
    target.topBarTitle = null;
    target.topBarSwitch = null;
    target.personalAvatar = null;
    target.personalName = null;

    // Listeners are detached before the references are dropped, so these views no longer call back
    // into the fragment.
    view2131624576.setOnClickListener(null);
    view2131624576 = null;
    view2131624577.setOnClickListener(null);
    view2131624577 = null;
    view2131624578.setOnClickListener(null);
    view2131624578 = null;
    view2131624580.setOnClickListener(null);
    view2131624580 = null;
    view2131624579.setOnClickListener(null);
    view2131624579 = null;
    view2131624179.setOnClickListener(null);
    view2131624179 = null;
    view2131624410.setOnClickListener(null);
    view2131624410 = null;

    // Clearing target marks the binding as used, which the null check above relies on.
    this.target = null;
  }
}
