/*
 * Builder of filter conditions for DownloadManager.query. Setters only record settings and return
 * this for chaining; buildSelection turns them into one SQL selection, writing each value as a ?
 * placeholder and adding its argument to the caller's list in the same order. Status flags are
 * OR-ed together inside parentheses, and all other settings are AND-ed with them.
 */
package com.solsavio.download;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * DownloadManager.query 的筛选条件。状态用对外的值: 1 等待, 2 下载中, 4 暂停, 8 成功, 16 失败,
 * 可以组合; 同一个状态设两次与一次相同。
 */
public class DownloadQuery {
	/** 对外状态及其对应的内部状态区间 [起, 止] */
	private static final int[][] STATUS_RANGES = {
		{1, 0, 191},
		{2, 192, 192},
		{4, 193, 199},
		{8, 200, 299},
		{16, 300, 999},
	};
	/**
	 * Bit mask of public statuses that whereStatus OR-s in.
	 */
	private int statusFlags;
	private boolean onlyRunning;
	private boolean onlyVisible;
	private String title;
	private String mediaType;

	/**
	 * 只查未结束(等待、下载中、暂停)的下载
	 */
	public DownloadQuery setOnlyRunning(boolean onlyRunning) {
		this.onlyRunning = onlyRunning;
		return this;
	}

	public DownloadQuery whereStatus(int status) {
		// OR-ing makes repeats harmless and lets calls combine, for example 4 then 16 gives 20.
		statusFlags |= status;
		return this;
	}

	/**
	 * 只查在下载列表中显示的下载
	 */
	public DownloadQuery setOnlyVisible(boolean onlyVisible) {
		this.onlyVisible = onlyVisible;
		return this;
	}

	/**
	 * 只查这个应用名的下载
	 */
	public DownloadQuery whereTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * 只查这个 media_type(包名)的下载
	 */
	public DownloadQuery whereMediaType(String mediaType) {
		this.mediaType = mediaType;
		return this;
	}

	/**
	 * 生成查询条件,参数值依次加入 args。没有条件时返回 null。
	 */
	String buildSelection(List<String> args) {
		List<String> parts = new ArrayList<String>();
		if (statusFlags != 0) {
			List<String> statuses = new ArrayList<String>();
			// With flags 20 this gives "(STATUS BETWEEN ? AND ? OR STATUS BETWEEN ? AND ?)" with
			// arguments 193, 199, 300, 999, checked in table order.
			for (int[] range : STATUS_RANGES) {
				if ((statusFlags & range[0]) != 0) {
					statuses.add(Downloads.STATUS + " BETWEEN ? AND ?");
					args.add(String.valueOf(range[1]));
					args.add(String.valueOf(range[2]));
				}
			}
			// The parentheses keep the OR list from binding with the AND conditions added after
			// it.
			parts.add("(" + TextUtils.join(" OR ", statuses) + ")");
		}
		if (onlyRunning) {
			// Combined with AND, so together with whereStatus(8) no row can match.
			parts.add(Downloads.STATUS + "<?");
			args.add(String.valueOf(Downloads.STATUS_SUCCESS));
		}
		if (onlyVisible) {
			parts.add(Downloads.VISIBILITY + "!=?");
			// Visibility 2 marks a hidden row; every other value, the table default 1 included,
			// passes.
			args.add("2");
		}
		if (title != null) {
			parts.add(Downloads.TITLE + "=?");
			args.add(title);
		}
		if (mediaType != null) {
			parts.add(Downloads.MEDIA_TYPE + "=?");
			args.add(mediaType);
		}
		// null rather than "" when nothing is set, which DownloadManager.query checks before
		// appending its package clause.
		return parts.isEmpty() ? null : TextUtils.join(" AND ", parts);
	}
}
