package com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.photoslimmerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs over 0..max, drawn across the view's width. Dragging a thumb tells the
 * listener its value: flag 0 for the left thumb, 1 for the right one. The left thumb stays at
 * least 1 below the right one.
 */
public class RangeSeekBar extends View {

    public interface RangeListener {
        void onRangeChanged(int flag, float value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float max = 100;
    /** Left and right thumb values. */
    private final float[] values = {0, 100};
    private int dragged;
    private RangeListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the range and puts the thumbs at its ends. */
    public void setScaleRangeMax(float max) {
        this.max = max;
        values[0] = 0;
        values[1] = max;
        invalidate();
    }

    public void setListener(RangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = Math.max(0, Math.min(max, event.getX() * max / getWidth()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb nearer the finger is the one dragged.
                dragged = Math.abs(value - values[0]) <= Math.abs(value - values[1]) ? 0 : 1;
                break;
            case MotionEvent.ACTION_MOVE:
                values[dragged] = dragged == 0 ? Math.min(value, values[1] - 1) : Math.max(value, values[0] + 1);
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(dragged, values[dragged]);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float radius = getHeight() / 4f;
        float left = values[0] * getWidth() / max;
        float right = values[1] * getWidth() / max;
        paint.setStrokeWidth(radius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, y, getWidth(), y, paint);
        paint.setColor(0xFF1E63D6);
        canvas.drawLine(left, y, right, y, paint);
        canvas.drawCircle(left, y, radius, paint);
        canvas.drawCircle(right, y, radius, paint);
    }
}
