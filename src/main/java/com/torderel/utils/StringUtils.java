package com.torderel.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern ENGLISH = Pattern.compile("^[a-zA-Z]+$");

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNum(String str) {
        return PHONE.matcher(str).matches();
    }

    /**
     * Only latin letters, e.g. a pinyin search key.
     */
    public static boolean isEnglish(String str) {
        return ENGLISH.matcher(str).matches();
    }

    /**
     * Counts of ten thousand or more in 万 with one decimal: 12345 gives "1.2万", 999 gives "999".
     */
    public static String getWan(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        String wan = String.format("%.1f", count / 10000f);
        if (wan.endsWith(".0")) {
            wan = wan.substring(0, wan.length() - 2);
        }
        return wan + "万";
    }

    /**
     * As getWan(int) for a numeric string; other text comes back unchanged.
     */
    public static String getWan(String count) {
        try {
            return getWan(Integer.parseInt(count));
        } catch (NumberFormatException e) {
            return count;
        }
    }

    /**
     * Cents as yuan with two decimals: 1234 gives "12.34".
     */
    public static String getPrice(int cents) {
        return String.format("%.2f", cents / 100f);
    }

    /**
     * At most the first maxLen characters.
     */
    public static String subString(String str, int maxLen) {
        if (str == null || str.length() <= maxLen) {
            return str;
        }
        return str.substring(0, maxLen);
    }

    /**
     * Joins with ",".
     */
    public static String ListToString(List<String> list) {
        return TextUtils.join(",", list);
    }

    /**
     * Splits on the separator (taken literally); an empty or null text gives an empty list.
     */
    public static List<String> StringToList(String str, String separator) {
        if (str == null || str.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(str.split(Pattern.quote(separator))));
    }
}
