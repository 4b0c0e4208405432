/*
 * Persists Serializable objects with Java serialization, one file per name in a cache_obj folder
 * under the app's files directory. readObj returns what saveObj last wrote under the same name.
 */
package com.prirator.mm.common.util;

import com.cynerio.newlib.env.AppEnv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象存为应用目录 cache_obj 下以 name 命名的文件。
 */
public class FileUtil {

    private static File file(String name) {
        File dir = new File(AppEnv.getAppCtx().getFilesDir(), "cache_obj");
        // Runs on every call, so the first save finds the folder already in place.
        dir.mkdirs();
        return new File(dir, name);
    }

    public static void saveObj(Serializable obj, String name) {
        // Overwrites any earlier file of that name. Failures are only printed, so the caller is
        // not told.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(name)))) {
            out.writeObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 没有或读不了时为 null */
    public static Object readObj(String name) {
        File f = file(name);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            // A file that cannot be deserialized yields null, the same as a missing file.
            return null;
        }
    }
}
