/*
 * matches tests the whole string: 12345678901 passes, while a leading + or a space fails.
 */
package com.renlavex.common;

public class ValidateHelper {

	/**
	 * 手机号: 以 1 开头的 11 位数字
	 */
	public static boolean isPhoneNumberValid(String phoneNumber) {
		return phoneNumber != null && phoneNumber.matches("1\\d{10}");
	}
}
