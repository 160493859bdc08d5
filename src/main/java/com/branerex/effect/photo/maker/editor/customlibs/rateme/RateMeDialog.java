/*
 * Builds its own Dialog with no title from the rateme_dialog layout and colours it from the Bundle
 * that the Builder filled, so every setting must be in the arguments before the dialog is shown.
 * Stars only reveal the rate button; onClick decides the outcome. It reads the rating once, then
 * shares the app, opens the store page, or asks a second dialog about e-mail feedback. Each exit
 * reports one RatingAction to the Parcelable listener kept in the arguments, and onCancel covers
 * the back key and outside taps. Only a rating of 4 or more sets the timer's opt-out.
 */
package com.branerex.effect.photo.maker.editor.customlibs.rateme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.branerex.effect.photo.maker.editor.R;
import com.branerex.effect.photo.maker.editor.customlibs.rateme.OnRatingListener.RatingAction;

/**
 * Asks the user to rate the app: 4 or 5 stars open its store page, fewer ask for feedback by
 * e-mail. Its settings travel in the arguments, made by the Builder.
 */
public class RateMeDialog extends DialogFragment implements View.OnClickListener,
        RatingBar.OnRatingBarChangeListener {
    /**
     * The package name is appended to this prefix, both for the store intent and for the shared
     * text.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    private RatingBar stars;
    private View rateButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A key that no setter wrote reads as 0 for ints and colours, false for the flags and null
        // for strings.
        Bundle args = getArguments();
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rateme_dialog);
        dialog.findViewById(R.id.rateme_header).setBackgroundColor(args.getInt("headerBackgroundColor"));
        ((ImageView) dialog.findViewById(R.id.rateme_icon)).setImageResource(args.getInt("appIcon"));
        ((TextView) dialog.findViewById(R.id.rateme_app_name)).setText(args.getString("appName"));
        dialog.findViewById(R.id.rateme_body).setBackgroundColor(args.getInt("bodyBackgroundColor"));
        TextView text = dialog.findViewById(R.id.rateme_text);
        // rateme_title is formatted with the app name as its argument.
        text.setText(getString(R.string.rateme_title, args.getString("appName")));
        text.setTextColor(args.getInt("bodyTextColor"));
        stars = dialog.findViewById(R.id.rateme_stars);
        // Any change to the stars, including one set in code, goes to onRatingChanged.
        stars.setOnRatingBarChangeListener(this);
        // The rate button shows its pressed colour while pressed and the header colour otherwise.
        StateListDrawable rateBackground = new StateListDrawable();
        // A StateListDrawable uses the first entry whose states match. The pressed entry must come
        // before the empty set, which matches every state; in the other order the button would
        // never show its pressed colour.
        rateBackground.addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable(args.getInt("rateButtonPressedBackgroundColor")));
        rateBackground.addState(new int[]{}, new ColorDrawable(args.getInt("headerBackgroundColor")));
        rateButton = dialog.findViewById(R.id.rateme_rate);
        rateButton.setBackground(rateBackground);
        // Hidden unless the flag is set; the first change to the stars shows it anyway.
        rateButton.setVisibility(args.getBoolean("showOKButtonByDefault") ? View.VISIBLE : View.GONE);
        rateButton.setOnClickListener(this);
        View share = dialog.findViewById(R.id.rateme_share);
        share.setVisibility(args.getBoolean("showShareButton") ? View.VISIBLE : View.GONE);
        share.setOnClickListener(this);
        dialog.findViewById(R.id.rateme_close).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // fromUser is not checked, so a rating set in code also reveals the button.
        rateButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        String packageName = getArguments().getString("packageName");
        // Read once, before the branch, so every outcome reports the stars as they were at the
        // tap.
        float rating = stars.getRating();
        // close, share and the rate button are the only views with this listener, so the two
        // rating branches below are reached only from the rate button.
        if (v.getId() == R.id.rateme_close) {
            report(RatingAction.DISMISSED_WITH_CROSS, rating);
        } else if (v.getId() == R.id.rateme_share) {
            startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.rateme_share_text, getArguments().getString("appName"), STORE_PAGE + packageName)));
            report(RatingAction.SHARED_APP, rating);
        } else if (rating >= 4) {
            // The opt-out is set before leaving for the store, so shouldShowRateDialog answers
            // false from then on.
            RateMeDialogTimer.setOptOut(activity, true);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + packageName)));
            report(RatingAction.HIGH_RATING_WENT_TO_GOOGLE_PLAY, rating);
        } else {
            // Reports nothing here; the answer buttons of the second dialog report later.
            askForFeedback(activity, rating);
        }
        // Runs on every branch. dismiss() does not call onCancel, so the outcome reported above is
        // not followed by a second report.
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back key or a tap outside; the stars may be 0 if none were given.
        report(RatingAction.DISMISSED_WITH_BACK_OR_CLICK, stars.getRating());
    }

    /**
     * The activity is passed in because this dialog outlives the dismissed fragment.
     * setCancelable(false) leaves only the two buttons, so exactly one of the two low-rating
     * actions is reported.
     */
    private void askForFeedback(final Activity activity, final float rating) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rateme_feedback_title)
                .setCancelable(false)
                .setPositiveButton(R.string.rateme_feedback_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A mail intent addressed to the feedback address, with the app name as
                        // its subject.
                        activity.startActivity(new Intent(Intent.ACTION_SENDTO,
                                Uri.parse("mailto:" + getArguments().getString("feedbackEmail")))
                                .putExtra(Intent.EXTRA_SUBJECT, getArguments().getString("appName")));
                        report(RatingAction.LOW_RATING_GAVE_FEEDBACK, rating);
                    }
                })
                .setNegativeButton(R.string.rateme_feedback_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        report(RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK, rating);
                    }
                })
                .show();
    }

    /**
     * The key always holds a listener unless setOnRatingListener was given null, because the
     * Builder's constructor stores the default one.
     */
    private void report(RatingAction action, float rating) {
        ((OnRatingListener) getArguments().getParcelable("listener")).onRating(action, rating);
    }

    /**
     * Each setter keeps its value in the arguments of the dialog that build() makes.
     */
    public static class Builder {
        /**
         * Starts with the package name, the app name and the default listener; all other keys stay
         * unset until their setter runs.
         */
        private final Bundle args = new Bundle();

        public Builder(String packageName, String appName) {
            args.putString("packageName", packageName);
            args.putString("appName", appName);
            args.putParcelable("listener", new DefaultOnRatingListener());
        }

        public Builder setHeaderBackgroundColor(int color) {
            args.putInt("headerBackgroundColor", color);
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            args.putInt("bodyBackgroundColor", color);
            return this;
        }

        public Builder setBodyTextColor(int color) {
            args.putInt("bodyTextColor", color);
            return this;
        }

        public Builder enableFeedbackByEmail(String email) {
            args.putString("feedbackEmail", email);
            return this;
        }

        public Builder showAppIcon(int iconResId) {
            args.putInt("appIcon", iconResId);
            return this;
        }

        public Builder setShowShareButton(boolean show) {
            args.putBoolean("showShareButton", show);
            return this;
        }

        public Builder setShowOKButtonByDefault(boolean show) {
            args.putBoolean("showOKButtonByDefault", show);
            return this;
        }

        /**
         * Replaces the default listener; the listener must be Parcelable to be stored in the
         * Bundle.
         */
        public Builder setOnRatingListener(OnRatingListener listener) {
            args.putParcelable("listener", listener);
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            args.putInt("rateButtonPressedBackgroundColor", color);
            return this;
        }

        /**
         * The dialog reads all of its settings from this Bundle in onCreateDialog.
         */
        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
