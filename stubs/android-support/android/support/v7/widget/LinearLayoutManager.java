// Stand-in for the Android Support Library's LinearLayoutManager: tells the RecyclerView to lay its rows out
// in one vertical or horizontal line.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    /**
     * Unchecked here; the library rejects other values.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    boolean isHorizontal() {
        return orientation == HORIZONTAL;
    }
}
