package com.jh.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON in the services' form: field names as the DTOs spell them, dates as "yyyy-MM-dd HH:mm:ss".
 */
public class GsonUtil {
    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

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
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(gson.fromJson(element, type));
            }
            return list;
        } catch (JsonParseException | IllegalStateException e) {
            throw new JSONException(e);
        }
    }
}
