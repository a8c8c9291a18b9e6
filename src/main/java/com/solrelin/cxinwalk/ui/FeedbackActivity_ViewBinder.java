/*
 * Hands ButterKnife a FeedbackActivity_ViewBinding, whose constructor looks up every bound view
 * and sets both click listeners.
 */
package com.solrelin.cxinwalk.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackActivity_ViewBinder implements ViewBinder<FeedbackActivity> {
    @Override
    public Unbinder bind(Finder finder, FeedbackActivity target, Object source) {
        return new FeedbackActivity_ViewBinding<>(target, finder, source);
    }
}
