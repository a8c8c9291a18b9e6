/*
 * Connects DynDetailActivity's view fields to views in its layout and sends clicks back to the
 * activity. The constructor looks up each required view by id and casts it to the field's type.
 * For ten clickable views, it also keeps the view in a private field and installs a debouncing
 * listener that calls target.onViewClicked with the tapped view. unbind reverses this: it nulls
 * every bound field on the activity, detaches the ten listeners and drops the target, and a second
 * call throws. The detail header reuses the list row's circle_list_item ids.
 */
package com.solrelin.cxinwalk.circle;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;
import com.solrelin.cxinwalk.customview.CircleImageView;

public class DynDetailActivity_ViewBinding<T extends DynDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings are already gone.
   */
  protected T target;

  /**
   * Clickable views are kept so that unbind can remove their listeners without looking them up
   * again.
   */
  private View circleGoBackView;
  private View delectDynBtnView;
  private View circleListItemLinerZanView;
  private View circleListItemLinerCommendView;
  private View dynJianBanBtnView;
  private View dynDetailCommendBtnView;
  private View dynDetailLinView;
  private View dynDelectLinerView;
  private View dynDelectImageBtnView;
  private View dynDelectCancelBtnView;

  /**
   * source is what the finder searches for the ids. A missing id makes the required lookup throw,
   * and the description string in the message names the field and the click method involved.
   */
  public DynDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Lookup and cast happen in one call for views that only need a field.
    target.circleBarImage = finder.findRequiredViewAsType(source, R.id.circle_bar_image, "field 'circleBarImage'", ImageView.class);
    // Clickable views are found and cast in two steps, because the same View instance is also
    // stored and given a listener.
    view = finder.findRequiredView(source, R.id.circle_go_back, "field 'circleGoBack' and method 'onViewClicked'");
    target.circleGoBack = finder.castView(view, R.id.circle_go_back, "field 'circleGoBack'", RelativeLayout.class);
    circleGoBackView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread posts
    // its re-enable, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All ten clickable views call this one method, so it must tell them apart by the id of
        // p0.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delect_dyn_btn, "field 'delect_dyn_btn' and method 'onViewClicked'");
    target.delect_dyn_btn = finder.castView(view, R.id.delect_dyn_btn, "field 'delect_dyn_btn'", ImageView.class);
    delectDynBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circleBarTitle = finder.findRequiredViewAsType(source, R.id.circle_bar_title, "field 'circleBarTitle'", TextView.class);
    target.circleListItemAvatar = finder.findRequiredViewAsType(source, R.id.circle_list_item_Avatar, "field 'circleListItemAvatar'", CircleImageView.class);
    target.circleListItemName = finder.findRequiredViewAsType(source, R.id.circle_list_item_name, "field 'circleListItemName'", TextView.class);
    target.circleListItemTime = finder.findRequiredViewAsType(source, R.id.circle_list_item_time, "field 'circleListItemTime'", TextView.class);
    target.circleListItemText = finder.findRequiredViewAsType(source, R.id.circle_list_item_text, "field 'circleListItemText'", TextView.class);
    target.circleListItemGridview = finder.findRequiredViewAsType(source, R.id.circle_list_item_gridview, "field 'circleListItemGridview'", NoScrollGridView.class);
    target.circleListItemZanImage = finder.findRequiredViewAsType(source, R.id.circle_list_item_zan_image, "field 'circleListItemZanImage'", ImageView.class);
    target.circleListItemZanNum = finder.findRequiredViewAsType(source, R.id.circle_list_item_zan_num, "field 'circleListItemZanNum'", TextView.class);
    view = finder.findRequiredView(source, R.id.circle_list_item_liner_zan, "field 'circleListItemLinerZan' and method 'onViewClicked'");
    target.circleListItemLinerZan = finder.castView(view, R.id.circle_list_item_liner_zan, "field 'circleListItemLinerZan'", LinearLayout.class);
    circleListItemLinerZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circleListItemCommendImage = finder.findRequiredViewAsType(source, R.id.circle_list_item_commend_image, "field 'circleListItemCommendImage'", ImageView.class);
    target.circleListItemCommendNum = finder.findRequiredViewAsType(source, R.id.circle_list_item_commend_num, "field 'circleListItemCommendNum'", TextView.class);
    view = finder.findRequiredView(source, R.id.circle_list_item_liner_commend, "field 'circleListItemLinerCommend' and method 'onViewClicked'");
    target.circleListItemLinerCommend = finder.castView(view, R.id.circle_list_item_liner_commend, "field 'circleListItemLinerCommend'", LinearLayout.class);
    circleListItemLinerCommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.circleListItem = finder.findRequiredViewAsType(source, R.id.circle_list_item, "field 'circleListItem'", LinearLayout.class);
    // The cast requires the layout to declare this id as MyListView, or binding throws.
    target.dynDetailListview = finder.findRequiredViewAsType(source, R.id.dyn_detail_listview, "field 'dynDetailListview'", MyListView.class);
    view = finder.findRequiredView(source, R.id.dyn_jian_ban_btn, "field 'dynJianBanBtn' and method 'onViewClicked'");
    target.dynJianBanBtn = finder.castView(view, R.id.dyn_jian_ban_btn, "field 'dynJianBanBtn'", ImageView.class);
    dynJianBanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The comment input is bound as an EditText, so the layout must use that type or a subclass.
    target.dynDetailText = finder.findRequiredViewAsType(source, R.id.dyn_detail_text, "field 'dynDetailText'", EditText.class);
    view = finder.findRequiredView(source, R.id.dyn_detail_commend_btn, "field 'dyn_detail_commend_btn' and method 'onViewClicked'");
    target.dyn_detail_commend_btn = finder.castView(view, R.id.dyn_detail_commend_btn, "field 'dyn_detail_commend_btn'", TextView.class);
    dynDetailCommendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dyn_detail_lin, "field 'dyn_detail_lin' and method 'onViewClicked'");
    // A ScrollView is also registered as a click target and goes through the same onViewClicked.
    target.dyn_detail_lin = finder.castView(view, R.id.dyn_detail_lin, "field 'dyn_detail_lin'", ScrollView.class);
    dynDetailLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dyn_delect_liner, "field 'dyn_delect_liner' and method 'onViewClicked'");
    target.dyn_delect_liner = finder.castView(view, R.id.dyn_delect_liner, "field 'dyn_delect_liner'", RelativeLayout.class);
    dynDelectLinerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dyn_delect_image_btn, "field 'dyn_delect_image_btn' and method 'onViewClicked'");
    target.dyn_delect_image_btn = finder.castView(view, R.id.dyn_delect_image_btn, "field 'dyn_delect_image_btn'", Button.class);
    dynDelectImageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dyn_delect_cancel_btn, "field 'dyn_delect_cancel_btn' and method 'onViewClicked'");
    target.dyn_delect_cancel_btn = finder.castView(view, R.id.dyn_delect_cancel_btn, "field 'dyn_delect_cancel_btn'", Button.class);
    dynDelectCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.jian_ban_liner = finder.findRequiredViewAsType(source, R.id.jian_ban_liner, "field 'jian_ban_liner'", LinearLayout.class);
    // The last two fields need no listener and are cleared only in unbind.
    target.delete_comment_text = finder.findRequiredViewAsType(source, R.id.delete_comment_text, "field 'delete_comment_text'", TextView.class);
  }

  /**
   * Must run at most once per binding, normally when the activity is destroyed.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of touching views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the activity's view fields are null, so any code that uses them later gets a
    // NullPointerException.
    target.circleBarImage = null;
    target.circleGoBack = null;
    target.delect_dyn_btn = null;
    target.circleBarTitle = null;
    target.circleListItemAvatar = null;
    target.circleListItemName = null;
    target.circleListItemTime = null;
    target.circleListItemText = null;
    target.circleListItemGridview = null;
    target.circleListItemZanImage = null;
    target.circleListItemZanNum = null;
    target.circleListItemLinerZan = null;
    target.circleListItemCommendImage = null;
    target.circleListItemCommendNum = null;
    target.circleListItemLinerCommend = null;
    target.circleListItem = null;
    target.dynDetailListview = null;
    target.dynJianBanBtn = null;
    target.dynDetailText = null;
    target.dyn_detail_commend_btn = null;
    target.dyn_detail_lin = null;
    target.dyn_delect_liner = null;
    target.dyn_delect_image_btn = null;
    target.dyn_delect_cancel_btn = null;
    target.jian_ban_liner = null;
    target.delete_comment_text = null;

    // Removing each listener drops the anonymous classes that hold target, so the views no longer
    // reference the activity.
    circleGoBackView.setOnClickListener(null);
    circleGoBackView = null;
    delectDynBtnView.setOnClickListener(null);
    delectDynBtnView = null;
    circleListItemLinerZanView.setOnClickListener(null);
    circleListItemLinerZanView = null;
    circleListItemLinerCommendView.setOnClickListener(null);
    circleListItemLinerCommendView = null;
    dynJianBanBtnView.setOnClickListener(null);
    dynJianBanBtnView = null;
    dynDetailCommendBtnView.setOnClickListener(null);
    dynDetailCommendBtnView = null;
    dynDetailLinView.setOnClickListener(null);
    dynDetailLinView = null;
    dynDelectLinerView.setOnClickListener(null);
    dynDelectLinerView = null;
    dynDelectImageBtnView.setOnClickListener(null);
    dynDelectImageBtnView = null;
    dynDelectCancelBtnView.setOnClickListener(null);
    dynDelectCancelBtnView = null;

    // Clearing the target is what makes a later unbind throw.
    this.target = null;
  }
}
