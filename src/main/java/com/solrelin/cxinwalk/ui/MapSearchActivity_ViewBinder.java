/*
 * Supplies ButterKnife's binder entry point for MapSearchActivity by building the binding object
 * that wires its views and click handlers.
 */
package com.solrelin.cxinwalk.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MapSearchActivity_ViewBinder implements ViewBinder<MapSearchActivity> {
  @Override public Unbinder bind(Finder finder, MapSearchActivity target, Object source) {
    return new MapSearchActivity_ViewBinding<>(target, finder, source);
  }
}
