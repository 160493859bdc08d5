/*
 * Drives the rate-me flow through CalledClass on a SaveActivity and finds the dialog by its
 * fragment tag "custom-dialog". The first test checks the timer gate: nothing for six calls, then
 * the dialog once first_use is moved four days back, and no prompt again after a five-star rating
 * opts out. The other tests open the dialog through showRateMe with the opt-out set and rate_type
 * at 0, take each way out, and check what CalledClass's listener did. Every outcome sets rate_type
 * to -1 and clears the opt-out, except mailed feedback, which leaves rate_type at 0.
 */
package com.branerex.effect.photo.maker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import com.branerex.effect.photo.maker.editor.activity.SaveActivity;
import com.branerex.effect.photo.maker.editor.app.CalledClass;
import com.branerex.effect.photo.maker.editor.customlibs.rateme.RateMeDialogTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CalledClassTest {
    /**
     * Its fragment manager hosts the dialog, and its preferences hold the timer state.
     */
    private final Activity activity = Robolectric.buildActivity(SaveActivity.class).setup().get();

    private Dialog rateUs() {
        CalledClass.RateUs(activity);
        return shownDialog();
    }

    private Dialog shownDialog() {
        // Showing a DialogFragment commits a transaction; running pending ones makes the fragment
        // findable now.
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("custom-dialog");
        // Null when CalledClass showed nothing, which is how rateUs reports a skipped prompt.
        return fragment == null ? null : fragment.getDialog();
    }

    /** Opens the dialog at once, with the opt-out set and rate_type 0, so the listener's work shows. */
    private Dialog showRateMe() {
        // Because the opt-out starts true, a false from wasRated later can only come from the
        // listener.
        RateMeDialogTimer.setOptOut(activity, true);
        SaveActivity.rate_type = 0;
        CalledClass.showRateMe(activity);
        return shownDialog();
    }

    private void rate(Dialog dialog, int stars) {
        ((RatingBar) dialog.findViewById(R.id.rateme_stars)).setRating(stars);
        dialog.findViewById(R.id.rateme_rate).performClick();
        // Lets work posted by the click, such as the dismissal, run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answerFeedbackQuestion(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertListenerHeardOutcome() {
        // Expects the listener's marks for every outcome other than mailed feedback: rate_type -1
        // and the opt-out cleared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, SaveActivity.rate_type);
        assertFalse(RateMeDialogTimer.wasRated(activity));
    }

    @Test
    public void rateUsShowsAfterThreeDaysAndSixLaunchesUntilTheAppIsRated() {
        // Six calls reach the launch count, yet none shows, because first_use is set on the first
        // call and no days have passed.
        for (int launch = 1; launch <= 6; launch++) {
            assertNull(rateUs());
        }
        long fourDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4);
        // Moves first use four days back; commit writes it before the next read.
        activity.getSharedPreferences("rateme", 0).edit().putLong("first_use", fourDaysAgo).commit();
        // The seventh launch now passes both the day and the launch limits.
        Dialog dialog = rateUs();
        assertTrue(dialog.isShowing());

        // Five stars take the store branch, which opts out.
        rate(dialog, 5);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page must end with this package's id.
        assertTrue(store.getDataString().endsWith("id=" + activity.getPackageName()));
        assertTrue(RateMeDialogTimer.wasRated(activity));
        // Opted out, so no further prompt.
        assertNull(rateUs());
    }

    @Test
    public void showRateMeShowsTheDialogAsCalledClassSetsItUp() {
        Dialog dialog = showRateMe();
        assertTrue(dialog.isShowing());
        // The rate button shows before any rating, so the show-by-default flag is on; the share
        // button is on too.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rateme_rate).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rateme_share).getVisibility());
    }

    @Test
    public void eachWayOutOfTheDialogReachesCalledClassListener() {
        // Share sends the store page as plain text.
        showRateMe().findViewById(R.id.rateme_share).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
        assertListenerHeardOutcome();

        showRateMe().findViewById(R.id.rateme_close).performClick();
        assertListenerHeardOutcome();

        // cancel() goes through onCancel, the back-key path.
        showRateMe().cancel();
        assertListenerHeardOutcome();

        // Two stars lead to the feedback question; No reports a refusal and starts nothing.
        rate(showRateMe(), 2);
        answerFeedbackQuestion(DialogInterface.BUTTON_NEGATIVE);
        assertNull(nextStarted());
        assertListenerHeardOutcome();

        // Three stars and Yes start the mail app with the feedback address.
        rate(showRateMe(), 3);
        answerFeedbackQuestion(DialogInterface.BUTTON_POSITIVE);
        Intent mail = nextStarted();
        assertNotNull(mail);
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        // After mailed feedback rate_type stays 0, unlike every other outcome.
        assertEquals(0, SaveActivity.rate_type);
    }
}
