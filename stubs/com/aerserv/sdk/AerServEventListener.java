// Stand-in for AerServ's ads SDK (not served here): the listener that the app implements.
package com.aerserv.sdk;

import java.util.List;

public interface AerServEventListener {
    void onAerServEvent(AerServEvent event, List args);
}
