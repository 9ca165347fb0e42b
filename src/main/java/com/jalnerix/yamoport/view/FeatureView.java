/*
 * Callback a screen implements to receive one ShoesTypeBean for display.
 */
package com.jalnerix.yamoport.view;

import com.cheng.simplemvplibrary.View;
import com.jalnerix.yamoport.modelbean.ShoesTypeBean;

public interface FeatureView extends View {
    void showTypeList(ShoesTypeBean typeBean);
}
