/*
 * Wires an AddChallengeFriendActivity to its layout: the constructor finds each view in source
 * through Finder, stores it in the matching field of the activity, and attaches listeners that
 * pass clicks on six of those views to the activity's single onClick method. Those six clickable
 * views are also kept in this object's own fields, so unbind can detach their listeners after it
 * has cleared the activity's fields. The order of use is construct once, then unbind once; a
 * second unbind throws. Until unbind runs, the activity fields stay pointed at the views.
 */
package com.solrelin.cxinwalk.challenge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

public class AddChallengeFriendActivity_ViewBinding<T extends AddChallengeFriendActivity> implements Unbinder {
  /**
   * The activity whose fields this binding fills; unbind sets it to null, and that null also marks
   * the binding as cleared.
   */
  protected T target;

  /**
   * The clickable views are held here as well as in the target fields, because unbind still needs
   * them after it has nulled those fields.
   */
  private View view2131624845;

  private View view2131624468;

  private View view2131624469;

  private View view2131624470;

  private View view2131624471;

  private View view2131624231;

  /**
   * Finder searches source for each view, and every required lookup fails with the quoted field
   * description if the view is missing or has the wrong type, so the layout must contain all
   * fourteen ids.
   */
  public AddChallengeFriendActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    // The view is fetched as a plain View first because it both fills a field and takes a
    // listener; castView then checks its type for the field.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131624845 = view;
    // The debouncing listener ignores further clicks while one is still being handled, then passes
    // the clicked view to target.onClick, which has to tell the six views apart by that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.searchHaoYou = finder.findRequiredViewAsType(source, R.id.search_hao_you, "field 'searchHaoYou'", SearchView.class);
    // The four haoyou views share the one onClick method with the back and OK buttons.
    view = finder.findRequiredView(source, R.id.haoyou_1, "field 'haoyou1' and method 'onClick'");
    target.haoyou1 = finder.castView(view, R.id.haoyou_1, "", TextView.class);
    view2131624468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.haoyou2, "field 'haoyou2' and method 'onClick'");
    target.haoyou2 = finder.castView(view, R.id.haoyou2, "", TextView.class);
    view2131624469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.haoyou3, "field 'haoyou3' and method 'onClick'");
    target.haoyou3 = finder.castView(view, R.id.haoyou3, "", TextView.class);
    view2131624470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.haoyou4, "field 'haoyou4' and method 'onClick'");
    target.haoyou4 = finder.castView(view, R.id.haoyou4, "", TextView.class);
    view2131624471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.add_challeng_listview = finder.findRequiredViewAsType(source, R.id.add_listview, "field 'add_challeng_listview'", ListView.class);
    target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.yaoQing = finder.findRequiredViewAsType(source, R.id.yao_qing, "field 'yaoQing'", RelativeLayout.class);
    target.fillTv = finder.findRequiredViewAsType(source, R.id.fill_tv, "field 'fillTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view2131624231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local so that the null check and the clearing below act on the same
    // reference.
    T target = this.target;
    // A second call throws here, since the first one set this.target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barImage = null;
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.searchHaoYou = null;
    target.haoyou1 = null;
    target.haoyou2 = null;
    target.haoyou3 = null;
    target.haoyou4 = null;
    target.add_challeng_listview = null;
    target.iv = null;
    target.yaoQing = null;
    target.fillTv = null;
    target.btnOk = null;

    // Removing the listeners drops the anonymous classes that captured target, so views that
    // outlive this binding no longer keep a reference to the activity.
    view2131624845.setOnClickListener(null);
    view2131624845 = null;
    view2131624468.setOnClickListener(null);
    view2131624468 = null;
    view2131624469.setOnClickListener(null);
    view2131624469 = null;
    view2131624470.setOnClickListener(null);
    view2131624470 = null;
    view2131624471.setOnClickListener(null);
    view2131624471 = null;
    view2131624231.setOnClickListener(null);
    view2131624231 = null;

    // This is cleared last, so the guard above only trips once a full unbind has finished.
    this.target = null;
  }
}
