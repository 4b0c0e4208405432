/*
 * Grid adapter for one album's images, used when picking photos. Tapping an image toggles its
 * isSelected flag and adds or removes its path in map, whose insertion order matches the order of
 * selection. The limit counts images already chosen in Bimp.drr plus those in map. A tap that
 * would exceed it only sends message 0 to the handler. After each change, TextCallback receives
 * the new count of map.
 */
package com.prirator.mm.common.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.prirator.medical.R;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.entity.picselect.ImageItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册中的图片：点击选中或取消，map 为选中的图片（路径为键和值）。已选和本次选的合计超过 selectCount 时
 * 发消息 0 给 handler（提示最多可选几张）；选中数变化回调 TextCallback。
 */
public class ImageGridAdapter extends BaseAdapter {

    /**
     * Public so the hosting screen can read the chosen paths. Keys and values are the same path.
     */
    public Map<String, String> map = new LinkedHashMap<String, String>();

    private final Activity act;
    private final List<ImageItem> dataList;
    private final Handler handler;
    private final int selectCount;
    private final BitmapUtils bitmapUtils;
    private TextCallback textcallback;

    public ImageGridAdapter(Activity act, List<ImageItem> list, Handler handler, int selectCount) {
        this.act = act;
        this.dataList = list;
        this.handler = handler;
        this.selectCount = selectCount;
        this.bitmapUtils = BitmapHelpUtil.getBitmapUtils(act);
    }

    public void setTextCallback(TextCallback listener) {
        textcallback = listener;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView
                : LayoutInflater.from(act).inflate(R.layout.item_image_grid, parent, false);
        final ImageItem item = getItem(position);
        ImageView iv = (ImageView) v.findViewById(R.id.iv_grid_image);
        final View selected = v.findViewById(R.id.iv_grid_selected);
        bitmapUtils.display(iv, item.imagePath);
        // The checkmark is set from the item's own flag on every bind, so reused cells show the
        // correct state.
        selected.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only new selections are limited; deselecting always works. For example, with
                // selectCount 9, 6 in Bimp.drr and 3 in map, tapping an unselected image sends
                // message 0 and changes nothing.
                if (!item.isSelected && Bimp.drr.size() + map.size() >= selectCount) {
                    handler.sendEmptyMessage(0);
                    return;
                }
                // The flag on the item and the entry in map are updated together, and they must
                // stay in step for the limit check above to count correctly.
                item.isSelected = !item.isSelected;
                if (item.isSelected) {
                    map.put(item.imagePath, item.imagePath);
                } else {
                    map.remove(item.imagePath);
                }
                selected.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
                if (textcallback != null) {
                    textcallback.onListen(map.size());
                }
            }
        });
        return v;
    }

    public interface TextCallback {
        void onListen(int count);
    }
}
