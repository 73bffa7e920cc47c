/*
 * Runs once at process start and sets up shared state in order: app type, server address, local
 * database, network monitor and media screen helper, so every activity can rely on them.
 */
package com.milavia.tv.vsmart;

import android.app.Application;

import com.milavia.tv.fscommon.appinfo.FSAppType;
import com.milavia.tv.fscommon.net.FSNetMonitor;
import com.milavia.tv.fsdb.FSDB;
import com.milavia.tv.fsnet.rest.VMIS;
import com.milavia.tv.vsmart.utils.FSMediaScreen;

public class VSmartApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FSAppType.init(getString(R.string.app_type));
        VMIS.setServer(getString(R.string.vmis_server));
        FSDB.init(this);
        FSNetMonitor.init(this);
        FSMediaScreen.init(this);
    }
}
