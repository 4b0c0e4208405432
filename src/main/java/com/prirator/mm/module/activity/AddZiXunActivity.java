/*
 * Lets the user write a titled consultation question and attach photos in four slots, then submits
 * it together with the logged-in user's profile and the answer reference passed in the launching
 * Intent. Photos come from the camera or an album picker and go into the static lists Bimp.drr
 * (paths) and Bimp.bmp (decoded bitmaps). loading() keeps those lists in step on a worker thread,
 * and refreshImagesView() mirrors them into the slots. Submitting first uploads each bitmap as its
 * own request, joins the returned image IDs once every upload has answered, and then posts the
 * question through commitData.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.jtys.utils.UtilEditText;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.FileUtils;
import com.prirator.mm.common.view.dialog.PhotoSelectDialog;
import com.prirator.mm.common.view.dialog.ZJWDSubmitSuccessDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.ExpertAnswer;
import com.prirator.mm.entity.MyRecordImage;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.entity.zjwd.ExpertsAnswerBody;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.utils.UtilApp;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AddZiXunActivity extends BasicActivity implements View.OnClickListener {
    /**
     * Request code callers use to start this screen; they get RESULT_CODE back when the user
     * closes the success dialog.
     */
    public static final int    REQUEST_CODE = 948;
    public static final int    RESULT_CODE  = 8;
    /**
     * Three parallel arrays where index 0 to 3 maps to framelayout, imageView and delete 1 to 4;
     * refreshImagesView expects all four entries to be set by initView.
     */
    private FrameLayout[] mImageParents = new FrameLayout[4];
    private ImageView[] mImages = new ImageView[4];
    private ImageView[] mDeletes = new ImageView[4];
    EditText etInstruction;
    EditText etTitle;
    TextView mCount;
    TextView mButton;
    private PhotoSelectDialog photoSelectDialog;
    private ExpertsAnswerBody body;
    /**
     * File the camera was asked to write into; it is stored in onSaveInstanceState and restored in
     * onCreate, so the path survives recreation of the activity while the camera is open.
     */
    private       String path     = "";
    private       String userNick = "";
    private       String sex      = "";
    private       String age      = "";
    /**
     * Number of bitmaps in the current submission; each upload callback compares the count of
     * collected results against it.
     */
    private       Integer size;
    /**
     * Shared by title and content: the submit button is grey while either field is empty and takes
     * the theme background once both have text. This only changes the look, and onClick repeats
     * the emptiness check.
     */
    TextWatcher textChangeListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(etInstruction.getText()) || TextUtils.isEmpty(etTitle.getText())) {
                mButton.setBackgroundResource(R.drawable.shape_round_grey_eoeoeo);
            } else {
                mButton.setBackgroundResource(R.drawable.shape_round_txt_theme);
            }
        }
    };

    /**
     * Passes the answer reference in the "body" extra; onCreate reads it back, and commitData
     * sends its answer ID, title and URL.
     */
    public static void startForResult(BasicActivity basicActivity, ExpertsAnswerBody body) {
        Intent intent = new Intent(basicActivity, AddZiXunActivity.class);
        intent.putExtra("body", body);
        basicActivity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 旧版专家主页提问：问答的编号与标题随提问提交
     */
    public static void start(BasicActivity basicActivity, ExpertAnswer.Body answer) {
        ExpertsAnswerBody body = new ExpertsAnswerBody();
        body.setAnswerId(answer.getAnswerId());
        body.setTitle(answer.getTitle());
        startForResult(basicActivity, body);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path after recreation, so a photo taken meanwhile can still
        // be appended when result 108 arrives.
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("path", "");
        }
        // Binding has to run before initView, which attaches listeners to the bound text fields
        // and submit button.
        ButterKnife.bind(this);
        userNick = mLoginEvent.getCurrentUser().getUserNick();
        sex = mLoginEvent.getCurrentUser().isMan() ? "男" : "女";
        age = mLoginEvent.getCurrentUser().getAge() + "";
        // commitData reads the answer ID, title and URL from this object.
        body = getIntent().getParcelableExtra("body");
        initView();

        UtilEditText.checkEmoji(etInstruction, 200);
        UtilEditText.checkEmoji(etTitle, 200);
        etInstruction.addTextChangedListener(textChangeListener);
        etTitle.addTextChangedListener(textChangeListener);
    }

    private void initView() {
        initViewTitleWithLeftText();
        reg_title_left.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme));
        tv_title_name.setText("咨询");

        reg_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mImageParents[0] = findViewById(R.id.framelayout1);
        mImageParents[1] = findViewById(R.id.framelayout2);
        mImageParents[2] = findViewById(R.id.framelayout3);
        mImageParents[3] = findViewById(R.id.framelayout4);

        mImages[0] = findViewById(R.id.imageView1);
        mImages[1] = findViewById(R.id.imageView2);
        mImages[2] = findViewById(R.id.imageView3);
        mImages[3] = findViewById(R.id.imageView4);

        mDeletes[0] = findViewById(R.id.delete1);
        mDeletes[1] = findViewById(R.id.delete2);
        mDeletes[2] = findViewById(R.id.delete3);
        mDeletes[3] = findViewById(R.id.delete4);

        // Counter listener: shows the length capped at 200, so 150 typed characters show
        // "150/200". onTextChanged cuts longer text, such as a long paste, back to its first 200
        // characters and puts the cursor at the end. The setText call fires the listener again,
        // but by then the length is 200 and nothing more is cut.
        etInstruction.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                mCount.setText((s.length() <= 200 ? s.length() : 200)
                        + "/200");
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                int number = s.length();
                if (number > 200) {
                    s = s.subSequence(0, 200);
                    etInstruction.setText(s);
                    etInstruction.setSelection(200);
                }
            }
        });

        if (!TextUtils.isEmpty(userNick)) {
        }

        // Each image slot opens the picker or a preview depending on its tag, and each delete
        // button removes the image at the same index.
        for (int i = 0; i < mImages.length; i++) {
            mImages[i].setOnClickListener(this);
            mDeletes[i].setOnClickListener(this);
        }

        mButton.setOnClickListener(this);

        photoSelectDialog = new PhotoSelectDialog(this, new PhotoSelectDialog.CallBack() {
            @Override
            public void selectFromPhoto() {
                // Camera and album use separate permission request codes; when getPermission
                // returns false, the action is not started from here.
                if (getPermission(121)) {
                    photo();
                }

            }

            @Override
            public void selectFromAlbum() {
                if (getPermission(122)) {
                    Intent intent = new Intent(AddZiXunActivity.this, PhotoPicDirActivity.class);
                    // Asks the album picker for up to four selections; its reply comes back under
                    // request code 105.
                    intent.putExtra("selectCount", 4);
                    startActivityForResult(intent, 105);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView1:
                // refreshImagesView sets the tag to the image path on filled slots and to null on
                // the add slot and hidden slots, so a null tag means "add a photo".
                if (v.getTag() == null) {
                    photoSelectDialog.show();
                } else {
                    showImage(0);
                }
                break;
            case R.id.imageView2:
                if (v.getTag() == null) {
                    photoSelectDialog.show();
                } else {
                    showImage(1);
                }
                break;
            case R.id.imageView3:
                if (v.getTag() == null) {
                    photoSelectDialog.show();
                } else {
                    showImage(2);
                }
                break;
            case R.id.imageView4:
                if (v.getTag() == null) {
                    photoSelectDialog.show();
                } else {
                    showImage(3);
                }
                break;

            case R.id.delete1:
                removeImage(0);
                break;
            case R.id.delete2:
                removeImage(1);
                break;
            case R.id.delete3:
                removeImage(2);
                break;
            case R.id.delete4:
                removeImage(3);
                break;

            // Both fields must be non-empty and the content at least 20 characters long. The
            // analytics event is recorded after the emptiness check but before the length check,
            // so too-short attempts are still counted.
            case com.cynerio.newlib.R.id.tv_sure://提交问问题
                if (TextUtils.isEmpty(etInstruction.getText()) || TextUtils.isEmpty(etTitle.getText())) {
                    UtilApp.showToast("标题、内容不能为空");
                    return;
                }
                MobclickAgent.onEvent(this, "famous_expert_quest");
                if (etInstruction.getText().length() < 20) {
                    MmApplication.getInstance().showToast("请填写咨询内容(不少于20个字)", Toast.LENGTH_LONG);
                    return;
                }
                upLoads();
                break;
        }
    }

    /**
     * Opens the viewer with every current path, starting at the tapped slot's index.
     */
    private void showImage(int id) {
        Intent intent = new Intent(this, MyCaseImageActivity.class);
        ArrayList<String> imgUrlList = new ArrayList<>();
        for (String s : Bimp.drr) {
            imgUrlList.add(s);
        }
        intent.putStringArrayListExtra("imgUrlList", imgUrlList);
        intent.putExtra("ID", id);
        startActivity(intent);
    }

    /**
     * Removes the entry at this index from Bimp, then redraws every slot from the updated lists.
     */
    private void removeImage(int id) {
        Bimp.clear(id);
        refreshImagesView();
    }

    private void photo() {
        // The capture is written to a JPEG in the app image folder, named by the current time in
        // milliseconds. Its path is kept in the field so onActivityResult can append it to
        // Bimp.drr under request 108.
        Intent openCameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(AppConfig.APP_IMG_SAVE_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            AbToastUtil.showToast(this, "无法保存上传的头像，请检查SD卡是否挂载");
            return;
        }
        //返回image路径
        File file1 = new File(AppConfig.APP_IMG_SAVE_PATH, String.valueOf(System.currentTimeMillis()) + ".jpg");
        path = file1.getPath();
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(this, "com.ysx.fileproviderserver.fileprovider", file1);
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(file1);
        }
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, 108);
    }

    /**
     * Upload results for the current submission; upLoads clears it first, and the imgUpLoad
     * callbacks fill it.
     */
    private List<MyRecordImage> list = new ArrayList<>();

    /**
     * Sends one upload request per bitmap in a loop, without waiting for earlier ones; the
     * callback that completes the set calls commitData. With no images, commitData is called at
     * once with an empty ID string.
     */
    private void upLoads() {
        size = Bimp.bmp.size();
        list.clear();
        for (int i = 0; i < size; i++) {
            imgUpLoad((ByteArrayInputStream) BitmapHelpUtil.compressImageToInputStream(Bimp.bmp.get(i)));
        }

        if (size == 0) {
            commitData("");
        }
    }

    private void imgUpLoad(InputStream inputStream) {
        MmApplication.getInstance().showProgressDialog(this);
        // Successful uploads leave the progress dialog to the final request; this code dismisses
        // it only on an error code or a network failure.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().imageUpLoad(
                mLoginEvent.getCurrentUser().getIdNo(), "common", "",
                mLoginEvent.getCurrentUser().getSessionId(), inputStream), MyRecordImage.class, new OnResponseListener() {

            @Override
            protected void onResponseSuccess(Object object, int resultCode, String msg) {
                synchronized (size) {
                    if (resultCode == 1) {
                        MyRecordImage item = (MyRecordImage) object;
                        list.add(item);
                    } else {
                        AbToastUtil.showToast(AddZiXunActivity.this, msg);
                        MmApplication.getInstance().dismissProgressDialog();
                    }

                    // Once every upload has succeeded, the IDs are joined with commas in
                    // completion order, so IDs 12, 15 and 9 give "12,15,9". A failed upload adds
                    // nothing to the list, so the count never reaches size and the question is not
                    // posted.
                    if (list.size() >= size) {
                        String imageIDs = "";
                        for (MyRecordImage item : list) {
                            if (!TextUtils.isEmpty(imageIDs)) {
                                imageIDs += ",";
                            }
                            imageIDs += item.getImageId();
                        }
                        commitData(imageIDs);
                    }
                }
            }

            @Override
            protected void onResponseFailure(HttpException error, String msg) {
                AbToastUtil.showToast(AddZiXunActivity.this, com.cynerio.newlib.R.string.net_error_msg);
                MmApplication.getInstance().dismissProgressDialog();
            }
        }.setManualDismissDiaFlag(true));
    }

    /**
     * Posts the question with the user's ID number, session, sex, age, phone, content, the
     * comma-separated image IDs, nickname, the answer reference and the title; the empty-string
     * arguments are fixed values.
     */
    private void commitData(String images) {
        final String phone = mLoginEvent.getCurrentUser().getPhoneNumber();
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().addConsultationInfoForApp(
                mLoginEvent.getCurrentUser().getIdNo(),
                mLoginEvent.getCurrentUser().getSessionId(),
                sex, age,
                phone, etInstruction.getText().toString(),
                images, "", userNick, "",
                body.getAnswerId(), body.getTitle(), body.getUrl(),
                etTitle.getText().toString()), NullResult.class, new OnResponseListener() {

            @Override
            protected void onResponseSuccess(Object object, int resultCode, String msg) {
                if (resultCode == 1) {
                    // On success the dialog offers two exits: closing returns RESULT_CODE to the
                    // caller, while the detail option opens MyZiXunActivity and finishes without
                    // setting a result.
                    final ZJWDSubmitSuccessDialog dialog = new ZJWDSubmitSuccessDialog(AddZiXunActivity.this);
                    dialog.show();
                    dialog.setClickListener(new ZJWDSubmitSuccessDialog.OnClickListener() {
                        @Override
                        public void onCancleClick() {
                            setResult(RESULT_CODE);
                            finish();
                        }

                        @Override
                        public void onDetaileClick() {
                            MyZiXunActivity.start(AddZiXunActivity.this, mLoginEvent.getCurrentUser().getIdNo(), 2);
                            finish();
                        }
                    });
                } else {
                    MmApplication.getInstance().showToast(msg, Toast.LENGTH_LONG);
                }

            }

            @Override
            protected void onResponseFailure(HttpException error, String msg) {
                AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", path);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2325) {
            String name = data.getStringExtra("name");
            String age = data.getStringExtra("age");
            String sex = data.getStringExtra("sex");
        } else if (requestCode == 105 && resultCode == RESULT_OK) {
            loading();
        } else if (requestCode == 108 && resultCode == RESULT_OK) {
            Bimp.drr.add(path);
            loading();
        }
    }

    public void loading() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // bmp.size() marks how many paths already have bitmaps, so only newer paths
                    // are decoded; with 2 bitmaps and 3 paths, only index 2 is processed.
                    int amount = Bimp.drr.size();
                    for (int i = Bimp.bmp.size(); i < amount; i++) {
                        String path = Bimp.drr.get(i);
                        Bitmap bm = Bimp.revitionImageSize(path);
                        Bimp.bmp.add(bm);
                        // Saves each bitmap under its file name without the folder or extension,
                        // so "/x/photo.jpg" is saved as "photo".
                        String newStr = path.substring(
                                path.lastIndexOf("/") + 1,
                                path.lastIndexOf("."));
                        FileUtils.saveBitmap(bm, "" + newStr);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a failure, trailing paths that have no bitmap are dropped, so both lists
                    // end up the same length again.
                    while (Bimp.drr.size() > Bimp.bmp.size()) {
                        Bimp.drr.remove(Bimp.drr.size() - 1);
                    }
                }
                Bimp.max = Bimp.drr.size();

                // Views may only be touched on the UI thread, so the redraw is posted there after
                // the worker finishes.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshImagesView();
                    }
                });
            }
        }).start();
    }

    /**
     * 刷新图片视图
     */
    private void refreshImagesView() {
        // Shows the first four bitmaps, puts the add icon in the next free slot if there is one,
        // and hides the rest. For example, with 2 images slots 0 and 1 show photos, slot 2 shows
        // the add icon and slot 3 is hidden; with 4 or more images no add slot appears.
        int i = 0;
        for (; i < Bimp.bmp.size(); i++) {
            if (i < 4) {
                mImages[i].setImageBitmap(Bimp.bmp.get(i));
                mImages[i].setTag(Bimp.drr.get(i));
                mImages[i].setVisibility(View.VISIBLE);
                mDeletes[i].setVisibility(View.VISIBLE);
            }
        }
        if (i < 4) {
            mImages[i].setImageResource(R.drawable.mycase_add_img_icon);
            mImages[i].setTag(null);
            mImages[i].setVisibility(View.VISIBLE);
            mDeletes[i++].setVisibility(View.GONE);
        }
        for (; i < 4; i++) {
            mImages[i].setVisibility(View.INVISIBLE);
            mImages[i].setTag(null);
            mDeletes[i].setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The Bimp image lists are static and outlive this instance, so its clear methods are
        // called when the screen is destroyed.
        super.onDestroy();
        Bimp.clearBimp();
        Bimp.clearLast();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_zixun;
    }
}
