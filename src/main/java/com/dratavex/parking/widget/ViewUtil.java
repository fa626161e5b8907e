/*
 * Wraps findViewById and casts to whatever view type the caller assigns the result to. A mismatch
 * shows up as a ClassCastException at that assignment.
 */
package com.dratavex.parking.widget;

import android.view.View;

public class ViewUtil {

    /** The view with that id inside the given one; the caller's type must match it. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V findView(View parent, int id) {
        return (V) parent.findViewById(id);
    }

    public static <V extends View> V findById(View parent, int id) {
        return findView(parent, id);
    }
}
