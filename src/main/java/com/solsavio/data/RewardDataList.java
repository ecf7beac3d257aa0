/*
 * Parses a reward-list response into a code, a message and a list of RewardData, then reorders
 * that list by status. Entries are sorted by their status strings, and the run of entries from the
 * first status above 2 onward is moved ahead of the rest.
 */
package com.solsavio.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardDataList extends BaseData {

    private List<RewardData> rewardList;

    public static RewardDataList create(String result) {
        RewardDataList rewardDataList = new RewardDataList();
        JSONObject jsObject = null;
        try {
            jsObject = new JSONObject(result);
        } catch (Exception e) {
        }
        // Text that is not JSON gives null rather than an empty list object.
        if (jsObject == null) {
            rewardDataList = null;
            return rewardDataList;
        }

        rewardDataList.setCode(jsObject.optInt("code"));
        rewardDataList.setMsg(jsObject.optString("msg"));

        Type listType = new TypeToken<LinkedList<RewardData>>() {
        }.getType();
        Gson gson = new Gson();
        JSONArray jsonArray = jsObject.optJSONArray("data");
        // A missing "data" array is parsed as "[]", so the list is empty rather than null.
        List<RewardData> oriRDList = gson.fromJson(jsonArray != null ? jsonArray.toString() : "[]",
                listType);
        
		Collections.sort(oriRDList, new Comparator<RewardData>() {
			@Override
			public int compare(RewardData lhs, RewardData rhs) {
				// Statuses are compared in String order, character by character, not numerically.
				return lhs.getStatus().compareTo(rhs.getStatus());
			}
		});
		
        int i = 0;
        for (i = 0; i < oriRDList.size(); i++)
        {
        	// The loop stops at the first entry whose parsed status is above 2, leaving i at that
        	// index.
        	if (Integer.valueOf(oriRDList.get(i).getStatus()) > 2) break;
        }
        // 没有找到状态大于2的项时不做调整
        if (i >= oriRDList.size()) i = 0;
        
        List<RewardData> newRDList = new ArrayList<RewardData>();
        // Example: sorted statuses 0,1,3,4 give i = 2. The first add yields 0,1, and inserting at
        // index 0 puts 3,4 in front, giving 3,4,0,1. When i is 0, because the first entry is
        // already above 2 or no entry is, the sorted order is kept.
        if (i != 0) {
			newRDList.addAll(oriRDList.subList(0, i));
			newRDList.addAll(0, oriRDList.subList(i, oriRDList.size()));
        } else {
			newRDList.addAll(oriRDList);
        }
        
        rewardDataList.setRewardList(newRDList);

        return rewardDataList;

    }

    public List<RewardData> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<RewardData> rewardList) {
        this.rewardList = rewardList;
    }

}
