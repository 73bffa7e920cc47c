/*
 * Gson model of the video detail answer. Play and like counts arrive as strings and the comment
 * count as an int, while tag holds a full Topic.
 */
package com.milavia.tv.fsnet.entity.VMIS;

public class VMISVideoDetailEntity {

    private String playnum;
    private String likenum;
    private String title;
    private String desc;
    private Topic tag;
    private int comment_num;

    public String getPlaynum() {
        return playnum;
    }

    public String getLikenum() {
        return likenum;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public Topic getTag() {
        return tag;
    }

    public int getComment_num() {
        return comment_num;
    }
}
