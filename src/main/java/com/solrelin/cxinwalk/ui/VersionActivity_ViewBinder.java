/*
 * Entry point ButterKnife uses for VersionActivity: bind returns a new
 * VersionActivity_ViewBinding, whose constructor does all lookups.
 */
package com.solrelin.cxinwalk.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VersionActivity_ViewBinder implements ViewBinder<VersionActivity> {
  @Override public Unbinder bind(Finder finder, VersionActivity target, Object source) {
    return new VersionActivity_ViewBinding<>(target, finder, source);
  }
}
