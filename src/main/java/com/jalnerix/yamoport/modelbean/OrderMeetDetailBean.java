/*
 * Read-only holder for one order-fair product: code, msg and a result with its name, images,
 * price, moq, stock and trolley flags, the offering enterprise, its colours and recommended
 * products. The recommendations use OrderMeetRecommendBean, whose favoriteStatus can be set
 * locally, while this result's own flag has only a getter.
 */
package com.jalnerix.yamoport.modelbean;

import java.util.List;

/**
 * app/orderFairs/goods/detail: one order-fair product.
 */
public class OrderMeetDetailBean {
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
        private int id;
        private String goodsName;
        /** Comma-separated image paths. */
        private String goodsImage;
        /**
         * price is a String, unlike the double prices of the material and home types, so it needs
         * parsing before any arithmetic.
         */
        private String price;
        /**
         * moq is an int; zero is also what an absent field leaves.
         */
        private int moq;
        private boolean inStock;
        private boolean favoriteStatus;
        private EnterpriseBean enterprise;
        private List<SpecListBeanX> specList;
        private List<OrderMeetRecommendBean> recommend;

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

        public int getMoq() {
            return moq;
        }

        public boolean getInStock() {
            return inStock;
        }

        public boolean isFavoriteStatus() {
            return favoriteStatus;
        }

        public EnterpriseBean getEnterprise() {
            return enterprise;
        }

        public List<SpecListBeanX> getSpecList() {
            return specList;
        }

        public List<OrderMeetRecommendBean> getRecommend() {
            return recommend;
        }

        public static class EnterpriseBean {
            private int id;
            /**
             * memberId is kept apart from id, pointing to the enterprise's user rather than its
             * record.
             */
            private int memberId;
            private String name;
            private String introduction;
            private String address;
            private String logo;

            public int getId() {
                return id;
            }

            public int getMemberId() {
                return memberId;
            }

            public String getName() {
                return name;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getAddress() {
                return address;
            }

            public String getLogo() {
                return logo;
            }
        }

        /** One colour of the product. */
        public static class SpecListBeanX {
            /**
             * Each colour holds one name and one image string; there is no size or price per
             * colour here.
             */
            private String color;
            private String image;

            public String getColor() {
                return color;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
