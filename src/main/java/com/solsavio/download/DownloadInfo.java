/*
 * Holds the state of one download and decides when it may run. runIfReady checks readiness against
 * the status, the control flag, the retry time and the network status. Its first call writes
 * RUNNING through the content resolver; a later call, once the status is already RUNNING, hands a
 * DownloadTask to the scheduler. Network checks return codes: 1 means usable, and 2 to 6 are the
 * failures that getNetworkErrorMessage describes. The scheduler and context are set only by the
 * two-argument constructor.
 */
package com.solsavio.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class DownloadInfo implements Parcelable{
	public static final Creator<DownloadInfo> CREATOR = new DownloadInfoCreator();
	public long downloadId;
	public String fileName;
	public String destination;
	public String url;
	public String referer;
	public String userAgent;
	public String cookie;
	public String mimeType;
	public int status;
	public int numFailed;
	public int retryAfter;
	public int bypassRecommendedSizeLimit;
	public long totalBytes;
	public long currentBytes;
	public String etag;
	public String notificationPackage;
	public String notificationClass;
	public String notificationExtras;
	public int control;
	public int visibility;
	public boolean allowRoaming; //是否允许在漫游时进行下载
	public String packageUrl;
	public int allowedNetworkTypes;//允许的网络类型
	public boolean systemDownload;//是否为系统下载
	public String localPath;
	public long lastModified;
	public List<Pair<String, String>> requestHeaders = new ArrayList<Pair<String, String>>();
	public boolean scannable;
	public boolean allowedOverMetered;
	public int downloadType;
	public int jitter;
	/**
	 * Set once a task is submitted, and volatile so other threads see the change. While it is
	 * true, isReadyToRun returns false.
	 */
	public volatile boolean isRunning;
	private Context context;
	private DownloadScheduler scheduler;
	public DownloadInfo(){
		
	}
	public DownloadInfo(Context context,DownloadScheduler scheduler){
		this.context=context;
		this.scheduler=scheduler;
		// Random value from 0 to 1000 added to the base retry delay, which spreads retry times
		// apart.
		this.jitter=DownloadUtils.random.nextInt(1001);
	}
	
	private int resolveNetworkStatus(int networkType){
		// Only system downloads honour allowedNetworkTypes. Example: allowedNetworkTypes 2 (the
		// Wi-Fi bit) on a mobile network gives flag 1; 1 & 2 is 0, so the result is 6.
		if(systemDownload&&
				(networkTypeFlag(networkType)&allowedNetworkTypes)==0){
			return 6;
		}
		return checkSizeLimit(networkType);
	}
		
	
	
	private int networkTypeFlag(int networkType){
		int flag=0;
		// Mobile maps to bit 1 and Wi-Fi to bit 2. Any other type gives 0, which matches no
		// allowed bit.
		switch(networkType){
		case ConnectivityManager.TYPE_MOBILE:
			flag=1;
			break;
		case ConnectivityManager.TYPE_WIFI:
			flag=2;
			break;
		}
		return flag;
	}	
	
	
	/**
	 * Applies only when the size is known and the network type is not 1. The recommended limit is
	 * checked only when bypassRecommendedSizeLimit is 0.
	 */
	private int checkSizeLimit(int networkType){
		//如果下载大小已知
		if(totalBytes>0&&networkType!=ConnectivityManager.TYPE_WIFI){
			long maxBytesOver3G=scheduler.getMaxBytesOverMobile();
			//下载大小超过了指定大小
			if(totalBytes>maxBytesOver3G){
				return 3;
			}
			if(bypassRecommendedSizeLimit==0){
				long recommendedMaxBytesOver3G=scheduler.getRecommendedMaxBytesOverMobile();
				if(totalBytes>recommendedMaxBytesOver3G){
					return 4;
				}
			}
		}
		return 1;
	}
	
	/**
	 * 判断当前任务状态是否准备就绪
	 */
	private boolean isReadyToRun(long now){
		//仅在未运行且control不为1时检查状态
		if(!isRunning&&control!=1){
			// Statuses not listed here, completed ones included, fall through to false.
			switch(status){
			case 0:
			case Downloads.STATUS_PENDING:
			case Downloads.STATUS_RUNNING:
				return true;
			case Downloads.STATUS_WAITING_TO_RETRY://如果状态为等待重连状态
				return getNextRetryTime(now)<=now;
			case Downloads.STATUS_WAITING_FOR_NETWORK:
			case Downloads.STATUS_QUEUED_FOR_WIFI:
				return getCurrentNetworkStatus()==1;
			}
		}
		return false;
	}
	
	private boolean isRoamingAllowed(){
		if(systemDownload){
			return allowRoaming;
		}else{
			return true;
		}
	}
	
	/**
	 * 获取下一次重试的时间
	 * numFailed 表示失败的次数
	 */
	public long getNextRetryTime(long now){
		// With no failures the retry is immediate. A positive retryAfter takes precedence over
		// backoff.
		if(numFailed==0){
			return now;
		}else if(retryAfter>0){
			return this.lastModified+retryAfter;
		}
		int numRetries=numFailed-1;
		// The delay doubles with each failure. Example: jitter 500 and numFailed 3 give (500 +
		// 1000) * 30 * 4 = 180000 added to lastModified.
		long retryDelay=(jitter+1000)*30*(1<<numRetries);
		return this.lastModified+retryDelay;
	}
	public String getNetworkErrorMessage(int err){
		String errMsg="unknown error with network connectivity";
		switch(err){
		case 2:
			errMsg="no network connection available";
			break;
		case 3:
			errMsg="download size exceeds limit for mobile network";
			break;
		case 4:
			errMsg="download size exceeds recommended limit for mobile network";
			break;
		case 5:
			errMsg="download cannot use the current network connection because it is roaming";
			break;
		case 6:
			errMsg="download was requested to not use the current network type";
			break;
		}
		return errMsg;
	}
	
	public Collection<Pair<String,String>> getHeaders(){
		// Returns a read-only view of requestHeaders, so callers cannot add headers but do see
		// later changes.
		return Collections.unmodifiableList(requestHeaders);
	}
	/**
	 * Opens WifiRequiredActivity on this download's content URI. The new-task flag is what Android
	 * requires to start an activity from a context that is not an activity.
	 */
	void startWifiActivity(boolean isWifiRequired){
		Intent intent=new Intent(Intent.ACTION_VIEW);
		//设置当前action的Intent的uri
		intent.setData(getContentUri());
		//设置当前intent跳转的页面
		intent.setClassName(context.getPackageName(), WifiRequiredActivity.class.getName());
		//在新的task中启动页面
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("isWifiRequired", isWifiRequired);
		context.startActivity(intent);
	}
	
	/**
	 * 传送下载完成的广播
	 */
	public void sendCompletionBroadcast(){
		if(notificationPackage==null){
			return;
		}
		Intent intent;
		// System downloads get DOWNLOAD_COMPLETE restricted to the package and carrying the id.
		// Other downloads need a receiver class and get an explicit broadcast with the public URI
		// as data.
		if(systemDownload){
			intent=new Intent("android.intent.action.DOWNLOAD_COMPLETE");
			//定向广播
			intent.setPackage(notificationPackage);
			//设置附带的信息extra
			intent.putExtra("extra_download_id", downloadId);
		}else{
			if(notificationClass==null){
				//没有接收类时不发送
				return;
			}
			intent=new Intent("android.intent.action.DOWNLOAD_COMPLETED");
			//设置接收广播的类
			intent.setClassName(notificationPackage, notificationClass);
			if(notificationExtras!=null){
				intent.putExtra("notificationextras", notificationExtras);
			}
			intent.setData(getPublicUri());
		}
		scheduler.sendIntent(intent);
	}
	
	void runIfReady(long now){
		if(isReadyToRun(now)){
			if(this.isRunning){
				throw new IllegalStateException("Multiple threads on same download");
			}
			// This first ready call only records RUNNING and returns. The task starts on a later
			// call, which also sets isRunning.
			if(status!=Downloads.STATUS_RUNNING){
				status=Downloads.STATUS_RUNNING;
				ContentValues values=new ContentValues();
				values.put("status", status);
				context.getContentResolver().update(getContentUri(), values, null, null);
			}else{
				DownloadTask task=new DownloadTask(context,scheduler,this);
				this.isRunning=true;
				scheduler.submitTask(task);
			}
			
		}
	}
	
	/**
	 * Returns -1 for finished downloads and 0 unless waiting to retry; a retry wait gives the time
	 * left until the retry, never less than 0.
	 */
	long getRemainingDelay(long now){
		if(Downloads.isStatusCompleted(status)){
			return -1;
		}
		if(status!=Downloads.STATUS_WAITING_TO_RETRY){
			return 0;
		}
		long when=getNextRetryTime(now);
		long delay;
		// Example: a retry due at 5000 with now at 3000 gives 2000. A retry time already passed
		// gives 0.
		if(when<=now){
			delay=0;
		}else{
			delay=when-now;
		}
		return delay;
	}
	
	public boolean isCompletedVisible(){
		return Downloads.isStatusCompleted(status)&&visibility==1;
	}
	
	public int getCurrentNetworkStatus(){
		Integer networkType=scheduler.getNetworkType();
		// No active network gives 2. Roaming without permission gives 5, which is checked before
		// network type and size.
		if(networkType==null){
			return 2;
		}
		boolean roamingAllowed=isRoamingAllowed();
		if(!roamingAllowed&&scheduler.isRoaming()){
			return 5;
		}
		return resolveNetworkStatus(networkType);
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only these eight fields are written, in this order. Reading them back must follow the
		// same order.
		dest.writeLong(this.downloadId);
		dest.writeString(url);
		dest.writeString(referer);
		dest.writeLong(totalBytes);
		dest.writeLong(currentBytes);
		dest.writeInt(status);
		dest.writeString(fileName);
		dest.writeString(destination);
		
	}
	
	public Uri getPublicUri(){
		// Both URIs append downloadId to a base URI. This one serves as broadcast data; the other
		// is used for provider updates and the Wi-Fi activity.
		return ContentUris.withAppendedId(Downloads.PUBLIC_DOWNLOADS_URI, downloadId);
	}
	
	public Uri getContentUri(){
		return ContentUris.withAppendedId(Downloads.MY_DOWNLOADS_URI, downloadId);
	}



	
}
