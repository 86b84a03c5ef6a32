// Stand-in for droidglobal's JParser (the maker's helper library, not the real one): reads a gateway answer
// {"success":1,"data":[rows]} and maps each row onto a new model through its @Column setters (names matched
// without regard to case), converting each value to the setter's parameter type.
package com.peasx.app.droidglobal.http.query;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JParser<T> {

    Class<T> type;
    JSONObject answer;

    public JParser(Class<T> type) {
        this.type = type;
    }

    public JParser<T> setString(String json) {
        try {
            answer = new JSONObject(json);
        } catch (Exception e) {
            answer = null;
        }
        return this;
    }

    public int getIntSuccess() {
        return answer == null ? 0 : answer.optInt("success", 0);
    }

    private JSONArray rows() {
        JSONArray rows = answer == null ? null : answer.optJSONArray("data");
        return rows == null ? new JSONArray() : rows;
    }

    // the answer's single (first) row, or a new model when there is none
    public T getModel() {
        JSONArray rows = rows();
        return toModel(rows.length() > 0 ? rows.optJSONObject(0) : null);
    }

    public ArrayList<T> getList() {
        ArrayList<T> list = new ArrayList<>();
        JSONArray rows = rows();
        for (int i = 0; i < rows.length(); i++) {
            list.add(toModel(rows.optJSONObject(i)));
        }
        return list;
    }

    private T toModel(JSONObject row) {
        T model;
        try {
            model = type.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (row == null) return model;

        Map<String, String> keys = new HashMap<>();
        for (Iterator<String> it = row.keys(); it.hasNext(); ) {
            String k = it.next();
            keys.put(k.toLowerCase(), k);
        }
        for (Method m : type.getMethods()) {
            Column c = m.getAnnotation(Column.class);
            if (c == null || m.getParameterTypes().length != 1) continue;
            String key = keys.get(c.name().toLowerCase());
            if (key == null || row.isNull(key)) continue;
            try {
                m.invoke(model, convert(row.get(key), m.getParameterTypes()[0]));
            } catch (Exception e) {
                // a value that does not fit the setter is left out
            }
        }
        return model;
    }

    private static Object convert(Object v, Class<?> p) {
        if (p == String.class) return String.valueOf(v);
        if (p == boolean.class || p == Boolean.class) {
            if (v instanceof Boolean) return v;
            String s = String.valueOf(v);
            return s.equalsIgnoreCase("true") || (!s.equalsIgnoreCase("false") && new BigDecimal(s).signum() != 0);
        }
        BigDecimal n = new BigDecimal(String.valueOf(v).trim());
        if (p == int.class || p == Integer.class) return n.intValue();
        if (p == long.class || p == Long.class) return n.longValue();
        if (p == double.class || p == Double.class) return n.doubleValue();
        if (p == float.class || p == Float.class) return n.floatValue();
        if (p == short.class || p == Short.class) return n.shortValue();
        return v;
    }
}
