package com.jalnerix.yamoport.model;

import com.cheng.simplemvplibrary.Model;

/**
 * The market tab's model. Market2Fragment loads nothing itself: its pages have their own models.
 */
public class MarketModel implements Model {
}
