/*
 * A mutable holder that pairs an image URI and drawable with a selected flag.
 */
package com.solrelin.cxinwalk.circle;

import android.graphics.drawable.Drawable;

public class ImageModel {
    public String uri = null;
    public Drawable icon = null;
    public boolean isSelected = false;
}
