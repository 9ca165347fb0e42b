/*
 * Holds the viewing history: result is a list of day groups, each with its date string and the
 * items seen that day. Every item gives a name, an image and the lowest price.
 */
package com.jalnerix.yamoport.modelbean;

import java.util.List;

/**
 * app/shoes/history/list: the shoes viewed, grouped by day.
 */
public class ViewHistoryBean {
    private int code;
    private String msg;
    /**
     * A JSON array of day groups; for example, two days give two ResultBean entries, each with its
     * own items list.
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
        private String date;
        private List<ItemsBean> items;

        public String getDate() {
            return date;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private String name;
            private String image;
            private double minPrice;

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
