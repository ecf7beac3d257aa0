/*
 * Parses a server response string into an ActionData. org.json reads the envelope's code and msg,
 * and Gson maps the fields of its "data" object onto this class by field name. create returns null
 * only when the input cannot be parsed as a JSON object. Otherwise it returns an instance carrying
 * code and msg, and any field the JSON lacks keeps its Gson or Java default.
 */
package com.solsavio.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 上报数据
 *
 */
public class ActionData extends BaseData {

    /**
     * Gson fills this from a nested "userInfo" object using MemberData's field names directly, so
     * the "member" unwrapping done by MemberData.create does not apply here.
     */
    private MemberData userInfo;
    private String download_size;
    private int campaigns;
    private int tickets;
    private String open_app;
    private String install_app;
    private String use_app;
    private String download_app;
    private String flow_size;

	public static ActionData create(String input) {
        ActionData data = new ActionData();
        JSONObject orgObj = null;
        try {
            orgObj = new JSONObject(input);
        } catch (Exception e) {
        }

        if (orgObj == null) {
            data = null;
        } else {
            Type type = new TypeToken<ActionData>() {
            }.getType();
            Gson gson = new Gson();
            // Without a "data" object the instance made on entry is kept, so callers still get
            // code and msg, with the counters at 0 and the strings null.
            if(orgObj.optJSONObject("data")!=null){
            	data = gson.fromJson(orgObj.optJSONObject("data").toString(), type);
            }
            // Set after Gson runs because fromJson builds a new instance; a missing key gives code
            // 0 and msg as an empty string.
            data.setCode(orgObj.optInt("code"));
            data.setMsg(orgObj.optString("msg"));
        }

        return data;
    }

    public MemberData getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(MemberData userInfo) {
        this.userInfo = userInfo;
    }

    public String getDownload_size() {
        return download_size;
    }

    public void setDownload_size(String download_size) {
        this.download_size = download_size;
    }

    public int getCampaigns() {
        return campaigns;
    }

    public void setCampaigns(int campaigns) {
        this.campaigns = campaigns;
    }

    public int getTickets() {
        return tickets;
    }

    public void setTickets(int tickets) {
        this.tickets = tickets;
    }

    public String getOpen_app() {
        return open_app;
    }

    public void setOpen_app(String open_app) {
        this.open_app = open_app;
    }

    public String getInstall_app() {
        return install_app;
    }

    public void setInstall_app(String install_app) {
        this.install_app = install_app;
    }

    public String getUse_app() {
        return use_app;
    }

    public void setUse_app(String use_app) {
        this.use_app = use_app;
    }

    public String getDownload_app() {
        return download_app;
    }

    public void setDownload_app(String download_app) {
        this.download_app = download_app;
    }

    public String getFlow_size() {
        return flow_size;
    }

    public void setFlow_size(String flow_size) {
        this.flow_size = flow_size;
    }
    
}
