/*
 * Fallback listener that the Builder's constructor installs until setOnRatingListener replaces it.
 * It only logs, and as it has no fields, writeToParcel writes nothing.
 */
package com.branerex.effect.photo.maker.editor.customlibs.rateme;

import android.os.Parcel;
import android.util.Log;

/**
 * The listener of a dialog that is given none: it logs each outcome.
 */
public class DefaultOnRatingListener implements OnRatingListener {

    @Override
    public void onRating(RatingAction action, float rating) {
        Log.d("RateMeDialog", action.name() + " " + rating);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
