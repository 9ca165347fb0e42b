/*
 * Draws one chat message per row through convert, which BaseQuickAdapter calls for each row it
 * shows and again when a row is reused. Every row has a left and a right bubble, and each bubble
 * has a text view and an image view. Each call therefore sets which side is shown and which of its
 * two views is shown, so a reused row does not keep the layout of the message it showed before.
 * Images load through Glide, and a successful load is passed on to the ImgListener.
 */
package com.jalnerix.yamoport.adapter.im;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.modelbean.im.ItemsBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.utils.GlideUtil;
import com.jalnerix.yamoport.view.ImgListener;

import java.util.List;

/**
 * The chat rows, on the list it is given (ChatActivity reads that same list). Messages of the
 * other side sit on the left, own ones on the right with their read state. Type 1 is an image
 * (content is its url), any other type text. The listener hears when an image has loaded.
 */
public class ChatAdapter extends BaseQuickAdapter<ItemsBean, BaseViewHolder> {
    /**
     * Kept for Glide.with and GlideUtil, which both need a context for their loads.
     */
    private Context context;
    /**
     * Optional, and set after construction; it may still be null when a row binds.
     */
    private ImgListener listener;

    public ChatAdapter(Context context, List<ItemsBean> data) {
        super(R.layout.item_chat, data);
        this.context = context;
    }

    public void setListener(ImgListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ItemsBean item) {
        helper.setText(R.id.tv_date, item.getDate());
        boolean send = item.isIssend();
        // setGone(id, true) hides the view, so a sent message hides ll_left and shows ll_right,
        // and a received one does the reverse.
        helper.setGone(R.id.ll_left, !send);
        helper.setGone(R.id.ll_right, send);
        boolean img = item.getType() == 1;
        // The content view ids are taken from the visible side only; the hidden side's views are
        // left untouched.
        int textId = send ? R.id.tv_rightContent : R.id.tv_leftContent;
        ImageView image = helper.getView(send ? R.id.iv_rightImg : R.id.iv_leftImg);
        helper.setGone(textId, !img);
        image.setVisibility(img ? ImageView.VISIBLE : ImageView.GONE);
        if (img) {
            String url = item.getContent();
            // A relative path gets Config.BASE_URL_IMG in front, while anything starting with
            // "http" (https too) is loaded as it is; a null url goes to Glide unchanged.
            if (url != null && !url.startsWith("http")) {
                url = Config.BASE_URL_IMG + url;
            }
            Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false leaves the failure to Glide's normal handling.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (listener != null) {
                        listener.onImageLoaded();
                    }
                    // Returning false lets Glide set the drawable on the view itself; the listener
                    // is only told about it.
                    return false;
                }
            }).into(image);
        } else {
            helper.setText(textId, item.getContent());
        }
        GlideUtil.loadUrlImg(context, item.getAvatar(), helper.getView(send ? R.id.iv_rightAvatar : R.id.iv_leftAvatar));
        if (send) {
            // Only sent messages set tv_state; the overload that takes a string resource id reads
            // the text from resources.
            helper.setText(R.id.tv_state, item.isState() ? R.string.imRead : R.string.imUnread);
        }
    }
}
