package com.solbeno.freshfood.fragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class SortDataCallback implements com.android.volley.Response.Listener<JSONObject>
{
    final SortFragment fragment;

	SortDataCallback(SortFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onResponse(JSONObject jsonobject)
	{
		// Runs before the response check, so the spinner stops on error responses too.
		fragment.pullRefreshView.onRefreshComplete();
		if(fragment.handleResponse(jsonobject))
		{
			JSONArray jsonarray = jsonobject.optJSONArray("content");
			// Cleared before parsing, so each successful response replaces the list.
			fragment.categories.clear();
			for(int i = 0; i < jsonarray.length(); i++)
			{
				JSONObject jsonobject1 = jsonarray.optJSONObject(i);
				SortItem sortitem = new SortItem(fragment);
				// Entries whose "statu" is 2 are skipped. Every other entry must carry a
				// "categorys" array.
				if(jsonobject1.optInt("statu") == 2)
					continue;
				sortitem.imageUrl = jsonobject1.optString("pic", null);
				sortitem.title = jsonobject1.optString("name", "");
				sortitem.code = jsonobject1.optString("id", "0");
				JSONArray jsonarray1 = jsonobject1.optJSONArray("categorys");
				sortitem.subItems = new ArrayList<>();
				for(int j = 0; j < jsonarray1.length(); j++)
				{
					JSONObject jsonobject2 = jsonarray1.optJSONObject(j);
					SortCategory sortcategory = new SortCategory(fragment);
					sortcategory.id = jsonobject2.optString("id", null);
					sortcategory.name = jsonobject2.optString("name", "");
					sortitem.subItems.add(sortcategory);
				}

				// Every kept category gets one extra entry with id "-1", added after the server's
				// sub-categories.
				SortCategory sortcategory1 = new SortCategory(fragment);
				sortcategory1.name = "\u5168\u90E8\u5546\u54C1";
				sortcategory1.id = "-1";
				sortitem.subItems.add(sortcategory1);
				fragment.categories.add(sortitem);
			}

			fragment.sortAdapter.notifyDataSetChanged();
		}
	}
}
