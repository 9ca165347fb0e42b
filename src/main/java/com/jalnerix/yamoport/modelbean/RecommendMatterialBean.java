/*
 * Read-only holder for random materials: code and a bare result list giving only id, name and
 * image per material, with no price, unlike RecommendBean.
 */
package com.jalnerix.yamoport.modelbean;

import java.util.List;

/**
 * app/goods/material/random: materials recommended on an order-fair product's detail.
 */
public class RecommendMatterialBean {
    /**
     * Unlike most answers here no msg field is kept, so code alone tells the outcome.
     */
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private String name;
        private String image;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
