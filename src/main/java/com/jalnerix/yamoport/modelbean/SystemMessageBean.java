/*
 * Holds a page of system messages as result.items, each with id, title, content, creation date and
 * a read flag. Only read has a setter, so the app can mark a message read locally after loading
 * it.
 */
package com.jalnerix.yamoport.modelbean;

import java.util.List;

/**
 * A page of system messages (app/msg/page): code (1 = success), msg, result.items.
 */
public class SystemMessageBean {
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
            private int id;
            private String title;
            private String content;
            /**
             * Arrives as a string and is kept unparsed.
             */
            private String createDate;
            private boolean read;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateDate() {
                return createDate;
            }

            public boolean isRead() {
                return read;
            }

            /**
             * Changes only this object; nothing here sends the change to the server.
             */
            public void setRead(boolean read) {
                this.read = read;
            }
        }
    }
}
