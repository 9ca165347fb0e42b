/*
 * A generic RecyclerView adapter. onCreateViewHolder inflates the layout given by
 * getLayoutViewId(viewType). onBindViewHolder passes the item to convert and puts a click listener
 * on the whole row. mData is the caller's list, held by reference, so the caller changes it and
 * calls the notify methods.
 */
package com.jalnerix.yamoport.adapter.homeadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list the caller keeps: the subclass names the row layout and binds
 * each row; a tap on a row goes to the OnRecyclerViewItemClickListener.
 */
public abstract class CommonRecyclerViewAdapter<T> extends RecyclerView.Adapter<CommonRecyclerViewHolder> {
    protected Context mContext;
    /**
     * The list is assigned, not copied. A null list counts as zero rows.
     */
    protected List<T> mData;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public CommonRecyclerViewAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mData = data;
    }

    public abstract void convert(CommonRecyclerViewHolder holder, T item, int position);

    /**
     * viewType comes from getItemViewType, which is not overridden here, so it is 0 unless a
     * subclass overrides it.
     */
    public abstract int getLayoutViewId(int viewType);

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @NonNull
    @Override
    public CommonRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching applies the parent's layout params and
        // leaves adding the view to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(getLayoutViewId(viewType), parent, false);
        return new CommonRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CommonRecyclerViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
        // The listener is set again on every bind. The position is read at tap time, so it follows
        // moves; it can be -1 if the row has just been removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewItemClickListener != null) {
                    onRecyclerViewItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, so nothing is ever bound from it.
        return mData == null ? 0 : mData.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
