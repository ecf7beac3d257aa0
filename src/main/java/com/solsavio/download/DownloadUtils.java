/*
 * One Random instance shared by all downloads, so their retry offsets differ.
 */
package com.solsavio.download;

import java.util.Random;

public class DownloadUtils {
	/**
	 * 给每个下载的重试时间加上随机偏移
	 */
	public static Random random = new Random();
}
