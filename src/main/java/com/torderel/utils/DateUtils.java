package com.torderel.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Server times are "yyyy-MM-dd HH:mm:ss" strings.
 */
public class DateUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    private static Date parse(String str, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(str, new ParsePosition(0));
    }

    /**
     * A date-time string; an unparsable one counts as the epoch, so a window it bounds is past.
     */
    public static Date parseDate(String str) {
        Date date = str == null ? null : parse(str, DATE_TIME);
        return date != null ? date : new Date(0);
    }

    /**
     * The day a "yyyy-MM-dd[ HH:mm:ss]" string starts with, or null when it has none.
     */
    public static Date strToDate(String str) {
        return parse(str, DATE);
    }

    /**
     * Same as {@link #strToDate(String)}.
     */
    public static Date StrToDate(String str) {
        return strToDate(str);
    }

    public static String dateToStr(Date date) {
        return new SimpleDateFormat(DATE, Locale.CHINA).format(date);
    }

    /**
     * Full years from birthday to today; throws for a birthday after now.
     */
    public static int getAge(Date birthday) throws Exception {
        Calendar now = Calendar.getInstance();
        if (now.getTime().before(birthday)) {
            throw new IllegalArgumentException("The birthday is after now");
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * A duration in seconds as a clock: "mm:ss", or "H:mm:ss" from one hour on. "3000" gives
     * "50:00", "176400" gives "49:00:00".
     */
    public static String stampToFen(String seconds) {
        long total = Long.parseLong(seconds.trim());
        long h = total / 3600;
        long m = total % 3600 / 60;
        long s = total % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * Seconds from now to the given date-time (negative when it is past).
     */
    public static int getTimeInterval(String time) {
        return (int) ((parseDate(time).getTime() - System.currentTimeMillis()) / 1000);
    }

    /**
     * A date-time for a list: "HH:mm" today, "MM-dd" this year, else "yyyy-MM-dd". Text that is
     * not a date-time comes back as it is.
     */
    public static String strFormatStr(String str) {
        Date date = str == null ? null : parse(str, DATE_TIME);
        if (date == null) {
            return str;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = DATE;
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
