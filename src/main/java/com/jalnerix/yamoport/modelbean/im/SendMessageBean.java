package com.jalnerix.yamoport.modelbean.im;

/**
 * An IM frame: {cmd, msgtype, sender, receiver, url, content}. content is itself a JSON string
 * (SendConetBean going out; ItemsBean, ChatListBean or ImInitBean coming back).
 */
public class SendMessageBean {
    private int cmd;
    private int msgtype;
    private int sender;
    private int receiver;
    private String url;
    private String content;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public int getSender() {
        return sender;
    }

    public void setSender(int sender) {
        this.sender = sender;
    }

    public int getReceiver() {
        return receiver;
    }

    public void setReceiver(int receiver) {
        this.receiver = receiver;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
