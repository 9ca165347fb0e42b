/*
 * Holds the random order-fair goods answer: code, msg and a bare result list whose entry type
 * declares no fields, so only its size is usable.
 */
package com.jalnerix.yamoport.modelbean;

import java.util.List;

/**
 * Random order-fair goods (app/orderFairs/goods/listRandom).
 */
public class HomeOrderMeetRecommendBean {
    private int code;
    private String msg;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
    }
}
