/*
 * The digit input type and the length limit come from the layout. getPasswordStr returns whatever
 * text has been typed, and reset clears it and re-enables input, for example after
 * setInputEnabled(false).
 */
package com.dratavex.parking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Field for the 6-digit pay password (numberPassword, maxLength 6 set in its layout).
 */
public class SecurityPasswordEditText extends EditText {

    public SecurityPasswordEditText(Context context) {
        super(context);
    }

    public SecurityPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getPasswordStr() {
        return getText().toString();
    }

    public void setInputEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void reset() {
        setText("");
        setInputEnabled(true);
    }
}
