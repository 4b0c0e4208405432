/*
 * Lets the user pick several photos from one album. The image list and an optional selectCount
 * limit arrive in the intent, and ImageGridAdapter shows them in a grid while a text callback
 * keeps the "已选(n)" counter current. Confirm copies the adapter's chosen values into the shared
 * Bimp.drr list, up to selectCount in total, and returns RESULT_OK. Both title buttons just
 * finish. The adapter is given mHandler, whose message 0 shows a toast naming the limit.
 */
package com.prirator.mm.module.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.adapter.ImageGridAdapter;
import com.prirator.mm.common.util.AlbumHelper;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.entity.picselect.ImageItem;
import com.prirator.mm.module.BasicActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 多图选择
 */
public class PhotoImageGridActivity extends BasicActivity {

    /**
     * Intent key for the ArrayList of ImageItem shown in the grid; PhotoPicDirActivity fills it
     * with one album's images.
     */
    public static final String EXTRA_IMAGE_LIST = "imagelist";

    private AlbumHelper helper;
    private List<ImageItem> dataList;
    /**
     * gridView, comfirmTv and countTv are package-visible because the generated view binding
     * assigns them inside ButterKnife.bind.
     */
    GridView gridView;
    TextView comfirmTv;
    TextView countTv;
    private ImageGridAdapter adapter;
    /**
     * Stays 0 when the intent has no "selectCount", and with 0 the confirm handler adds nothing to
     * Bimp.drr.
     */
    private int selectCount;

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(PhotoImageGridActivity.this, "最多可选择" + selectCount + "张图片", Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_grid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView and before the confirm listener is set, because both use views
        // that only this binding assigns.
        ButterKnife.bind(this);
        super.initViewHasRightText();
        tv_title_name.setText("相册");
        reg_title_right.setText("取消");
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        dataList = getIntent().getParcelableArrayListExtra(EXTRA_IMAGE_LIST);
        if (getIntent().hasExtra("selectCount")) {
            selectCount = getIntent().getIntExtra("selectCount", 0);
        }

        initView();
        comfirmTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<String>();
                // The String values of adapter.map are what end up in Bimp.drr.
                Iterator<String> it = adapter.map.values().iterator();
                for (; it.hasNext(); ) {
                    list.add(it.next());
                }

                // The cap applies to Bimp.drr as a whole, including entries already in it. With
                // selectCount 9, 7 existing entries and 4 chosen, only the first 2 in the map's
                // iteration order are added.
                for (int i = 0; i < list.size(); i++) {
                    if (Bimp.drr.size() < selectCount) {
                        Bimp.drr.add(list.get(i));
                    }
                }
                setResult(RESULT_OK);
                finish();
            }
        });

    }

    private void initView() {
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new ImageGridAdapter(PhotoImageGridActivity.this, dataList,
                mHandler, selectCount);
        gridView.setAdapter(adapter);
        adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
            public void onListen(int count) {
                countTv.setText("已选(" + count + ")");
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An item click only redraws the grid.
                adapter.notifyDataSetChanged();
            }

        });

    }

    /**
     * Both ids close the screen without calling setResult, so the caller gets RESULT_CANCELED.
     */
    public void onCancelClick(View view) {
        switch (view.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.reg_title_right_tx:
                finish();
                break;
        }
    }

}
