/*
 * Links Butter Knife to XiaoXiChallengeActivity: bind builds a binding object, whose unbind later
 * releases the activity's views.
 */
package com.solrelin.cxinwalk.challenge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class XiaoXiChallengeActivity_ViewBinder implements ViewBinder<XiaoXiChallengeActivity> {
    @Override
    public Unbinder bind(Finder finder, XiaoXiChallengeActivity target, Object source) {
        return new XiaoXiChallengeActivity_ViewBinding<>(target, finder, source);
    }
}
