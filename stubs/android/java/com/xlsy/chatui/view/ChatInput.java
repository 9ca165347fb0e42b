/*
 * Stand-in for the chatui library (not served by any registry here), written from this app's
 * callers. The chat input bar, built in code: a picture button (ChatView.sendImage), a camera
 * button (ChatView.sendPhoto), a text box and a send button. Send hands the box's text to
 * ChatView.sendText and clears the box; an empty box sends nothing.
 */
package com.xlsy.chatui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Builds the bar in code with no layout resource. Labels follow the device language: Chinese when
 * it is "zh", English otherwise. The text box takes the spare width through weight 1. Each button
 * does nothing until setChatView has been called.
 */
public class ChatInput extends LinearLayout {
    private final EditText editText;
    private final Button sendButton;
    private final Button imageButton;
    private final Button photoButton;
    private ChatView chatView;

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFF5F5F5);
        int pad = dp(6);
        setPadding(pad, pad, pad, pad);

        boolean zh = "zh".equals(getResources().getConfiguration().locale.getLanguage());
        imageButton = button(zh ? "\u56fe\u7247" : "Image", "image");
        photoButton = button(zh ? "\u62cd\u7167" : "Photo", "photo");
        editText = new EditText(context);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editText.setTextColor(Color.BLACK);
        editText.setBackgroundColor(Color.WHITE);
        editText.setPadding(dp(8), dp(6), dp(8), dp(6));
        editText.setMaxLines(4);
        sendButton = button(zh ? "\u53d1\u9001" : "Send", "send");

        addView(imageButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(photoButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                if (chatView == null || text.trim().length() == 0) {
                    return;
                }
                editText.setText("");
                chatView.sendText(text);
            }
        });
        imageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatView != null) {
                    chatView.sendImage();
                }
            }
        });
        photoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatView != null) {
                    chatView.sendPhoto();
                }
            }
        });
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    private Button button(String text, String description) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setContentDescription(description);
        button.setAllCaps(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        return button;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 gives 16.5 + 0.5, so 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
