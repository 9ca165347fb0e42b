/*
 * Stand-in for the simplemvplibrary MVP base (not served by any registry here): a small working
 * replacement written from this app's callers.
 */
package com.cheng.simplemvplibrary;

/** What every presenter may ask of its screen. */
public interface View {
    void showToast(String msg);

    void showProgress();

    void showerro();
}
