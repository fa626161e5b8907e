/*
 * Entry adapter for ParkingActivity's list whose click reads the ParkingMainListEntity stored as
 * the clicked view's tag. Type "1" opens ParkingTemporaryPayActivity with the card and type. Type
 * "0" opens MonthRenewActivity with card, cardtype and expir. Any other type opens nothing.
 */
package com.dratavex.parking.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import adapter.EntryAdapter;

import api.AppKeys;
import com.dratavex.parking.app.entity.ParkingMainListEntity;

import java.util.List;

class ParkingItemClickListener extends EntryAdapter {
	final ParkingActivity activity;
	
	ParkingItemClickListener(ParkingActivity activity, Context context, List listEntry) {
		super(context, listEntry);
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		try {
			// The row view must carry its entity as the tag. A missing tag or an object of another
			// class throws into the catch, so the click silently does nothing.
			ParkingMainListEntity entity = (ParkingMainListEntity) v.getTag();
			
			if ("1".equals(entity.getType())) {// 临时车
				Intent intent = new Intent(activity, ParkingTemporaryPayActivity.class);
				intent.putExtra(AppKeys.cardValue, entity.getCard());
				intent.putExtra("type", entity.getType());
				activity.startActivity(intent);
			}
			else if ("0".equals(entity.getType())) {// 月租车
				Intent intent = new Intent(activity, MonthRenewActivity.class);
				intent.putExtra(AppKeys.cardValue, entity.getCard());
				intent.putExtra("cardtype", entity.getCardtype());
				intent.putExtra("expir", entity.getExpir());
				activity.startActivity(intent);
			}
		}
		catch (Exception e) {
		}
	}
}
