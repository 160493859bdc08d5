/*
 * A screen whose only own member is the static rate_type.
 */
package com.branerex.effect.photo.maker.editor.activity;

/**
 * The save screen; rate_type is set to -1 when the rate-me dialog ends without a rating.
 */
public class SaveActivity extends BaseActivity {
    public static int rate_type;
}
