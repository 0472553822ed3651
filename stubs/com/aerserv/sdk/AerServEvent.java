// Stand-in for AerServ's ads SDK (not served here): the events that it sends to a listener.
package com.aerserv.sdk;

public enum AerServEvent {
    PRELOAD_READY
}
