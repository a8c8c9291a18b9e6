/*
 * Gives ButterKnife the binding for ContactFriendActivity: bind returns a new
 * ContactFriendActivity_ViewBinding, whose constructor does every view lookup.
 */
package com.solrelin.cxinwalk.friend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactFriendActivity_ViewBinder implements ViewBinder<ContactFriendActivity> {

    @Override
    public Unbinder bind(Finder finder, ContactFriendActivity target, Object source) {
        // The returned Unbinder is what the activity would call to clear the fields later.
        return new ContactFriendActivity_ViewBinding<>(target, finder, source);
    }
}
