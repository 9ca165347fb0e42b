package com.jalnerix.yamoport.modelbean;

import com.jalnerix.yamoport.modelbean.im.ItemsBean;

import java.util.List;

/**
 * Reply to the pageNowRecord request: code 200 and a page of the history between two members,
 * oldest first. start is the offset of the page (0 = the oldest message), totalCount the whole
 * history, bool whether older messages remain.
 */
public class ChatListBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int totalCount;
        private int start;
        private boolean bool;
        private List<ItemsBean> items;

        public int getTotalCount() {
            return totalCount;
        }

        public int getStart() {
            return start;
        }

        public boolean isBool() {
            return bool;
        }

        public List<ItemsBean> getItems() {
            return items;
        }
    }
}
