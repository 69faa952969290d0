/*
 * Static string checks: isEmpty treats null and an empty string alike. isMobile requires a 1
 * followed by exactly ten digits, and since matches tests the whole string, a trailing space makes
 * it fail.
 */
package com.wt.framework.utils;

public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 11位手机号码, 以1开头
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }
}
