/*
 * Parses a sign-in response into a list of SignData. Each entry's state comes from its "sign"
 * flag, which can be overridden by an optional "tickets" object that also supplies the amount.
 */
package com.solsavio.data;

import com.solsavio.sign.SignState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignDataList extends BaseData {

	/**
	 * Holds the four SignState values in this fixed order.
	 */
	public static SignState[] states = new SignState[] { SignState.SIGN,
			SignState.ALREDY_EXCHANGE, SignState.UN_EXCHANGE,
			SignState.UNSIGN,
	};

	private List<SignData> SignList;

	public static SignDataList create(String result) {
		SignDataList signDataList = new SignDataList();
		JSONObject jsObject = null;
		try {
			jsObject = new JSONObject(result);
		} catch (Exception e) {
		}
		// Text that is not JSON gives null. A missing data array gives an empty list.
		if (jsObject == null) {
			signDataList = null;
			return signDataList;
		}

		signDataList.setCode(jsObject.optInt("code"));
		signDataList.setMsg(jsObject.optString("msg"));
		List<SignData> signList = new ArrayList<SignData>();
		JSONArray jsonArray = jsObject.optJSONArray("data");
		for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
			JSONObject sJsonObject = jsonArray.optJSONObject(i);
			SignData signData = new SignData();
			signData.setSign(sJsonObject.optString("sign"));
			// A sign of "1" means SIGN. Any other value means UNSIGN, including a missing key,
			// which optString reads as an empty string.
			if (signData.getSign().equals("1")) {
				signData.setState(SignState.SIGN);
			} else {
				signData.setState(SignState.UNSIGN);
			}
			
			JSONObject ticketObject = sJsonObject.optJSONObject("tickets");
			// A ticket status overrides the sign state: "0" or "1" gives ALREDY_EXCHANGE, "2"
			// gives UN_EXCHANGE, and other values keep the sign state. Example: sign "1" with
			// tickets {status "2", flow "50"} ends as UN_EXCHANGE with amount "50".
			if (ticketObject != null && ticketObject.has("status")) {
				String sStatusString = ticketObject.optString("status");
				if (sStatusString.equals("0") || sStatusString.equals("1")) {
					signData.setState(SignState.ALREDY_EXCHANGE);
				} else if (sStatusString.equals("2")) {
					signData.setState(SignState.UN_EXCHANGE);
				}
			}
			
			if (ticketObject != null && ticketObject.has("flow")) {
				signData.setAmount(ticketObject.optString("flow"));
			}

			signList.add(signData);
		}
		signDataList.setSignList(signList);

		return signDataList;

	}

	

	public List<SignData> getSignList() {
		return SignList;
	}

	public void setSignList(List<SignData> signList) {
		SignList = signList;
	}

}
