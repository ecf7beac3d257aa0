/*
 * Reads banner entries from data.items into a list of BannerData, with the envelope's code and
 * msg, and returns null when the input is not a JSON object.
 */
package com.solsavio.data;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerDataList extends BaseData {

    private List<BannerData> bannerList;

    public static BannerDataList create(String input) {
        BannerDataList data = new BannerDataList();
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
        // The list is set even when nothing is parsed, so a response without items gives an empty
        // list rather than null.
        List<BannerData> banners = new ArrayList<BannerData>();
        Type type = new TypeToken<BannerData>() {
        }.getType();
        Gson gson = new Gson();
        JSONArray jArray = orgObj.optJSONObject("data") != null ? orgObj.optJSONObject("data").optJSONArray("items") : null;
        for(int i =0 ;jArray!=null&&i<jArray.length();i++){
        	
        	// Each banner is parsed from the "item" object nested inside an element, not from the
        	// element itself, with one Gson call per element.
        	JSONObject obj = jArray.optJSONObject(i).optJSONObject("item");
        	BannerData banner = gson.fromJson(obj.toString(), type);
        	banners.add(banner);
        }
        data.setBannerList(banners);
        // Logs the parsed count at error level under the tag "tag".
        Log.e("tag", "banner size:"+banners.size());
        return data;
    }

    public List<BannerData> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerData> bannerList) {
        this.bannerList = bannerList;
    }
}
