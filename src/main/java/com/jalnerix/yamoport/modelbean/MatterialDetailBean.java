/*
 * Read-only holder for one material's detail answer: a code and a result gathering the price
 * range, HTML detail, colour specs, attributes, shop summary and RecommendBean cards. Only getters
 * exist, so the tree reflects the JSON as received and any list may be null.
 */
package com.jalnerix.yamoport.modelbean;

import java.util.List;

/**
 * app/goods/material/get: one material with its colours (specList), attributes, shop
 * (company_view), recommendations and HTML detail. image holds comma-separated relative paths.
 * The attributes have the shoe's shape, since the detail screen shows both in ShoesAttributeDialog.
 */
public class MatterialDetailBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private String image;
        /**
         * The result keeps a minimum and a maximum price, while each colour below keeps one price
         * of its own.
         */
        private double minPrice;
        private double maxPrice;
        private String detail;
        private List<SpecListBean> specList;
        /**
         * This list reuses ShoesDetailBean's attribute type, so a change to that nested class also
         * changes what this answer can hold.
         */
        private List<ShoesDetailBean.ResultBean.AttributeListBean> attribute;
        /**
         * Only the shop's id, name, logo and memberId are held.
         */
        private CompanyViewBean company_view;
        private List<RecommendBean> recommendList;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public double getMaxPrice() {
            return maxPrice;
        }

        public String getDetail() {
            return detail;
        }

        public List<SpecListBean> getSpecList() {
            return specList;
        }

        public List<ShoesDetailBean.ResultBean.AttributeListBean> getAttribute() {
            return attribute;
        }

        public CompanyViewBean getCompany_view() {
            return company_view;
        }

        public List<RecommendBean> getRecommendList() {
            return recommendList;
        }

        /**
         * One colour of the material: its name, picture, sizes and its own price.
         */
        public static class SpecListBean {
            private String color;
            private String image;
            /**
             * size is one string for the colour, not a list; any splitting into single sizes falls
             * to the reader.
             */
            private String size;
            private double price;

            public String getColor() {
                return color;
            }

            public String getImage() {
                return image;
            }

            public String getSize() {
                return size;
            }

            public double getPrice() {
                return price;
            }
        }

        public static class CompanyViewBean {
            private int id;
            private String name;
            private String logo;
            /**
             * memberId sits beside id, so the shop record and the user behind it are two separate
             * numbers.
             */
            private int memberId;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public int getMemberId() {
                return memberId;
            }
        }
    }
}
