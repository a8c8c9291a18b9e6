/*
 * Vertical wheel picker: a drag moves a fractional center position, and release rounds it to the
 * nearest item and reports that item's text. Each draw lays the items around the view's middle,
 * fading and shrinking them with distance from the center.
 */
package com.solrelin.cxinwalk.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

//竖直滚轮选择器，拖动后停在最近的一项
public class PickerView extends View {
    private List<String> data = new ArrayList<>();
    private float position;//居中项的序号，拖动时为小数
    private float lastY;
    private final float itemHeight, textSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onSelectListener listener;

    public interface onSelectListener {
        void onSelect(String text);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 40 * density;
        textSize = 24 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF1976D2);
    }

    public void setData(List<String> data) {
        this.data = data;
        // Integer division picks the starting center: five items give index 2, and four items also
        // give 2.
        position = data.size() / 2;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // A downward drag of dy pixels subtracts dy/itemHeight, bringing earlier items to the
            // middle; at density 2 a 120 px drag moves 1.5 items. The result is clamped to the
            // first and last index.
            position = Math.max(0, Math.min(data.size() - 1, position - (event.getY() - lastY) / itemHeight));
            if (action == MotionEvent.ACTION_UP) {
                position = Math.round(position);
                if (listener != null) {
                    listener.onSelect(data.get((int) position));
                }
            }
            invalidate();
        }
        // Updated on every event, the down press included, so the first move measures from where
        // the finger landed.
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < data.size(); i++) {
            float distance = Math.abs(i - position);
            if (distance < 3) {
                // Items three or more rows away are skipped; at distance 1.5 the scale is 0.5,
                // giving 75% text size and alpha 127.
                float scale = 1 - distance / 3;
                paint.setTextSize(textSize * (0.5f + scale / 2));
                paint.setAlpha((int) (255 * scale));
                // Subtracting half of ascent plus descent centers the glyphs on their row instead
                // of sitting them on it.
                float y = getHeight() / 2f + (i - position) * itemHeight - (paint.ascent() + paint.descent()) / 2;
                canvas.drawText(data.get(i), getWidth() / 2f, y, paint);
            }
        }
    }
}
