/*
 * Parses a response string into the signed-in member's profile. create accepts two layouts: "data"
 * holding the user fields directly, or "data" wrapping them under "member". Either way Gson maps
 * keys to fields by name, and code and msg come from the top level. ActionData reuses this class
 * for its userInfo field, where Gson fills it without that unwrapping.
 */
package com.solsavio.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 登陆用户的信息
 *
 */
public class MemberData extends BaseData {

    /**
     * Every profile value is kept as a string, including counts such as login_times; Gson reads a
     * JSON number like 5 into these fields as "5".
     */
    private String avatar;
    private String birth;
    private String download_times;
    private String id;
    private String installed;
    private String location;
    private String login_times;
    private String network;
    private String nickname;
    private String sex;
    private String token;
    private String use_times;
    private String username;
    private String using_time;

    /**
     * "data" 可以直接是用户对象，也可以把用户放在 "member" 下
     */
    public static MemberData create(String input) {
        MemberData data = new MemberData();
        JSONObject orgObj = null;
        try {
            orgObj = new JSONObject(input);
        } catch (Exception e) {
        }

        // Input that cannot be parsed returns null; any input that parses as a JSON object returns
        // a MemberData.
        if (orgObj == null) {
            data = null;
        } else {
            Type type = new TypeToken<MemberData>() {
            }.getType();
            Gson gson = new Gson();
            JSONObject json = orgObj.optJSONObject("data");
            if(json!=null){
            	// For example {"code":0,"data":{"member":{"nickname":"a"}}} takes this branch and
            	// gives nickname "a", while {"code":0,"data":{"nickname":"a"}} gives the same
            	// result through the else branch.
            	if(json.has("member")){
            		data = gson.fromJson(orgObj.optJSONObject("data").optJSONObject("member").toString(), type);
            	}else{
            		data = gson.fromJson(orgObj.optJSONObject("data").toString(), type);
            	}
            }
            // Code and msg are applied after Gson because fromJson replaces the object made on
            // entry; without a "data" object that empty instance keeps them, with every profile
            // field null.
            data.setCode(orgObj.optInt("code"));
            data.setMsg(orgObj.optString("msg"));
        }
        return data;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getDownload_times() {
        return download_times;
    }

    public void setDownload_times(String download_times) {
        this.download_times = download_times;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInstalled() {
        return installed;
    }

    public void setInstalled(String installed) {
        this.installed = installed;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLogin_times() {
        return login_times;
    }

    public void setLogin_times(String login_times) {
        this.login_times = login_times;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUse_times() {
        return use_times;
    }

    public void setUse_times(String use_times) {
        this.use_times = use_times;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsing_time() {
        return using_time;
    }

    public void setUsing_time(String using_time) {
        this.using_time = using_time;
    }

}
