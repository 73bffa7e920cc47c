package com.funshion.share;

import com.milavia.tv.fsnet.entity.VMIS.VMISVideoInfo;
import com.milavia.tv.fsnet.rest.VMIS;

public class DataUtil {

    // The code of a failure that carries no server code, such as a lost network.
    public static final int ERROR_NETWORK = -1;

    public static String getShareUrl(VMISVideoInfo video) {
        // A topic shared from its page carries no video id.
        String misVid = video.getMis_vid();
        return VMIS.getServer() + (misVid != null ? "share?mis_vid=" + misVid : "share?topic_id=" + video.getTopic_id());
    }

    public static int getErrorCode(Throwable throwable) {
        return throwable instanceof VMIS.ServerException ? ((VMIS.ServerException) throwable).getCode() : ERROR_NETWORK;
    }
}
