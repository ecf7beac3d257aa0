/*
 * Parses search recommendations whose "data" is an object of named groups, each with a "name" and
 * an "items" array of apps. The same class serves two levels. The returned root holds code, msg
 * and recommendList, and each group in that list holds its name as type and its apps as appList.
 */
package com.solsavio.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class SearchRecommendList extends BaseData {
	private String type;
	private List<AppData> appList;
	private List<SearchRecommendList> recommendList;

	public static SearchRecommendList create(String result) {
		SearchRecommendList recommendData = new SearchRecommendList();
		JSONObject jsObject = null;
		try {
			jsObject = new JSONObject(result);
		} catch (Exception e) {
		}
		if (jsObject == null) {
			recommendData = null;
			return recommendData;
		}

		recommendData.setCode(jsObject.optInt("code"));
		recommendData.setMsg(jsObject.optString("msg"));

		Type listType = new TypeToken<LinkedList<AppData>>() {
		}.getType();
		Gson gson = new Gson();
		JSONObject recArrayObject = jsObject.optJSONObject("data");
		// A missing "data" object is replaced by an empty one. The loop then runs zero times and
		// recommendList is an empty list, not null.
		if (recArrayObject == null) recArrayObject = new JSONObject();
		Iterator iterator = recArrayObject.keys();
		
		List<SearchRecommendList> recommendList = new ArrayList<SearchRecommendList>();
		while (iterator.hasNext())
        {      
            JSONObject recObject = recArrayObject.optJSONObject(iterator.next().toString());
            // The group named "应用" is left out, and so is any group without an items array.
            if (recObject.optString("name").equals("应用")) continue;
            if (recObject.optJSONArray("items") == null) continue;
            
            SearchRecommendList group = new SearchRecommendList();
            group.setType(recObject.optString("name"));
            List<AppData> appList = gson.fromJson(recObject.optJSONArray("items")
    				.toString(), listType);
            
            group.setAppList(appList);
            // Groups whose items array is empty are dropped, so every listed group holds at least
            // one app.
            if (appList.size() > 0) recommendList.add(group);
            
        }
		
		recommendData.setRecommendList(recommendList);

		return recommendData;

	}

	public List<AppData> getAppList() {
		return appList;
	}

	public List<SearchRecommendList> getRecommendList() {
		return recommendList;
	}

	public String getType() {
		return type;
	}

	public void setAppList(List<AppData> appList) {
		this.appList = appList;
	}

	public void setRecommendList(List<SearchRecommendList> recommendList) {
		this.recommendList = recommendList;
	}

	public void setType(String type) {
		this.type = type;
	}

	

}
