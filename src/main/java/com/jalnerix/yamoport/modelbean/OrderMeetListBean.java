package com.jalnerix.yamoport.modelbean;

/**
 * app/orderFairs/underway/page. No screen of the tree reads the page's contents (only
 * OderMeetListPresenter hands it on).
 */
public class OrderMeetListBean {
    private int code;
    private String msg;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
    }
}
