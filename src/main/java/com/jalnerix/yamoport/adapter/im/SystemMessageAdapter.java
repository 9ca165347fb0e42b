/*
 * Adapter over the list the caller passes in, which it holds by reference and reads and changes in
 * place. onBindViewHolder fills the cached views and gives each row a click listener. That
 * listener marks the item read in the shared list, redraws that one row, and then tells the
 * caller. ViewHolder looks up the four views once for each row it inflates.
 */
package com.jalnerix.yamoport.adapter.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.modelbean.SystemMessageBean;
import com.jalnerix.yamoport.view.onitemClickListner;

import java.util.List;

/**
 * System message rows on the list it is given: title, time, content, and a dot while unread.
 * A tap shows the row as read and tells the click listener its position.
 */
public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.ViewHolder> {
    /**
     * This is the caller's list object, so changes made by the caller only show after a notify
     * call on this adapter.
     */
    private List<SystemMessageBean.ResultBean.ItemsBean> list;
    private Context context;
    private onitemClickListner clickListner;

    public SystemMessageAdapter(List<SystemMessageBean.ResultBean.ItemsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setClickListner(onitemClickListner clickListner) {
        this.clickListner = clickListner;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot gives the row layout params from parent, and RecyclerView
        // attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_system_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        SystemMessageBean.ResultBean.ItemsBean item = list.get(position);
        holder.tv_title.setText(item.getTitle());
        holder.tv_time.setText(item.getCreateDate());
        holder.tv_content.setText(item.getContent());
        // The dot follows isRead() on every bind, so a reused row never keeps an earlier item's
        // dot.
        holder.v_unread.setVisibility(item.isRead() ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not taken from the bind, because
                // the bound position goes out of date when rows are added or removed without a
                // rebind.
                int postion = holder.getAdapterPosition();
                list.get(postion).setRead(true);
                // Rebinds only this row, so the unread dot goes away at once.
                notifyItemChanged(postion);
                if (clickListner != null) {
                    // The listener is called after the item has been marked read and the row has
                    // been refreshed.
                    clickListner.onclick(postion);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_time, tv_content;
        View v_unread;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_msgTitle);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            v_unread = itemView.findViewById(R.id.v_unread);
        }
    }
}
