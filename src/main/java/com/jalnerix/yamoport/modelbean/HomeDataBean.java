/*
 * Read-only holder for the home page's answer: a status code and one result with three parts read
 * independently, the news ticker's items, a list of ordinary shoes and a list of order-fair shoes.
 * Only the order-fair item is mutable, through setFavoriteStatus, so its trolley flag can be
 * changed in place on the parsed object.
 */
package com.jalnerix.yamoport.modelbean;

import java.util.List;

/**
 * The home page's data (app/home/getHomeInformation): the news ticker, "you may like" goods and
 * order-fair goods.
 */
public class HomeDataBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The ticker arrives as an object wrapping the items list, not as the list itself, so
         * readers go through getItems.
         */
        private NewsInformationBean newsInformation;
        private List<GoodsListBean> goodsList;
        private List<OrderFairsGoodsListBean> orderFairsGoodsList;

        public NewsInformationBean getNewsInformation() {
            return newsInformation;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public List<OrderFairsGoodsListBean> getOrderFairsGoodsList() {
            return orderFairsGoodsList;
        }

        public static class NewsInformationBean {
            private List<ItemsBean> items;

            public List<ItemsBean> getItems() {
                return items;
            }

            /**
             * A ticker entry keeps just an id and a title, nothing of the article's body.
             */
            public static class ItemsBean {
                private int id;
                private String title;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }
            }
        }

        /**
         * A shoe ("you may like"); image is a path relative to BASE_URL_IMG or a whole URL.
         */
        public static class GoodsListBean {
            private int id;
            private String name;
            private String image;
            /**
             * price is a double here, while the order-fair item below has no price field at all.
             */
            private double price;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public double getPrice() {
                return price;
            }
        }

        /**
         * An order-fair shoe; goodsImage may hold several comma-separated paths. favoriteStatus
         * tells whether it is in the user's trolley.
         */
        public static class OrderFairsGoodsListBean {
            private int id;
            private String goodsName;
            private String goodsImage;
            private boolean favoriteStatus;
            private boolean inStock;

            public int getId() {
                return id;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsImage() {
                return goodsImage;
            }

            public boolean isFavoriteStatus() {
                return favoriteStatus;
            }

            /**
             * The only setter in the file: it changes this parsed object alone, and nothing here
             * sends the change to the server.
             */
            public void setFavoriteStatus(boolean favoriteStatus) {
                this.favoriteStatus = favoriteStatus;
            }

            /**
             * Named getInStock rather than isInStock; it returns the flag as received, or false if
             * the field was never filled.
             */
            public boolean getInStock() {
                return inStock;
            }
        }
    }
}
