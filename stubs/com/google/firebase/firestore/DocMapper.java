// Part of the Cloud Firestore stand-in (not the real library): turns objects into documents
// through their public getters and back through their setters, the @DocumentId property left out
// on write and given the id on read; numbers are kept as long or double and compare as numbers.
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class DocMapper {
    private DocMapper() {
    }

    /**
     * Only public getters are read here, whereas Firestore's class mapper also serializes public
     * fields.
     */
    static Map<String, Object> toMap(Object obj) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (obj instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) obj).entrySet()) {
                out.put(String.valueOf(e.getKey()), value(e.getValue()));
            }
            return out;
        }
        Set<String> ids = idProperties(obj.getClass());
        try {
            for (Method m : obj.getClass().getMethods()) {
                String p = getterProperty(m);
                if (p != null && !ids.contains(p)) {
                    out.put(p, value(m.invoke(obj)));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not serialize " + obj.getClass().getName(), e);
        }
        return out;
    }

    private static Object value(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean) {
            return v;
        }
        if (v instanceof Double || v instanceof Float) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        // Lists and other collections fall through to the getter mapping here, whereas Firestore
        // stores them as arrays.
        return toMap(v);
    }

    static <T> T toObject(Map<String, Object> data, String id, Class<T> type) {
        try {
            T obj = type.getConstructor().newInstance();
            Set<String> ids = idProperties(type);
            for (Method m : type.getMethods()) {
                String name = m.getName();
                if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 1
                        || !name.startsWith("set") || name.length() < 4) {
                    continue;
                }
                String p = property(name, 3);
                Class<?> t = m.getParameterTypes()[0];
                if (ids.contains(p)) {
                    m.invoke(obj, id);
                } else if (data.containsKey(p) && !(data.get(p) == null && t.isPrimitive())) {
                    m.invoke(obj, convert(data.get(p), t));
                }
            }
            return obj;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new RuntimeException("Could not deserialize object of " + type.getName(), e);
        }
    }

    private static Object convert(Object v, Class<?> t) {
        if (!(v instanceof Number)) {
            return v;
        }
        Number n = (Number) v;
        // Narrowing to int or float has no range check here, so out-of-range longs wrap silently,
        // whereas Firestore throws for a value outside the 32-bit range.
        if (t == int.class || t == Integer.class) return n.intValue();
        if (t == long.class || t == Long.class) return n.longValue();
        if (t == double.class || t == Double.class) return n.doubleValue();
        if (t == float.class || t == Float.class) return n.floatValue();
        return v;
    }

    private static String getterProperty(Method m) {
        String name = m.getName();
        if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0
                || m.getDeclaringClass() == Object.class) {
            return null;
        }
        if (name.startsWith("get") && name.length() > 3) {
            return property(name, 3);
        }
        if (name.startsWith("is") && name.length() > 2 && m.getReturnType() == boolean.class) {
            return property(name, 2);
        }
        return null;
    }

    // getFooBar / setFooBar -> fooBar; leading capitals are lower-cased (getMOU -> mou)
    private static String property(String methodName, int prefix) {
        char[] c = methodName.substring(prefix).toCharArray();
        for (int i = 0; i < c.length && Character.isUpperCase(c[i]); i++) {
            c[i] = Character.toLowerCase(c[i]);
        }
        return new String(c);
    }

    private static Set<String> idProperties(Class<?> type) {
        Set<String> ids = new HashSet<>();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(DocumentId.class)) {
                    ids.add(f.getName());
                }
            }
        }
        for (Method m : type.getMethods()) {
            if (m.isAnnotationPresent(DocumentId.class)) {
                ids.add(property(m.getName(), m.getName().startsWith("is") ? 2 : 3));
            }
        }
        return ids;
    }

    // Firestore's order across types: null, booleans, numbers, strings, then the rest
    static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof String) return 3;
        return 4;
    }

    static int compare(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
        // Double.compare puts NaN above every number, whereas Firestore orders NaN before all
        // other numbers.
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        // Any two values outside the four ranks count as equal here, whereas Firestore also orders
        // timestamps, bytes, references, geopoints, arrays and maps.
        return 0;
    }
}
