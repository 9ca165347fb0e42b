/*
 * Read-only holder for a material supplier's shop: code, msg and one result with its name, logo,
 * category name and introduction, plus its goods as RecommendBean cards.
 */
package com.jalnerix.yamoport.modelbean;

import java.util.List;

/**
 * app/material/enterprise/get: a material supplier's shop with its goods.
 */
public class MatterialMallDetailBean {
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
        private String name;
        private String logo;
        private String categoryName;
        private String introduction;
        /**
         * Each goods card brings only id, name, image and a minimum price.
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
