package com.jalnerix.yamoport.modelbean;

import java.util.List;

/**
 * The home page's data (app/home/getHomeInformation): the news ticker, "you may like" goods and
 * order-fair goods.
 */
public class HomeDataBean {
    private int code;
    private String msg;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private NewsInformationBean newsInformation;
        private List<GoodsListBean> goodsList;
        private List<OrderFairsGoodsListBean> orderFairsGoodsList;

        public NewsInformationBean getNewsInformation() {
            return newsInformation;
        }

        public void setNewsInformation(NewsInformationBean newsInformation) {
            this.newsInformation = newsInformation;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public List<OrderFairsGoodsListBean> getOrderFairsGoodsList() {
            return orderFairsGoodsList;
        }

        public void setOrderFairsGoodsList(List<OrderFairsGoodsListBean> orderFairsGoodsList) {
            this.orderFairsGoodsList = orderFairsGoodsList;
        }

        public static class NewsInformationBean {
            private List<ItemsBean> items;

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            public static class ItemsBean {
                private int id;
                private String title;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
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
            private double price;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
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

            public void setId(int id) {
                this.id = id;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsImage() {
                return goodsImage;
            }

            public void setGoodsImage(String goodsImage) {
                this.goodsImage = goodsImage;
            }

            public boolean isFavoriteStatus() {
                return favoriteStatus;
            }

            public void setFavoriteStatus(boolean favoriteStatus) {
                this.favoriteStatus = favoriteStatus;
            }

            public boolean getInStock() {
                return inStock;
            }

            public void setInStock(boolean inStock) {
                this.inStock = inStock;
            }
        }
    }
}
