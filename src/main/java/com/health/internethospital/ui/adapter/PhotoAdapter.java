/*
 * Shows the picked photos as square tiles, each loaded with Glide, plus one trailing add tile
 * while fewer than selectMax paths are held. Tapping the add tile calls the listener. Tapping a
 * tile's delete icon removes its path, updates the RecyclerView and posts an ImageDataEvent with
 * the removed index on RxBus. The path list is held by reference through setList, refresh,
 * getImagePathList and getData, so a removal here also changes the caller's list. Each tile's side
 * is a third of the RecyclerView's measured width.
 */
package com.health.internethospital.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.health.internethospital.R;
import com.health.internethospital.helper.rxbus2.RxBus;
import com.health.internethospital.helper.rxbus2.event.ImageDataEvent;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

    /**
     * View type of the trailing add tile; it sits at the position equal to the number of paths.
     */
    public static final int TYPE_CAMERA = 1;
    /**
     * View type of every tile that shows an image path.
     */
    public static final int TYPE_PICTURE = 2;

    private RecyclerView mRecycler;
    private onAddPicClickListener mOnAddPicClickListener;
    private ArrayList<String> imagePath = new ArrayList<>();
    /**
     * Once the path count reaches this limit, the add tile is no longer counted or shown.
     */
    private int selectMax = 9;
    private Context context;
    /**
     * Stays 0 until an inflated item has gone through a pre-draw pass; after that it holds the
     * last measured height.
     */
    private int itemHeight;

    public PhotoAdapter(onAddPicClickListener onAddPicClickListener, Context mContext,
                        RecyclerView mRecycler) {
        this.mOnAddPicClickListener = onAddPicClickListener;
        this.context = mContext;
        this.mRecycler = mRecycler;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Unlike refresh, this swaps the list without notifying the RecyclerView.
     */
    public void setList(ArrayList<String> list) {
        this.imagePath = list;
    }

    public ArrayList<String> getImagePathList() {
        return imagePath;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(viewGroup.getContext(),R.layout.view_item_photo_select,null);
        // The listener stays registered and returns true so drawing goes on; every pre-draw of any
        // item overwrites itemHeight.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                itemHeight = view.getMeasuredHeight();
                return true;
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) viewHolder.mImg.getLayoutParams();
        // The side is the RecyclerView width divided by 3, e.g. 900 px gives 300 x 300 tiles;
        // before layout the width is 0, so tiles get size 0.
        int show = mRecycler.getMeasuredWidth() / 3;
        para.height = show;
        para.width = show;
        viewHolder.mImg.setLayoutParams(para);
        // Holders are reused across both view types, so the icon state is reset before each branch
        // sets it.
        viewHolder.delectIcon.setVisibility(View.GONE);
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.mipmap.ic_add);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // INVISIBLE keeps the icon's space, so the add tile lines up with the image tiles.
            viewHolder.delectIcon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.delectIcon.setVisibility(View.VISIBLE);
            viewHolder.delectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not taken from the bound position,
                    // because earlier removals shift items.
                    int layoutPosition = viewHolder.getAdapterPosition();
                    if (layoutPosition != RecyclerView.NO_POSITION) {
                        imagePath.remove(layoutPosition);
                        notifyItemRemoved(layoutPosition);
                        // A full list showed no add tile; with one path fewer it comes back last.
                        if (imagePath.size() == selectMax - 1) {
                            notifyItemInserted(imagePath.size());
                        }
                        // Rebinds the tiles from the removed index on, so their delete handlers
                        // and images match their new positions.
                        notifyItemRangeChanged(layoutPosition, imagePath.size());
                        // Subscribers get the index that was removed, which matches the index in
                        // the shared list before removal.
                        RxBus.getDefault().post(new ImageDataEvent(layoutPosition));
                    }
                }
            });
            Glide.with(context).load(imagePath.get(position)).apply(getOptions()).into(viewHolder.mImg);
        }
    }

    /**
     * 加载资源失败时所显示的资源、加载过程中占位的资源
     */
    private RequestOptions getOptions() {
        RequestOptions requestOptions = new RequestOptions().
                error(R.mipmap.image_error).
                placeholder(R.mipmap.image_preload).
                centerCrop();
        return requestOptions;
    }

    /**
     * The add tile is the item right after the last path, e.g. 3 paths put it at position 3; with
     * no paths it is at 0.
     */
    private boolean isShowAddItem(int position) {
        int size = imagePath.size() == 0 ? 0 : imagePath.size();
        return position == size;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 4 paths give 5 items (4 images + add) and 9 paths give 9 items with no
        // add tile.
        return imagePath.size() < selectMax ? imagePath.size() + 1 : imagePath.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    public void refresh(ArrayList<String> list) {
        this.imagePath = list;
        notifyDataSetChanged();
    }

    /**
     * Gives back the held list itself; a new empty list is returned only when the field is null.
     */
    public ArrayList<String> getData() {
        if (null != imagePath) {
            return imagePath;
        }
        return new ArrayList<>();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImg;
        ImageView delectIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.iv);
            delectIcon = itemView.findViewById(R.id.delect_icon);

        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }
}
