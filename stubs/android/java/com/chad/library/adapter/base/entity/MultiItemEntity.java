/*
 * Stand-in for BRVAH 2.x (BaseRecyclerViewAdapterHelper; not served by any registry here), written
 * from this app's callers.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
}
