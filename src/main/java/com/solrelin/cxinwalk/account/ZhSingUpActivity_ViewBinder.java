/*
 * Lets ButterKnife bind ZhSingUpActivity by handing the finder, target and source to a new
 * ZhSingUpActivity_ViewBinding.
 */
package com.solrelin.cxinwalk.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZhSingUpActivity_ViewBinder implements ViewBinder<ZhSingUpActivity> {
  @Override
  public Unbinder bind(Finder finder, ZhSingUpActivity target, Object source) {
    return new ZhSingUpActivity_ViewBinding<>(target, finder, source);
  }
}
