package com.solsavio.sign;

/**
 * Per-day sign state. DayCell.draw picks the bitmap and text from it.
 */
public enum SignState {
	SIGN,//已签到
	UNSIGN,//未签到
	ALREDY_EXCHANGE,//已领取
	UN_EXCHANGE//未领取(显示金额)
}
