// Stand-in for AerServ's ads SDK (not served here): there is nothing to set up.
package com.aerserv.sdk;

import android.app.Activity;

public final class AerServSdk {
    private AerServSdk() {
    }

    public static void init(Activity activity, String appId) {
    }
}
