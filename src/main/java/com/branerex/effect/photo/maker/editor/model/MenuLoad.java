/*
 * Turns a fixed array of drawables into BottomMenuModel lists for the bottom menus. The context is
 * kept, but the crop list does not use it.
 */
package com.branerex.effect.photo.maker.editor.model;

import android.content.Context;

import com.branerex.effect.photo.maker.editor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the items of the screens' bottom menus.
 */
public class MenuLoad {
    Context context;

    public MenuLoad(Context context) {
        this.context = context;
    }

    /**
     * Free, then 1:1, 2:1, 3:2, 2:3, 4:3, 5:4, 4:5, 7:5, 5:7, 16:9 and 9:16, with ids 1 to 12.
     */
    public List<BottomMenuModel> getBottomMenuCropList() {
        // The order of the array sets the ids: the icon at index i gets id i + 1, so position 10
        // (16:9) has id 11 and position 0 (free) has id 1.
        int[] icons = {R.drawable.ic_crop_free, R.drawable.ic_crop_1_1, R.drawable.ic_crop_2_1,
                R.drawable.ic_crop_3_2, R.drawable.ic_crop_2_3, R.drawable.ic_crop_4_3,
                R.drawable.ic_crop_5_4, R.drawable.ic_crop_4_5, R.drawable.ic_crop_7_5,
                R.drawable.ic_crop_5_7, R.drawable.ic_crop_16_9, R.drawable.ic_crop_9_16};
        List<BottomMenuModel> list = new ArrayList<BottomMenuModel>();
        for (int i = 0; i < icons.length; i++) {
            list.add(new BottomMenuModel(i + 1, icons[i]));
        }
        return list;
    }
}
