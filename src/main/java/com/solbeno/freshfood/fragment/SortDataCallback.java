/*
 * Handles the categories response for SortFragment. It ends the pull-to-refresh animation first,
 * then checks the body with handleResponse. When the body is accepted, it rebuilds
 * fragment.categories from the content array and notifies sortAdapter, which wraps that same list.
 */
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
		fragment.pullRefreshView.onRefreshComplete();
		if(fragment.handleResponse(jsonobject))
		{
			JSONArray jsonarray = jsonobject.optJSONArray("content");
			fragment.categories.clear();
			for(int i = 0; i < jsonarray.length(); i++)
			{
				JSONObject categoryJson = jsonarray.optJSONObject(i);
				SortItem sortitem = new SortItem(fragment);
				// Entries whose statu is 2 are skipped and never added to categories.
				if(categoryJson.optInt("statu") == 2)
					continue;
				// Missing fields fall back to null for pic, empty text for name, and "0" for id.
				sortitem.imageUrl = categoryJson.optString("pic", null);
				sortitem.title = categoryJson.optString("name", "");
				sortitem.code = categoryJson.optString("id", "0");
				JSONArray subCategories = categoryJson.optJSONArray("categorys");
				sortitem.subItems = new ArrayList<>();
				for(int j = 0; j < subCategories.length(); j++)
				{
					JSONObject subCategoryJson = subCategories.optJSONObject(j);
					SortCategory sortcategory = new SortCategory(fragment);
					sortcategory.id = subCategoryJson.optString("id", null);
					sortcategory.name = subCategoryJson.optString("name", "");
					sortitem.subItems.add(sortcategory);
				}

				// Each kept category gets an extra last sub-entry with a fixed label and id "-1",
				// so every parsed category has at least one sub-entry.
				SortCategory wholeCategory = new SortCategory(fragment);
				wholeCategory.name = "\u5168\u90E8\u5546\u54C1";
				wholeCategory.id = "-1";
				sortitem.subItems.add(wholeCategory);
				fragment.categories.add(sortitem);
			}

			fragment.sortAdapter.notifyDataSetChanged();
		}
	}
}
