/*
 * Renders the message thread of one consultation, drawing the patient's complaint and the replies
 * from different layouts chosen by inquiryType. getItemCount adds one extra row past the last
 * record when setHasReplied(true) has been called, and getItemViewType maps that row to type 2.
 * Records of type 0 and 1 use Holder, which shows the time, the text, up to four images and an
 * avatar taken from the isMan flag, or a doctor icon for replies. Every other type gets the third
 * layout and a holder that binds nothing, and image taps go to the listener set with
 * setOnImageClick.
 */
package com.prirator.jtys.adapter.docconsult;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.jtys.entity.ConsultContent;
import com.prirator.medical.R;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.cynerio.newlib.base.BaseAdapter;
import com.cynerio.newlib.base.BaseHolder;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 咨询详情
 */

public class QuestionDetailAdapter extends BaseAdapter {
    /**
     * Picks the male or female default avatar for patient rows; set it through setMan before
     * binding.
     */
    private boolean isMan = false;
    private OnImageClick onImageClick;

    private boolean hasReplied = false; // true表示已回复

    public void setHasReplied(boolean hasReplied) {
        this.hasReplied = hasReplied;
    }

    @Override
    public int getItemViewType(int position) {
        // The extra row counted by getItemCount sits at index list.size(), so it is checked before
        // list.get, which would throw an index exception for that position.
        if (position == list.size()) {
            return 2;
        }
        ConsultContent.RecordDetail data = (ConsultContent.RecordDetail) list.get(position);
        // A null record, or any inquiryType other than 1 or 2, falls to type 5, which shares the
        // third layout and the empty holder with type 2.
        if (data == null) {
            return 5;
        } else {
            switch (data.getInquiryType()) { // 根据inquiryType区分病患主述、回复
                case "1": // 病患主述
                    return 0;
                case "2": // 回复
                    return 1;
            }
        }
        return 5;
    }

    @Override
    public View onCreteView(LayoutInflater from, ViewGroup parent, int viewType) {
        //填充选项布局
        if (viewType == 0) {
            return from.inflate(R.layout.view_item_question_0, parent, false);
        } else if (viewType == 1) {
            return from.inflate(R.layout.view_item_question_1, parent, false);
        } else {
            return from.inflate(R.layout.view_item_question_2, parent, false);
        }
    }

    @Override
    public BaseHolder onCreateViewHolder(View parent, int viewType) {

        // Both message types share Holder; only the inflated layout differs.
        if (viewType == 0) {
            return new Holder(parent);
        } else if (viewType == 1) {
            return new Holder(parent);
        } else {
            return new BaseHolder(parent) {
                @Override
                public void onBindView(int position) {

                }
            };
        }
    }

    public void setMan(boolean isMan) {
        this.isMan = isMan;
    }

    @Override
    public int getItemCount() {
        // With two records and hasReplied true this returns 3, and position 2 becomes the type-2
        // row.
        return hasReplied ? list.size() + 1 : list.size();
    }

    public class Holder extends BaseHolder implements View.OnClickListener {
        private TextView time;
        private ImageView head;
        private TextView content;
        private View images;
        private List<ImageView> imageViewList;
        private BitmapUtils bitmapUtils;

        public Holder(View parent) {
            super(parent);
        }

        @Override
        public void initView() {
            imageViewList = new ArrayList<>();
            time = bindText(com.ixnetia.sts.R.id.time);
            head = bindImage(R.id.head);
            content = bindText(com.ixnetia.sts.R.id.content);
            images = bindView(R.id.images);
            imageViewList.add(bindImage(R.id.imageView1));
            imageViewList.add(bindImage(R.id.imageView2));
            imageViewList.add(bindImage(R.id.imageView3));
            imageViewList.add(bindImage(R.id.imageView4));
            // The load-failure image is configured once per holder, before any display call in
            // onBindView.
            bitmapUtils = BitmapHelpUtil.getBitmapUtils();
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_picture);
        }

        @Override
        public void onBindView(int position) {
            ConsultContent.RecordDetail data = (ConsultContent.RecordDetail) QuestionDetailAdapter.this.list.get(position);
            time.setText(data.getContentTime());
            // Empty text hides the text view and all four image views; non-empty text shows the
            // text and makes the image views invisible so they keep their space, until the path
            // loop below shows those that have a picture.
            if (TextUtils.isEmpty(data.getContent())) {
                content.setVisibility(View.GONE);
                for (View v : imageViewList) {
                    v.setVisibility(View.GONE);
                }
            } else {
                content.setVisibility(View.VISIBLE);
                content.setText(data.getContent());
                for (View v : imageViewList) {
                    v.setVisibility(View.INVISIBLE);
                }
            }

            if (!TextUtils.isEmpty(data.getFilePath())) {
                images.setVisibility(View.VISIBLE);
                // With "a.jpg;b.jpg" the loop shows imageView1 and imageView2 and leaves the other
                // two as set above; each path is stored under tag1 on its view, where a click
                // handler that receives the view can read it.
                String[] fileNames = data.getFilePath().split(";"); // 多个图片路径之间用分号分开
                for (int i = 0; i < fileNames.length; i++) {
                    Log.e("filepath==", fileNames[i]);
                    imageViewList.get(i).setVisibility(View.VISIBLE);
                    imageViewList.get(i).setTag(com.cynerio.newlib.R.id.tag1, fileNames[i]);
                    imageViewList.get(i).setOnClickListener(this);
                    bitmapUtils.display(imageViewList.get(i), fileNames[i]);
                }
            } else {
                images.setVisibility(View.GONE);
            }

            if (isMan) { // 性别男,默认男头像
                head.setImageResource(R.drawable.question_default_man);
            } else { // 默认女头像
                head.setImageResource(R.drawable.question_default_woman);
            }
            // 当前医生回复右侧头像
            if ("2".equals(data.getInquiryType())) {
                head.setImageResource(R.drawable.default_doc);
            }

        }

        @Override
        public void onClick(View view) {
            // Taps are ignored until a listener is set; the listener receives the tapped image
            // view along with its path tag.
            if (onImageClick != null) {
                onImageClick.onImageClick(view);
            }
        }
    }

    public void setOnImageClick(OnImageClick onImageClick) {
        this.onImageClick = onImageClick;
    }

    public interface OnImageClick {
        public void onImageClick(View view);
    }
}
