/*
 * Mutable holder for one download shown in a window: the app name, an integer progress and an
 * integer download rate, set and read through plain accessors.
 */
package com.solsavio.data;

public class WindowDownloadInfo {
	private String appName;
	private int downlaodProgress;
	private int downloadRate;
	
	public String getAppName() {
		return appName;
	}
	public int getDownlaodProgress() {
		return downlaodProgress;
	}
	public int getDownloadRate() {
		return downloadRate;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public void setDownlaodProgress(int downlaodProgress) {
		this.downlaodProgress = downlaodProgress;
	}
	public void setDownloadRate(int downloadRate) {
		this.downloadRate = downloadRate;
	}

}
