/*
 * Holds the phone prefix list; its accessors are named phonePrefixBeans while the backing field is
 * phonePrefix.
 */
package com.jalnerix.yamoport.modelbean;

import java.util.List;

public class DefaultBean {
    private List<PhonePrefixBean> phonePrefix;

    public List<PhonePrefixBean> getPhonePrefixBeans() {
        return phonePrefix;
    }

    public void setPhonePrefixBeans(List<PhonePrefixBean> results) {
        this.phonePrefix = results;
    }
}
