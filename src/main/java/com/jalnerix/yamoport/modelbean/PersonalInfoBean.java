package com.jalnerix.yamoport.modelbean;

/**
 * app/member/info: the signed-in member's profile. type is the role (GENERAL, SHOES_DESIGNER,
 * SHOES_ENTERPRISE, MATERIAL_ENTERPRISE, or a PREPARE_ one); address is the saved address as one
 * line of text.
 */
public class PersonalInfoBean {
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
        private String nickname;
        private String avatar;
        private String address;
        private String company;
        private String type;
        private String email;
        private String telephone;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAddress() {
            return address;
        }

        public String getCompany() {
            return company;
        }

        public String getType() {
            return type;
        }

        public String getEmail() {
            return email;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
