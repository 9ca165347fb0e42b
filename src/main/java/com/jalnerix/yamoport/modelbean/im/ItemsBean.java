package com.jalnerix.yamoport.modelbean.im;

/**
 * One chat message as the IM server sends it: content (text, or an image url when type is 1),
 * created, the sender's avatar, issend (sent by the member who reads it) and state (read).
 * date is what the chat list shows.
 */
public class ItemsBean {
    private String content;
    private int type;
    private String created;
    private String date;
    private String avatar;
    private boolean issend;
    private boolean state;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getCreated() {
        return created;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isIssend() {
        return issend;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
