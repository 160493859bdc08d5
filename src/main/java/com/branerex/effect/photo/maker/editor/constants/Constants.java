package com.branerex.effect.photo.maker.editor.constants;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image loading options shared by the screens and adapters.
 */
public class Constants {
    /**
     * The crop screen's picture: full colour, turned upright by its EXIF data, not cached.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .considerExifParams(true)
            .build();

    /**
     * Thumbnails: cached in memory, as the lists show them again and again.
     */
    public static DisplayImageOptions optionsadapter = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .build();
}
