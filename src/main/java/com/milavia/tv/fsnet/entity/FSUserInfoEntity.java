/*
 * Holds the user fields Gson fills from a login answer; the mixed snake and camel case field names
 * must match the server's JSON keys.
 */
package com.milavia.tv.fsnet.entity;

public class FSUserInfoEntity {

    private String user_id;
    private String nickName;
    private String user_icon;
    private String realIcon;

    public String getUser_id() {
        return user_id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public String getRealIcon() {
        return realIcon;
    }
}
