/*
 * Lets ButterKnife bind an ImageDetailFragment by building its ImageDetailFragment_ViewBinding
 * from the target, finder and source, returned as an Unbinder.
 */
package com.solrelin.cxinwalk.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageDetailFragment_ViewBinder implements ViewBinder<ImageDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, ImageDetailFragment target, Object source) {
    return new ImageDetailFragment_ViewBinding<>(target, finder, source);
  }
}
