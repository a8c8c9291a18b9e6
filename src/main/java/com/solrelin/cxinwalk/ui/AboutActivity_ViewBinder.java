/*
 * Answers each bind request for AboutActivity by creating an AboutActivity_ViewBinding, which does
 * the view lookups and is returned as the Unbinder.
 */
package com.solrelin.cxinwalk.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutActivity_ViewBinder implements ViewBinder<AboutActivity> {
  @Override public Unbinder bind(Finder finder, AboutActivity target, Object source) {
    return new AboutActivity_ViewBinding<>(target, finder, source);
  }
}
