/*
 * Read-only holder for the saved-address answer: a status code, a message and at most one address
 * record whose fields are boxed so that absent values stay null.
 */
package com.jalnerix.yamoport.modelbean;

/**
 * app/member/address/info: the member's saved address (result null while there is none).
 */
public class AddressBean {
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
        /**
         * Boxed Integer rather than int, so a missing id or country reads as null instead of 0.
         */
        private Integer id;
        private Integer countryId;
        private String countryName;
        private String detail;

        public Integer getId() {
            return id;
        }

        public Integer getCountryId() {
            return countryId;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getDetail() {
            return detail;
        }
    }
}
