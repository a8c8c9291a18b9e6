/*
 * Gives ButterKnife a factory for DynDetailActivity: bind builds a DynDetailActivity_ViewBinding
 * and returns it as the Unbinder.
 */
package com.solrelin.cxinwalk.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DynDetailActivity_ViewBinder implements ViewBinder<DynDetailActivity> {
  @Override public Unbinder bind(Finder finder, DynDetailActivity target, Object source) {
    return new DynDetailActivity_ViewBinding<>(target, finder, source);
  }
}
