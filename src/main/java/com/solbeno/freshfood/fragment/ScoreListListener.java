/*
 * Handles one page of points records for a PointRecordFragment. It ends both refresh indicators,
 * then, on a successful reply, turns each item into a PointRecord and appends it to the fragment's
 * list, clearing the list first on a refresh. It also records whether this was the last page and
 * then notifies the adapter.
 */
package com.solbeno.freshfood.fragment;

import com.android.volley.Response.Listener;
import com.solbeno.freshfood.model.PointRecord;
import com.solbeno.util.TimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ScoreListListener implements Listener<JSONObject> {
  final PointRecordFragment host;

  ScoreListListener(final PointRecordFragment pointRecordFragment) {
    host = pointRecordFragment;
  }

  @Override
  public void onResponse(final JSONObject response) {
    // Both indicators end first so the list stops spinning even when handleResponse reports
    // failure.
    host.refreshLayout.onRefreshComplete();
    host.refreshLayout.onFooterRefreshComplete();
    if (host.handleResponse(response)) {
      if (host.refreshing) {
        host.records.clear();
      }
      JSONObject contentObj;
      try {
        contentObj = response.getJSONObject("content");
        JSONArray items = contentObj.getJSONArray("items");
        // A missing lastPage counts as more pages to come, so LoadMoreListener keeps requesting.
        host.lastPage = contentObj.optBoolean("lastPage", false);
        for (int i = 0; i < items.length(); i++) {
          PointRecord record = new PointRecord();
          JSONObject jsonItem = items.getJSONObject(i);
          record.points = jsonItem.getInt("score");
          // createTime arrives as a string of milliseconds; a non-numeric value throws
          // NumberFormatException, which the catch below does not cover.
          long createTime = Long.parseLong(jsonItem.getString("createTime"));
          record.time = TimeUtils.formatDate(createTime);
          record.remark = jsonItem.getString("remark");
          record.orderCode = jsonItem.getString("code");
          host.records.add(record);
        }
      } catch (JSONException e) {
        // A missing field stops the loop midway; items already added stay in the list, and the
        // adapter is still notified below.
        e.printStackTrace();
      }
      host.adapter.notifyDataSetChanged();
    }
  }
}
