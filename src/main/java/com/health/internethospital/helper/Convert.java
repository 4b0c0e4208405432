/*
 * Wraps one shared Gson instance behind static helpers. Each fromJson and toJson overload passes
 * straight to it. The two formatJson methods re-parse JSON into a tree and render it through
 * Chuck's JsonConvertor.
 */
package com.health.internethospital.helper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.readystatesoftware.chuck.internal.support.JsonConvertor;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {
    /**
     * Loaded, and its Gson built, only on the first create() call; JVM class initialization makes
     * that one-time construction thread-safe without locks.
     */
    private static class GsonHolder{
        private static Gson gson = new Gson();
    }

    private static Gson create(){
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }

    /**
     * Best-effort formatting: if parsing or rendering throws, the exception is swallowed and the
     * input string is returned unchanged.
     */
    public static String formatJson(String json) {
        try {
            JsonParser parser = new JsonParser();
            JsonElement je = parser.parse(json);
            json = JsonConvertor.getInstance().toJson(je);
        } catch (Exception ignored) {

        }
        return json;
    }

    /**
     * Serializes with the shared Gson before re-parsing; unlike the String overload, a failure
     * returns the exception's message instead of JSON.
     */
    public static String formatJson(Object object) {
        try {
            JsonParser parser = new JsonParser();
            JsonElement je = parser.parse(toJson(object));
            return JsonConvertor.getInstance().toJson(je);
        }  catch (Exception e) {
            return e.getMessage();
        }
    }
}
