/*
 * Callback for raw chat message strings forwarded while the app is in the foreground.
 */
package com.jalnerix.yamoport.receive;

public interface ReceviceMessage {
    void putMessage(String message);
}
