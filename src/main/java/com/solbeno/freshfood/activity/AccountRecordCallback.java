/*
 * Turns one page of the account ledger response into PageInfo rows on the activity's records list,
 * then redraws its adapter. Every answer first stops the pull-to-refresh header and footer.
 * firstPage decides whether the page replaces the list or extends it, and lastPage is read from
 * the response.
 */
package com.solbeno.freshfood.activity;

import com.solbeno.freshfood.model.PageInfo;
import com.solbeno.util.TimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户明细请求回调. Each ledger item (amount unsigned, createTime, remark, type "1" for an order
 * payment with the order's code, "0" for a recharge) fills an PageInfo, the date formatted.
 */
class AccountRecordCallback implements com.android.volley.Response.Listener<JSONObject> {
	final AccountRecordActivity activity;

	AccountRecordCallback(AccountRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject res) {
		// Both refresh indicators stop before the response is checked, so a failed request still
		// ends the animation.
		activity.refreshView.onRefreshComplete();
		activity.refreshView.onFooterRefreshComplete();
		if (activity.checkResponse(res)) {
			if (activity.firstPage) {
				activity.records.clear();
			}
			try {
				JSONObject content = res.getJSONObject("content");
				JSONArray items = content.getJSONArray("items");
				activity.lastPage = content.optBoolean("lastPage", false);
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					PageInfo record = new PageInfo();
					record.time = TimeUtils.formatDate(Long.parseLong(item.getString("createTime")));
					record.amount = item.getString("amount");
					record.type = item.optString("type");
					record.remark = item.getString("remark");
					record.orderCode = item.optString("code");
					activity.records.add(record);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
}
