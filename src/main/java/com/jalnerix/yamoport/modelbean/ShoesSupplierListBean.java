/*
 * Holds one page of suppliers: result.items gives each supplier's id, name, logo and category,
 * plus a goods list of RecommendBean entries. code and msg report the outcome, and values arrive
 * only through JSON parsing because there are no setters.
 */
package com.jalnerix.yamoport.modelbean;

import java.util.List;

/**
 * app/shoes/enterprise/page and app/material/enterprise/page: one page of suppliers, each with a
 * few of its goods.
 */
public class ShoesSupplierListBean {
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
            private String logo;
            private String categoryName;
            /**
             * Uses RecommendBean, the same element type as ShoesDetailBean's recommendations and
             * SupplierDetailBean's goods, so one mapping of a good serves all three replies.
             */
            private List<RecommendBean> goods;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public List<RecommendBean> getGoods() {
                return goods;
            }
        }
    }
}
