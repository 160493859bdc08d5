/*
 * Callback contract of RateMeDialog: each way out of the dialog maps to one RatingAction, which is
 * reported with the star rating read at that moment.
 */
package com.branerex.effect.photo.maker.editor.customlibs.rateme;

import android.os.Parcelable;

/**
 * Hears how a RateMeDialog ended. It is Parcelable so that it travels in the dialog's arguments.
 */
public interface OnRatingListener extends Parcelable {

    enum RatingAction {
        HIGH_RATING_WENT_TO_GOOGLE_PLAY,
        LOW_RATING_GAVE_FEEDBACK,
        LOW_RATING_REFUSED_TO_GIVE_FEEDBACK,
        SHARED_APP,
        DISMISSED_WITH_CROSS,
        DISMISSED_WITH_BACK_OR_CLICK
    }

    void onRating(RatingAction action, float rating);
}
