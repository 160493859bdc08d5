/*
 * Click callback passing the tapped view and an integer index.
 */
package com.branerex.effect.photo.maker.editor.Interface;

import android.view.View;

public interface bottomMenuItemClickListener {
    void onItemClick(View view, int i);
}
