/*
 * Walks a JSONObject recursively: toMap and toList call toJava on each value, which descends into
 * nested objects and arrays. JSONObject.NULL becomes null; other values are returned unchanged.
 */
package me.quarero.lib.utils.xtra;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Converts org.json objects to plain Java maps and lists (nested values too; JSON null to null).
 */
public class JsonToJava {

    public Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // HashMap accepts null values, so a key with a JSON null is kept, mapped to null.
            map.put(key, toJava(object.get(key)));
        }
        return map;
    }

    private List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(toJava(array.get(i)));
        }
        return list;
    }

    private Object toJava(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        // JSON null arrives as the JSONObject.NULL sentinel, not as Java null, so it is matched by
        // identity here.
        if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }
}
