/*
 * Holds one page of goods from a listing reply: code and msg give the outcome, and result.items
 * lists each good's id, name, image and lowest price.
 */
package com.jalnerix.yamoport.modelbean;

import java.util.List;

/**
 * app/goods/shoes/page and app/goods/material/page: one page of goods.
 */
public class ShoesListBean {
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
            private int id;
            private String name;
            /**
             * Passing it to GlideUtil.loadUrlImg puts Config.BASE_URL_IMG in front of a relative
             * path and leaves a full http URL as it is.
             */
            private String image;
            private double minPrice;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public double getMinPrice() {
                return minPrice;
            }
        }
    }
}
