package com.jalnerix.yamoport.modelbean;

/**
 * Answer of log-in, register, code and upload calls: ret / code (1 = success), msg, and a result
 * with the session (token, key), the signed-in user (data.id) or an uploaded file's url.
 */
public class LoginBean {
    private int ret;
    private int code;
    private String msg;
    private ResultBean result;

    public int getRet() {
        return ret;
    }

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
        private String token;
        private String key;
        private String url;
        private DataBean data;

        public String getToken() {
            return token;
        }

        public String getKey() {
            return key;
        }

        public String getUrl() {
            return url;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
