/*
 * One shared-preferences file, reached through a lazily made singleton. All the static setters and
 * getters go through get(), which builds the instance from RxTool's application context when
 * getInstance was never called. Writes are applied or committed according to the flag fixed when
 * the instance was made.
 */
package org.prinolor.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * The app's shared preferences: typed values by key, and whole objects (as JSON, one per class).
 */
public class PreferenceUtils {
    private static final String NAME = "prinolor_preferences";
    private static PreferenceUtils instance;
    private final SharedPreferences preferences;
    private final boolean apply;

    private PreferenceUtils(Context context, boolean apply) {
        this.preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        this.apply = apply;
    }

    /**
     * @param apply writes are applied in the background (true) or committed at once (false)
     */
    public static synchronized PreferenceUtils getInstance(Context context, boolean apply) {
        // Only the first call builds the instance; later calls return it unchanged and ignore
        // their context and apply flag.
        if (instance == null) {
            instance = new PreferenceUtils(context, apply);
        }
        return instance;
    }

    private static PreferenceUtils get() {
        if (instance == null) {
            // Without an earlier getInstance call, this needs RxTool.init to have run, and writes
            // are then applied in the background.
            return getInstance(RxTool.getContext(), true);
        }
        return instance;
    }

    private void save(SharedPreferences.Editor editor) {
        if (apply) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public static void setValue(String key, Object value) {
        PreferenceUtils p = get();
        SharedPreferences.Editor editor = p.preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its toString text, so a Double 1.5 comes back as "1.5",
            // and only with a String default.
            editor.putString(key, value.toString());
        }
        p.save(editor);
    }

    /** The stored value of the default's type, or the default when none is stored. */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(String key, T def) {
        SharedPreferences sp = get().preferences;
        // Checking for the key first returns the caller's default even when it is null. The
        // default's type then picks the getter, and it must match the type that was stored, since
        // SharedPreferences throws ClassCastException otherwise.
        if (!sp.contains(key)) {
            return def;
        }
        Object value;
        if (def instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            value = sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            value = sp.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            value = sp.getFloat(key, (Float) def);
        } else {
            value = sp.getString(key, def == null ? null : def.toString());
        }
        return (T) value;
    }

    public static void setObject(Object object) {
        PreferenceUtils p = get();
        // The key is the object's class name, so each class has one slot and a new object replaces
        // the last one.
        p.save(p.preferences.edit().putString(object.getClass().getName(), JSON.toJSONString(object)));
    }

    /** The object last stored for this class, or null. */
    public static <T> T getObject(Class<T> cl) {
        String json = get().preferences.getString(cl.getName(), null);
        return json == null ? null : JSON.parseObject(json, cl);
    }
}
