/*
 * Holds one page of news as code, msg and an items list whose entries declare no fields, so only
 * the number of entries is usable.
 */
package com.jalnerix.yamoport.modelbean;

import java.util.List;

/**
 * A page of news (app/news/page).
 */
public class HomeNewsBean {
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
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
        }
    }
}
