package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;

/**
 * View of the launcher (HomeActivity) and of HomeFragment: only the base calls.
 */
public interface MainView extends View {
}
