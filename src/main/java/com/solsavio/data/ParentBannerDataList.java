/*
 * Parses banner entries from data.items and groups them into a map keyed by each banner's position
 * string, alongside the envelope's code and msg. create returns null when the input is not a JSON
 * object. Otherwise the map is set, and it is empty when items is missing or empty. getBannerMap
 * returns that grouped map.
 */
package com.solsavio.data;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParentBannerDataList extends BaseData {

    private Map<String,List<ParentBannerData>> bannerListMap;//幻灯片列表
    private List<ParentBannerData> parentBannerDatas;
    private Map<Integer,ParentBannerData> bannerMap;//幻灯片列表
    public static ParentBannerDataList create(String input) {
        ParentBannerDataList data = new ParentBannerDataList();
        Map<String,List<ParentBannerData>> map = new HashMap<String,List<ParentBannerData>>();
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
        
        Type type = new TypeToken<LinkedList<ParentBannerData>>() {
        }.getType();
        Gson gson = new Gson();
        JSONArray jArray = orgObj.optJSONObject("data") != null ? orgObj.optJSONObject("data").optJSONArray("items") : null;
        if(jArray!=null){
        	if(jArray.length()>0){
        		List<ParentBannerData> banners = gson.fromJson(jArray.toString(), type);
        		// 按 position 分组
        		for(int i =0;i<banners.size();i++){
        			ParentBannerData banner = banners.get(i);
        			if(!map.containsKey(banner.getPosition())){
        				map.put(banner.getPosition(), new ArrayList<ParentBannerData>());
        			}
        			List<ParentBannerData> datas = map.get(banner.getPosition());
        			datas.add(banner);
        			map.put(banner.getPosition(), datas);
        		}
        	}
        }
        
        data.setBannerMap(map);
        // Logs the number of distinct positions, not the number of banners, under the tag "tag".
        Log.e("tag", "banner=========  type size:"+map.size());
        return data;
    }

    /**
     * Returns the map set by create, or null if the instance was not built by create.
     */
    public Map<String, List<ParentBannerData>> getBannerMap() {
    	return bannerListMap;
    }

    public void setBannerMap(Map<String, List<ParentBannerData>> bannerListMap) {
        this.bannerListMap = bannerListMap;
    }
}
