package com.jalnerix.yamoport.adapter.im;

/**
 * Named by SystemMessageActivity's second list, which nothing fills.
 */
public class ExpandFoldTextBean {
}
