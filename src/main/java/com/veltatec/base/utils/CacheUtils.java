/*
 * Stores Serializable objects with Java serialization, one file per key, in a CacheUtils folder
 * under the app's internal files directory. Each get call builds a new instance pointing at that
 * same folder and creates the folder when it is absent.
 */
package com.veltatec.base.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 本地对象缓存：每个 key 一个文件
 */
public class CacheUtils {

    private final File dir;

    private CacheUtils(File dir) {
        this.dir = dir;
    }

    public static CacheUtils get(Context context) {
        File dir = new File(context.getFilesDir(), "CacheUtils");
        dir.mkdirs();
        return new CacheUtils(dir);
    }

    /**
     * value 为 null 时删除该 key
     */
    public void put(String key, Serializable value) {
        // The key is used directly as the file name inside the cache folder.
        File file = new File(dir, key);
        if (value == null) {
            file.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Read errors and unknown classes both return null, the same as a missing key, so
            // callers cannot tell these cases apart.
            e.printStackTrace();
            return null;
        }
    }
}
