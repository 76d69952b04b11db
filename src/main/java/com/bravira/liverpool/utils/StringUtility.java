/*
 * Treats null, empty and whitespace-only strings, like "  ", as empty.
 */
package com.bravira.liverpool.utils;

public class StringUtility {

	public static boolean isEmptyString(String str) {
		return str == null || str.trim().length() == 0;
	}
}
