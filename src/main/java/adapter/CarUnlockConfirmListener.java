/*
 * Handles the answer to the unlock confirmation dialog for a car row. Only the right button acts,
 * and it calls the same updateLockState as the lock listener, because that method picks the new
 * flag from the row's current state, not from the dialog.
 */
package adapter;

import android.content.DialogInterface;

import app.dialog.MessageDialogBuilder;

class CarUnlockConfirmListener implements DialogInterface.OnClickListener {
    final MyCarListAdapter adapter;
    final int           position;

    CarUnlockConfirmListener(MyCarListAdapter carListAdapter, int position) {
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
