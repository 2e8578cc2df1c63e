/*
 * Wraps one shared Gson whose Date adapter writes and reads the "yyyy-MM-dd HH:mm:ss" pattern,
 * turning objects into JSON and JSON back into one object or a list of one type. Every parse
 * failure surfaces as the unchecked JSONException, so callers catch a single type.
 */
package com.jh.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON in the services' form: field names as the DTOs spell them, dates as "yyyy-MM-dd HH:mm:ss" in
 * the device's time zone as it is at the time.
 */
public class GsonUtil {
    private static final String DATE = "yyyy-MM-dd HH:mm:ss";
    private static final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
        @Override
        public void write(JsonWriter out, Date date) throws IOException {
            // A new SimpleDateFormat on each call, because that class keeps mutable state and the
            // adapter belongs to a static Gson.
            out.value(date == null ? null : new SimpleDateFormat(DATE).format(date));
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            // A JSON null gives a null Date; nextNull must consume it, or the reader would stay on
            // that token.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                return new SimpleDateFormat(DATE).parse(in.nextString());
            } catch (ParseException e) {
                // Text that does not fit the pattern, such as one with no time part, becomes a
                // JsonSyntaxException, which the parse methods wrap.
                throw new JsonSyntaxException(e);
            }
        }
    }).create();

    /** Text that is not the JSON asked for. */
    public static class JSONException extends RuntimeException {
        public JSONException(Throwable cause) {
            super(cause);
        }
    }

    public static String format(Object object) {
        return gson.toJson(object);
    }

    public static <T> T parseMessage(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new JSONException(e);
        }
    }

    public static <T> List<T> parseList(String json, Class<T> type) {
        try {
            List<T> list = new ArrayList<>();
            // getAsJsonArray throws IllegalStateException when the root is not an array (an
            // object, say), which is why that exception is caught too.
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(gson.fromJson(element, type));
            }
            return list;
        } catch (JsonParseException | IllegalStateException e) {
            throw new JSONException(e);
        }
    }
}
