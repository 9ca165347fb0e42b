/*
 * Holds the category list reply: code and msg, and result as a list of categories that each carry
 * only a name.
 */
package com.jalnerix.yamoport.modelbean;

import java.util.List;

/**
 * app/shoes/category/listAll and app/material/category/listAll: every category.
 */
public class ShoesTypeBean {
    private int code;
    private String msg;
    /**
     * A JSON array directly, not an object with items as in the page replies.
     */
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
        private String name;

        public String getName() {
            return name;
        }
    }
}
