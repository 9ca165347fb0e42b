package com.jalnerix.yamoport.modelbean;

import java.util.List;

/**
 * app/collection/orderFairs/shoes/page: the order-fair products in the trolley.
 */
public class ShoppingTrolleyListBean {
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
            /** The order-fair product's id (what collect, unCollect and create take). */
            private int id;
            private String goodsName;
            /** Comma-separated image paths; the first is shown. */
            private String goodsImage;
            private String price;
            private int moq;
            /** Chosen on the screen; not sent by the server. */
            private transient boolean check;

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

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
