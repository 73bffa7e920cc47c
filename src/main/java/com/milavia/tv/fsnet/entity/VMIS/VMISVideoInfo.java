/*
 * Video record used across the app: Gson fills it from server answers, FSDB stores it as JSON, and
 * being Serializable lets it be put into intents and bundles. Setters let screens patch topic,
 * title, share link, subscription and praise state after loading.
 */
package com.milavia.tv.fsnet.entity.VMIS;

import java.io.Serializable;

public class VMISVideoInfo implements Serializable {

    /**
     * Serves as the key in the like and collection tables; when it is null, DataUtil builds the
     * share link from the topic id instead.
     */
    private String mis_vid;
    private String video_id;
    private String topic_id;
    private String topic_name;
    private String block_id;
    private String title;
    private String still;
    private String template;
    private String play_url;
    private String share;
    /**
     * Subscription flag kept as the server's int; info carries a second, separate flag of the same
     * name.
     */
    private int is_subscribe;
    private boolean praised;
    private VMISRecVideoInfo info;

    public String getMis_vid() {
        return mis_vid;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public void setBlock_id(String block_id) {
        this.block_id = block_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStill() {
        return still;
    }

    public String getTemplate() {
        return template;
    }

    public String getPlay_url() {
        return play_url;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public int getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(int is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public VMISRecVideoInfo getInfo() {
        return info;
    }

    public void setInfo(VMISRecVideoInfo info) {
        this.info = info;
    }

    /**
     * Nested record for the info field. It must be Serializable too, or serializing an outer video
     * whose info is set fails.
     */
    public static class VMISRecVideoInfo implements Serializable {
        private int is_subscribe;

        public int getIs_subscribe() {
            return is_subscribe;
        }

        public void setIs_subscribe(int is_subscribe) {
            this.is_subscribe = is_subscribe;
        }
    }
}
