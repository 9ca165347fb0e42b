package com.jalnerix.yamoport.view;

/**
 * A tap on one of the goods inside a row: groupPosition is the row, childPosition the goods item.
 */
public interface OnItemOnclickListener {
    void onClick(int groupPosition, int childPosition);
}
