package com.jalnerix.yamoport.modelbean;

/**
 * One country calling code of assets/phone.json: code without the plus sign ("86"), the country
 * name in Chinese (name) and in English (enName).
 */
public class PhonePrefixBean {
    private String code;
    private String name;
    private String enName;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getEnName() {
        return enName;
    }
}
