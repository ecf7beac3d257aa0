/*
 * Parses the history response into the type ExchangeHistoryActivity casts its result to: code and
 * msg from the top level, entries from the data array.
 */
package com.solsavio.data;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class ExchangeHistoryDataList extends BaseData {

	private List<ExchangeHistoryData> historyList;

	public static ExchangeHistoryDataList create(String response) {
		ExchangeHistoryDataList dataList = new ExchangeHistoryDataList();
		JSONObject js = null;
		try {
			// Text that is not a JSON object makes create return null, which the activity's null
			// check then skips.
			js = new JSONObject(response);
		} catch (Exception e) {
		}

		if (js != null) {
			dataList.setCode(js.optInt("code"));
			dataList.setMsg(js.optString("msg"));
			Type type = new ExchangeHistoryListTypeToken().getType();
			Gson gson = new Gson();
			// A missing data array becomes an empty list, so addAll in the activity gets a
			// non-null list after a successful parse.
			dataList.setHistoryList(gson.fromJson(js.optJSONArray("data") != null ? js.optJSONArray("data").toString() : "[]", type));
			return dataList;
		}

		return null;
	}

	public List<ExchangeHistoryData> getHistoryList() {
		return historyList;
	}

	public void setHistoryList(List<ExchangeHistoryData> historyList) {
		this.historyList = historyList;
	}

}
