/*
 * Gives ButterKnife a MyFragment_ViewBinding for each bind call; that object looks up the views
 * and later undoes the binding.
 */
package com.solrelin.cxinwalk.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binder
 * 成功返回一个MyFragment_ViewBinding(target,finder,source)
 */
public final class MyFragment_ViewBinder implements ViewBinder<MyFragment> {

    @Override
    public Unbinder bind(Finder finder, MyFragment target, Object source) {
        return new MyFragment_ViewBinding<>(target, finder, source);
    }
}
