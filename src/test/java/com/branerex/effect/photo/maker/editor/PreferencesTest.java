/*
 * Checks AISPreference and CameraSc under Robolectric with native graphics, so Bitmap pixels are
 * real: a bitmap round trip through serialize and deserialize, deleting and clearing files in the
 * store's folder, and the package check's effect on an activity of this app.
 */
package com.branerex.effect.photo.maker.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.branerex.effect.photo.maker.editor.Preferences.AISPreference;
import com.branerex.effect.photo.maker.editor.Preferences.CameraSc;
import com.branerex.effect.photo.maker.editor.activity.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreferencesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bitmapComesBackWithItsSizeAndPixels() {
        AISPreference store = AISPreference.getInstance(app);
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        // Only pixel (2,1) is set and a new ARGB_8888 bitmap starts all zero, so (0,0) must read
        // back as TRANSPARENT, which shows that alpha and untouched pixels survive the round trip.
        bitmap.setPixel(2, 1, Color.RED);
        Bitmap back = store.deserializeBitmap(store.serializeBitmap(bitmap));
        assertEquals(3, back.getWidth());
        assertEquals(2, back.getHeight());
        assertEquals(Color.RED, back.getPixel(2, 1));
        assertEquals(Color.TRANSPARENT, back.getPixel(0, 0));
        // A null input must give null rather than throw.
        assertNull(store.deserializeBitmap(null));
    }

    @Test
    public void removeDeletesTheKeysFilesAndClearEmptiesTheFolder() throws Exception {
        AISPreference store = AISPreference.getInstance(app);
        // The test assumes the store keeps each entry as a file in this folder under the external
        // files directory.
        File folder = new File(app.getExternalFilesDir(null), "aisPreferece");
        for (String name : new String[]{"a.txt", "b.txt", "c.txt", "a.png"}) {
            assertTrue(new File(folder, name).createNewFile());
        }
        store.remove("a", "b");
        String[] left = folder.list();
        Arrays.sort(left);
        // Removing keys a and b deletes a.txt and b.txt but keeps a.png, so removal targets the
        // .txt file of a key, not every file that shares its name.
        assertArrayEquals(new String[]{"a.png", "c.txt"}, left);
        store.clear();
        assertEquals(0, folder.list().length);
    }

    @Test
    public void packageCheckFinishesThisAppsActivity() {
        Activity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        // The test passes only if cameraAllowed calls finish on this app's own EditActivity.
        CameraSc.cameraAllowed(activity);
        assertTrue(activity.isFinishing());
    }
}
