/*
 * Plain holder for one reward entry, with every field kept as a String. RewardDataList fills it
 * through Gson, which matches JSON keys to these field names, so a renamed field no longer
 * receives its value.
 */
package com.solsavio.data;

public class RewardData {
	private String id;
	private String name;
	private String amount; // 金额
	private String present;
	/**
	 * Status is used twice in RewardDataList: it is compared as a string for sorting, then parsed
	 * as an integer to find entries above 2. It must therefore hold a numeric string.
	 */
	private String status;
	private String flow;
	private String mem;
	private String type;
	private String business;
	private String environment;
	/**
	 * The underscores in these names are the JSON keys Gson matches, so changing them changes
	 * parsing.
	 */
	private String start_date; // 开始日期
	private String end_date; // 结束日期

	public String getAmount() {
		return amount;
	}
	
	public String getBusiness() {
		return business;
	}

	public String getEnd_date() {
		return end_date;
	}

	public String getEnvironment() {
		return environment;
	}

	public String getFlow() {
		return flow;
	}

	public String getId() {
		return id;
	}

	public String getMem() {
		return mem;
	}

	public String getName() {
		return name;
	}

	public String getPresent() {
		return present;
	}

	public String getStart_date() {
		return start_date;
	}
	
	public String getStatus() {
		return status;
	}


	public String getType() {
		return type;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public void setFlow(String flow) {
		this.flow = flow;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMem(String mem) {
		this.mem = mem;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPresent(String present) {
		this.present = present;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

}
