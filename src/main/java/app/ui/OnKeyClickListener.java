/*
 * Has a single method, so a lambda can implement it.
 */
package app.ui;

import android.view.View;

/**
 * Receives a view so the implementer can act on it; nothing is returned.
 */
public interface OnKeyClickListener {

	void onKeyClick(View view);
}
