package com.mob.slworld.app;

/**
 * EventBus event posted by NetworkChangeReceiver when connectivity changes.
 */
public class NetworkStateChanged {
    private boolean internetConnected;

    public NetworkStateChanged(boolean internetConnected) {
        this.internetConnected = internetConnected;
    }

    public boolean isInternetConnected() {
        return internetConnected;
    }
}
