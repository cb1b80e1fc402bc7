package com.zentalia.lpmdpkit.utils;

/**
 * Reads JSON into the app's model classes.
 */
public class JsonUtils {
    /**
     * A new cls whose fields (its own and inherited, not static) take the values of the JSON
     * keys of the same name; a nested object or array goes into a String field as its JSON text.
     * Null for text that is not a JSON object or a class without a no-argument constructor.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            org.json.JSONObject object = new org.json.JSONObject(json);
            T result = cls.getDeclaredConstructor().newInstance();
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (java.lang.reflect.Field field : c.getDeclaredFields()) {
                    String key = field.getName();
                    if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) || !object.has(key) || object.isNull(key)) {
                        continue;
                    }
                    field.setAccessible(true);
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(result, object.getString(key));
                    } else if (type == int.class) {
                        field.setInt(result, object.getInt(key));
                    } else if (type == long.class) {
                        field.setLong(result, object.getLong(key));
                    } else if (type == boolean.class) {
                        field.setBoolean(result, object.getBoolean(key));
                    } else if (type == double.class) {
                        field.setDouble(result, object.getDouble(key));
                    }
                }
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
