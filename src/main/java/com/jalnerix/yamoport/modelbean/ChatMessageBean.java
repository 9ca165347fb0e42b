/*
 * Chat entry for a multi-type adapter; getItemType returns 0 for type 0 and 1 for any other value.
 */
package com.jalnerix.yamoport.modelbean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChatMessageBean implements MultiItemEntity {
    private int type;//0是自己发送的，1是别人发送的
    public int getItemType() {
        if(type == 0){
            return 0;
        }else {
            return 1;
        }
    }
}
