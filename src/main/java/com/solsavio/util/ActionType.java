/*
 * Because of ordinal()+1, ACTION_OPEN is sent as 1 and ACTION_TIME as 2, so inserting or
 * reordering values changes what is reported.
 */
package com.solsavio.util;

/**
 * 用户行为, 上报时以 ordinal()+1 作为 action
 */
public enum ActionType {
	ACTION_OPEN,//打开应用
	ACTION_TIME//使用时长
}
