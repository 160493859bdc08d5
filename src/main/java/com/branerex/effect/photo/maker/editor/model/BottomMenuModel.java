/*
 * A pair of a menu item id and a drawable resource id, both set only in the constructor.
 */
package com.branerex.effect.photo.maker.editor.model;

/**
 * One bottom menu item: the id its screen switches on and its drawable.
 */
public class BottomMenuModel {
    private int itemId;
    private int image;

    public BottomMenuModel(int itemId, int image) {
        this.itemId = itemId;
        this.image = image;
    }

    public int getItemId() {
        return itemId;
    }

    public int getImage() {
        return image;
    }
}
