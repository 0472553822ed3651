// Stand-in for AerServ's ads SDK (not served here): it always has one blank ad to give, fetches
// nothing, and logs a line when it shows it.
package com.aerserv.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;

public class AerServInterstitial {
    private final AerServConfig config;

    /** With preload, PRELOAD_READY reaches the listener on the main thread after this returns. */
    public AerServInterstitial(final AerServConfig config) {
        this.config = config;
        if (config.preload && config.listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    config.listener.onAerServEvent(AerServEvent.PRELOAD_READY, Collections.emptyList());
                }
            });
        }
    }

    public void show() {
        Log.i("AerServ", "showed ad of placement " + config.placement);
    }
}
