/*
 * Parses a JSON response into the common code and msg fields, keeping the raw input in key.
 * Subclasses reuse the setters to fill these fields in their own create methods.
 */
package com.solsavio.data;

import org.json.JSONObject;

/**
 * 接口返回的公共部分: code, msg 以及原始的返回内容
 */
public class BaseData {

    private int code;
    private String msg;
    private String key;

    /**
     * Returns null only for input that is not a JSON object. getKey() gives the raw response.
     */
    public static BaseData create(String input) {
        BaseData data = new BaseData();
        JSONObject orgObj = null;
        try {
            // Any exception from parsing is swallowed, which leaves orgObj null and so returns
            // null.
            orgObj = new JSONObject(input);
        } catch (Exception e) {
        }

        if (orgObj == null) {
            return null;
        }

        // optInt gives 0 when code is missing or not a number, and optString gives "" for a
        // missing msg, so callers cannot tell a missing field from those values.
        data.setCode(orgObj.optInt("code"));
        data.setMsg(orgObj.optString("msg"));
        // Stores the whole response text unchanged, not a key from inside it.
        data.setKey(input);
        return data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
