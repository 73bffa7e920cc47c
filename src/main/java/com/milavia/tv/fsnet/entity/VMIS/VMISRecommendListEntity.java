/*
 * Gson model of one block within a topic: topic and block ids, a display name and icon, a block
 * style, an int subscription flag and the videos the block holds. Field names match the server's
 * JSON keys.
 */
package com.milavia.tv.fsnet.entity.VMIS;

import java.util.List;

public class VMISRecommendListEntity {

    private String topic_id;
    private String name;
    private int is_subscribe;
    private String icon;
    private String blockid;
    private String block_style;
    private List<VMISVideoInfo> videos;

    public String getTopic_id() {
        return topic_id;
    }

    public String getName() {
        return name;
    }

    public int getIs_subscribe() {
        return is_subscribe;
    }

    public String getIcon() {
        return icon;
    }

    public String getBlockid() {
        return blockid;
    }

    public String getBlock_style() {
        return block_style;
    }

    public List<VMISVideoInfo> getVideos() {
        return videos;
    }
}
