/*
 * Client for the app's server API. Each public method packs its values into a NameValuePair list
 * and passes them to commonEngine, along with an api id, a path, an HTTP verb, a response class
 * name and an appendData tag. When offline, commonEngine reports through the callback at once;
 * otherwise it runs an ApiTask on the shared AsyncTask pool, whose background step calls request.
 * request prefixes URL_API_SERVER, performs the call through NetConnection and builds a BaseData
 * by reflection. One process-wide instance, obtained with getInstance, also holds the current
 * MemberData and ActionData for callers to share.
 */
package com.solsavio.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import com.solsavio.data.ActionData;
import com.solsavio.data.ActivityDataList;
import com.solsavio.data.AppCategoryDataList;
import com.solsavio.data.AppData;
import com.solsavio.data.AppDataList;
import com.solsavio.data.BannerDataList;
import com.solsavio.data.BaseData;
import com.solsavio.data.CommentDataList;
import com.solsavio.data.ExchangeHistoryDataList;
import com.solsavio.data.MemberData;
import com.solsavio.data.ParentBannerDataList;
import com.solsavio.data.RewardDataList;
import com.solsavio.data.SearchAppList;
import com.solsavio.data.SearchHintData;
import com.solsavio.data.SearchRecommendList;
import com.solsavio.data.SignDataList;
import com.solsavio.util.ActionType;
import com.solsavio.util.AppUtils;
import com.solsavio.util.LogUtils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpEngine {
	private static final String LOG_TAG = "HttpEngine";
	/**
	 * Passed as errorId to onResult only by commonEngine when no connection is found.
	 */
	public static final int ERRORID_NETDISCONNECT = 1;//网络断开
	/**
	 * Each request passes its id through commonEngine to every callback method, so one callback
	 * shared by several requests can switch on it. API_ID_GET_CATEGORY_APP_LIST is used by both
	 * getAppList and getHomeAppRecommend, which the callback can tell apart only by appendData.
	 */
	public static final int API_ID_GET_APP_CATEGORY = 2;//获取应用分类
	public static final int API_ID_GET_SEARCH_RECOMMEND = 3;//获取搜索推荐
	public static final int API_ID_GET_RECOMMEND_LIST = 4;//获取推荐列表
	public static final int API_ID_GET_CATEGORY_APP_LIST = 5;//应用分类列表
	public static final int API_ID_GET_BANNER_LIST = 6;//获取banner列表
	public static final int API_ID_GET_APP_DETAIL = 7;//获取应用详情
	public static final int API_ID_GET_APP_RECOMMEND = 8;//获取应用的推荐App
	public static final int API_ID_GET_COMMENT = 9;//获取评论
	public static final int API_ID_GET_USER_INFO = 10;//获取用户信息
    public static final int API_ID_LOGIN = 11;//登录帐号
    public static final int API_ID_USER_REPORT = 12;//用户行为上报
    public static final int API_ID_SEARCH_HINT = 13;//搜索提示信息
    public static final int API_ID_DOWNLOAD_ACTION = 14;//下载行为上报
    public static final int API_ID_EXCHANGE_TICKET = 15;//获取兑奖券
    public static final int API_ID_TRAFFIC_APPLY = 16;//流量申请
    public static final int API_ID_EDIT_MEMBER_INFO = 17;//编辑用户信息
    public static final int API_ID_GET_MEMBER_INFO = 18;//获取用户信息
    public static final int API_ID_3G_TRAFFIC = 19;//3g流量
    public static final int API_ID_ACTIVE_LIST = 20;//活动列表
    public static final int API_ID_ACTIVE_UPLOAD = 21;//活动上报
    public static final int API_ID_USER_SIGN = 22;//用户签到
    public static final int API_ID_SIGN_RECORD = 23;//签到记录
    public static final int API_ID_SIGN_INFO = 24;//签到信息
    public static final int API_ID_DAY_RECOMMAND = 25;//每天推荐
    public static final int API_ID_GET_RECO_BANNER = 26;//获取推荐页banner
    public static final int API_ID_EXCHANGE_HISTORY = 33;//兑换记录
    /**
     * Base prepended to every path in request; the solsavio.server system property, read once at
     * class load, overrides the default, and since the field is a non-final static it can also be
     * reassigned later.
     */
    public static String URL_API_SERVER = System.getProperty("solsavio.server", "http://apk.server.example");
	/**
	 * Paths relative to URL_API_SERVER, joined by plain concatenation in request, so any separator
	 * must be part of the path. Some already carry a query string, such as this one and
	 * URL_API_GET_RECO_BANNER.
	 */
	public static String URL_API_GET_APP_CATEGORY = "/index/getCategory?level1=1";
	public static String URL_API_GET_BANNER = "/single_banner/feeds";
	public static String URL_API_SEARCH_RECOMMEND  = "/index/searchRecommend";
    public static String URL_API_APP_DETAIL = "/app/info";
    public static String URL_API_GAME_DETAIL = "/game/info";
    public static String URL_API_APP_RECOMMEND = "/app/feeds/";
    public static String URL_API_GAME_RECOMMEND = "/game/feeds/";
    public static String URL_API_HOME_RECOMMEND  = "/index/homeRecommend";
    public static String URL_API_GET_USER_INFO = "/index/getUserActionParams/";
    public static String URL_API_GET_COMMENT = "/comment/feeds";
    public static String URL_API_LOGIN = "/member/login";
    public static String URL_API_USER_REPORT = "/index/userActionReport/";
    public static String URL_API_SEARCH_HINT = "/index/searchDoc";
    public static String URL_API_DOWNLOAD_ACTION = "/feedback/download";
    public static String URL_API_EXCHANGE_TICKET = "/ticket/feeds/";
    public static String URL_API_TRAFFIC_APPLY = "/traffic/apply";
	public static String URL_API_EDIT_MEMBER_INFO = "/member/save";
	public static String URL_API_GET_MEMBER_INFO = "/member/center";
	public static String URL_API_3G_TRAFFIC = "/feedback/traffic";
    public static String URL_API_ACTIVE_LIST = "/campaign/feeds";
    public static String URL_API_ACTIVE_UPLOAD = "/feedback/activation";
    public static String URL_API_USER_SIGN = "/sign/userSign";
    public static String URL_API_SIGN_RECORD = "/sign/feeds";
    public static String URL_API_SIGN_INFO = "/sign/getUserSignAction";
    public static String URL_API_DAY_RECOMMAND = "/index/getDayPush";
    public static String URL_API_GET_RECO_BANNER = "/single_banner/feeds?position=2";
    public static String URL_API_EXCHANGE_HISTORY = "/exchange/history";
    
    

	/**
	 * Created lazily; getInstance is synchronized so concurrent first calls end up with a single
	 * instance.
	 */
	private static HttpEngine instance = null;
	/**
	 * Shared through the singleton; within this class only the setters and realseEngine assign
	 * them.
	 */
	public MemberData memberData;
    public ActionData actionData;
	public static synchronized HttpEngine getInstance(){
		if (instance == null) {
			instance = new HttpEngine();
		}
		return instance; 
	}
	
	/**
	 * Clears both cached fields and the singleton, so the next getInstance builds a fresh engine
	 * with memberData and actionData null; references to the old instance already held elsewhere
	 * are not affected.
	 */
	public static void realseEngine(){
		if(instance != null){
			if(instance.memberData !=null){
				instance.memberData = null;
			}
			if(instance.actionData !=null){
				instance.actionData = null;
			}
			instance = null;  
		}
	}


	public MemberData getMemberData(){ 
		return memberData; 
	}

	
	public void setMemberData(MemberData memberData) {
		this.memberData = memberData;
	}
	
	public ActionData getActionData() {
		return actionData;
	}

	public void setActionData(ActionData actionData) {
		this.actionData = actionData;
	}

	
	/**
	 * 获取应用分类
	 */
	public void getAppCategory(Context ctx, HttpCallback callback){
		// Sends no parameters; appendData -1 is the tag used by calls whose callback needs no
		// extra value.
		commonEngine(ctx, API_ID_GET_APP_CATEGORY, URL_API_GET_APP_CATEGORY, null, callback, AppCategoryDataList.class.getName(), "GET",-1);
	}
	
	/**
	 * 获取应用分类列表，比如[软件]－>[系统工具]
	 */
	public void getAppList(Context ctx, String url,int listType,int currpage, HttpCallback callback){
		// The page is appended with "&p=", so url must already contain a query string; for example
		// a url ending "?cid=3" with currpage 2 becomes "?cid=3&p=2". listType travels as
		// appendData so the callback knows which list the page belongs to.
		String href = url + "&p=" + currpage;
		commonEngine(ctx, API_ID_GET_CATEGORY_APP_LIST, href, null, callback, AppDataList.class.getName(), "GET",listType);
	}

	/**
	 * 搜索推荐
	 */
	public void searchRecommendNoKey(Context ctx, HttpCallback callback){
		// Uses API_ID_GET_RECOMMEND_LIST with the plain search recommend path and parses the reply
		// as SearchRecommendList.
		commonEngine(ctx, API_ID_GET_RECOMMEND_LIST, URL_API_SEARCH_RECOMMEND, null, callback, SearchRecommendList.class.getName(), "GET",-1);
	}
	
	/**
	 * 搜索应用
	 */
	public void searchRecommend(Context ctx, String keyword,String israw, HttpCallback callback){
		// The path becomes URL_API_SEARCH_RECOMMEND plus "ByWord", that is
		// "/index/searchRecommendByWord"; kw carries the keyword and flag is always sent as 1.
		ArrayList list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("kw", keyword));
        list.add(new BasicNameValuePair("flag", "1"));
		commonEngine(ctx, API_ID_GET_SEARCH_RECOMMEND, URL_API_SEARCH_RECOMMEND+"ByWord", list, callback, SearchAppList.class.getName(), "GET",-1);
	}
	
	/**
	 * 首页推荐
	 */
	public void getHomeAppRecommend(Context ctx,int currpage, HttpCallback callback){
		ArrayList list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("p", String.valueOf(currpage)));//页码
		// appendData is fixed at 0 here, while getAppList uses its listType on the same api id.
		commonEngine(ctx, API_ID_GET_CATEGORY_APP_LIST, URL_API_HOME_RECOMMEND, list, callback, AppDataList.class.getName(), "GET",0);
	}
	
	/**
	 * 获取bannerlist
	 */
	public void getBannerList(Context ctx, HttpCallback callback){
		// Parsed as ParentBannerDataList, whereas getRecoBannerList parses the position=2 banner
		// path as BannerDataList.
		commonEngine(ctx, API_ID_GET_BANNER_LIST, URL_API_GET_BANNER, null, callback, ParentBannerDataList.class.getName(), "GET",-1);
	}
	
	
	/**
	 * 获取推荐页banner
	 */
	public void getRecoBannerList(Context ctx, HttpCallback callback){
		commonEngine(ctx, API_ID_GET_RECO_BANNER, URL_API_GET_RECO_BANNER, null, callback, BannerDataList.class.getName(), "GET",-1);

	}

    /**
     * 获取应用详情
     */
    public void getAppDetail(Context ctx,int gameType, int id ,HttpCallback callback){
		ArrayList list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("id", String.valueOf(id)));
		// Only gameType 1 selects the game endpoint; any other value, including 0, uses the app
		// endpoint.
		String url = gameType==1?URL_API_GAME_DETAIL:URL_API_APP_DETAIL;//1:游戏
		
        commonEngine(ctx, API_ID_GET_APP_DETAIL, url, list, callback, AppData.class.getName(), "GET",-1);
		
    }
    
    /**
     * 获取应用的推荐APP
     */
    public void getAppRecommend(Context ctx,String cid, String tag, int gameType,int id,HttpCallback callback){
		ArrayList list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("cid", cid));
		list.add(new BasicNameValuePair("tag", tag));
		list.add(new BasicNameValuePair("id", String.valueOf(id)));//应用id
		// sort_recommend is always 1; cid and tag go out unchanged next to the app id, and
		// gameType picks the path as in getAppDetail.
		list.add(new BasicNameValuePair("sort_recommend", String.valueOf(1)));
		String url = gameType==1?URL_API_GAME_RECOMMEND:URL_API_APP_RECOMMEND;//1:游戏
        commonEngine(ctx, API_ID_GET_APP_RECOMMEND, url, list, callback, AppDataList.class.getName(), "GET",-1);
    }

    /**
     * 获取应用的评论
     */
    public void getCommentList(Context context,String type, String cid,int page,HttpCallback callback){
        ArrayList list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("type", type));
		list.add(new BasicNameValuePair("cid", cid));
		list.add(new BasicNameValuePair("p", String.valueOf(page)));
		// Comments are paged by p; appendData is 0.
		commonEngine(context, API_ID_GET_COMMENT, URL_API_GET_COMMENT, list, callback, CommentDataList.class.getName(), "GET",0);
    }
    
    /**
	 * 编辑个人信息
	 */
	public void editMemberInfo(Context ctx,String mid,String token,String nickname,int sex,String dob,String location,HttpCallback callback){
		// POST with id and token identifying the member; sex is converted with Integer.toString
		// and dob goes out under the key birth. The reply is parsed only as BaseData.
		ArrayList list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("id", mid));//mid
        list.add(new BasicNameValuePair("token", token));//token
        list.add(new BasicNameValuePair("nickname", nickname));
        list.add(new BasicNameValuePair("sex", Integer.toString(sex)));
        list.add(new BasicNameValuePair("birth", dob));
        list.add(new BasicNameValuePair("location", location));
		commonEngine(ctx, API_ID_EDIT_MEMBER_INFO, URL_API_EDIT_MEMBER_INFO, list, callback, BaseData.class.getName(), "POST",0);
	}
	
	
    /**
     * 获取用户信息
     */
	public void getMemberInfo(Context ctx,String mid,String token,HttpCallback callback){
		ArrayList list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("id", mid));//mid
        list.add(new BasicNameValuePair("token", token));//token
        // POST with member id and token, parsed as MemberData; the result is not stored into
        // memberData here.
        commonEngine(ctx, API_ID_GET_MEMBER_INFO, URL_API_GET_MEMBER_INFO, list, callback, MemberData.class.getName(), "POST",0);
	}
	
    /**
     * 获取用户信息
     */
	public void getUserInfo(Context ctx,String username,HttpCallback callback){
		ArrayList list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("username", username));
        // POST with only the username; the reply is parsed as ActionData and appendData is -1.
        commonEngine(ctx, API_ID_GET_USER_INFO, URL_API_GET_USER_INFO, list, callback, ActionData.class.getName(), "POST",-1);
	}
	
	/**
	 * 登陆帐号
	 */
	public void login(Context ctx,String code,String username,HttpCallback callback){
		// Sends username and code with a fixed v of 2 as POST; the reply is parsed as MemberData.
		ArrayList list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("username", username));//手机号码
        list.add(new BasicNameValuePair("code", code));
        list.add(new BasicNameValuePair("v", "2"));
		commonEngine(ctx, API_ID_LOGIN, URL_API_LOGIN, list, callback, MemberData.class.getName(), "POST",0);
	}
	
    /**
     * 用户行为上报
     */
	public void userActionReport(Context ctx,int action,String value,HttpCallback callback){
		// Reads the UserAccount preferences. When hasAccount is false the method returns without
		// calling commonEngine, so the callback receives nothing at all, not even an offline
		// error; the other methods with this guard behave the same way.
		SharedPreferences prefsUser = ctx.getSharedPreferences("UserAccount", Context.MODE_PRIVATE);
		Boolean hasUserInfo = prefsUser.getBoolean("hasAccount", false);
		if(hasUserInfo){
			ArrayList list = new ArrayList<NameValuePair>();
			// Falls back to a fixed placeholder string when no phone is stored.
			String username = prefsUser.getString("phone", "10000000000");
			list.add(new BasicNameValuePair("username", username));//手机号码
	        list.add(new BasicNameValuePair("action", String.valueOf(action)));
	        // minutes is sent only for the ACTION_TIME action, whose code is its enum ordinal plus
	        // 1; for example, an ordinal of 2 means action must be 3. For other actions value is
	        // ignored.
	        if (action == ActionType.ACTION_TIME.ordinal() + 1) {
	 		    list.add(new BasicNameValuePair("minutes", value));
	 		}
	        commonEngine(ctx, API_ID_USER_REPORT, URL_API_USER_REPORT, list, callback, BaseData.class.getName(), "POST",0);
		}
	}
	
	//搜索框的关键字提示
    public void getSearchHint(Context ctx, HttpCallback callback){
		commonEngine(ctx, API_ID_SEARCH_HINT, URL_API_SEARCH_HINT, null, callback, SearchHintData.class.getName(), "GET",-1);
	}
	
    /**
     * 下载报告
     */
    public void downloadAction(Context ctx,String type,String cid,HttpCallback callback){
		// memberId and token default to empty strings when missing and are still sent.
		SharedPreferences prefsUser = ctx.getSharedPreferences("UserAccount", Context.MODE_PRIVATE);
		Boolean hasUserInfo = prefsUser.getBoolean("hasAccount", false);
		if(hasUserInfo){
			ArrayList list = new ArrayList<NameValuePair>();
			String memberId = prefsUser.getString("memberId", "");
	        String token = prefsUser.getString("token", "");
	        list.add(new BasicNameValuePair("mid", memberId));
	        list.add(new BasicNameValuePair("token", token));
	        list.add(new BasicNameValuePair("type", type));
	        list.add(new BasicNameValuePair("cid", cid));
	        // network is the decimal string of whatever AppUtils.getNetworkType returns for the
	        // current connection.
	        list.add(new BasicNameValuePair("network", String.valueOf(AppUtils.getNetworkType(ctx))));
	        commonEngine(ctx, API_ID_DOWNLOAD_ACTION, URL_API_DOWNLOAD_ACTION, list, callback, BaseData.class.getName(), "GET",0);
		}
    }

	/**
	 * 申请兑奖券
	 */
	public void getExchangeTicket(Context ctx, HttpCallback callback){
		SharedPreferences prefsUser = ctx.getSharedPreferences("UserAccount", Context.MODE_PRIVATE);
		Boolean hasUserInfo = prefsUser.getBoolean("hasAccount", false);
		if(hasUserInfo){
			ArrayList list = new ArrayList<NameValuePair>();
			String memberId = prefsUser.getString("memberId", "");
	        String token = prefsUser.getString("token", "");
	        list.add(new BasicNameValuePair("mid", memberId));
	        list.add(new BasicNameValuePair("token", token));
	        // Unlike downloadAction, network is always sent as 1 here rather than read from the
	        // device.
	        list.add(new BasicNameValuePair("network", String.valueOf(1)));
			// The reply is parsed as RewardDataList.
			commonEngine(ctx, API_ID_EXCHANGE_TICKET, URL_API_EXCHANGE_TICKET, list, callback, RewardDataList.class.getName(), "GET",0);
		}
	}
	
	/**
	 * 流量申请
	 */
	public void applyExchangeTicket(Context ctx,String tid,HttpCallback callback){
		// Sent under API_ID_TRAFFIC_APPLY to the traffic apply path, so callbacks see it as that
		// event; tid is passed through as given.
		SharedPreferences prefsUser = ctx.getSharedPreferences("UserAccount", Context.MODE_PRIVATE);
		Boolean hasUserInfo = prefsUser.getBoolean("hasAccount", false);
		if(hasUserInfo){
			ArrayList list = new ArrayList<NameValuePair>();
			String memberId = prefsUser.getString("memberId", "");
	        String token = prefsUser.getString("token", "");
	        list.add(new BasicNameValuePair("mid", memberId));
	        list.add(new BasicNameValuePair("token", token));
	        list.add(new BasicNameValuePair("tid", tid));
	        // device carries the value AppUtils.getImei returns for this context.
	        String device = AppUtils.getImei(ctx);
	        list.add(new BasicNameValuePair("device", device));//手机的imei
			commonEngine(ctx, API_ID_TRAFFIC_APPLY, URL_API_TRAFFIC_APPLY, list, callback, BaseData.class.getName(), "GET",0);
		}
	}

	/**
	 * 3g流量上报
	 */
	public void upload3gTraffic(Context ctx,String dtflow,HttpCallback callback){
		SharedPreferences prefsUser = ctx.getSharedPreferences("UserAccount", Context.MODE_PRIVATE);
		Boolean hasUserInfo = prefsUser.getBoolean("hasAccount", false);
		if(hasUserInfo){
			ArrayList list = new ArrayList<NameValuePair>();
			String memberId = prefsUser.getString("memberId", "");
	        String token = prefsUser.getString("token", "");
	        list.add(new BasicNameValuePair("mid", memberId));
	        list.add(new BasicNameValuePair("token", token));
	        // dtflow is already a String, so String.valueOf returns it unchanged, except that a
	        // null becomes the text "null".
	        list.add(new BasicNameValuePair("size", String.valueOf(dtflow)));
	        commonEngine(ctx, API_ID_3G_TRAFFIC, URL_API_3G_TRAFFIC, list, callback, BaseData.class.getName(), "GET",0);
		}
	}
	
	/**
	 * 活动上报
	 */
	public void activeUploadAction(Context ctx,String type,String cid,HttpCallback callback){
		// Same guard and credentials as downloadAction, but without the network field.
		SharedPreferences prefsUser = ctx.getSharedPreferences("UserAccount", Context.MODE_PRIVATE);
		Boolean hasUserInfo = prefsUser.getBoolean("hasAccount", false);
		if(hasUserInfo){
			ArrayList list = new ArrayList<NameValuePair>();
			String memberId = prefsUser.getString("memberId", "");
	        String token = prefsUser.getString("token", "");
	        list.add(new BasicNameValuePair("mid", memberId));
	        list.add(new BasicNameValuePair("token", token));
	        list.add(new BasicNameValuePair("type", type));
	        list.add(new BasicNameValuePair("cid", cid));
	        commonEngine(ctx, API_ID_ACTIVE_UPLOAD, URL_API_ACTIVE_UPLOAD, list, callback, BaseData.class.getName(), "GET",0);
		}
    }
	
	/**
	 * 获取当前活动列表
	 */
	public void getActiveList(Context ctx,HttpCallback callback){
		// Only a stored account gets the activity list; the reply is parsed as ActivityDataList.
		SharedPreferences prefsUser = ctx.getSharedPreferences("UserAccount", Context.MODE_PRIVATE);
		Boolean hasUserInfo = prefsUser.getBoolean("hasAccount", false);
		if(hasUserInfo){
			ArrayList list = new ArrayList<NameValuePair>();
			String memberId = prefsUser.getString("memberId", "");
	        String token = prefsUser.getString("token", "");
	        list.add(new BasicNameValuePair("mid", memberId));
	        list.add(new BasicNameValuePair("token", token));
	        commonEngine(ctx, API_ID_ACTIVE_LIST, URL_API_ACTIVE_LIST, list, callback, ActivityDataList.class.getName(), "GET",0);
		}
	}
	
	/**
	 * 用户签到
	 */
	public void userSign(Context ctx,String mid,String token,HttpCallback callback){
		// Unlike the preference-based methods, mid and token come from the caller, and no
		// hasAccount check is made.
		ArrayList list = new ArrayList<NameValuePair>();
	    list.add(new BasicNameValuePair("mid", mid));
	    list.add(new BasicNameValuePair("token", token));
	    commonEngine(ctx, API_ID_USER_SIGN, URL_API_USER_SIGN, list, callback, BaseData.class.getName(), "GET",0);
	}
	
	/**
	 * 签到记录
	 */
	public void userSignRecord(Context ctx,String mid,String token,String searchPeriod,HttpCallback callback){
		ArrayList list = new ArrayList<NameValuePair>();
	    list.add(new BasicNameValuePair("mid", mid));
	    list.add(new BasicNameValuePair("token", token));
	    list.add(new BasicNameValuePair("period", searchPeriod));
	    // searchPeriod must not be null because equals is called on it. For "month", today's date
	    // is added in yyyy-MM-dd form using the device's default time zone.
	    if (searchPeriod.equals("month")) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			list.add(new BasicNameValuePair("date", dateFormat.format(new Date())));
		}
	    // appendData is 0 for "week" and 1 for anything else, including "month", so the callback
	    // knows which view the SignDataList is for.
	    commonEngine(ctx, API_ID_SIGN_RECORD, URL_API_SIGN_RECORD, list, callback, SignDataList.class.getName(), "GET",searchPeriod.equals("week")?0:1);
	}
	
	/**
	 * 获取用户签到信息
	 */
	public void userSignInfo(Context ctx,String mid,String token,HttpCallback callback){
		ArrayList list = new ArrayList<NameValuePair>();
	    list.add(new BasicNameValuePair("mid", mid));
	    list.add(new BasicNameValuePair("token", token));
	    // The reply is parsed only as BaseData.
	    commonEngine(ctx, API_ID_SIGN_INFO, URL_API_SIGN_INFO, list, callback, BaseData.class.getName(), "GET",0);
	}
	
	/**
	 * 兑换记录
	 */
	public void getExchangeHistory(Context ctx,String mid,String token,HttpCallback callback){
		// The reply is parsed as ExchangeHistoryDataList.
		ArrayList list = new ArrayList<NameValuePair>();
	    list.add(new BasicNameValuePair("mid", mid));
	    list.add(new BasicNameValuePair("token", token));
	    commonEngine(ctx, API_ID_EXCHANGE_HISTORY, URL_API_EXCHANGE_HISTORY, list, callback, ExchangeHistoryDataList.class.getName(), "GET",0);
	}
	
	/**
	 * 获取每天推荐列表
	 */
	public void dayRecommand(Context ctx, HttpCallback callback){
		// Sends an empty, non-null parameter list and parses the reply as a single AppData.
		ArrayList list = new ArrayList<NameValuePair>();
		commonEngine(ctx, API_ID_DAY_RECOMMAND, URL_API_DAY_RECOMMAND, list, callback, AppData.class.getName(), "GET",0);
	}
	
	
	//公共的api调用接口，请求在后台线程池中异步执行
	public AsyncTask commonEngine(Context ctx,int eventId,String url,ArrayList<NameValuePair> params,HttpCallback callback,String responseClsName,String httpMethod,int appendData){
		// Returns null when offline, otherwise the started task, which a caller can keep in order
		// to cancel it. The offline path calls onResult synchronously on the caller's thread with
		// a null result and ERRORID_NETDISCONNECT, and never calls onRequestStart or onFinish.
		// callback is checked for null only here; ApiTask calls its methods without a check.
		AsyncTask task = null;
		if(!AppUtils.isOnline(ctx)){
			if(callback != null){
				callback.onResult(eventId, null, ERRORID_NETDISCONNECT,appendData);
			}
		}else{
			ApiTask apiTask = new ApiTask(this, callback, eventId, url, httpMethod, params, responseClsName,appendData);
			// THREAD_POOL_EXECUTOR lets several requests run in parallel instead of queueing on
			// the serial default executor.
			task = apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		return task;
	}
	
	/**
	 * Runs on the ApiTask background thread. The named class needs a public no-argument
	 * constructor and a public create(String) method that returns a BaseData; an instance is built
	 * only so create can be invoked on it.
	 */
	public BaseData request(int eventId, String url, String httpMethod,
			ArrayList<NameValuePair> params, String responseClsName) {
		// The full address is URL_API_SERVER followed by the path; the returned Bundle holds the
		// status under "code" and the body under "response".
		Bundle bundle = NetConnection.request(URL_API_SERVER + url, httpMethod,
				params, null);
		LogUtils.logInfo(LOG_TAG, "HttpEngine apiId=" + eventId + " code="
				+ bundle.getInt("code") + " " + bundle.getString("response"));
		BaseData baseData = null;
		try {
			Class responseClass = Class.forName(responseClsName);
			Object obj = responseClass.newInstance();
			Method method = responseClass.getMethod("create", String.class);
			// If the body is null, new String throws; the catch below prints it and the method
			// returns null, just as with any reflection or parsing failure.
			baseData = (BaseData) method.invoke(obj,
					new String(bundle.getString("response")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseData;
	}
	
	
}
