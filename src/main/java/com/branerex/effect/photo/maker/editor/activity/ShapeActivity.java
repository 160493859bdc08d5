package com.branerex.effect.photo.maker.editor.activity;

/**
 * The shape screen that a crop is handed on to when typeActivity is 1; its picture is
 * BaseActivity.getFinalCropedImage().
 */
public class ShapeActivity extends BaseActivity {
}
