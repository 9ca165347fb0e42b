/*
 * Stand-in for the simplemvplibrary MVP base (not served by any registry here): a small working
 * replacement written from this app's callers.
 */
package com.cheng.simplemvplibrary;

/** Marker for a screen's data source. */
public interface Model {
}
