/*
 * Shows the app's rate-me dialog, either when RateMeDialogTimer.shouldShowRateDialog allows it for
 * the arguments 3 and 6 and no rating is recorded, or unconditionally through showRateMe. Both
 * paths build the same styled dialog with an email feedback option, app icon and share button. Its
 * listener logs each action name; for the listed dismissal, sharing or feedback-refusal actions it
 * sets SaveActivity.rate_type to -1 and calls RateMeDialogTimer.setOptOut with false.
 */
package com.branerex.effect.photo.maker.editor.app;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import com.branerex.effect.photo.maker.editor.R;
import com.branerex.effect.photo.maker.editor.activity.SaveActivity;
import com.branerex.effect.photo.maker.editor.customlibs.rateme.DefaultOnRatingListener;
import com.branerex.effect.photo.maker.editor.customlibs.rateme.OnRatingListener;
import com.branerex.effect.photo.maker.editor.customlibs.rateme.RateMeDialog;
import com.branerex.effect.photo.maker.editor.customlibs.rateme.RateMeDialogTimer;

import java.util.Arrays;

public class CalledClass {

    public static void RateUs(Context context) {
        if (RateMeDialogTimer.shouldShowRateDialog(context, 3, 6) && !RateMeDialogTimer.wasRated(context)) {
            showCustomRateMeDialog(context);
        }
    }

    public static void showRateMe(Context context) {
        showCustomRateMeDialog(context);
    }

    /**
     * The context is cast to Activity to reach its fragment manager, so callers must pass an
     * Activity; any other context fails at that cast.
     */
    private static void showCustomRateMeDialog(final Context mContext) {
        new RateMeDialog.Builder(mContext.getPackageName(), mContext.getString(R.string.app_name))
                .setHeaderBackgroundColor(mContext.getResources().getColor(R.color.colorDark))
                .setBodyBackgroundColor(mContext.getResources().getColor(R.color.white))
                .setBodyTextColor(mContext.getResources().getColor(R.color.colorAccent))
                .enableFeedbackByEmail("feedback@mail.example")
                .showAppIcon(R.mipmap.ic_launcher)
                .setShowShareButton(true)
                .setShowOKButtonByDefault(true)
                .setOnRatingListener(new DefaultOnRatingListener() {
                    @Override
                    public void onRating(OnRatingListener.RatingAction action, float rating) {
                        Log.d("Rate", action.name());
                        String[] notRatedActions = new String[]{"LOW_RATING_REFUSED_TO_GIVE_FEEDBACK",
                                "SHARED_APP", "DISMISSED_WITH_BACK_OR_CLICK",
                                "DISMISSED_WITH_CROSS",
                                "SHARED_APP"};
                        // Actions are matched by their enum name against the string list; any
                        // action whose name is not listed leaves rate_type and the opt-out flag
                        // unchanged.
                        if(Arrays.asList(notRatedActions).contains(action.name())) {
                            SaveActivity.rate_type = -1;
                            RateMeDialogTimer.setOptOut(mContext.getApplicationContext(), false);
                        }
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                    }
                })
                .setRateButtonPressedBackgroundColor(mContext.getResources().getColor(R.color.colorAccent))
                .setShowShareButton(true).build().show(((Activity) mContext).getFragmentManager(), "custom-dialog");
    }
}
