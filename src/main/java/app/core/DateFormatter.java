package app.core;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date text for requests and screens. Requests use yyyy-MM-dd; dates that come as text (ISO 8601
 * timestamps in UTC, yyyy-MM-dd or MM/dd/yyyy) are read and shown in a given pattern.
 */
public final class DateFormatter {

    /** The date format of request bodies and parameters. */
    public static final String REQUEST_FORMAT = "yyyy-MM-dd";

    private static final String[] INPUT_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", "MM/dd/yyyy"};

    private DateFormatter() {}

    public static SimpleDateFormat getFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }

    /** The date in the request format, such as "2024-03-05". */
    public static String format(Date date) {
        return format(REQUEST_FORMAT, date);
    }

    public static String format(String pattern, Date date) {
        return getFormat(pattern).format(date);
    }

    public static String format(DateFormat format, Date date) {
        return format.format(date);
    }

    /** A date given as text shown in the pattern; "" when the text is no known date. */
    public static String format(String date, String pattern) {
        Date parsed = read(date);
        return parsed == null ? "" : format(pattern, parsed);
    }

    public static String formatDate(String date, String pattern) {
        return format(date, pattern);
    }

    /** A yyyy-MM-dd date shown in another pattern, such as "2024-03-05" as "03/05/24". */
    public static String convert(String date, String pattern) {
        return format(date, pattern);
    }

    /** The date text in the given pattern as a date, or null when it does not match. */
    public static Date parse(String date, String pattern) {
        try {
            return getFormat(pattern).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** An offer's expiry line: "Expires in 3 days" while days are left, else its date as "Expires 03/05/2024". */
    public static String formatExpiry(int daysLeft, String expiryDate) {
        if (daysLeft > 0) {
            return "Expires in " + daysLeft + (daysLeft == 1 ? " day" : " days");
        }
        return "Expires " + format(expiryDate, "MM/dd/yyyy");
    }

    /** A month and day text with the day's ordinal suffix, such as "Mar 5" as "Mar 5th". */
    public static String formatMonthDay(String monthDay, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String suffix;
        if (day >= 11 && day <= 13) {
            suffix = "th";
        } else if (day % 10 == 1) {
            suffix = "st";
        } else if (day % 10 == 2) {
            suffix = "nd";
        } else if (day % 10 == 3) {
            suffix = "rd";
        } else {
            suffix = "th";
        }
        return monthDay + suffix;
    }

    private static Date read(String date) {
        if (date == null) {
            return null;
        }
        for (String pattern : INPUT_FORMATS) {
            SimpleDateFormat format = getFormat(pattern);
            if (pattern.contains("'T'") && !pattern.endsWith("XXX")) {
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            format.setLenient(false);
            try {
                return format.parse(date.trim());
            } catch (ParseException e) {
                // try the next format
            }
        }
        return null;
    }
}
