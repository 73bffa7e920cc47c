/*
 * Gson model of a page of comments, each holding a nick name and text.
 */
package com.milavia.tv.fsnet.entity.VMIS;

import java.util.List;

public class VMISCommentEntity {

    private List<Comment> comments;

    public List<Comment> getComments() {
        return comments;
    }

    public static class Comment {
        private String nick_name;
        private String content;

        public String getNick_name() {
            return nick_name;
        }

        @Override
        public String toString() {
            // Renders a comment as name, colon, text, e.g. "nick: hi"; a missing name shows as
            // null.
            return nick_name + ": " + content;
        }
    }
}
