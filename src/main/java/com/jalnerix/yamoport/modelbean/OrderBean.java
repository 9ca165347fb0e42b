/*
 * Read-only holder for one page of the user's orders: code, msg and a result wrapping the items
 * list. Each item pairs a creation time with its supplier and the goods in that order.
 * MyOrderModel delivers this type for each page it requests.
 */
package com.jalnerix.yamoport.modelbean;

import java.util.List;

/**
 * app/orderMessage/page: the user's orders, one item per order with its supplier and goods.
 */
public class OrderBean {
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
            /**
             * createTime is a plain string; no date parsing happens in this type.
             */
            private String createTime;
            private SupplierBean supplier;
            private List<GoodsBean> goods;

            public String getCreateTime() {
                return createTime;
            }

            public SupplierBean getSupplier() {
                return supplier;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public static class SupplierBean {
                private int id;
                /**
                 * Two separate numbers: the supplier's own id and the memberId of its user.
                 */
                private int memberId;
                private String name;

                public int getId() {
                    return id;
                }

                public int getMemberId() {
                    return memberId;
                }

                public String getName() {
                    return name;
                }
            }

            public static class GoodsBean {
                private String goodsName;
                /** Comma-separated image paths; the first is shown. */
                private String goodsImage;
                /**
                 * price is a String here, not a number, so arithmetic needs a parse first, which
                 * can fail on text that is not numeric.
                 */
                private String price;

                public String getGoodsName() {
                    return goodsName;
                }

                public String getGoodsImage() {
                    return goodsImage;
                }

                public String getPrice() {
                    return price;
                }
            }
        }
    }
}
