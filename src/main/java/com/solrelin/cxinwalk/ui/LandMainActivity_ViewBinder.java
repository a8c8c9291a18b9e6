/*
 * Adapts LandMainActivity to ButterKnife's ViewBinder interface: `bind` passes target, finder and
 * source to a new LandMainActivity_ViewBinding and returns it as the Unbinder.
 */
package com.solrelin.cxinwalk.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LandMainActivity_ViewBinder implements ViewBinder<LandMainActivity> {
  @Override
  public Unbinder bind(Finder finder, LandMainActivity target, Object source) {
    return new LandMainActivity_ViewBinding<>(target, finder, source);
  }
}
