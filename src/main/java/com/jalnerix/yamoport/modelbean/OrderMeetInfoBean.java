package com.jalnerix.yamoport.modelbean;

/**
 * app/orderFairs/info: one order fair.
 */
public class OrderMeetInfoBean {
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
        private String name;
        private String poster;
        private String startTime;
        private String endTime;
        private String address;
        private String introduction;

        public int getId() {
            return id;
        }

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
