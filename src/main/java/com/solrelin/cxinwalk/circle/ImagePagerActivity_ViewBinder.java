/*
 * Lets ButterKnife bind an ImagePagerActivity by building its ImagePagerActivity_ViewBinding from
 * the target, finder and source, returned as an Unbinder.
 */
package com.solrelin.cxinwalk.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImagePagerActivity_ViewBinder implements ViewBinder<ImagePagerActivity> {
  @Override
  public Unbinder bind(Finder finder, ImagePagerActivity target, Object source) {
    return new ImagePagerActivity_ViewBinding<>(target, finder, source);
  }
}
