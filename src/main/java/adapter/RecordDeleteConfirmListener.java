/*
 * Passes a confirmed delete to ParkMonthPayRecordAdapter.deleteRecord for the record chosen when
 * the dialog was built. Other buttons do nothing, and the record leaves the list only later, once
 * the server reply succeeds.
 */
package adapter;

import android.content.DialogInterface;

import app.dialog.MessageDialogBuilder;

import com.dratavex.parking.app.entity.ParkMonthPayRecordEntity;

class RecordDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ParkMonthPayRecordAdapter adapter;
    final ParkMonthPayRecordEntity   record;

    RecordDeleteConfirmListener(ParkMonthPayRecordAdapter adapter, ParkMonthPayRecordEntity recordEntity) {
        this.adapter=adapter;
        this.record=recordEntity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // button 2 confirms
        if (which == MessageDialogBuilder.RIGHT_BUTTON) {
            this.adapter.deleteRecord(this.record);
        }
    }
}
