/*
 * Caches each row's findViewById result by view id in a SparseArray, so later binds of a recycled
 * row skip the tree search. getView casts the result to whatever type the caller assigns it to.
 */
package com.jalnerix.yamoport.adapter.homeadapter;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of CommonRecyclerViewAdapter; finds a row's views by id once and keeps them.
 */
public class CommonRecyclerViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray<>();

    public CommonRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        // An id that is not in the row finds null. Storing null leaves it looking absent, so the
        // search runs again on the next call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked, so a wrong type fails as a ClassCastException where the caller
        // assigns the result.
        return (V) view;
    }
}
