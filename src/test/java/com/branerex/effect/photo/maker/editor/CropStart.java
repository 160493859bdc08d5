/*
 * Uses JUnit only to get Robolectric's Android environment: the one method builds the intent,
 * drives the activity through its lifecycle, drains the main looper, then draws the decor view
 * into a bitmap, in that order.
 */
package com.branerex.effect.photo.maker.editor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.branerex.effect.photo.maker.editor.activity.CropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, not a test: Robolectric, the app's host, opens CropActivity on the picture that
 * -Dimage names, lets it lay out and writes what the screen shows to the PNG that -Dout names.
 * mvn -q test -Dtest=CropStart -Dimage=photo.jpg -Dout=screen.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropStart {

    @Test
    public void start() throws Exception {
        // The picture goes in as an absolute file path, not a content URI; a missing -Dimage makes
        // new File throw NullPointerException.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .putExtra("imageuri", new File(System.getProperty("image")).getAbsolutePath());
        View screen = Robolectric.buildActivity(CropActivity.class, intent).setup().get().getWindow().getDecorView();
        // Runs work posted to the main looper during setup, so the drawn frame includes it.
        shadowOf(Looper.getMainLooper()).idle();
        // A decor view that layout left with zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("out"))) {
            // PNG is lossless, so the quality 100 is ignored.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
