/*
 * Provides one shared Gson instance, built once in a static initializer, and static helpers that
 * serialize and parse through it. Adapters given to registerAdapter go into a map, and a custom
 * factory reads that map on each type lookup, so they take effect without rebuilding Gson. OFD
 * colors are written as strings and parsed with Android's color parser. Graphic units are parsed
 * by reading their "Type" field and calling fromJson again with the concrete path or image class.
 */
package com.dorvador.ofdview.annotation2;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.dorvador.ofdview.document.util.Types;
import com.dorvador.ofdview.models.OFDColor;
import com.dorvador.ofdview.models.graphic.GraphicUnit;
import com.dorvador.ofdview.models.graphic.OFDImage;
import com.dorvador.ofdview.models.graphic.OFDPath;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {
    private static Map<Type, TypeAdapter<?>> adapterRegistry;
    private static Gson gson;

    static {
        adapterRegistry = new HashMap<>();
        gson = new GsonBuilder()
                .registerTypeAdapterFactory(new TypeAdapterFactory() {
                    @Override
                    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                        // Returning null when no adapter is registered for the type tells Gson to
                        // try its other factories and built-in adapters.
                        return (TypeAdapter<T>) adapterRegistry.get(type.getType());
                    }
                })
                .registerTypeAdapter(OFDColor.class, new ColorAdapter())
                .registerTypeAdapter(GraphicUnit.class, new GraphicUnitAdapter())
                .create();
    }

    /**
     * 按适配器的泛型参数类型注册该适配器
     */
    public static void registerAdapter(TypeAdapter<?> typeAdapter) {
        if (null != typeAdapter) {
            Type[] theType = Types.findPzdType(typeAdapter.getClass());
            // The key is compared by equality, so an adapter for a raw class does not cover its
            // parameterized forms. Gson caches the adapter it resolves for each type, so
            // registering after that type was already used may not take effect. A second adapter
            // for the same type replaces the first.
            adapterRegistry.put(theType[0], typeAdapter);
        }
    }

    public static String toJson(Object src) {
        return null != gson ? gson.toJson(src) : null;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        if (null != gson) {
            return gson.fromJson(json, classOfT);
        } else {
            return null;
        }
    }

    public static <T> Map<String, T> fromJsonMap(String json, Class<T> classOfT) {
        Map<String, T> map = null;
        if (null != gson) {
            // Builds the Map<String, T> type at run time; e.g. with OFDColor, {"a":"#FF0000"}
            // becomes a map whose value goes through ColorAdapter.
            map = gson.fromJson(json, TypeToken.getParameterized(Map.class, String.class, classOfT).getType());
        }
        return map;
    }

    public static String wrapFileType(String fileType) {
        // Null or empty input gives null; otherwise e.g. "ofd" becomes {"FileType":"ofd"}, and a
        // JSONException also ends in null.
        if (!TextUtils.isEmpty(fileType)) {
            JSONObject ftField = new JSONObject();
            try {
                ftField.put("FileType", fileType);
                return ftField.toString();
            } catch (JSONException e) {

            }
        }
        return null;
    }

    public static class ColorAdapter implements JsonSerializer<OFDColor>, JsonDeserializer<OFDColor> {


        @Override
        public JsonElement serialize(OFDColor src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the color as the single string from its toString; reading it back works only
            // if Color.parseColor accepts that string.
            return new JsonPrimitive(src.toString());
        }

        @Override
        public OFDColor deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Any failure, such as an unknown color string or a non-string element, is logged and
            // leaves the color as the no-argument constructor set it.
            OFDColor color = new OFDColor();
            if (null != json) {
                try {
                    color.setColor(Color.parseColor(json.getAsString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return color;
        }

    }

    public static class GraphicUnitAdapter implements JsonSerializer<GraphicUnit>, JsonDeserializer<GraphicUnit> {

        @Override
        public JsonElement serialize(GraphicUnit src, Type typeOfSrc, JsonSerializationContext context) {
            return context.serialize(src);
        }

        @Override
        public GraphicUnit deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                // Converts to org.json to scan the keys; the value under "Type" picks the concrete
                // class, and a missing or empty type gives null.
                JSONObject object = new JSONObject(json.toString());
                String type = null;
                for (Iterator iterator = object.keys(); iterator.hasNext(); ) {
                    String key = (String) iterator.next();
                    if (!TextUtils.isEmpty(key) && key.equals("Type")) {
                        type = object.getString(key);
                        break;
                    }
                }
                if (TextUtils.isEmpty(type)) {
                    return null;
                }
                if (type.equals("PathObject")) {
                    // registerTypeAdapter binds only the exact GraphicUnit type, so parsing as
                    // OFDPath or OFDImage uses Gson's reflective handling instead of coming back
                    // here. Any other type string falls through to null.
                    return GsonUtils.fromJson(json.toString(), OFDPath.class);
                } else if (type.equals("ImageObject")) {
                    return GsonUtils.fromJson(json.toString(), OFDImage.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 只支持write，read会抛出异常
     */
    public static abstract class WriteOnlyTypeAdapter<T> extends TypeAdapter<T> {
        @Override
        public final T read(JsonReader reader) {
            throw new UnsupportedOperationException("Only can write");
        }
    }
}
