package com.jalnerix.yamoport.modelbean;

/**
 * The plain server answer: ret / code (1 = success), msg or message, and an int result (a count
 * where one is asked for).
 */
public class BaseBean {
    private int ret;
    private int code;
    private String msg;
    private String message;
    private int result;

    public int getRet() {
        return ret;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public int getResult() {
        return result;
    }
}
