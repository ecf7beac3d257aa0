/*
 * Plain holder for one exchange item that Gson fills from the data array in
 * ExchangeDataList.create, matching each field to the JSON key of the same name. Every value,
 * including the limits, price, ratio and weight, is kept as a String, so callers parse numbers
 * themselves and get null for any key absent from the response.
 */
package com.solsavio.data;

public class ExchangeData {

	/**
	 * Gson sets these fields by reflection, so renaming a field silently stops it receiving its
	 * JSON key.
	 */
	private String day_number_limit;

	private String icon;

	private String id;

	private String mem;

	private String name;

	private String one_number_limit;

	private String price;

	private String ratio;

	/**
	 * The three ticket_ fields come from three separate keys, and none falls back to another.
	 */
	private String ticket_dianxin;

	private String ticket_liantong;

	private String ticket_yidong;

	private String type;

	private String weight;

	public String getDay_number_limit() {
		return day_number_limit;
	}

	public String getIcon() {
		return icon;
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

	public String getOne_number_limit() {
		return one_number_limit;
	}

	public String getPrice() {
		return price;
	}

	public String getRatio() {
		return ratio;
	}

	public String getTicket_dianxin() {
		return ticket_dianxin;
	}

	public String getTicket_liantong() {
		return ticket_liantong;
	}

	public String getTicket_yidong() {
		return ticket_yidong;
	}

	public String getType() {
		return type;
	}

	public String getWeight() {
		return weight;
	}

	public void setDay_number_limit(String day_number_limit) {
		this.day_number_limit = day_number_limit;
	}

	public void setIcon(String icon) {
		this.icon = icon;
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

	public void setOne_number_limit(String one_number_limit) {
		this.one_number_limit = one_number_limit;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRatio(String ratio) {
		this.ratio = ratio;
	}

	public void setTicket_dianxin(String ticket_dianxin) {
		this.ticket_dianxin = ticket_dianxin;
	}

	public void setTicket_liantong(String ticket_liantong) {
		this.ticket_liantong = ticket_liantong;
	}

	public void setTicket_yidong(String ticket_yidong) {
		this.ticket_yidong = ticket_yidong;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
