/*
 * The keys are built in code as TextViews in weighted rows. Each key's tag holds the value it
 * stands for, and one shared click listener passes the tapped view to the OnKeyClickListener.
 * setMode tears down and rebuilds every row and keeps the row count that getInitHeight uses. Every
 * layout ends with delete, cancel and confirm keys tagged "删", "cancle" and "confirm".
 */
package com.dratavex.parking.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.OnKeyClickListener;

/**
 * Licence-plate keyboard: province abbreviations, letters, or letters and digits, plus delete, cancel and confirm keys.
 */
public class MyKeyBoard extends LinearLayout {

    /**
     * At 8 columns these 31 provinces fill rows of 8, 8, 8 and 7.
     */
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String DIGITS = "0123456789";
    private static final int KEY_HEIGHT_DP = 44;
    private static final int KEY_MARGIN_DP = 2;

    private OnKeyClickListener keyClickListener;
    private int mode;
    private int rows;

    private final View.OnClickListener keyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (keyClickListener != null) {
                keyClickListener.onKeyClick(v);
            }
        }
    };

    public MyKeyBoard(Context context) {
        this(context, null);
    }

    public MyKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#D0D3D8"));
        int padding = dp(KEY_MARGIN_DP);
        setPadding(padding, padding, padding, padding);
        // The keyboard starts in province mode, so it has keys as soon as it is built.
        setMode(1);
    }

    public void setOnKeyClickListener(OnKeyClickListener keyClickListener) {
        this.keyClickListener = keyClickListener;
    }

    public int getMode() {
        return mode;
    }

    /** 1 provinces, 2 letters, 3 letters and digits. */
    public void setMode(int mode) {
        this.mode = mode;
        removeAllViews();
        // rows restarts at 0 because removeAllViews dropped the old rows and newRow counts each
        // new one.
        rows = 0;
        if (mode == 1) {
            addKeyRows(PROVINCES, 8);
        } else if (mode == 2) {
            addKeyRows(LETTERS, 10);
        } else {
            addKeyRows(DIGITS + LETTERS, 10);
        }
        // weightSum 3 gives each of the three action keys a third of the width.
        LinearLayout row = newRow(3);
        row.addView(newKey("删除", "删"));
        row.addView(newKey("取消", "cancle"));
        row.addView(newKey("确定", "confirm"));
    }

    /** The keyboard's height in pixels; before it has been laid out, the height its rows will take. */
    public int getInitHeight() {
        // A measured height is used only when no layout is pending, because after setMode changes
        // the row count the old measurement is stale.
        if (getMeasuredHeight() > 0 && !isLayoutRequested()) {
            return getMeasuredHeight();
        }
        // Each row wraps one key plus its top and bottom margins. At density 2 that is 88 + 2 × 4
        // = 96 px, so province mode's 5 rows plus 4 + 4 px of padding give 488.
        return rows * (dp(KEY_HEIGHT_DP) + 2 * dp(KEY_MARGIN_DP)) + getPaddingTop() + getPaddingBottom();
    }

    private void addKeyRows(String keys, int columns) {
        LinearLayout row = null;
        for (int i = 0; i < keys.length(); i++) {
            // A new row starts every columns keys, so row is set before the first addView.
            if (i % columns == 0) {
                row = newRow(columns);
            }
            String key = keys.substring(i, i + 1);
            row.addView(newKey(key, key));
        }
    }

    private LinearLayout newRow(int columns) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        // weightSum is the full column count even on a short last row, so its keys keep the same
        // width and leave space on the right.
        row.setWeightSum(columns);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rows++;
        return row;
    }

    private TextView newKey(String text, String tag) {
        TextView key = new TextView(getContext());
        key.setText(text);
        key.setTag(tag);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        key.setTextColor(Color.BLACK);
        key.setBackgroundColor(Color.WHITE);
        key.setClickable(true);
        key.setOnClickListener(keyListener);
        LayoutParams params = new LayoutParams(0, dp(KEY_HEIGHT_DP), 1);
        int margin = dp(KEY_MARGIN_DP);
        params.setMargins(margin, margin, margin, margin);
        key.setLayoutParams(params);
        return key;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
