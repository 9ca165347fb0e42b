package com.jalnerix.yamoport.modelbean;

/**
 * A product recommended on an order-fair product's detail (OrderMeetDetailBean.ResultBean.recommend).
 */
public class OrderMeetRecommendBean {
    private int id;
    private String goodsName;
    /** Comma-separated image paths; the first is shown. */
    private String goodsImage;
    private String price;
    private boolean favoriteStatus;

    public int getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getPrice() {
        return price;
    }

    public boolean isFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(boolean favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }
}
