/*
 * Collects an account appeal made of a phone number, a real name, a description and one ID photo,
 * and submits it in two network steps. The photo comes from the camera (request 108, with its file
 * path kept in path across recreation) or from an album picker (request 105). In both cases
 * onActivityResult calls loading, which decodes entry 0 of Bimp.drr on a background thread, adds
 * the result to Bimp.bmp and previews it. Submit validates the form, uploads the first bitmap
 * compressed, then send posts the appeal with the returned image id, and success returns to
 * MainTabActivity. Bimp's static lists carry the photo between these steps; they are cleared
 * before each new selection, on removal and after a successful upload.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.util.FileUtils;
import com.prirator.mm.common.view.dialog.PhotoSelectDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.MyRecordImage;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.User;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 申诉
 */
public class AppealActivity extends BasicActivity implements View.OnClickListener {
    /**
     * The phone number, the real name, and the description with a 140-character counter in
     * countTv.
     */
    private EditText         phoneEt;
    private EditText         nameEt;
    private EditText         describeEt;
    private TextView         removeTv;
    private TextView         countTv;
    /**
     * Shows the chosen photo or the add placeholder. Its tag holds the uploaded image id, or an
     * empty string after removal.
     */
    private ImageView        iv;
    private PhotoSelectDialog photoSelectDialog;
    /**
     * Target file of the latest camera capture. It is saved in onSaveInstanceState and restored in
     * onCreate, so the path survives if the activity is recreated while the camera is open.
     */
    private String           path = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appeal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("path", "");
        }
        // Sets up the title bar variant with right-hand text. That text acts as the submit button,
        // which onClick handles under reg_title_right_tx.
        super.initViewHasRightText();
        tv_title_name.setText("申诉");
        reg_title_right.setText("提交");

        img_title_back.setOnClickListener(this);
        reg_title_right.setOnClickListener(this);

        phoneEt = (EditText) findViewById(R.id.editText1);
        nameEt = (EditText) findViewById(R.id.editText2);
        describeEt = (EditText) findViewById(R.id.editText3);
        removeTv = (TextView) findViewById(com.cynerio.newlib.R.id.textView1);
        countTv = (TextView) findViewById(com.cynerio.newlib.R.id.textView2);
        iv = (ImageView) findViewById(R.id.imageView1);

        removeTv.setVisibility(View.GONE);
        removeTv.setOnClickListener(this);
        iv.setOnClickListener(this);

        describeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Shows the current length over 140; for example, 12 characters display as
                // "12/140".
                countTv.setText("" + describeEt.getText().length() + "/140");
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // Prefills the phone field with the account's number. Submit later refuses a phone and
        // name pair that both match the account.
        phoneEt.setText(mLoginEvent.getCurrentUser().getPhoneNumber());

        //个人照片
        photoSelectDialog = new PhotoSelectDialog(this, new PhotoSelectDialog.CallBack() {

            @Override
            public void selectFromPhoto() {
                // Each source asks getPermission with its own request code, 121 or 122, and
                // nothing opens unless the call returns true.
                if (getPermission(121)) {
                    // Clearing Bimp first keeps index 0 pointing at the new photo, because loading
                    // and upload read only the first entry.
                    Bimp.clearBimp();
                    photo();
                }
            }

            @Override
            public void selectFromAlbum() {
                if (getPermission(122)) {
                    Bimp.clearBimp();
                    Intent picIntent = new Intent(AppealActivity.this, PhotoPicDirActivity.class);
                    // Limits the picker to one image, matching the single photo that this screen
                    // uploads.
                    picIntent.putExtra("selectCount", 1);
                    startActivityForResult(picIntent, 105);
                }
            }
        });
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.reg_title_right_tx:
                MobclickAgent.onEvent(this, "appeal_sumit");
                // Disables the submit view for 3000 ms to block repeated submissions. A posted
                // runnable re-enables it whatever the outcome.
                v.setClickable(false);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                    }
                }, 3000);
                String inputPhone = phoneEt.getText().toString();
                String inputName = nameEt.getText().toString();

                if (!CheckUtil.checkMobileNum(inputPhone, this)) {
                    AbToastUtil.showToast(this, "请输入正确的手机号");

                } else if (TextUtils.isEmpty(inputName)) {
                    AbToastUtil.showToast(this, "请输入真实姓名");
                } else {
                    User user = mLoginEvent.getCurrentUser();
                    String tel = user.getPhoneNumber();
                    String name = user.getName();
                    // An appeal must change something: when both the phone and the name equal the
                    // account's values, nothing is sent.
                    if (tel.equals(inputPhone) && name.equals(inputName)) {
                        AbToastUtil.showToast(this, "内容未修改");
                        return;
                    }
                    //至少上传一张证件照片，提交时再做压缩处理
                    if (Bimp.bmp.size() <= 0) {
                        AbToastUtil.showToast(this, "请上传身份证照片");
                        return;
                    }
                    InputStream imageStream = (ByteArrayInputStream) BitmapHelpUtil.compressImageToInputStream(Bimp.bmp.get(0));
                    initHttpReqImgUpLoad(imageStream);
                }
                break;

            case com.cynerio.newlib.R.id.textView1:
                // removeTv acts as the remove button. It restores the placeholder image and clears the
                // stored image id tag.
                removeTv.setVisibility(View.GONE);
                Bimp.clearBimp();
                iv.setImageResource(R.drawable.mycase_add_img_icon);
                iv.setTag("");
                break;

            case R.id.imageView1:
                photoSelectDialog.show();
                break;
        }
    }

    /**
     * 上传申诉图片
     */
    private void initHttpReqImgUpLoad(final InputStream imageStream) {
        // The progress dialog stays up from the upload through send. It is dismissed here on
        // upload errors, or by send's callbacks.
        MmApplication.getInstance().showProgressDialog(this);
        // Uploads the image under the "common" category with the user's id number and session id.
        // A retcode of 1 counts as success.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().imageUpLoad(
                        mLoginEvent.getCurrentUser().getIdNo(),
                        "common",
                        "",
                        mLoginEvent.getCurrentUser().getSessionId(),
                        imageStream),
                MyRecordImage.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object body, int retcode,
                                                     String msg) {
                        if (retcode == 1) {// 成功
                            MyRecordImage myRecordImage = (MyRecordImage) body;
                            // The returned image id is kept on iv's tag and also passed straight
                            // to send.
                            iv.setTag(myRecordImage.getImageId());

                            // Bimp is cleared once the image is accepted, so a later submit fails
                            // the photo check until a new photo is loaded.
                            Bimp.clearBimp();
                            String inputPhone = phoneEt.getText().toString();
                            String inputName = nameEt.getText().toString();
                            String inputDescribe = describeEt.getText().toString();
                            // Only the phone, image id and description are passed, because send
                            // reads the name from nameEt itself.
                            send(inputPhone, myRecordImage.getImageId(), inputDescribe);
                        } else {
                            AbToastUtil.showToast(AppealActivity.this, msg);
                            MmApplication.getInstance().dismissProgressDialog();
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException e, String msg) {
                        AbToastUtil.showToast(AppealActivity.this, com.cynerio.newlib.R.string.net_error_msg);
                        MmApplication.getInstance().dismissProgressDialog();
                    }
                });
    }

    /**
     * This submits the appeal record. imgId is the uploaded image id; the name is re-read from
     * nameEt.
     */
    private void send(String phone, String imgId, String describe) {
        MmApplication.getInstance().showProgressDialog(this);
        User user = mLoginEvent.getCurrentUser();
        String sessionid = user.getSessionId();
        String idno = user.getIdNo();
        String userName = nameEt.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            AbToastUtil.showToast(this, "请输入姓名");
            return;
        }
        // The user's id number fills the first two parameters of saveUserStat, followed by the
        // name, phone, image id, description and session id.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().saveUserStat(
                idno,
                idno,
                userName,
                phone,
                imgId,
                describe + "",
                sessionid),
                NullResult.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object body, int retcode, String msg) {
                        MmApplication.getInstance().dismissProgressDialog();
                        // On retcode 1 the user is sent back to the main tab. Otherwise the server
                        // message is shown and the form stays open for another try.
                        if (retcode == 1) {
                            AbToastUtil.showToast(AppealActivity.this, "提交成功");
                            toMain();
                        } else {
                            AbToastUtil.showToast(AppealActivity.this, "" + msg);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        MmApplication.getInstance().dismissProgressDialog();
                        AbToastUtil.showToast(AppealActivity.this,
                                getString(com.cynerio.newlib.R.string.net_error_msg));
                    }
                });

    }

    /**
     * Finishes this screen and opens MainTabActivity. FLAG_ACTIVITY_CLEAR_TOP removes any
     * activities above an existing MainTabActivity instance in the task.
     */
    private void toMain() {
        finish();
        Intent intent = new Intent(this, MainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void photo() {
        // The save directory is created only when external storage is mounted. Otherwise a warning
        // is shown and the camera is not launched.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File appFilePath = new File(AppConfig.APP_IMG_SAVE_PATH);
            if (!appFilePath.exists()) {
                appFilePath.mkdirs();
            }
        } else {
            AbToastUtil.showToast(this, "无法保存上传的头像，请检查SD卡是否挂载");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定调用相机拍照后照片的储存路径
        File file = new File(AppConfig.APP_IMG_SAVE_PATH,
                String.valueOf(System.currentTimeMillis()) + ".jpg");
        // Recorded before launch so that onActivityResult can add it to Bimp.drr, since a capture
        // into EXTRA_OUTPUT does not report its path back.
        path = file.getPath();
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, "com.ysx.fileproviderserver.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 108);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Nothing is added to Bimp.drr for album results, so loading reads whatever the list
        // already holds at index 0. Camera results first add the saved path.
        if (requestCode == 105 && resultCode == RESULT_OK) {// 相册
            loading();
        } else if (requestCode == 108 && resultCode == RESULT_OK) {// 照片
            Bimp.drr.add(path);
            loading();
        }
    }

    /**
     * Decodes and saves the image off the UI thread, then posts the preview update back with
     * runOnUiThread. The saved name is the text between the last slash and the last dot; for
     * example, "/img/photo.jpg" gives "photo".
     */
    public void loading() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String path = Bimp.drr.get(0);
                    Bitmap bm = Bimp.revitionImageSize(path);
                    Bimp.bmp.add(bm);
                    String newStr = path.substring(path.lastIndexOf("/") + 1,
                            path.lastIndexOf("."));
                    FileUtils.saveBitmap(bm, "" + newStr);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv.setImageBitmap(Bimp.bmp.get(0));
                            removeTv.setVisibility(View.VISIBLE);
                        }
                    });

                } catch (IOException e) {
                    // A read failure is only logged, and the preview and remove button then stay
                    // unchanged.
                    e.printStackTrace();
                }
            }
        }).start();
    }


}
