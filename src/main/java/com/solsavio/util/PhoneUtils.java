/*
 * Checks for a mainland mobile number; null never matches, and surrounding spaces are not trimmed
 * away.
 */
package com.solsavio.util;

import java.util.regex.Pattern;

public class PhoneUtils {

	/**
	 * 中国大陆手机号：1开头，第二位3-9，共11位数字。
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isValidPhone(String phone) {
		return phone != null && MOBILE.matcher(phone).matches();
	}
}
