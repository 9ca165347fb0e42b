package com.jalnerix.yamoport.modelbean.im;

/**
 * Reply to the getSSOIdUserAndRecord request: code 200 and the member to chat with (IM id,
 * username, avatar, and whether the asker already has them as a friend).
 */
public class ImInitBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String username;
        private String avatar;
        private boolean freind;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean isFreind() {
            return freind;
        }
    }
}
