/*
 * Creates a CircleFragment_ViewBinding for the given fragment, passing the finder and source view
 * straight through.
 */
package com.solrelin.cxinwalk.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleFragment_ViewBinder implements ViewBinder<CircleFragment> {
  @Override public Unbinder bind(Finder finder, CircleFragment target, Object source) {
    return new CircleFragment_ViewBinding<>(target, finder, source);
  }
}
