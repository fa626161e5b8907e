/*
 * Draws an on/off switch in onDraw from one boolean: a rounded track coloured by state, with a
 * white circle at its left or right end. The state changes only through setOn, which stores it and
 * invalidates so the next draw shows it. Clicks do not toggle it, so a caller that wants toggling
 * must call setOn from its own click listener. Measurement asks for 52×32 dp unless the parent
 * imposes a size.
 */
package com.dratavex.parking.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a white knob; a click does not flip it, setOn does.
 */
public class ShSwitchView extends View {

    private static final int COLOR_ON = Color.parseColor("#4CD964");
    private static final int COLOR_OFF = Color.parseColor("#D6D6D6");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    /**
     * Read on every draw. It is false until setOn is called.
     */
    private boolean on;

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isOn() {
        return on;
    }

    /** animate is accepted for callers; the new state is drawn at once either way. */
    public void setOn(boolean on, boolean animate) {
        this.on = on;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps 52×32 dp when the spec is unspecified, yields to an exact size from
        // the layout, and caps at an AT_MOST bound.
        setMeasuredDimension(resolveSize(dp(52), widthMeasureSpec), resolveSize(dp(32), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the height turns the track ends into full semicircles. A 32 dp high track gets a 16
        // dp radius.
        float radius = height / 2;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        paint.setColor(on ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        float inset = dp(2);
        // The knob centre sits one radius in from the chosen end, so it lines up with the track's
        // round cap. With the 2 dp inset, a 32 dp track gets a knob of radius 14 dp, leaving a 2
        // dp ring of track colour around it.
        float knobX = on ? track.right - radius : track.left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(knobX, track.centerY(), radius - inset, paint);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
