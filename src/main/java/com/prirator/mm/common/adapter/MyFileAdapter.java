/*
 * Shows a list of key/value rows: keyList fixes the order and count of rows, and each key is
 * looked up in dataMap for the value shown beside it. The index given at construction picks one
 * row layout and holder type for the whole adapter. Index 0 and 1 give a title/value row whose
 * value text is clickable, and 2 gives a row with a status placeholder and a whole-row click.
 * getView inflates and binds a holder only for a new view, then on every call fills it through
 * bindData and bindListener. Clicks reach the ExtraClickListener together with the adapter index
 * and the row position.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.util.AppUtil;

import java.util.List;
import java.util.Map;

public class MyFileAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private Map<String,String> dataMap;
    private List<String> keyList;//文件菜单
    private ExtraClickListener extraClickListener;
    /**
     * Fixed for the adapter's life, so every recycled convertView carries the same holder type
     * that getView expects.
     */
    private int index=-1;//0 1 2 表示不同的位置

    public MyFileAdapter(Context mContext, Map<String,String> dataMap, List<String> keyList,int index,ExtraClickListener extraClickListener) {
        this.mContext = mContext;
        this.dataMap=dataMap;
        this.keyList=keyList;
        this.index=index;
        this.extraClickListener=extraClickListener;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return keyList==null?0:keyList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return keyList==null?null:keyList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Concatenation turns the key object into a String before the map lookup; a key absent
        // from dataMap yields a null value.
        String key =getItem(position)+"";
        String value =dataMap.get(key);

        View view = convertView;
        // Only a fresh view is inflated; a recycled one keeps the holder that createViewHolder
        // stored in its tag.
        if (view == null) {
            switch (index){
                case 0:
                    view=createViewHolder(R.layout.view_item_my_file_1,new ViewHolder1());
                    break;
                case 1:
                    view=createViewHolder(R.layout.view_item_my_file_1,new ViewHolder1());
                    break;
                case 2:
                    view=createViewHolder(R.layout.view_item_my_file_2,new ViewHolder2());
                    break;
            }
        }
        ViewHolder viewHolder= (ViewHolder) view.getTag();
        // Data and listener are bound on every call, since a recycled view would otherwise still
        // show and react for the row it held before.
        viewHolder.bindData(key,value);
        viewHolder.bindListener(extraClickListener,index,position);
        return view;
    }

    private abstract class ViewHolder{
        abstract void bindData(String key,String value);
        void bindListener(ExtraClickListener listener,int index,int position){};
    }

    /**
     * Inflates with no parent, binds the holder's annotated fields to the new view through
     * ButterKnife, and stores the holder as the view's tag for later reuse.
     */
    private View createViewHolder(int resId,Object object){
        View view=inflater.inflate(resId,null);
        ButterKnife.bind(object,view);
        view.setTag(object);
        return view;
    }

    class ViewHolder1 extends ViewHolder{

        @BindView(R.id.my_file_item_title)
        TextView titleTx;
        @BindView(R.id.my_file_item_content)
        TextView contentTx;

        @Override
        void bindData(String key,String value) {
            titleTx.setText(key);
            contentTx.setText(value);
        }

        @Override
        void bindListener(ExtraClickListener listener, int index, int position) {
            super.bindListener(listener, index, position);
            Drawable drawable=null;
            // The one title checked here gets the white arrow and has its click listener removed.
            // Clearing the listener matters because a recycled view may still hold one from an
            // earlier row.
            if(titleTx.getText().equals("体重指数")){//体重指数不可点击
                drawable=AppUtil.getDrawable(mContext,R.drawable.arrow_right_white);
                contentTx.setOnClickListener(null);
            }else {
                drawable=AppUtil.getDrawable(mContext,com.cynerio.newlib.R.drawable.arrow_right);
                contentTx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onExtraClick(view,index,position);
                    }
                });
            }
            // setCompoundDrawables draws nothing without bounds, so the drawable is first sized to
            // its minimum width and height.
            drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
            contentTx.setCompoundDrawables(null,null,drawable,null);
        }
    }

    class ViewHolder2 extends ViewHolder {

        @BindView(R.id.my_file_item_title)
        TextView titleTx;
        @BindView(R.id.my_file_item_content)
        TextView contentTx;
        @BindView(R.id.my_file_item_status)
        TextView statusTx;
        @BindView(R.id.my_file_item_edit)
        ImageView editIconImg;
        @BindView(R.id.my_file_item_main_rl)
        RelativeLayout mainRl;

        @Override
        void bindData(String key,String value) {
            titleTx.setText(key);
            // Visibility is set in both branches so a recycled row never keeps the content or
            // status state of the row it showed before.
            if(AppUtil.isEmpty(value)){
                contentTx.setVisibility(View.GONE);
                statusTx.setVisibility(View.VISIBLE);
            }else {
                contentTx.setText(value);
                contentTx.setVisibility(View.VISIBLE);
                statusTx.setVisibility(View.GONE);
            }
        }

        @Override
        void bindListener(ExtraClickListener listener, int index, int position) {
            super.bindListener(listener, index, position);
            // A new listener on each bind captures the current position, so a reused row reports
            // the row it now shows.
            mainRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onExtraClick(view,index,position);
                }
            });
        }
    }

    public interface ExtraClickListener {
        void onExtraClick(View view,int index, int position);
    }

    public Map<String, String> getDataMap() {
        return dataMap;
    }

    /**
     * Neither setter refreshes the list; callers need notifyDataSetChanged for new data to appear.
     */
    public void setDataMap(Map<String, String> dataMap) {
        this.dataMap = dataMap;
    }

    public List<String> getKeyList() {
        return keyList;
    }

    public void setKeyList(List<String> keyList) {
        this.keyList = keyList;
    }

}
