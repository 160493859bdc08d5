/*
 * Static state that all screens share: typeActivity picks where a crop goes next, and
 * finalCropedImage carries the cropped Bitmap from the crop screen to that screen.
 */
package com.branerex.effect.photo.maker.editor.activity;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Base of the app's screens; holds what one screen hands on to the next.
 */
public class BaseActivity extends Activity {
    /**
     * 1 sends a crop on to the shape screen; any other value to the general editor.
     */
    public static int typeActivity;
    /**
     * Null until the first set, then kept until it is set again.
     */
    private static Bitmap finalCropedImage;

    /**
     * Keeps the cropped picture for the screen that opens next.
     */
    public static void setFinalCropedImage(Bitmap bitmap) {
        finalCropedImage = bitmap;
    }

    public static Bitmap getFinalCropedImage() {
        return finalCropedImage;
    }
}
