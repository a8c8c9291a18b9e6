/*
 * Hands ButterKnife a CyclocomputerActivity_ViewBinding for the target, whose constructor performs
 * every view lookup and click wiring.
 */
package com.solrelin.cxinwalk.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CyclocomputerActivity_ViewBinder implements ViewBinder<CyclocomputerActivity> {
    @Override
    public Unbinder bind(Finder finder, CyclocomputerActivity target, Object source) {
        return new CyclocomputerActivity_ViewBinding<>(target, finder, source);
    }
}
