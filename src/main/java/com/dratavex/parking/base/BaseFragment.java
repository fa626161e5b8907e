/*
 * Base fragment that keeps the host activity and its MyPreference once attached. Both fields stay
 * null until onAttach runs, so subclasses should use them only after attachment.
 */
package com.dratavex.parking.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dratavex.parking.utils.MyPreference;

public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    protected MyPreference preference;

    public BaseFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.preference = MyPreference.getInstance(activity);
    }

    protected <V extends View> V findView(View view, int id) {
        return view.findViewById(id);
    }
}
