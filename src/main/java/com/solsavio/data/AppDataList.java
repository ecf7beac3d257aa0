/*
 * Parses a response string into AppData items taken from data.items, together with the envelope's
 * code and msg, and returns null when the string is not a JSON object.
 */
package com.solsavio.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDataList extends BaseData {

    private List<AppData> appList;

    public static AppDataList create(String input) {
        AppDataList data = new AppDataList();
        JSONObject orgObj = null;
        try {
            orgObj = new JSONObject(input);
        } catch (Exception e) {
        }

        if (orgObj == null) {
            return null;
        }

        data.setCode(orgObj.optInt("code"));
        data.setMsg(orgObj.optString("msg"));

        Type type = new TypeToken<LinkedList<AppData>>() {
        }.getType();
        Gson gson = new Gson();
        JSONArray jArray = orgObj.optJSONObject("data") != null ? orgObj.optJSONObject("data").optJSONArray("items") : null;
        // The list is set only when items holds at least one element; otherwise appList stays null
        // until getAppList is first called.
        if(jArray!=null){
        	if(jArray.length()>0){
                data.setAppList(gson.fromJson(jArray.toString(), type));
        	}
        }
        return data;
    }

    public List<AppData> getAppList() {
    	// Creates an empty ArrayList on first access when nothing was parsed, so callers can
    	// iterate without checking for null.
    	if(appList == null){
    		appList = new ArrayList<AppData>();
    	}
        return appList;
    }

    public void setAppList(List<AppData> appList) {
        this.appList = appList;
    }
}
