/*
 * Hands ButterKnife a GaoDeMainFragment_ViewBinding for the given target and source; all binding
 * work happens in that class.
 */
package com.solrelin.cxinwalk.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GaoDeMainFragment_ViewBinder implements ViewBinder<GaoDeMainFragment> {
    @Override
    public Unbinder bind(Finder finder, GaoDeMainFragment target, Object source) {
        return new GaoDeMainFragment_ViewBinding<>(target, finder, source);
    }
}
