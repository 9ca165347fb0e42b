/*
 * Stand-in for the SVProgressHUD library (not served by any registry here), written from this
 * app's callers.
 */
package com.bigkoo.svprogresshud.listener;

import com.bigkoo.svprogresshud.SVProgressHUD;

public interface OnDismissListener {
    void onDismiss(SVProgressHUD hud);
}
