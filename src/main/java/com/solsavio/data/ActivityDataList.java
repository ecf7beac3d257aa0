/*
 * Turns a response string into a list of ActivityData items read from data.items, plus the
 * envelope's code and msg, and returns null only when the string is not a JSON object.
 */
package com.solsavio.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityDataList extends BaseData {

    private List<ActivityData> activityList;

    public static ActivityDataList create(String input) {
        ActivityDataList data = new ActivityDataList();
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

        Type type = new TypeToken<LinkedList<ActivityData>>() {
        }.getType();

        Gson gson = new Gson();
        JSONArray jArray = orgObj.optJSONObject("data") != null ? orgObj.optJSONObject("data").optJSONArray("items") : null;
        // A missing "data" object or "items" array is parsed as "[]", so the list is an empty
        // LinkedList rather than null; for example {"code":0} gives code 0, an empty msg and no
        // activities.
        data.setActivityList(gson.fromJson(jArray != null ? jArray.toString() : "[]", type));
        return data;
    }

    public List<ActivityData> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityData> activityList) {
        this.activityList = activityList;
    }

}
