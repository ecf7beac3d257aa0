/*
 * Builds and sends ad-event statistics requests. reportAd reads the stored start_day preference
 * and uses daysBetween to measure its distance from today. It then appends that count, the device
 * id, the app version, the action, the package name and the category to a query string.
 * HttpRequest sends that string from its own thread. No callback is passed, so nothing reads the
 * response.
 */
package com.solsavio.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 广告统计帮助类
 *
 */
public class AdStatHelper {
	
	
	/**
	 * Reads the device id from the telephony service; reportAd sends it as the first field of p1.
	 */
	public static String getDeviceId(Context context){
		return ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}


	@SuppressLint("SimpleDateFormat")
	public static String daysBetween(String early, String late) {
		// Stays "0" when either date fails to parse, for example an empty start_day, because the
		// exception is swallowed.
		String days = "0";
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(
				"yyyy-MM-dd");
		try {
			Date date = format.parse(early);
			Date mydate = format.parse(late);
			// Counts days inclusively in either order, with integer division dropping partial
			// days: the same day gives 1 and adjacent days give 2.
			days = String.valueOf((int) Math.abs(((date.getTime() - mydate.getTime()) / (1000 * 60 * 60 * 24))) + 1);

		} catch (Exception e) {

		}
		return days;
	}

	public static void logEvent(Context context, String event, String label) {
	}

	/**
	 * 上报广告事件统计
	 */
	public static void reportAd(Context context, String action, String adId, String packageName, String typeCategoryId) {
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		Date now=new Date();
		String today= sdf.format(now);
		String start_day=(String) PreferenceHelper.getPreference(context, "start_day", "");
		String days = daysBetween(today, start_day);
		try {
			if("9993"==null||"9993".isEmpty()){
				new HttpRequest(AppConfig.getApiUrl() + "?slotid="+ AppConfig.getChannelId()+ "&adid=9996" + "&p1="
						+getDeviceId(context) +",v_"+ AppUtils.getVersionName(context)  + "&action=" + action + "&p2=1,"+days+","+packageName+","+typeCategoryId, null);
			}else{
				// p1 carries the device id and version; p2 carries 1, the day count, the package
				// name and the category id, separated by commas.
				new HttpRequest(AppConfig.getApiUrl() + "?slotid="+ AppConfig.getChannelId() + "&adid=9993" + "&p1="
						+getDeviceId(context) +",v_"+ AppUtils.getVersionName(context)  + "&action=" + action + "&p2=1,"+days+","+packageName+","+typeCategoryId, null);
				Log.i("url", AppConfig.getApiUrl() + "?slotid="+ AppConfig.getChannelId() + "&adid=9993" + "&p1="
						+getDeviceId(context) +",v_"+ AppUtils.getVersionName(context)  + "&action=" + action + "&p2=1,"+days+","+packageName+","+typeCategoryId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
