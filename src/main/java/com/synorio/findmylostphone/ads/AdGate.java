/*
 * Checks connectivity on demand, so each ad loader sees the network state at the moment it asks.
 */
package com.synorio.findmylostphone.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Lets ads load only while the device has a connected network.
 */
public class AdGate {
    private final Context context;

    public AdGate(Context context) {
        this.context = context;
    }

    public boolean canShowAds() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active; that case and a network that
        // is not yet connected both turn ads off.
        return network != null && network.isConnected();
    }
}
