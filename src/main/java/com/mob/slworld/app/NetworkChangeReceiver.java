/*
 * On each broadcast it asks ConnectivityManager for the active network and posts a
 * NetworkStateChanged on the default EventBus to whatever subscribers are registered.
 */
package com.mob.slworld.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import de.greenrobot.event.EventBus;

/**
 * Receives CONNECTIVITY_CHANGE and posts whether a network is now connected.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // When there is no active network, getActiveNetworkInfo returns null, and that is reported
        // as disconnected.
        EventBus.getDefault().post(new NetworkStateChanged(info != null && info.isConnected()));
    }
}
