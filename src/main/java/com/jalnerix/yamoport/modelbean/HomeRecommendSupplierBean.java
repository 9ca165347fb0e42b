/*
 * Read-only holder for a page of recommended shoe suppliers: code and msg, then a result object
 * wrapping the items list. Each item is one supplier with its shop fields and a nested goods list
 * of small id, name and image records. A reader goes result, getItems, then getGoods per supplier;
 * every list may be null when the server leaves it out.
 */
package com.jalnerix.yamoport.modelbean;

import java.util.List;

/**
 * A page of recommended shoe suppliers (app/shoes/enterprise/page/index), each with a few of its
 * goods.
 */
public class HomeRecommendSupplierBean {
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

    /**
     * Wraps the list in an object, so the page sits under result.items rather than directly under
     * result.
     */
    public static class ResultBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * id opens the shop; memberId is the supplier's user for the chat. logo and appBackground
         * are image paths.
         */
        public static class ItemsBean {
            private int id;
            private int memberId;
            private String name;
            private String logo;
            private String appBackground;
            /**
             * introduction and address are free text passed through as received.
             */
            private String introduction;
            private String address;
            /**
             * The goods come nested inside each supplier, so one page answer holds both levels.
             */
            private List<GoodsBean> goods;

            public int getId() {
                return id;
            }

            public int getMemberId() {
                return memberId;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public String getAppBackground() {
                return appBackground;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getAddress() {
                return address;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            /**
             * A goods entry has no price, only an id, a name and a single image string.
             */
            public static class GoodsBean {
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
    }
}
