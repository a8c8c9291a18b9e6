// Stand-in for the AMap SDK's MapView: a plain view on which its AMap draws what it keeps.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            map.restoreCamera(savedInstanceState);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        map.saveCamera(outState);
    }

    public void onResume() {
        invalidate();
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        map.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches only reach the listener; unlike the SDK map, this view does not pan or zoom on
        // gestures.
        if (map.touchListener != null) {
            map.touchListener.onTouch(event);
        }
        return true;
    }
}
