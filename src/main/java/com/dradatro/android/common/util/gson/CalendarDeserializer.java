/*
 * Turns a JSON number or string into a Calendar in the default time zone and locale, with each
 * call building a new Calendar.
 */
package com.dradatro.android.common.util.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Reads a date given as epoch millis, as Facebook's "MM/dd/yyyy" or as "yyyy-MM-dd".
 */
public class CalendarDeserializer implements JsonDeserializer<Calendar> {

    private static final String[] FORMATS = {"MM/dd/yyyy", "yyyy-MM-dd"};

    @Override
    public Calendar deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Calendar calendar = Calendar.getInstance();
        // getAsJsonPrimitive throws for an object or array, so only primitive values reach the
        // number and string checks.
        if (json.getAsJsonPrimitive().isNumber()) {
            calendar.setTimeInMillis(json.getAsLong());
            return calendar;
        }
        String text = json.getAsString();
        // Formats are tried in order: "12/31/1990" matches the first, while "1990-12-31" fails it
        // and matches the second.
        for (String format : FORMATS) {
            try {
                calendar.setTime(new SimpleDateFormat(format, Locale.US).parse(text));
                return calendar;
            } catch (ParseException e) {
                // try the next format
            }
        }
        // Reached only when neither format parses the text.
        throw new JsonParseException("not a date: " + text);
    }
}
