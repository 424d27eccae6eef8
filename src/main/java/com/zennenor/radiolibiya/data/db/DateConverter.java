/*
 * Room turns Date values into text and back through the two static methods. Each call builds its
 * own formatter, so no SimpleDateFormat instance is used by two threads at once.
 */
package com.zennenor.radiolibiya.data.db;

import androidx.room.TypeConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stores a Date as UTC text of fixed width, so ordering by the text is ordering by time.
 */
public class DateConverter {
    private static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.ROOT);
        // Without UTC the time would be written in the device's zone while still ending in a
        // literal Z.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    @TypeConverter
    public static String converterDate(Date date) {
        return date == null ? null : format().format(date);
    }

    @TypeConverter
    public static Date revertDate(String value) {
        if (value == null) {
            return null;
        }
        try {
            return format().parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
