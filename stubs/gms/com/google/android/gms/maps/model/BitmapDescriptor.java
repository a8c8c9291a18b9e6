// Stand-in for Google Play services' BitmapDescriptor: a marker icon, kept as a drawable resource id.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class BitmapDescriptor {
    private final int resId;
    private Drawable drawable;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    /** The icon, or null when the resource cannot be loaded. */
    public Drawable getDrawable(Context context) {
        if (drawable == null) {
            try {
                drawable = context.getDrawable(resId);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
        return drawable;
    }
}
