/*
 * Listener told the position of a tapped item in a list.
 */
package com.jalnerix.yamoport.view;

public interface onitemClickListner {
    void onclick(int postion);
}
