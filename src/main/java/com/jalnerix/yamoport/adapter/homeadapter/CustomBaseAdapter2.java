/*
 * ListView/GridView adapter over the caller's list with one row layout. getView inflates a new row
 * only when there is none to reuse, keeps a ViewHolder in the row's tag, then calls bindView.
 * ViewHolder caches found views by id.
 */
package com.jalnerix.yamoport.adapter.homeadapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView/GridView adapter over a list the caller keeps, one row layout; the subclass binds
 * each row through bindView.
 */
public abstract class CustomBaseAdapter2<T> extends BaseAdapter {
    /**
     * The caller's list, held by reference; null counts as zero rows.
     */
    private List<T> mData;
    private int mLayoutRes;

    public CustomBaseAdapter2(List<T> data, int layoutRes) {
        this.mData = data;
        this.mLayoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when the ListView has none to recycle. The tag lets a reused row
        // get its holder and cached views back.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(mLayoutRes, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, getItem(position), position);
        return convertView;
    }

    public abstract void bindView(ViewHolder holder, T item, int position);

    public static class ViewHolder {
        private SparseArray<View> mViews = new SparseArray<>();
        private View mItemView;

        public ViewHolder(View itemView) {
            this.mItemView = itemView;
        }

        public View getView(int id) {
            View view = mViews.get(id);
            // A missing id finds null and is searched again on every call.
            if (view == null) {
                view = mItemView.findViewById(id);
                mViews.put(id, view);
            }
            return view;
        }
    }
}
