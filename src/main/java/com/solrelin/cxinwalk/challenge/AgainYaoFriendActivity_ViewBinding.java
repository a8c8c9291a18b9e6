/*
 * Looks up each @BindView view of AgainYaoFriendActivity in the source, stores it in the
 * activity's fields, and wires go_back, yao_qing and btn_ok to the activity's onClick through
 * DebouncingOnClickListener. The three clickable views are also kept in fields of their own, so
 * that unbind can detach their listeners after nulling the activity's fields. unbind works only
 * once: a second call finds target null and throws IllegalStateException.
 */
package com.solrelin.cxinwalk.challenge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

public class AgainYaoFriendActivity_ViewBinding<T extends AgainYaoFriendActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the go_back view only so that unbind can remove its click listener.
   */
  private View view2131624845;

  private View view2131624228;

  private View view2131624231;

  /**
   * The description string passed with each lookup names the field, and for clickable views also
   * the method, in ButterKnife's error when a required view is absent from the layout.
   */
  public AgainYaoFriendActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.barImage = finder.findRequiredViewAsType(source, R.id.bar_image, "field 'barImage'", ImageView.class);
    // Clickable views are found untyped first, because the same view both fills the field after
    // castView and hosts the listener.
    view = finder.findRequiredView(source, R.id.go_back, "field 'goBack' and method 'onClick'");
    target.goBack = finder.castView(view, R.id.go_back, "field 'goBack'", RelativeLayout.class);
    view2131624845 = view;
    // DebouncingOnClickListener filters repeat clicks that arrive before it re-enables itself on
    // the main thread, then passes the clicked view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.barTitle = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.daoHang = finder.findRequiredViewAsType(source, R.id.dao_hang, "field 'daoHang'", ImageView.class);
    target.biSaiState = finder.findRequiredViewAsType(source, R.id.bi_sai_state, "field 'biSaiState'", TextView.class);
    target.stateImage = finder.findRequiredViewAsType(source, R.id.state_image, "field 'stateImage'", ImageView.class);
    target.tvTimeTitle = finder.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tvTimeTitle'", TextView.class);
    target.tvTimeNum = finder.findRequiredViewAsType(source, R.id.tv_time_num, "field 'tvTimeNum'", TextView.class);
    target.addListview = finder.findRequiredViewAsType(source, R.id.add_listview, "field 'addListview'", ListView.class);
    target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.yao_qing, "field 'yaoQing' and method 'onClick'");
    target.yaoQing = finder.castView(view, R.id.yao_qing, "field 'yaoQing'", RelativeLayout.class);
    view2131624228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    target.state_challenge_title = finder.findRequiredViewAsType(source, R.id.state_challenge_title, "field 'state_challenge_title'", TextView.class);
    target.state_challenge_gz = finder.findRequiredViewAsType(source, R.id.state_challenge_gz, "field 'state_challenge_gz'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barImage = null;
    target.goBack = null;
    target.barTitle = null;
    target.daoHang = null;
    target.biSaiState = null;
    target.stateImage = null;
    target.tvTimeTitle = null;
    target.tvTimeNum = null;
    target.addListview = null;
    target.iv = null;
    target.yaoQing = null;
    target.fillTv = null;
    target.btnOk = null;
    target.state_challenge_title = null;
    target.state_challenge_gz = null;

    // Removing the listener drops the anonymous listener's reference to target, so the view no
    // longer holds the activity.
    view2131624845.setOnClickListener(null);
    view2131624845 = null;
    view2131624228.setOnClickListener(null);
    view2131624228 = null;
    view2131624231.setOnClickListener(null);
    view2131624231 = null;

    this.target = null;
  }
}
