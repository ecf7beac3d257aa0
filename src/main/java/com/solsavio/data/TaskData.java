/*
 * One task entry parsed by Gson in TaskDataList.create. app is a nested AppData object read from
 * the matching JSON key, while the dates, scores, status and weight stay Strings and are null for
 * absent keys.
 */
package com.solsavio.data;

public class TaskData {

	/**
	 * Null when the entry carries no app object, so callers check it before use.
	 */
	private AppData app;

	private String effect_date;

	private String effect_group;

	private String id;

	private String scores;

	private String status;

	private String weight;

	public AppData getApp() {
		return app;
	}

	public String getEffect_date() {
		return effect_date;
	}

	public String getEffect_group() {
		return effect_group;
	}

	public String getId() {
		return id;
	}

	public String getScores() {
		return scores;
	}

	public String getStatus() {
		return status;
	}

	public String getWeight() {
		return weight;
	}

	public void setApp(AppData app) {
		this.app = app;
	}

	public void setEffect_date(String effect_date) {
		this.effect_date = effect_date;
	}

	public void setEffect_group(String effect_group) {
		this.effect_group = effect_group;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setScores(String scores) {
		this.scores = scores;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

}
