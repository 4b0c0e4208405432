/*
 * Renders chat messages as either a doctor row or a user row, each showing text or an image loaded
 * by URL. For every item, convert first picks the sender side and then the content kind. It makes
 * one of the two views visible and hides its twin. Image views on both sides are registered for
 * clicks so the host can react to taps on pictures.
 */
package com.health.internethospital.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.internethospital.R;
import com.health.internethospital.entity.ChatMsg;
import com.health.internethospital.utils.SpUtil;

public class ChatAdapter extends BaseQuickAdapter<ChatMsg, BaseViewHolder> {

    private Context mContext;

    public ChatAdapter(Context context) {
        super(R.layout.view_item_chat);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatMsg item) {
        String senderType = item.getSenderType();
        String msgType = item.getMsgType();
        //发送方 消息类型
        if (senderType.equals("Doc")) {
            holder.setVisible(R.id.ll_doc, true);
            // setGone with false hides the user block, so only the doctor block takes space in the
            // row.
            holder.setGone(R.id.ll_user, false);
            if (msgType.equals("Text")) {
                holder.setVisible(R.id.tv_doc_content, true);
                holder.setGone(R.id.iv_doc_content, false);
                holder.setText(R.id.tv_doc_content, item.getContent());
            } else {
                holder.setVisible(R.id.iv_doc_content, true);
                holder.setGone(R.id.tv_doc_content, false);
                Glide.with(mContext).load(item.getContent()).apply(getOptions()).into((ImageView) holder.getView(R.id.iv_doc_content));
            }
        } else {
            holder.setVisible(R.id.ll_user, true);
            holder.setGone(R.id.ll_doc, false);
            // The avatar depends on the stored sex value: "2" gives the woman icon, while any
            // other non-empty value, or an empty one, gives the man icon.
            String sex = (String) SpUtil.get("user_sex", "");
            if (!TextUtils.isEmpty(sex)) {
                if ("2".equals(sex)) {
                    holder.setImageResource(R.id.iv_user, R.mipmap.ic_user_woman);
                } else {
                    holder.setImageResource(R.id.iv_user, R.mipmap.ic_user_man);
                }
            } else {
                holder.setImageResource(R.id.iv_user, R.mipmap.ic_user_man);
            }
            if (msgType.equals("Text")) {
                holder.setVisible(R.id.tv_user_content, true);
                holder.setGone(R.id.iv_user_content, false);
                holder.setText(R.id.tv_user_content, item.getContent());
            } else {
                holder.setVisible(R.id.iv_user_content, true);
                holder.setGone(R.id.tv_user_content, false);
                Glide.with(mContext).load(item.getContent()).apply(getOptions()).into((ImageView) holder.getView(R.id.iv_user_content));
            }

        }
        // Both image ids are registered on every bind, even though only one of them is visible in
        // a given row.
        holder.addOnClickListener(R.id.iv_doc_content);
        holder.addOnClickListener(R.id.iv_user_content);
    }

    /**
     * A new option set is built on each call: a preload image while loading, an error image on
     * failure, and center-crop scaling.
     */
    private RequestOptions getOptions() {
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.image_error)
                .placeholder(R.mipmap.image_preload).centerCrop();
        return options;
    }


}
