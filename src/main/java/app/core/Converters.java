/*
 * Room type converters that turn LocalDateTime into millisecond-precision text and back, passing
 * null through unchanged in both directions.
 */
package app.core;

import androidx.room.TypeConverter;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Stores dates as fixed-width text, so sorting the text sorts the dates.
 */
public class Converters {

    /**
     * Every field is zero-padded to a fixed width; text in any other shape makes
     * LocalDateTime.parse throw a DateTimeParseException.
     */
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

    @TypeConverter
    public static String dateToString(LocalDateTime date) {
        return date == null ? null : FORMAT.format(date);
    }

    @TypeConverter
    public static LocalDateTime stringToDate(String value) {
        return value == null ? null : LocalDateTime.parse(value, FORMAT);
    }
}
