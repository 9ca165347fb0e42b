package com.jalnerix.yamoport.modelbean.im;

/**
 * The first look at an IM frame: only its cmd (4 a chat message, 6 a request answered by url,
 * 3 close).
 */
public class IMBean {
    private int cmd;

    public int getCmd() {
        return cmd;
    }
}
