/*
 * Wraps one interstitial ad that is requested as soon as the object is built and requested again
 * after each close, and ties showing it to a follow-up step such as finishing an activity or
 * starting another screen. Most public methods check that the ad is loaded; if so, a listener set
 * just before show runs the follow-up in onAdClosed, otherwise the follow-up runs at once. A
 * static counter shared by all instances is advanced by every showInterstitial overload, but only
 * the Context overload waits for it to reach a threshold.
 */
package com.branerex.effect.photo.maker.editor.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {

    private InterstitialAd mmInterstitialAd;
    private Context mContext;

    /**
     * Starting from 1, the counter reaches 4 on the third increment, so with no other overload
     * called in between, the Context overload shows the ad at most on every third call.
     */
    private int MaxIntertitial = 4;
    /**
     * Static, so the count carries across instances and every overload that resets it restarts the
     * cycle.
     */
    private static int countClickIntertitial = 1;

    public Ads(@NonNull Context mContext) {
        this.mContext = mContext;
        // The ad unit id is stored Base64-encoded and decoded at runtime before it is set.
        String idInter = "Y2EtYXBwLXB1Yi03Nzk3MjA3MDE0NjU3MjczLzMwOTYzMzE1ODg=";
        idInter = new String(Base64.decode(idInter, Base64.DEFAULT));
        mmInterstitialAd = new InterstitialAd(mContext);
        mmInterstitialAd.setAdUnitId(idInter);
        // Loading starts at once; the show methods check isLoaded, so calls made before the
        // request completes take the no-ad path.
        mmInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    // Shows the ad every MaxIntertitial calls and finishes the activity when it closes; otherwise finishes right away
    public void showInterstitial(Context context) {
        countClickIntertitial++;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded() && countClickIntertitial >= MaxIntertitial) {
            showAd(context);
            countClickIntertitial = 1;
        } else {
            // With no ad shown the activity is finished immediately; a context that is not an
            // Activity is left as it is.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    public void showInterstitial() {
        countClickIntertitial++;
        // Shows the ad with no follow-up step; if it is not loaded, the call only advances the
        // counter.
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            mmInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mmInterstitialAd.show();


        }
    }

    public void showInterstitial(Class<?> cls) {
        countClickIntertitial++;
        // Unlike the Context overload there is no count threshold: any loaded ad is shown before
        // cls is started.
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            showAd(cls);
            countClickIntertitial = 1;
        } else {
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when mContext is not an Activity.
            mContext.startActivity(new Intent(mContext, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void showInterstitial(Intent intent) {
        countClickIntertitial++;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            showAd(intent);
            countClickIntertitial = 1;
        } else {
            mContext.startActivity(intent);
        }
    }

    public void selfInterstitial(Intent intent) {
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            selfInvokerInter();
        }
    }

    private void selfInvokerInter() {

        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mmInterstitialAd.show();
    }

    private void showAd(final Context context) {
        // setAdListener replaces the previous listener, so each close runs only the follow-up of
        // the call that showed the ad.
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // The next ad is requested before the activity finishes, so a later show call may
                // find it loaded.
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        mmInterstitialAd.show();
    }

    private void showAd(final Class<?> cls) {

        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(new Intent(mContext, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        mmInterstitialAd.show();
    }

    private void showAd(final Intent intent) {

        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(intent);
            }
        });
        mmInterstitialAd.show();
    }
}
