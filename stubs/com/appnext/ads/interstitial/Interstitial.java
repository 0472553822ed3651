// Stand-in for Appnext's ads SDK (not served here): it always has one blank ad to give, fetches
// nothing, and logs a line when it shows it.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.util.Log;

public class Interstitial {
    private final String placement;
    private boolean loaded;

    public Interstitial(Context context, String placement) {
        this.placement = placement;
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows the loaded ad and uses it up until the next loadAd. */
    public void showAd() {
        if (loaded) {
            loaded = false;
            Log.i("Appnext", "showed ad of placement " + placement);
        }
    }
}
