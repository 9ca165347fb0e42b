/*
 * Stand-in for the SVProgressHUD library (not served by any registry here), written from this
 * app's callers. The HUD is a view built in code and laid over the activity's content: a dark
 * rounded box with a spinner (or a check mark for success) and the status text. It swallows
 * touches while shown.
 */
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.svprogresshud.listener.OnDismissListener;

public class SVProgressHUD {
    private static final long SUCCESS_SHOW_MS = 1000;

    private final Context context;
    private final FrameLayout overlay;
    private final ProgressBar spinner;
    private final TextView mark;
    private final TextView status;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnDismissListener onDismissListener;

    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismissImmediately();
        }
    };

    public SVProgressHUD(Context context) {
        this.context = context;
        overlay = new FrameLayout(context);
        overlay.setClickable(true);
        overlay.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = dp(16);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth(dp(100));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(8));
        box.setBackground(bg);

        spinner = new ProgressBar(context);
        box.addView(spinner, new LinearLayout.LayoutParams(dp(40), dp(40)));
        mark = new TextView(context);
        mark.setText("\u2713");
        mark.setTextColor(Color.WHITE);
        mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        mark.setGravity(Gravity.CENTER);
        box.addView(mark);
        status = new TextView(context);
        status.setTextColor(Color.WHITE);
        status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        status.setGravity(Gravity.CENTER);
        status.setPadding(0, dp(8), 0, 0);
        box.addView(status);

        overlay.addView(box, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    /** Shows the spinner with the status text until dismissed. */
    public void showWithStatus(String text) {
        show(text, false);
    }

    /** Shows a check mark with the status text, then dismisses itself after a second. */
    public void showSuccessWithStatus(String text) {
        show(text, true);
        handler.postDelayed(dismissTask, SUCCESS_SHOW_MS);
    }

    public void dismissImmediately() {
        handler.removeCallbacks(dismissTask);
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(overlay);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    /**
     * The overlay is attached at once, with no fade-in animation, unlike the library, whose HUD
     * animates in when shown.
     */
    private void show(String text, boolean success) {
        handler.removeCallbacks(dismissTask);
        status.setText(text);
        status.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        spinner.setVisibility(success ? View.GONE : View.VISIBLE);
        mark.setVisibility(success ? View.VISIBLE : View.GONE);
        if (overlay.getParent() != null) {
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null) {
            content.addView(overlay);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
