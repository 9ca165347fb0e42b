package com.jalnerix.yamoport.modelbean;

/**
 * Answer of app/member/isLogin. No screen reads it, so it holds no fields.
 */
public class IsLoginBean {
}
