/*
 * Handles the answer to the lock confirmation dialog for a car row. Only the right button acts: it
 * calls the adapter's updateLockState with the row position captured at construction, and that
 * method sends the opposite of the row's current lock flag.
 */
package adapter;

import android.content.DialogInterface;

import app.dialog.MessageDialogBuilder;

class CarLockConfirmListener implements DialogInterface.OnClickListener {
    final MyCarListAdapter adapter;
    final int           position;

    CarLockConfirmListener(MyCarListAdapter carListAdapter, int position) {
        this.adapter=carListAdapter;
        this.position=position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // button 2 confirms
            case MessageDialogBuilder.RIGHT_BUTTON:
                this.adapter.updateLockState(this.position);
                break;
            default:
                break;
        }
    }
}
