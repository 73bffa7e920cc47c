/*
 * Callback contract for network changes; each notification carries an immutable NetAction holding
 * whether a connected network was found.
 */
package com.milavia.tv.fscommon.net;

public interface FSNetObserver {

    void notify(NetAction action);

    class NetAction {
        private final boolean mAvailable;

        public NetAction(boolean available) {
            mAvailable = available;
        }

        public boolean isAvailable() {
            return mAvailable;
        }
    }
}
