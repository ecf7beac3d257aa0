/*
 * Parses a search-hint response. Gson maps the fields of the "data" object by name onto a new
 * SearchHintData, and the top-level code and msg are then set on that same object.
 */
package com.solsavio.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class SearchHintData extends BaseData {
	private String id;
	private String prefix_text;
	private String postfix_text;
	private String keyword;

	public static SearchHintData create(String result) {
		SearchHintData searchHintData = new SearchHintData();
		JSONObject jsObject = null;
		try {
			jsObject = new JSONObject(result);
		} catch (Exception e) {
		}
		// Text that is not JSON gives null.
		if (jsObject == null) {
			searchHintData = null;
			return searchHintData;
		}

		Type type = new TypeToken<SearchHintData>() {
		}.getType();
		Gson gson = new Gson();
		// Without a "data" object, the earlier empty instance is kept. The result is then
		// non-null, with null hint fields but code and msg still set.
		if (jsObject.optJSONObject("data") != null) {
			searchHintData = gson.fromJson(jsObject.optJSONObject("data").toString(),
					type);
		}
		searchHintData.setCode(jsObject.optInt("code"));
		searchHintData.setMsg(jsObject.optString("msg"));
		
		return searchHintData;

	}

	public String getId() {
		return id;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getPostfix_text() {
		return postfix_text;
	}

	public String getPrefix_text() {
		return prefix_text;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setPostfix_text(String postfix_text) {
		this.postfix_text = postfix_text;
	}

	public void setPrefix_text(String prefix_text) {
		this.prefix_text = prefix_text;
	}

	

}
