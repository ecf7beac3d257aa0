/*
 * Builds a list of AppCategoryData from a response whose "data" field is itself the array, unlike
 * the data.items layout of the other list parsers, and returns null for input that is not a JSON
 * object.
 */
package com.solsavio.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class AppCategoryDataList extends BaseData {

    private List<AppCategoryData> categoryList;

    public static AppCategoryDataList create(String input) {
        AppCategoryDataList data = new AppCategoryDataList();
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

        Type type = new TypeToken<LinkedList<AppCategoryData>>() {
        }.getType();
        Gson gson = new Gson();
        // If "data" is absent or is not an array, Gson parses "[]" and the category list becomes
        // an empty LinkedList, never null.
        data.setCategoryList(gson.fromJson(orgObj.optJSONArray("data") != null ? orgObj.optJSONArray("data").toString() : "[]", type));

        return data;
    }

    public List<AppCategoryData> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<AppCategoryData> categoryList) {
        this.categoryList = categoryList;
    }

}
