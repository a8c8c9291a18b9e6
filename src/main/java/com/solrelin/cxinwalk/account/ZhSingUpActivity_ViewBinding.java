/*
 * Connects ZhSingUpActivity's layout to its fields. The constructor looks up each id with the
 * finder, casts the view and stores it directly in the activity's fields. It gives the three
 * buttons listeners that forward to onViewClicked, and keeps those three views so unbind can
 * detach their listeners later. unbind clears every field and listener and can succeed only once
 * per binding.
 */
package com.solrelin.cxinwalk.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solrelin.cxinwalk.R;

public class ZhSingUpActivity_ViewBinding<T extends ZhSingUpActivity> implements Unbinder {
  protected T target;

  private View getCodeBtnView;

  private View signUpBtnView;

  private View skipBtnView;

  public ZhSingUpActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted description in its message when no view has the
    // id or the view has another type, so binding stops at the first view it cannot find.
    target.editUsername = finder.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
    target.editPhone = finder.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editCode = finder.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    View view;
    // The view is looked up first and cast separately, so the same reference can carry the
    // listener and be kept for unbind.
    view = finder.findRequiredView(source, R.id.get_code_btn, "field 'getCodeBtn' and method 'onViewClicked'");
    target.getCodeBtn = finder.castView(view, R.id.get_code_btn, "field 'getCodeBtn'", Button.class);
    getCodeBtnView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick. doClick
    // passes the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editPwd = finder.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    target.editPwdAgain = finder.findRequiredViewAsType(source, R.id.edit_pwd_again, "field 'editPwdAgain'", EditText.class);
    view = finder.findRequiredView(source, R.id.sign_up_btn, "field 'signUpBtn' and method 'onViewClicked'");
    target.signUpBtn = finder.castView(view, R.id.sign_up_btn, "field 'signUpBtn'", Button.class);
    signUpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.skip_btn, "field 'skipBtn' and method 'onViewClicked'");
    target.skipBtn = finder.castView(view, R.id.skip_btn, "field 'skipBtn'", TextView.class);
    skipBtnView = view;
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
    // A second unbind finds target null and throws, so each binding is cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editUsername = null;
    target.editPhone = null;
    target.editCode = null;
    target.getCodeBtn = null;
    target.editPwd = null;
    target.editPwdAgain = null;
    target.signUpBtn = null;
    target.skipBtn = null;

    // Detaching the listeners removes the views' references back to the target held by the
    // anonymous listeners.
    getCodeBtnView.setOnClickListener(null);
    getCodeBtnView = null;
    signUpBtnView.setOnClickListener(null);
    signUpBtnView = null;
    skipBtnView.setOnClickListener(null);
    skipBtnView = null;

    this.target = null;
  }
}
