package com.galnovex.nc.codevalidator.sdk.utils;

/**
 * String checks.
 */
public class StringUtils {
	/**
	 * True for null, empty or only white space.
	 */
	public static boolean isBlank(String str) {
		// trim strips only characters up to U+0020, so other Unicode spaces do not count as blank.
		return str == null || str.trim().isEmpty();
	}
}
