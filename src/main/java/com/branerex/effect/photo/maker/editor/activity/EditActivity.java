package com.branerex.effect.photo.maker.editor.activity;

/**
 * The general editor that a crop is handed on to; its picture is BaseActivity.getFinalCropedImage().
 */
public class EditActivity extends BaseActivity {
}
