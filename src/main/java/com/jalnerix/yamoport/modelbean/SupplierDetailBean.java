/*
 * Holds one shop's detail reply: code plus a ResultBean with name, logo, category, introduction
 * text and its goods as RecommendBean entries. With no msg field, any message in the reply is
 * dropped when parsed.
 */
package com.jalnerix.yamoport.modelbean;

import java.util.List;

/**
 * app/shoes/enterprise/get: a shoe supplier's shop with its goods.
 */
public class SupplierDetailBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private String logo;
        private String categoryName;
        private String introduction;
        /**
         * Null when the reply carries no goods array; check before iterating.
         */
        private List<RecommendBean> goods;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getIntroduction() {
            return introduction;
        }

        public List<RecommendBean> getGoods() {
            return goods;
        }
    }
}
