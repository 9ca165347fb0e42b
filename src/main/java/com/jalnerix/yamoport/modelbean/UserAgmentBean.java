/*
 * Holds the article list reply: code and result.items, where each item is a title and an HTML
 * content string.
 */
package com.jalnerix.yamoport.modelbean;

import java.util.List;

/**
 * app/article/page: the articles of a theme, each with its title and HTML content.
 */
public class UserAgmentBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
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
            private String title;
            /**
             * HTML text; Config.htmlHead and htmlEnd are the wrapper for showing it through
             * WebView.loadData.
             */
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
