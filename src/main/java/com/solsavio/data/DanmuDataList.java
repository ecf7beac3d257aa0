/*
 * Parses a danmu response: code and msg come from the top level, and the list comes from
 * data.items via Gson.
 */
package com.solsavio.data;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DanmuDataList extends BaseData {

	private List<DanmuData> danmuList;

	public static DanmuDataList create(String response) {
		DanmuDataList dataList = new DanmuDataList();
		JSONObject js = null;
		try {
			// Text that does not parse as a JSON object leaves js null, so create returns null
			// instead of throwing; callers must check for null.
			js = new JSONObject(response);
		} catch (Exception e) {
		}

		if (js != null) {
			dataList.setCode(js.optInt("code"));
			dataList.setMsg(js.optString("msg"));
			Type type = new DanmuListTypeToken().getType();
			Gson gson = new Gson();
			JSONArray items = js.optJSONObject("data") != null ? js.optJSONObject("data").optJSONArray("items") : null;
			// A missing data object or items array is parsed as "[]", giving an empty list rather
			// than null.
			dataList.setDanmuList(gson.fromJson(items != null ? items.toString() : "[]", type));
			return dataList;
		}

		return null;
	}

	public List<DanmuData> getDanmuList() {
		return danmuList;
	}

	public void setDanmuList(List<DanmuData> danmuList) {
		this.danmuList = danmuList;
	}

}
