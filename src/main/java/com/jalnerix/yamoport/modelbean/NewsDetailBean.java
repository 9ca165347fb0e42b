/*
 * Holds code, msg and a result of two strings; content is not parsed or cleaned here, so whatever
 * displays it receives the markup as sent.
 */
package com.jalnerix.yamoport.modelbean;

/**
 * One news article (app/news/info): its title and its HTML body.
 */
public class NewsDetailBean {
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
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
