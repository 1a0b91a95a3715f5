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
		activity.refreshView.onRefreshComplete();
		activity.refreshView.onFooterRefreshComplete();
		if (activity.checkResponse(res)) {
			if (activity.firstPage) {
				activity.records.clear();
			}
			try {
				JSONObject result = res.getJSONObject("content");
				JSONArray recordList = result.getJSONArray("items");
				activity.lastPage = result.optBoolean("lastPage", false);
				for (int i = 0; i < recordList.length(); i++) {
					ProductInfo info = new ProductInfo();
					JSONObject record = recordList.getJSONObject(i);
					// Filled by slot, as AdviseRecordAdapter shows it.
					info.name = record.getString("code");
					String createTime = record.getString("createTime");
					String finishTime = record.getString("updateTime");
					String createTimeString = TimeUtils.formatDate(Long.parseLong(createTime));
					info.description = TimeUtils.formatDate(Long.parseLong(finishTime));
					info.selected = record.getBoolean("checkStatu");
					if (info.selected) {
						info.price = "已处理";
					} else {
						info.price = "未处理";
					}
					info.unit = createTimeString;
					info.origin = record.getString("content");
					info.imageUrl = record.getString("reply");
					activity.records.add(info);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
}
