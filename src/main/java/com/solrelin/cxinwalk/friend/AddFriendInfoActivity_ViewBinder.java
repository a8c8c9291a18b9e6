/*
 * Gives ButterKnife the binding for AddFriendInfoActivity: bind returns a new
 * AddFriendInfoActivity_ViewBinding, whose constructor does every view lookup.
 */
package com.solrelin.cxinwalk.friend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddFriendInfoActivity_ViewBinder implements ViewBinder<AddFriendInfoActivity> {

    @Override
    public Unbinder bind(Finder finder, AddFriendInfoActivity target, Object source) {
        // The returned Unbinder is what the activity would call to clear the fields later.
        return new AddFriendInfoActivity_ViewBinding<>(target, finder, source);
    }
}
