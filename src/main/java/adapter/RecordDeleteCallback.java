/*
 * Handles the server reply to a monthly record delete. Only a parsed reply with status "200"
 * changes anything: the record is removed from the adapter's list and the list is refreshed. If
 * that empties the list, the adapter also sends its refresh broadcast.
 */
package adapter;

import com.dratavex.parking.app.entity.ParkMonthPayRecordEntity;
import com.dratavex.parking.entity.MessageResponseEntity;
import com.dratavex.parking.utils.ResponseCallback;

class RecordDeleteCallback extends ResponseCallback {
    final ParkMonthPayRecordAdapter adapter;
    final ParkMonthPayRecordEntity   record;

    RecordDeleteCallback(ParkMonthPayRecordAdapter adapter, ParkMonthPayRecordEntity recordEntity) {
        this.adapter=adapter;
        this.record=recordEntity;
    }

    @Override
    public void onResultString(String responseString) {
        MessageResponseEntity entity = MessageResponseEntity.getInstance(responseString);
        if (entity != null && "200".equals(entity.getStatus())) {
            // ArrayList.remove(Object) drops the first element equal to the record, and if none
            // matches, the list stays unchanged.
            this.adapter.records.remove(this.record);
            this.adapter.notifyDataSetChanged();
            if (this.adapter.records.isEmpty()) {
                this.adapter.sendRefreshBroadcast();
            }
        }
    }
}
