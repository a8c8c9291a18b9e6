/*
 * Gives ButterKnife the binder entry point for MoreFragment, building the binding that wires its
 * views and click handlers.
 */
package com.solrelin.cxinwalk.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoreFragment_ViewBinder implements ViewBinder<MoreFragment> {
  @Override public Unbinder bind(Finder finder, MoreFragment target, Object source) {
    return new MoreFragment_ViewBinding<>(target, finder, source);
  }
}
