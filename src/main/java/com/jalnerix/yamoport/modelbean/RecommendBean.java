package com.jalnerix.yamoport.modelbean;

/**
 * One goods item shown as a small card: a detail's recommendations, a shop's goods and the goods
 * row of a supplier in the market list. image may hold several comma-separated paths.
 */
public class RecommendBean {
    private int id;
    private String name;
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
