// Stand-in for the changed copy of Volley the core library was written against (not served): a file cache of
// serializable answers in the app's cache folder.
package com.android.volley.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class ACache {

    /** One kept answer. */
    public static class CacheFeed implements Serializable {
        private static final long serialVersionUID = 1L;
        public final Object object;

        CacheFeed(Object object) {
            this.object = object;
        }
    }

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        dir.mkdirs();
        return new ACache(dir);
    }

    private File file(String key) {
        return new File(dir, UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString());
    }

    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(new CacheFeed(value));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The kept answer, or null when there is none or it cannot be read. */
    public CacheFeed getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (CacheFeed) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
