// Stand-in for the ad service's AdListener (not the real SDK): only the close is heard.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
