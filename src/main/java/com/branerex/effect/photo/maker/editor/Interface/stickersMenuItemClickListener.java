/*
 * Click callback taking a view and an integer index.
 */
package com.branerex.effect.photo.maker.editor.Interface;

import android.view.View;

public interface stickersMenuItemClickListener {
    void onItemClick(View view, int i);
}
