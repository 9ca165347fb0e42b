/*
 * Stand-in for the chatui library (not served by any registry here), written from this app's
 * callers: what the chat screen does when ChatInput asks it to send something.
 */
package com.xlsy.chatui.view;

public interface ChatView {
    void sendText(String text);

    void sendImage();

    void sendPhoto();
}
