/*
 * Builds a settings row in code: a horizontal LinearLayout holding a fixed-size icon, a title that
 * takes all spare width, and a trailing ">" label. Callers set the icon and title through the two
 * setters after construction. The row only marks itself clickable, so what a tap does comes from a
 * listener the caller attaches.
 */
package com.dratavex.parking.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Settings row: an icon, a title and a ">" on the right; clickable.
 */
public class SettingItemView extends LinearLayout {

    /**
     * Kept so setImageSetting can change the icon later. The ">" label is not kept because nothing
     * changes it after construction.
     */
    private final ImageView imageSetting;
    private final TextView tvTitle;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(dp(48));
        setPadding(dp(16), 0, dp(16), 0);
        setClickable(true);

        imageSetting = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(dp(24), dp(24));
        iconParams.rightMargin = dp(12);
        addView(imageSetting, iconParams);

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Width 0 with weight 1 makes the title take all the width left after the icon and arrow.
        // That pushes the arrow to the right edge.
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView arrow = new TextView(context);
        arrow.setText(">");
        arrow.setTextColor(Color.parseColor("#888888"));
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public void setImageSetting(int resId) {
        imageSetting.setImageResource(resId);
    }

    /**
     * Converts dp to pixels for this display and truncates the result. For example, 12 dp at
     * density 1.5 gives 18 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
