/*
 * Grid adapter for MonthRenewActivity whose item click stores the chosen renewal option's money
 * and id on the activity and shows the formatted amount. The position indexes
 * activity.monthDataList, so the grid's items must keep that list's order.
 */
package com.dratavex.parking.app;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import adapter.BaseListAdapter;

import com.dratavex.parking.app.entity.MonthDataEntity;

import java.util.ArrayList;

class MonthCardItemClickListener extends BaseListAdapter {
	final MonthRenewActivity activity;
	
	MonthCardItemClickListener(MonthRenewActivity activity, Activity context, GridView gridView, ArrayList listTexts) {
		super(context, gridView, listTexts);
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// 记住金额
		activity.money = ((MonthDataEntity) activity.monthDataList.get(position)).getMoney();
		// 记住ID
		activity.renewalId = ((MonthDataEntity) activity.monthDataList.get(position)).getId();
		// A null money still records the id, but the label keeps showing the previous amount.
		if (activity.money != null) {
			activity.textViewMoney.setText(activity.moneyFormat.format(Double.parseDouble(activity.money)));
		}
	}
}
