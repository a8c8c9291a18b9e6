/*
 * A round speed gauge. It draws a grey 270-degree ring and, over it, a coloured arc whose length
 * is progress out of max. setProgress clamps the value and triggers a redraw. Subclasses change
 * the look by setting the protected fields in their constructors.
 */
package com.solrelin.cxinwalk.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

//圆形速度表，进度为速度(0.1km/h)，满格350
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    protected float max = 350;
    protected float progress;
    protected float ringWidth = 10;
    protected int ringColor = 0xFFDDDDDD;
    protected int progressColor = 0xFF1976D2;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(float progress) {
        // Clamps into 0..max, so 500 becomes 350 and -3 becomes 0, then schedules a redraw.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // ringWidth is in dp; multiplying by density gives pixels, so 4 dp at density 2 draws 8
        // px.
        float stroke = ringWidth * getResources().getDisplayMetrics().density;
        // Insets the radius by the stroke width so the stroke stays inside the view.
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        paint.setStrokeWidth(stroke);
        paint.setColor(ringColor);
        // Angles run clockwise from 3 o'clock, so starting at 135 and sweeping 270 leaves the open
        // gap at the bottom.
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(progressColor);
        // For example, progress 175 of 350 sweeps 135 degrees, half the ring.
        canvas.drawArc(oval, 135, 270 * progress / max, false, paint);
    }
}
