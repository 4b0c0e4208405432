/*
 * Builds a single-row horizontal strip of text items with a scroll arrow on its right. initView
 * must run before the first measure, because it creates the RecyclerView and the arrow that
 * onMeasure and onLayout use. onMeasure records the widest content seen and, when that exceeds
 * viewWidth, narrows the list so the arrow fits; onLayout then pins the arrow to the right edge or
 * hides it. A scroll listener flips atStart and the arrow image at either end, and a click on the
 * arrow scrolls to the opposite end.
 */
package com.dorvador.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvador.ofdview.R;
import com.dorvador.ofdview.annotation2.OfdViewUtils;

import java.util.ArrayList;

public class OperateLayout extends FrameLayout {
    private RecyclerView recyclerView;
    private ImageView scrollButton;
    /**
     * True while the list rests at its left end; it picks both the arrow image and the end a click
     * scrolls to.
     */
    private boolean atStart = true;
    /**
     * Largest list width measured so far; it never shrinks, so once content has been wider than
     * viewWidth the arrow stays.
     */
    private int contentWidth;
    /**
     * Width limit for the whole strip; only the two-argument constructor sets it, otherwise it
     * stays 0.
     */
    private int viewWidth;

    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * context here.
     */
    private Bitmap toLastBitmap = OfdViewUtils.loadBitmapResource(getContext(), R.drawable.recyclerview_to_last);
    private Bitmap toFrontBitmap = OfdViewUtils.loadBitmapResource(getContext(), R.drawable.recyclerview_to_front);

    public OperateLayout(Context context, int width){
        this(context, null);
        this.viewWidth = width;
    }
    public void initView(ArrayList<Model> modelList){
        //初始化recyclerview
        recyclerView = new RecyclerView(getContext());
        ViewGroup.LayoutParams paramsRecy = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(paramsRecy);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        //设置item分割线
        recyclerView.addItemDecoration(new DividerDecoration(getResources().getColor(R.color.operation_divider), OfdViewUtils.dpToPx(getContext(), 0.5f)));
        OperateAdapter operateAdapter = new OperateAdapter(modelList);
        recyclerView.setAdapter(operateAdapter);
        recyclerView.addOnScrollListener(new RecyclerViewScrollListener());
        addView(recyclerView);
        //初始化向右滑动按钮
        scrollButton = new ImageView(getContext());
        ViewGroup.LayoutParams paramsButton = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scrollButton.setLayoutParams(paramsButton);
        // Starts with the to-last image to match atStart being true.
        scrollButton.setImageBitmap(toLastBitmap);
        scrollButton.setBackgroundResource(R.drawable.recyclerview_move_bg);
        scrollButton.setOnClickListener(new RightOnClickListener());
        addView(scrollButton);
    }

    public OperateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OperateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Example: viewWidth 300, arrow 40 wide, content 500; the list is laid out from 0 to 260
        // and the arrow from 260 to 300, as tall as this layout.
        if(contentWidth > viewWidth){
            scrollButton.setVisibility(VISIBLE);
            scrollButton.layout((viewWidth - scrollButton.getMeasuredWidth()), 0, viewWidth, getMeasuredHeight());
            recyclerView.layout(0, 0, viewWidth - scrollButton.getMeasuredWidth(), recyclerView.getMeasuredHeight());
        }else{
            scrollButton.setVisibility(GONE);
            // When everything fits, the list keeps its own measured width and the arrow takes no
            // space.
            recyclerView.layout(0, 0, recyclerView.getMeasuredWidth(), recyclerView.getMeasuredHeight());
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        int innerWidthHelper = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int innerHeightHelper = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        //先假设按钮宽高不会超过最大宽高，这个需要考虑
        //首先计算recycle的宽高，再考虑是否显示按钮以及按钮的宽高
        scrollButton.measure(innerWidthHelper, innerHeightHelper);
        recyclerView.measure(widthMeasureSpec, heightMeasureSpec);
        // Math.max keeps contentWidth from dropping when the list is re-measured at the narrower
        // exact width below; without it the next pass would see the narrowed width and hide the
        // arrow.
        contentWidth = Math.max(contentWidth, recyclerView.getMeasuredWidth());
        if(contentWidth > viewWidth){
            // With the numbers above, this forces the list to exactly 300 - 40 = 260 pixels.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(viewWidth - scrollButton.getMeasuredWidth(), MeasureSpec.EXACTLY);
            recyclerView.measure(widthMeasureSpec, heightMeasureSpec);
        }
        // The strip is viewWidth wide when scrolling is needed, otherwise as wide as the list; its
        // height always follows the list.
        int measureW = contentWidth > viewWidth ? viewWidth : recyclerView.getMeasuredWidth();
        setMeasuredDimension(measureW, recyclerView.getMeasuredHeight());
    }
    //滚动到指定位置
    private void scrollToItem(int position){
        // The click handler passes itemCount - 1, which is -1 when the adapter is empty, so no
        // scroll is attempted then.
        if(position != -1){
            recyclerView.smoothScrollToPosition(position);
        }
    }
    class OperateAdapter extends RecyclerView.Adapter<OperateAdapter.ViewHolder>{
        ArrayList<Model> items;
        OperateAdapter(ArrayList<Model> items){
            this.items = items;
        }
        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return items != null ? items.size() : 0;
        }
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Model model = items.get(position);
            TextView textView = (TextView)holder.itemView;
            textView.setText(model.getText());
            // Each bind attaches a new listener holding this position's model, so a recycled view
            // calls the callback of the item it now shows.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    model.getOnItemClickListener().onItemClick();
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each item is a bare TextView with 10dp padding and white text; onBindViewHolder
            // casts itemView back to TextView.
            TextView textView = new TextView(getContext());
            int padding = OfdViewUtils.dpToPx(getContext(), 10.0f);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(Color.parseColor("#ffffff"));
            return new ViewHolder(textView);
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
    public static class Model{
        OnItemClickListener clickListener;
        String text;
        public Model(String text, OnItemClickListener listener){
            this.clickListener = listener;
            this.text = text;
        }
        public OnItemClickListener getOnItemClickListener(){
            return clickListener;
        }
        public String getText() {
            return text;
        }
    }
    public interface OnItemClickListener{
        void onItemClick();
    }
    //监控滑动，用来切换按钮图标
    private class RecyclerViewScrollListener extends RecyclerView.OnScrollListener{
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Both checks run on every scroll event; if neither direction can scroll, the second
            // check runs last, so atStart ends up true.
            if (!recyclerView.canScrollHorizontally(1)) {
                atStart = false;
                scrollButton.setImageBitmap(toFrontBitmap);
            }
            if (!recyclerView.canScrollHorizontally(-1)) {
                atStart = true;
                scrollButton.setImageBitmap(toLastBitmap);
            }
        }
    }
    //监控按钮点击
    private class RightOnClickListener implements OnClickListener{
        @Override
        public void onClick(View v) {
            // From the start it smoothly scrolls to the last item, otherwise back to the first.
            if(atStart){
                scrollToItem(recyclerView.getAdapter().getItemCount() - 1);
            }else{
                scrollToItem(0);
            }
        }
    }
}
