package com.jalnerix.yamoport.model;

import com.cheng.simplemvplibrary.Model;

/**
 * Model of the launcher: it loads nothing itself, the tabs have their own models.
 */
public class MainModel implements Model {
    public MainModel() {
    }
}
