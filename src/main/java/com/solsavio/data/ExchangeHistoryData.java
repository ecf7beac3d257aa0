/*
 * One exchange-history row, filled by Gson in ExchangeHistoryDataList.create and listed by
 * ExchangeHistoryActivity through its adapter. Fields keep the response's key names and String
 * types, so num and scores stay text and an absent key reads back as null.
 */
package com.solsavio.data;

public class ExchangeHistoryData {

	private String num;

	private String scores;

	private String status;

	private String exchange_time;

	private String goods_name;

	public String getExchange_time() {
		return exchange_time;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getNum() {
		return num;
	}

	public String getScores() {
		return scores;
	}

	public String getStatus() {
		return status;
	}

	public void setExchange_time(String exchange_time) {
		this.exchange_time = exchange_time;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setScores(String scores) {
		this.scores = scores;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
