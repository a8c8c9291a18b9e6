/*
 * Fills CheckInfoActivity's view fields from the layout by id when constructed, and routes clicks
 * on the settings button, the switch button and the start button to the activity's onViewClicked.
 * unbind reverses this: it nulls every field, detaches the three listeners and drops the target,
 * after which a further unbind throws. Bind and unbind must be called in pairs, since the
 * clickable views are only remembered between them.
 */
package com.solrelin.cxinwalk.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.util.RoundProgressBar;

public class CheckInfoActivity_ViewBinding<T extends CheckInfoActivity> implements Unbinder {
  /**
   * Kept so unbind can clear the fields it filled; it becomes null at the end of unbind, which
   * makes a repeated unbind fail.
   */
  protected T target;

  /**
   * This field and the two below hold the three views given click listeners, so unbind can remove
   * those listeners.
   */
  private View view2131624737;

  private View view2131624179;

  private View view2131624688;

  /**
   * Each required lookup throws if the id is not in the layout, and the description string names
   * the field and method in that error.
   */
  public CheckInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView and castView are used separately here because the same view is also needed
    // for the listener; a view of the wrong type fails the cast with the given description.
    view = finder.findRequiredView(source, R.id.top_bar_setting, "field 'topBarSetting' and method 'onViewClicked'");
    target.topBarSetting = finder.castView(view, R.id.top_bar_setting, "field 'topBarSetting'", ImageButton.class);
    view2131624737 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onViewClicked with the clicked view, so the activity
        // tells them apart by its id.
        target.onViewClicked(p0);
      }
    });
    // Fields without a click method use findRequiredViewAsType, which does the lookup and cast in
    // one call.
    target.topBarTitle = finder.findRequiredViewAsType(source, R.id.top_bar_title, "field 'topBarTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.top_bar_switch, "field 'topBarSwitch' and method 'onViewClicked'");
    target.topBarSwitch = finder.castView(view, R.id.top_bar_switch, "field 'topBarSwitch'", ImageButton.class);
    view2131624179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.roundProgressBar = finder.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'roundProgressBar'", RoundProgressBar.class);
    target.checkPercentText = finder.findRequiredViewAsType(source, R.id.check_percent_text, "field 'checkPercentText'", TextView.class);
    target.checkResult1 = finder.findRequiredViewAsType(source, R.id.check_result1, "field 'checkResult1'", ImageView.class);
    target.checkResult2 = finder.findRequiredViewAsType(source, R.id.check_result2, "field 'checkResult2'", ImageView.class);
    target.checkResult3 = finder.findRequiredViewAsType(source, R.id.check_result3, "field 'checkResult3'", ImageView.class);
    target.checkResult4 = finder.findRequiredViewAsType(source, R.id.check_result4, "field 'checkResult4'", ImageView.class);
    target.checkResult5 = finder.findRequiredViewAsType(source, R.id.check_result5, "field 'checkResult5'", ImageView.class);
    view = finder.findRequiredView(source, R.id.check_start_btn, "field 'checkStartBtn' and method 'onViewClicked'");
    target.checkStartBtn = finder.castView(view, R.id.check_start_btn, "field 'checkStartBtn'", Button.class);
    view2131624688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Four groups of result images follow, each with its own container: five mcx03 images, four
    // other images, and seven escooter images, whose container is bound last.
    target.liner_check_chirrey_q5 = finder.findRequiredViewAsType(source, R.id.liner_check_chirrey_q5, "field 'liner_check_chirrey_q5'", LinearLayout.class);
    target.liner_check_spark2 = finder.findRequiredViewAsType(source, R.id.liner_check_spark2, "field 'liner_check_spark2'", LinearLayout.class);
    target.mcx03_check_result1 = finder.findRequiredViewAsType(source, R.id.mcx03_check_result1, "field 'mcx03_check_result1'", ImageView.class);
    target.mcx03_check_result2 = finder.findRequiredViewAsType(source, R.id.mcx03_check_result2, "field 'mcx03_check_result2'", ImageView.class);
    target.mcx03_check_result3 = finder.findRequiredViewAsType(source, R.id.mcx03_check_result3, "field 'mcx03_check_result3'", ImageView.class);
    target.mcx03_check_result4 = finder.findRequiredViewAsType(source, R.id.mcx03_check_result4, "field 'mcx03_check_result4'", ImageView.class);
    target.mcx03_check_result5 = finder.findRequiredViewAsType(source, R.id.mcx03_check_result5, "field 'mcx03_check_result5'", ImageView.class);
    target.liner_check_other = finder.findRequiredViewAsType(source, R.id.liner_check_other, "field 'liner_check_other'", LinearLayout.class);
    target.other_check_result1 = finder.findRequiredViewAsType(source, R.id.other_check_result1, "field 'other_check_result1'", ImageView.class);
    target.other_check_result2 = finder.findRequiredViewAsType(source, R.id.other_check_result2, "field 'other_check_result2'", ImageView.class);
    target.other_check_result3 = finder.findRequiredViewAsType(source, R.id.other_check_result3, "field 'other_check_result3'", ImageView.class);
    target.other_check_result4 = finder.findRequiredViewAsType(source, R.id.other_check_result4, "field 'other_check_result4'", ImageView.class);
    target.escooterCheckResult1 = finder.findRequiredViewAsType(source, R.id.escooter_check_result1, "field 'escooterCheckResult1'", ImageView.class);
    target.escooterCheckResult2 = finder.findRequiredViewAsType(source, R.id.escooter_check_result2, "field 'escooterCheckResult2'", ImageView.class);
    target.escooterCheckResult3 = finder.findRequiredViewAsType(source, R.id.escooter_check_result3, "field 'escooterCheckResult3'", ImageView.class);
    target.escooterCheckResult4 = finder.findRequiredViewAsType(source, R.id.escooter_check_result4, "field 'escooterCheckResult4'", ImageView.class);
    target.escooterCheckResult5 = finder.findRequiredViewAsType(source, R.id.escooter_check_result5, "field 'escooterCheckResult5'", ImageView.class);
    target.escooterCheckResult6 = finder.findRequiredViewAsType(source, R.id.escooter_check_result6, "field 'escooterCheckResult6'", ImageView.class);
    target.escooterCheckResult7 = finder.findRequiredViewAsType(source, R.id.escooter_check_result7, "field 'escooterCheckResult7'", ImageView.class);
    target.linerCheckEscooter = finder.findRequiredViewAsType(source, R.id.liner_check_escooter, "field 'linerCheckEscooter'", LinearLayout.class);
  }

  /**
   * Throws if called again after a successful unbind; otherwise nulls each bound field and then
   * releases the clickable views.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBarSetting = null;
    target.topBarTitle = null;
    target.topBarSwitch = null;
    target.roundProgressBar = null;
    target.checkPercentText = null;
    target.checkResult1 = null;
    target.checkResult2 = null;
    target.checkResult3 = null;
    target.checkResult4 = null;
    target.checkResult5 = null;
    target.checkStartBtn = null;
    target.liner_check_chirrey_q5 = null;
    target.liner_check_spark2 = null;
    target.mcx03_check_result1 = null;
    target.mcx03_check_result2 = null;
    target.mcx03_check_result3 = null;
    target.mcx03_check_result4 = null;
    target.mcx03_check_result5 = null;
    target.liner_check_other = null;
    target.other_check_result1 = null;
    target.other_check_result2 = null;
    target.other_check_result3 = null;
    target.other_check_result4 = null;
    target.escooterCheckResult1 = null;
    target.escooterCheckResult2 = null;
    target.escooterCheckResult3 = null;
    target.escooterCheckResult4 = null;
    target.escooterCheckResult5 = null;
    target.escooterCheckResult6 = null;
    target.escooterCheckResult7 = null;
    target.linerCheckEscooter = null;

    // Removing the listeners matters because each anonymous listener holds the final target, so a
    // view left with its listener would keep the activity reachable.
    view2131624737.setOnClickListener(null);
    view2131624737 = null;
    view2131624179.setOnClickListener(null);
    view2131624179 = null;
    view2131624688.setOnClickListener(null);
    view2131624688 = null;

    // Cleared last so that the null check at the top of unbind rejects a second call.
    this.target = null;
  }
}
