/*
 * Converts objects to and from JSON text with Gson. Every helper calls getInstance, which builds a
 * new Gson each time, so no Gson object or state is shared between calls. Date values are handled
 * by the registered DateSerializer and DateDeserializer, and map keys that are objects are written
 * in full JSON form rather than as their toString text.
 */
package com.bralanix.opensourcelibrary.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bralanix.opensourcelibrary.http.serializer.DateDeserializer;
import com.bralanix.opensourcelibrary.http.serializer.DateSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class GsonUtil {
    public static Gson getInstance() {
        return new GsonBuilder().enableComplexMapKeySerialization().registerTypeAdapter(Date.class,new DateSerializer()).
                setDateFormat(DateFormat.LONG).
                registerTypeAdapter(Date.class, new DateDeserializer()).
                setDateFormat(DateFormat.LONG).create();
    }

    public static String gsonToString(Object obj) {
        Gson gson = getInstance();
        return gson.toJson(obj);
    }

    /**
     * Parses gsonString into one instance of cls. A null string gives null, and malformed JSON
     * makes Gson throw JsonSyntaxException.
     */
    public static <T> T gsonToBean(String gsonString, Class<T> cls) {
        Gson gson = getInstance();
        return gson.fromJson(gsonString, cls);
    }

    public static <T> List<T> gsonToList(String gsonString, Class<T> cls) {
        Gson gson = getInstance();
        Type type = TypeToken.getParameterized(List.class, cls).getType();
        return gson.fromJson(gsonString, type);
    }

    public static <T> List<Map<String, T>> gsonToListMaps(String gsonString) {
        Gson gson = getInstance();
        List<Map<String, T>> list;
        list = gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
        }.getType());
        return list;
    }

    /**
     * Reads one top-level JSON object into a map keyed by its member names, for example {"a":1}
     * gives a one-entry map under "a".
     */
    public static <T> Map<String, T> gsonToMaps(String gsonString) {
        Gson gson = getInstance();
        Map<String, T> map;
        map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
        }.getType());
        return map;
    }

}
