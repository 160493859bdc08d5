/*
 * Checks when Ads shows an interstitial and what it starts around it, reading both from
 * Robolectric. A load left waiting on the main looper counts as an ad shown, and the application's
 * queue of started activities gives the next screen. finishLoading idles the looper so that an ad
 * is ready for the next call. The tests cover the Intent and Class forms, the Activity form with
 * its call count and finish, and the forms that start no screen.
 */
package com.branerex.effect.photo.maker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.branerex.effect.photo.maker.editor.activity.EditActivity;
import com.branerex.effect.photo.maker.editor.activity.ShapeActivity;
import com.branerex.effect.photo.maker.editor.app.Ads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * On the ad stand-in a shown ad closes at once and loads again: a load left waiting on the main
 * looper tells that an ad was shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Activities started with the application context are recorded here, where nextStarted reads
     * them.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static boolean adShown() {
        // Pending work on the main looper is taken as an ad shown and loading again.
        return !shadowOf(Looper.getMainLooper()).isIdle();
    }

    private static void finishLoading() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Null when nothing was started; otherwise the class name of the component.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static Activity screen() {
        return Robolectric.buildActivity(EditActivity.class).setup().get();
    }

    @Test
    public void showInterstitialWithIntentOrClassStartsTheScreenAfterTheAdOrAtOnce() {
        Ads ads = new Ads(app);
        // Called before finishLoading: the screen must start even though no ad is ready.
        ads.showInterstitial(new Intent(app, EditActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertEquals(EditActivity.class.getName(), nextStarted());
        // Lets the pending load finish so that the next call has an ad to show.
        finishLoading();
        ads.showInterstitial(new Intent(app, ShapeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertTrue(adShown());
        // With an ad shown, the screen is still started.
        assertEquals(ShapeActivity.class.getName(), nextStarted());

        // The same two cases with a Class in place of an Intent.
        ads.showInterstitial(EditActivity.class);
        assertEquals(EditActivity.class.getName(), nextStarted());
        finishLoading();
        ads.showInterstitial(ShapeActivity.class);
        assertTrue(adShown());
        assertEquals(ShapeActivity.class.getName(), nextStarted());
    }

    @Test
    public void showInterstitialWithContextShowsFromTheThirdCallAfterAResetAndFinishes() {
        Ads ads = new Ads(app);
        // An ad is made ready, then shown by a Class call; the test name counts this as the reset
        // for the Activity form.
        finishLoading();
        ads.showInterstitial(EditActivity.class);
        assertTrue(adShown());
        finishLoading();
        // The first and second Activity calls after the reset show nothing, but both still finish
        // the activity.
        for (int call = 1; call <= 2; call++) {
            Activity activity = screen();
            ads.showInterstitial(activity);
            assertFalse(adShown());
            assertTrue(activity.isFinishing());
        }
        // The third call shows the ad and also finishes the activity.
        Activity activity = screen();
        ads.showInterstitial(activity);
        assertTrue(adShown());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showInterstitialAloneAndSelfInterstitialOnlyShowALoadedAd() {
        Ads ads = new Ads(app);
        finishLoading();
        // With no target, a loaded ad is shown.
        ads.showInterstitial();
        assertTrue(adShown());
        finishLoading();
        // Clears earlier starts so that the null below can come only from selfInterstitial.
        shadowOf(app).clearNextStartedActivities();
        ads.selfInterstitial(new Intent(app, EditActivity.class));
        assertTrue(adShown());
        // selfInterstitial shows the ad but starts nothing at once, though it was given an Intent.
        assertNull(nextStarted());
    }
}
