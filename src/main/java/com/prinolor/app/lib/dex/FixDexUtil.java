/*
 * Loads each .dex file found under the key folder in the app's files folder with its own
 * DexClassLoader. It then rewrites the app class loader's private dexElements array so the patch's
 * elements come first. Class lookup walks that array in order, so a class that is in a patch is
 * taken from the patch. A class already loaded before init is not replaced, so init has to run
 * before patched classes are first used.
 */
package com.prinolor.app.lib.dex;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.DexClassLoader;

/**
 * Hot fix: the .dex patches in the app's folder named by key are put in front of the app's own
 * classes, so a patched class wins over the shipped one.
 */
public class FixDexUtil {
    private static final String TAG = "FixDexUtil";
    private static final FixDexUtil instance = new FixDexUtil();

    public static FixDexUtil getInstance() {
        return instance;
    }

    public void init(Context context, String key, boolean isDebug) {
        File dir = new File(context.getFilesDir(), key);
        // listFiles returns null when the folder is missing or unreadable, and init then ends
        // quietly; the order of the files is not sorted.
        File[] patches = dir.listFiles((d, name) -> name.endsWith(".dex"));
        if (patches == null) {
            return;
        }
        // Folder for the optimized output that DexClassLoader produces.
        File optimized = context.getDir("odex", Context.MODE_PRIVATE);
        ClassLoader appLoader = context.getClassLoader();
        for (File patch : patches) {
            try {
                // The app loader is the parent; only the new loader's dexElements are taken, and
                // the loader itself is never used to load classes.
                DexClassLoader loader = new DexClassLoader(patch.getPath(), optimized.getPath(), null, appLoader);
                // The app's elements are read again for each patch, so with two patches the later
                // one ends up in front of the earlier one.
                Object appElements = dexElements(appLoader);
                Object patchElements = dexElements(loader);
                int a = Array.getLength(patchElements), b = Array.getLength(appElements);
                Object merged = Array.newInstance(appElements.getClass().getComponentType(), a + b);
                System.arraycopy(patchElements, 0, merged, 0, a);
                System.arraycopy(appElements, 0, merged, a, b);
                // pathList and dexElements are private fields of the platform class loaders,
                // reached through field().
                Object pathList = field(appLoader, "pathList").get(appLoader);
                field(pathList, "dexElements").set(pathList, merged);
                if (isDebug) {
                    Log.d(TAG, "patched with " + patch);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // A patch that fails is logged and skipped, and the remaining patches are still
                // tried.
                Log.e(TAG, "patch " + patch + " not loaded", e);
            }
        }
    }

    private static Object dexElements(ClassLoader loader) throws ReflectiveOperationException {
        Object pathList = field(loader, "pathList").get(loader);
        return field(pathList, "dexElements").get(pathList);
    }

    private static Field field(Object o, String name) throws NoSuchFieldException {
        // Walks up the class chain, because pathList is declared in a superclass of the concrete
        // loader class.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
