/*
 * Gates the rate-me prompt with three preferences: the time of first use, a launch count and an
 * opt-out flag. shouldShowRateDialog counts every call as a launch, so calling it more than once
 * per launch makes the count grow faster. setOptOut and wasRated write and read the same flag.
 */
package com.branerex.effect.photo.maker.editor.customlibs.rateme;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * Decides when the rate-me dialog may come; its state lives in the SharedPreferences "rateme".
 */
public class RateMeDialogTimer {
    private static final String PREFS = "rateme";
    private static final String KEY_FIRST_USE = "first_use";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_OPT_OUT = "opt_out";

    /**
     * Counts this call as a launch (the first one marks the first use) and answers whether the
     * first use is at least installDays days ago and launchTimes launches are reached, unless the
     * prompt is opted out.
     */
    public static boolean shouldShowRateDialog(Context context, int installDays, int launchTimes) {
        SharedPreferences prefs = prefs(context);
        long now = System.currentTimeMillis();
        // On the first call nothing is stored yet, so now becomes the first use and the elapsed
        // time is 0.
        long firstUse = prefs.getLong(KEY_FIRST_USE, now);
        // Counted and stored even when the answer is false or the prompt is opted out.
        int launches = prefs.getInt(KEY_LAUNCHES, 0) + 1;
        prefs.edit().putLong(KEY_FIRST_USE, firstUse).putInt(KEY_LAUNCHES, launches).apply();
        // With installDays 3 and launchTimes 6, a sixth call two days after first use answers
        // false; a call three days after first use answers true.
        return !prefs.getBoolean(KEY_OPT_OUT, false) && launches >= launchTimes
                && now - firstUse >= TimeUnit.DAYS.toMillis(installDays);
    }

    /**
     * The dialog opts out once the user goes on to rate; true stops the prompt, false lets it come
     * again.
     */
    public static void setOptOut(Context context, boolean optOut) {
        prefs(context).edit().putBoolean(KEY_OPT_OUT, optOut).apply();
    }

    /**
     * Reads the opt-out flag, so setOptOut(context, false) also makes this false.
     */
    public static boolean wasRated(Context context) {
        return prefs(context).getBoolean(KEY_OPT_OUT, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
