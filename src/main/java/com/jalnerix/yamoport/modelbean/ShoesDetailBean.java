/*
 * Maps the shoe detail reply into plain objects: the outer object holds the status code and one
 * ResultBean, which nests lists of SpecListBean, AttributeListBean and RecommendBean plus one
 * EnterpriseBean for the shop. There are no setters, so every value comes from parsing the JSON by
 * field name. A field the reply leaves out stays null for objects and lists, or 0 for numbers.
 */
package com.jalnerix.yamoport.modelbean;

import java.util.List;

/**
 * app/goods/shoes/get: one shoe with its colours (specList), attributes, shop (enterprise),
 * recommendations and HTML detail. images holds comma-separated relative paths.
 */
public class ShoesDetailBean {
    /**
     * Status of the reply; Config.resultCode (1) is the success value and Config.code (401) means
     * not logged in or expired.
     */
    private int code;
    /**
     * Null when the reply has no result object, so check code before reading it.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private String images;
        private double minPrice;
        private double maxPrice;
        /**
         * HTML fragment; Config.htmlHead and Config.htmlEnd are the wrapper meant for passing such
         * HTML to WebView.loadData.
         */
        private String detail;
        private List<SpecListBean> specList;
        private List<AttributeListBean> attributeList;
        private EnterpriseBean enterprise;
        private List<RecommendBean> recommendList;

        public String getName() {
            return name;
        }

        public String getImages() {
            return images;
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

        public List<AttributeListBean> getAttributeList() {
            return attributeList;
        }

        public EnterpriseBean getEnterprise() {
            return enterprise;
        }

        public List<RecommendBean> getRecommendList() {
            return recommendList;
        }

        /**
         * One colour of the shoe: its name, picture and the sizes it comes in (e.g. "38,39,40").
         */
        public static class SpecListBean {
            private String color;
            private String image;
            /**
             * Kept as a single string; splitting it on commas gives the separate sizes.
             */
            private String size;

            public String getColor() {
                return color;
            }

            public String getImage() {
                return image;
            }

            public String getSize() {
                return size;
            }
        }

        public static class AttributeListBean {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * The shop shown with the shoe; its name, logo and categoryName fields match those in
         * SupplierDetailBean.ResultBean.
         */
        public static class EnterpriseBean {
            private int id;
            private String name;
            private String logo;
            private int memberId;
            private String categoryName;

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

            public String getCategoryName() {
                return categoryName;
            }
        }
    }
}
