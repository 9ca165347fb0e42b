package com.jalnerix.yamoport.modelbean;

/**
 * A banner's androidLink: gotoType "orderMeet" or "market"; for the market, the page to show
 * (0 featured shoes, 1 shoe materials, 2 shoe companies, 3 material companies) and the keywords.
 */
public class GoToLinkBean {
    private String gotoType;
    private int showPage;
    private String keywords;

    public String getGotoType() {
        return gotoType;
    }

    public int getShowPage() {
        return showPage;
    }

    public String getKeywords() {
        return keywords;
    }
}
