// Stand-in for the Android Support Library's DefaultItemAnimator: rows added or removed one by one are animated
// by the framework's LayoutTransition.
package android.support.v7.widget;

import android.animation.LayoutTransition;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
    @Override
    LayoutTransition newTransition() {
        return new LayoutTransition();
    }
}
