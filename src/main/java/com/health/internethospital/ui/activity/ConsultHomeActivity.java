/*
 * Runs the online consultation screen, which has a text box with an emoji check and an album
 * button for attaching pictures. Tapping the album button may first ask for storage permission on
 * Android 6.0 and later, then opens a multi-select image picker. Each confirmed pick replaces the
 * contents of imagesPath and imageFile, the shared state that holds the chosen pictures. The list
 * hooks inherited from BaseListActivity are filled in with null adapter and listener and an empty
 * load-more handler.
 */
package com.health.internethospital.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseListActivity;
import com.health.internethospital.utils.EditTextUtil;
import com.health.internethospital.utils.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 问诊页面
 *
 */
public class ConsultHomeActivity extends BaseListActivity implements View.OnClickListener {


    private EditText editText;

    /**
     * Paths of the most recently confirmed picks, kept index-aligned with imageFile: entry n here
     * is the path of the File at entry n there.
     */
    private ArrayList<String> imagesPath = new ArrayList<>();
    private ArrayList<String> serviceImgsList = new ArrayList<>();
    private List<File> imageFile = new ArrayList<>();//问诊图

    private LinearLayout parentLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_consult_home;
    }


    @Override
    protected void bindView(Bundle savedInstanceState) {
        // The superclass bindView runs before any $() lookup here, so whatever setup the base list
        // activity does in it is in place first.
        super.bindView(savedInstanceState);

        ((TextView) $(R.id.tv_title)).setText(R.string.consult_online);
        parentLayout = (LinearLayout) $(R.id.parent_layout);
        editText = (EditText) $(R.id.edittext);

        $(R.id.rl_back).setOnClickListener(view -> finish());

        $(R.id.iv_album).setOnClickListener(this);

        // Called after editText has been assigned a few lines above, because initListener
        // dereferences it.
        initListener();
    }

    private void initListener() {

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the send action or an Enter key press, so the editor
                // skips its default handling for them; event is null when the action comes from
                // the soft keyboard's action button, hence the null check before reading the key
                // code.
                return actionId == EditorInfo.IME_ACTION_SEND ||
                        event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

    }


    @Override
    protected void initData() {
        EditTextUtil.checkEmoji(editText, 100);
    }


    @Override
    public void onClick(View view) {
        // Only the album button is registered with this listener, so any other id falls through
        // and nothing happens.
        int i = view.getId();
        if (i == R.id.iv_album) {
            // Below Android 6.0 storage access is granted at install time, so the picker opens
            // with no runtime request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Runtime request through AndPermission: on grant the picker opens, on denial
                    // a toast points the user to the phone's settings and no picker is shown.
                    AndPermission.with(this)
                            .runtime()
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    openAlbum();
                                }
                            })
                            .onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    ToastUtils.show("请到手机设置中心开启相关权限");
                                }
                            })
                            .start();
                } else {
                    openAlbum();
                }
            } else {
                openAlbum();
            }

        }
    }

    private void openAlbum() {

        // Picker setup: images only, multiple choice, at most 4 picks, a 3-column grid, a camera
        // tile, and a light-blue title bar, status bar and navigation bar.
        Album.image(this) // 选择图片。
                .multipleChoice() // 多选。
                .widget( // 设置Widget。
                        Widget.newLightBuilder(this)
                                .title("相册")
                                .statusBarColor(getResources().getColor(R.color.lightBlue))
                                .toolBarColor(getResources().getColor(R.color.lightBlue))
                                .navigationBarColor(getResources().getColor(R.color.lightBlue))
                                .build()
                )
                .selectCount(4) // 最多选择几个。
                .columnCount(3)
                .camera(true) // 设置是否有拍照功能。
                .onResult(new com.yanzhenjie.album.Action<ArrayList<AlbumFile>>() { // 选择完成之后的回调。
                    @Override
                    public void onAction(ArrayList<AlbumFile> mAlbumFiles) {
                        // A null or empty result returns before the lists are cleared, so the
                        // previous selection stays as it was.
                        if (mAlbumFiles == null || mAlbumFiles.size() <= 0) {
                            return;
                        }
                        if (mAlbumFiles == null || mAlbumFiles.size() <= 0) {
                            return;
                        }
                        //清空数据
                        imageFile.clear();
                        // Clearing first makes each confirmed pick replace the earlier one rather
                        // than add to it; picking 2 images and then 3 leaves exactly 3 entries in
                        // each list.
                        imagesPath.clear();
                        // Each AlbumFile adds its path to imagesPath and a File made from the same
                        // path to imageFile, so both lists end with the same length and order.
                        for (int i = 0; i < mAlbumFiles.size(); i++) {
                            AlbumFile af = mAlbumFiles.get(i);
                            String path = af.getPath();
                            imagesPath.add(path);
                            File file = new File(path);
                            imageFile.add(file);
                        }
                    }
                })
                .onCancel(new com.yanzhenjie.album.Action<String>() { // 选择取消的回调。
                    // Cancelling does nothing, so the lists keep the last confirmed selection.
                    @Override
                    public void onAction(String result) {
                    }
                })
                .start(); // 开始去选择图片。
    }


    /**
     * No adapter is supplied for the inherited list.
     */
    @Override
    public BaseQuickAdapter getListAdapter() {
        return null;
    }

    @Override
    protected RecyclerView.OnItemTouchListener setItemListener() {
        return null;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }
}
