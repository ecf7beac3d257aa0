/*
 * Parses a JSON response into code, msg and a list of CommentData taken from data.items. The items
 * array is turned back into text and handed to Gson with a LinkedList type token, so a filled list
 * is a LinkedList while an absent one stays the initial empty ArrayList.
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

public class CommentDataList extends BaseData {

    /**
     * Starts empty so a response without data or items still yields a non-null, empty list.
     */
    private List<CommentData> commentList = new ArrayList<CommentData>();

    /**
     * Reads data.items. Returns null only for input that is not a JSON object.
     */
    public static CommentDataList create(String input) {
        CommentDataList data = new CommentDataList();
        JSONObject orgObj = null;
        try {
            orgObj = new JSONObject(input);
        } catch (Exception e) {
        }

        if (orgObj == null) {
            return null;
        }

        // Unlike BaseData.create, key is never set here, so getKey() returns null on these
        // objects.
        data.setCode(orgObj.optInt("code"));
        data.setMsg(orgObj.optString("msg"));

        Type type = new TypeToken<LinkedList<CommentData>>() {
        }.getType();
        // Null when either data or data.items is absent or of the wrong type; optJSONObject is
        // called twice for the same key.
        JSONArray jArray = orgObj.optJSONObject("data") != null ? orgObj.optJSONObject("data").optJSONArray("items") : null;
        if (jArray != null) {
            // Gson fills the elements through the field names of CommentData.
            data.commentList = new Gson().fromJson(jArray.toString(), type);
        }
        return data;
    }

    public List<CommentData> getCommentList() {
        return commentList;
    }
}
