/*
 * Holds a lazily created shared instance tied to a directory under the app's external files
 * folder, and deletes .txt entries there by key or all at once. It also turns bitmaps into PNG
 * byte arrays and back, independent of that directory.
 */
package com.branerex.effect.photo.maker.editor.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference {
    static AISPreference aisPreference = null;
    private static Context context;
    static File prefFile;

    public AISPreference(Context inputContext) {
        context = inputContext;
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
    }

    /**
     * The static context and directory are reassigned on every call, so the most recent caller's
     * context is the one kept, even though the instance is created only once.
     */
    public static AISPreference getInstance(Context inputContext) {
        context = inputContext;
        if (aisPreference == null) {
            aisPreference = new AISPreference(context);
        }
        prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFile.mkdirs();
        return aisPreference;
    }

    public byte[] serializeBitmap(Bitmap b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Null input gives null rather than throwing; bytes BitmapFactory cannot decode also come back
     * as null.
     */
    public Bitmap deserializeBitmap(byte[] b) {
        if (b == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    /**
     * Each key maps to key + ".txt" inside the directory; keys with no file are skipped silently.
     */
    public void remove(String... params) {
        for (String s : params) {
            File file = new File(prefFile, s + ".txt");
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void clear() {
        // Deletes every direct entry, not only .txt files; a subdirectory is removed only if it is
        // already empty.
        for (File file : prefFile.listFiles()) {
            file.delete();
        }
    }
}
