package com.jalnerix.yamoport.modelbean;

import java.util.List;

/**
 * A list of places (countries of app/country/list, or provinces and their children): id and name.
 */
public class ProvinceListBean {
    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
