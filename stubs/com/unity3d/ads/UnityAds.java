// Stand-in for Unity's ads SDK (not served here): it always has one blank ad to give, fetches
// nothing, and logs a line when it shows it.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class UnityAds {
    public enum FinishState { COMPLETED }

    public enum UnityAdsError { INTERNAL_ERROR }

    private static String gameId;
    private static boolean ready;

    private UnityAds() {
    }

    /** The ad gets ready later on the main thread, never inside this call. */
    public static void initialize(Activity activity, String id, final IUnityAdsListener listener) {
        gameId = id;
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onUnityAdsReady(gameId);
            }
        });
    }

    public static boolean isReady() {
        return ready;
    }

    /** Shows the ready ad and uses it up until the next initialize. */
    public static void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        Log.i("UnityAds", "showed ad of game " + gameId);
    }
}
