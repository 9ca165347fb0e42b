/*
 * Read-only holder for one order fair: code and a result with its name, poster image, start and
 * end times, address and introduction, all kept as strings as received.
 */
package com.jalnerix.yamoport.modelbean;

/**
 * app/orderFairs/info: one order fair.
 */
public class OrderMeetInfoBean {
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
        private String poster;
        /**
         * startTime and endTime are strings; comparing or formatting them means parsing them
         * first.
         */
        private String startTime;
        private String endTime;
        private String address;
        private String introduction;

        public String getName() {
            return name;
        }

        public String getPoster() {
            return poster;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getAddress() {
            return address;
        }

        public String getIntroduction() {
            return introduction;
        }
    }
}
