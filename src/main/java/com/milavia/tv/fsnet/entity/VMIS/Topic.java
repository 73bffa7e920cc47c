/*
 * Read-only model of a topic as Gson fills it from the topic call: id, name, description, icon,
 * block style, an int subscription flag and its blocks of videos, with field names matching the
 * JSON keys.
 */
package com.milavia.tv.fsnet.entity.VMIS;

import java.util.List;

public class Topic {

    private String id;
    private String name;
    private String desc;
    private String icon;
    private String block_style;
    private int is_subscribe;
    private List<VMISRecommendListEntity> blocks;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getBlock_style() {
        return block_style;
    }

    public int getIs_subscribe() {
        return is_subscribe;
    }

    public List<VMISRecommendListEntity> getBlocks() {
        return blocks;
    }
}
