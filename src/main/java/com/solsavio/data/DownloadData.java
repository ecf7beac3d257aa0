/*
 * A plain mutable record of one download's state, with a getter and a setter for each field. It
 * parses nothing and computes nothing, so callers must keep progress consistent with fileSize and
 * alreadyDlSize themselves.
 */
package com.solsavio.data;

public class DownloadData {
	
	private String dl_state;              //下载状态
	private String apkUrl;
	private String logo;
	/**
	 * Sizes are floats; alreadyDlSize 25 of fileSize 100 would correspond to progress 25, but no
	 * code here links the three values.
	 */
	private float fileSize;                  // 文件大小
	private float alreadyDlSize;            // 已经下载的部分
	private int appId;
	private int progress;   //下载百分比
	private String name;
	/**
	 * Kept apart from dl_state; both are free-form strings whose values are not checked here.
	 */
	private String check_state;
	
	public float getAlreadyDlSize() {
		return alreadyDlSize;
	}
	public String getApkUrl() {
		return apkUrl;
	}
	public int getAppId() {
		return appId;
	}
	public String getCheck_state() {
		return check_state;
	}
	public String getDl_state() {
		return dl_state;
	}
	public float getFileSize() {
		return fileSize;
	}
	public String getLogo() {
		return logo;
	}
	public String getName() {
		return name;
	}
	public int getProgress() {
		return progress;
	}
	public void setAlreadyDlSize(float alreadyDlSize) {
		this.alreadyDlSize = alreadyDlSize;
	}
	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}
	public void setAppId(int appId) {
		this.appId = appId;
	}
	public void setCheck_state(String check_state) {
		this.check_state = check_state;
	}
	public void setDl_state(String dl_state) {
		this.dl_state = dl_state;
	}
	public void setFileSize(float fileSize) {
		this.fileSize = fileSize;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}


}
