/*
 * Builds a PushData record from a push payload, given either as a JSON string or as a
 * key-to-string map. Both paths read the same six keys, and the title comes from the "urltitle"
 * key. Callers then read the values through the getters.
 */
package com.solsavio.data;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushData {
	private String cid;
	private String id;
	private String type;
	private String Mtype;
	private String url; // 地址
	private String title;

	/**
	 * A missing key becomes an empty string through optString. If the text is not valid JSON, the
	 * stack trace is printed and a record with every field null is returned; the result itself is
	 * never null.
	 */
	public static PushData parse(String result) {
		PushData pushData = new PushData();
		try {
			JSONObject rJsonObject = new JSONObject(result);
			pushData.setId(rJsonObject.optString("id"));
			pushData.setCid(rJsonObject.optString("cid"));
			pushData.setMtype(rJsonObject.optString("Mtype"));
			pushData.setType(rJsonObject.optString("type"));
			pushData.setUrl(rJsonObject.optString("url"));
			pushData.setTitle(rJsonObject.optString("urltitle"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pushData;
	}
	/**
	 * Unlike the JSON path, a missing key leaves its field null, because Map.get returns null for
	 * absent keys.
	 */
	public static PushData parse(Map<String, String> messageBody) {
		PushData pushData = new PushData();
		try {
			pushData.setId(messageBody.get("id"));
			pushData.setCid(messageBody.get("cid"));
			pushData.setMtype(messageBody.get("Mtype"));
			pushData.setType(messageBody.get("type"));
			pushData.setUrl(messageBody.get("url"));
			pushData.setTitle(messageBody.get("urltitle"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pushData;
	}

	public String getCid() {
		return cid;
	}

	public String getId() {
		return id;
	}

	public String getMtype() {
		return Mtype;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMtype(String mtype) {
		Mtype = mtype;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
