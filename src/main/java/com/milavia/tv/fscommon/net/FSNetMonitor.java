/*
 * Listens for connectivity broadcasts and passes each one to the registered observers as a
 * NetAction that says whether the active network is connected. init replaces the shared instance
 * with a fresh one and registers that one with the given context. So getInstance must be called
 * only after init, or observers added to the earlier instance never hear a broadcast.
 */
package com.milavia.tv.fscommon.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class FSNetMonitor extends BroadcastReceiver {

    private static FSNetMonitor sInstance = new FSNetMonitor();
    private final List<FSNetObserver> mObservers = new ArrayList<>();

    public static FSNetMonitor getInstance() {
        return sInstance;
    }

    public static void init(Context context) {
        sInstance = new FSNetMonitor();
        context.registerReceiver(sInstance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void addObserver(FSNetObserver observer) {
        mObservers.add(observer);
    }

    public void delObserver(FSNetObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        FSNetObserver.NetAction action = new FSNetObserver.NetAction(info != null && info.isConnected());
        // Iterating over a copy lets an observer add or remove observers inside notify without a
        // ConcurrentModificationException.
        for (FSNetObserver observer : new ArrayList<>(mObservers)) {
            observer.notify(action);
        }
    }
}
