/*
 * Turns one page of an advice-record response into ProductInfo rows in the activity's records list
 * and redraws the list. Both pull-to-refresh indicators are closed first. When firstPage is set
 * the old rows are dropped, otherwise the page is appended, and lastPage is copied from the
 * response for later paging.
 */
package com.solbeno.freshfood.activity;

import com.solbeno.freshfood.model.ProductInfo;
import com.solbeno.util.TimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdviseRecordLoadCallback implements com.android.volley.Response.Listener<JSONObject> {
	final AdviseRecordActivity activity;

	AdviseRecordLoadCallback(AdviseRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject res) {
		// Both indicators close before checkResponse, so neither stays up when the response is
		// rejected.
		activity.refreshView.onRefreshComplete();
		activity.refreshView.onFooterRefreshComplete();
		if (activity.checkResponse(res)) {
			if (activity.firstPage) {
				activity.records.clear();
			}
			try {
				JSONObject result = res.getJSONObject("content");
				// A JSONException on any record stops the loop but keeps the rows already added,
				// and the adapter is still notified.
				JSONArray recordList = result.getJSONArray("items");
				activity.lastPage = result.optBoolean("lastPage", false);
				for (int i = 0; i < recordList.length(); i++) {
					ProductInfo info = new ProductInfo();
					JSONObject record = recordList.getJSONObject(i);
					info.orderCode = record.getString("code");
					String createTime = record.getString("createTime");
					String finishTime = record.getString("updateTime");
					String createTimeString = TimeUtils.formatDate(Long.parseLong(createTime));
					info.replyTime = TimeUtils.formatDate(Long.parseLong(finishTime));
					// The checkStatu flag alone picks which of the two state labels is shown.
					info.handled = record.getBoolean("checkStatu");
					if (info.handled) {
						info.state = "已处理";
					} else {
						info.state = "未处理";
					}
					info.time = createTimeString;
					info.content = record.getString("content");
					info.reply = record.getString("reply");
					activity.records.add(info);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
}
