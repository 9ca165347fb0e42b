package com.jalnerix.yamoport.modelbean;

/**
 * The answer of app/history/list (the user's past search words). Api.getSearchHistoryList names
 * it and has no caller, so it reads nothing.
 */
public class SearchHistoryBean {
}
