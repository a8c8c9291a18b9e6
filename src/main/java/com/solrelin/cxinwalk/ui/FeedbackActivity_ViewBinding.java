/*
 * Assigns every @BindView field of a FeedbackActivity and sends clicks on the back and submit
 * views to its onViewClicked. Only those two views get listeners, and only they are kept in
 * fields. This lets unbind detach them after nulling the target's eight view fields; a second
 * unbind throws.
 */
package com.solrelin.cxinwalk.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * The back view, kept so unbind can clear its listener; the next field holds the submit view for
   * the same reason.
   */
  private View view2131624737;

  private View view2131624217;

  public FeedbackActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Views with a click handler are found and cast in two steps so the uncast View can be kept
    // and given the listener; the rest use findRequiredViewAsType in one call.
    view = finder.findRequiredView(source, R.id.top_bar_setting, "field 'topBarSetting' and method 'onViewClicked'");
    target.topBarSetting = finder.castView(view, R.id.top_bar_setting, "field 'topBarSetting'", ImageButton.class);
    view2131624737 = view;
    // DebouncingOnClickListener reduces clicks in quick succession to one before onViewClicked
    // sees the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topBarTitle = finder.findRequiredViewAsType(source, R.id.top_bar_title, "field 'topBarTitle'", TextView.class);
    target.topBarSwitch = finder.findRequiredViewAsType(source, R.id.top_bar_switch, "field 'topBarSwitch'", ImageButton.class);
    // Each listed id must exist with the given type, or binding fails with the field name in the
    // message.
    target.feedBackEmaiaddressTv = finder.findRequiredViewAsType(source, R.id.feed_back_emaiaddress_tv, "field 'feedBackEmaiaddressTv'", TextView.class);
    target.feedBackEmaiaddress = finder.findRequiredViewAsType(source, R.id.feed_back_emaiaddress, "field 'feedBackEmaiaddress'", TextView.class);
    target.feedBackSubject = finder.findRequiredViewAsType(source, R.id.feed_back_subject, "field 'feedBackSubject'", EditText.class);
    target.feedBackDescribe = finder.findRequiredViewAsType(source, R.id.feed_back_describe, "field 'feedBackDescribe'", EditText.class);
    view = finder.findRequiredView(source, R.id.feedback_submit, "field 'feedbackSubmit' and method 'onViewClicked'");
    target.feedbackSubmit = finder.castView(view, R.id.feedback_submit, "field 'feedbackSubmit'", TextView.class);
    view2131624217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topBarSetting = null;
    target.topBarTitle = null;
    target.topBarSwitch = null;
    target.feedBackEmaiaddressTv = null;
    target.feedBackEmaiaddress = null;
    target.feedBackSubject = null;
    target.feedBackDescribe = null;
    target.feedbackSubmit = null;

    view2131624737.setOnClickListener(null);
    view2131624737 = null;
    view2131624217.setOnClickListener(null);
    view2131624217 = null;

    this.target = null;
  }
}
