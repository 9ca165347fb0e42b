/*
 * Mutable event payload carrying a type string, a chat id and a message text.
 */
package com.jalnerix.yamoport.modelbean;

public class EventMessageBean{
    public String type;
    public int chatId;
    public String msg;
}
