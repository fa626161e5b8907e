/*
 * Click handler that opens PersonalCentreActivity from the given activity. The clicked view is
 * ignored, so every view it is attached to opens the same screen.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dratavex.parking.app.personage_centre.PersonalCentreActivity;

public class PersonalCentreClickListener implements View.OnClickListener {

    private Activity activity;

    public PersonalCentreClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,PersonalCentreActivity.class);
        activity.startActivity(intent);
    }
}
