/*
 * Turns an exchange response into code, msg and a list of ExchangeData that Gson reads from the
 * data array. Returns null when the text is not a JSON object.
 */
package com.solsavio.data;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class ExchangeDataList extends BaseData {

	private List<ExchangeData> exchangeList;

	public static ExchangeDataList create(String response) {
		ExchangeDataList dataList = new ExchangeDataList();
		JSONObject js = null;
		try {
			js = new JSONObject(response);
		} catch (Exception e) {
		}

		if (js != null) {
			dataList.setCode(js.optInt("code"));
			dataList.setMsg(js.optString("msg"));
			Type type = new ExchangeListTypeToken().getType();
			Gson gson = new Gson();
			// Here data is itself the array, not an object holding items; a missing or non-array
			// data yields an empty list.
			dataList.setExchangeList(gson.fromJson(js.optJSONArray("data") != null ? js.optJSONArray("data").toString() : "[]", type));
			return dataList;
		}

		return null;
	}

	public List<ExchangeData> getExchangeList() {
		return exchangeList;
	}

	public void setExchangeList(List<ExchangeData> exchangeList) {
		this.exchangeList = exchangeList;
	}

}
