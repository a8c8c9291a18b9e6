/*
 * Lets ButterKnife bind an InfoHintActivity by building its InfoHintActivity_ViewBinding from the
 * target, finder and source, returned as an Unbinder.
 */
package com.solrelin.cxinwalk.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InfoHintActivity_ViewBinder implements ViewBinder<InfoHintActivity> {
  @Override
  public Unbinder bind(Finder finder, InfoHintActivity target, Object source) {
    return new InfoHintActivity_ViewBinding<>(target, finder, source);
  }
}
