/*
 * Shows and edits the signed-in user's profile: portrait, nickname and a count of consultations.
 * The count comes from an intent extra or, when that is absent, from a consultation-list request.
 * Tapping the count row opens MyAskActivity, and a returned "count" is shown and passed back to
 * this screen's caller. A portrait change goes from camera or album to CropImageActivity, then to
 * an image upload whose returned id is saved through modifyUserByPlt; only then is the new bitmap
 * shown. The camera file path lives in the path field, which is saved and restored because the
 * camera result can arrive after the activity has been recreated.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.view.dialog.InputTextDialog;
import com.prirator.mm.common.view.dialog.PhotoSelectDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.Consultation;
import com.prirator.mm.entity.MyRecordImage;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.User;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.exception.HttpException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

public class NickInfoActivity extends BasicActivity implements View.OnClickListener {
    private ImageView head;
    private TextView nick, count;
    /**
     * Path of the file the camera writes to. It is set in photo() before the capture starts, read
     * when request 108 returns, and kept in the saved instance state.
     */
    private String path = "";

    /**
     * Opens this screen with a known count so no consultation request is needed. The request code
     * is the caller's hashCode() taken modulo 1000.
     */
    public static void startForResult(ExpertAnswerEssenceActivity activity, int count) {
        Intent intent = new Intent(activity, NickInfoActivity.class);
        intent.putExtra("count", count);
        activity.startActivityForResult(intent, activity.hashCode() % 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nick_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path when the activity was recreated while the camera was
        // open; without it, request 108 would crop an empty path.
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("path", "");
        }
        initView();
    }

    private void initView() {
        super.initViewTitle();
        tv_title_name.setText("基本信息");
        img_title_back.setOnClickListener(this);
        head = findViewById(R.id.head_iv);
        nick = findViewById(R.id.nick_tv);
        count = findViewById(R.id.count_tv);
        head.setOnClickListener(this);
        findViewById(R.id.nick_ll).setOnClickListener(this);
        findViewById(R.id.count_ll).setOnClickListener(this);
        // -1 is the default that means no count was passed. This local shadows the count field, so
        // the field is reached through this.count.
        int count = getIntent().getIntExtra("count", -1);
        if (count == -1) {
            getUserInfo();
        } else {
            this.count.setText(count + "");
        }
        // A stored portrait id is turned into a display URL and loaded with the login icon as
        // placeholder. Without one, CheckUtil.checkGender on the ID number picks the default icon:
        // 0 gives the male icon and any other value the female icon.
        if (!TextUtils.isEmpty(mLoginEvent.getCurrentUser().getPortraitUri())) {
            String headUrl = UrlConstant.getImageDisplayUrl(mLoginEvent.getCurrentUser().getPortraitUri());
            BitmapHelpUtil.getBitmapUtils(this, R.drawable.iconlogin).display(head, headUrl);
        } else {
            head.setImageResource(CheckUtil.checkGender(mLoginEvent.getCurrentUser().getIdNo()) == 0 ? R.drawable.user_male_icon : R.drawable.user_female_icon);
        }
        // Falls back to the real name when no nickname is set.
        if (TextUtils.isEmpty(mLoginEvent.getCurrentUser().getUserNick())) {
            nick.setText(mLoginEvent.getCurrentUser().getName());
        } else {
            nick.setText(mLoginEvent.getCurrentUser().getUserNick());
        }
    }

    /**
     * Fetches the consultation list for the current session and phone number and shows its size.
     * With code 1 and an empty list the server hint is toasted instead, and any other code leaves
     * the count untouched.
     */
    private void getUserInfo() {
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getConsultationListForApp(mLoginEvent.getCurrentUser().getSessionId(), "", "2", mLoginEvent.getCurrentUser().getPhoneNumber(), ""), Consultation.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object result, int code, String hintMsg) {
                if (code == 1) {
                    Consultation consultation = (Consultation) result;
                    List adviceinfoList = consultation.getAdviceinfo();
                    if (adviceinfoList.size() > 0) {
                        count.setText(adviceinfoList.size() + "");
                    } else {
                        AbToastUtil.showToast(MmApplication.getInstance(), hintMsg);
                    }
                }
            }

            @Override
            protected void onResponseFailure(HttpException error, String msg) {
                AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.count_ll:
                // The reply from MyAskActivity is handled by the hashCode() % 1000 branch of
                // onActivityResult.
                startActivityForResult(new Intent(this, MyAskActivity.class), hashCode() % 1000);
                break;
            case R.id.head_iv:
                // Both choices check their own permission through getPermission and clear the
                // shared Bimp selection first, so the album result at request 105 reads a fresh
                // first entry.
                new PhotoSelectDialog(this, new PhotoSelectDialog.CallBack() {
                    @Override
                    public void selectFromPhoto() {
                        if (getPermission(PREMISSION_TAKE_PHOTO)) {
                            Bimp.clearBimp();
                            photo();
                        }
                    }

                    @Override
                    public void selectFromAlbum() {
                        if (getPermission(PREMISSION_DIR_PHOTO)) {
                            Bimp.clearBimp();
                            //从相册中选取图片
                            Intent intent = new Intent(NickInfoActivity.this, PhotoPicDirActivity.class);
                            intent.putExtra("selectCount",1);//只选择1张
                            // Request 105: the picked picture is read from Bimp.drr when the
                            // result returns.
                            startActivityForResult(intent, 105);
                        }
                    }
                }).show();
                break;
            case R.id.img_title_back:
                finish();
                break;
            case R.id.nick_ll:
                // The dialog hands the entered text over as the clicked view's tag. Empty text is
                // rejected with a toast, and an unchanged nickname sends no request.
                new InputTextDialog(this, "修改昵称", mLoginEvent.getCurrentUser().getUserNick()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String nick = (String) view.getTag();
                        if (TextUtils.isEmpty(nick)) {
                            AbToastUtil.showToast(NickInfoActivity.this, "昵称不能为空");
                            return;
                        }
                        if (!nick.equals(mLoginEvent.getCurrentUser().getUserNick())) {
                            changeNickName(nick);
                        }
                    }
                }).show();
                break;

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output path so a recreated activity can still crop the captured photo.
        outState.putString("path", path);
    }

    /**
     * Creates the image folder when external storage is mounted; otherwise it toasts and stops
     * before any camera intent is sent. The photo file is named by the current time in
     * milliseconds plus .jpg.
     */
    private void photo() {
        // 创建文件夹
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            File file = new File(AppConfig.APP_IMG_SAVE_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            AbToastUtil.showToast(NickInfoActivity.this, "无法保存上传的头像，请检查SD卡是否挂载");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 图片存放位置
        File photoFile = new File(AppConfig.APP_IMG_SAVE_PATH, String.valueOf(System.currentTimeMillis()) + ".jpg");
        // Stored before the camera starts because the capture result is matched back to this file
        // only through the field.
        path = photoFile.getPath();
        Uri uri;
        // From Android N on, a plain file URI cannot be handed to another app, so a FileProvider
        // content URI is used with a read grant. Older versions get a file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            uri = FileProvider.getUriForFile(this, "com.ysx.fileproviderserver.fileprovider", photoFile);
            // 赋予临时权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(photoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request 108 is answered in onActivityResult by cropping the file at path.
        startActivityForResult(intent, 108);
    }

    //修改昵称
    private void changeNickName(final String name) {
        // Sends only the new nickname to modifyUserByPlt, with every other profile argument null.
        // On code 1 the cached user is updated through mLoginEvent.upgrade and the label is
        // refreshed; otherwise the server message is toasted.
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().modifyUserByPlt(mLoginEvent.getCurrentUser().getSessionId(), name, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null), NullResult.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object result, int code, String msg) {
                if (code == 1) {
                    User user = mLoginEvent.getCurrentUser();
                    user.setUserNick(name);
                    mLoginEvent.upgrade(user);
                    nick.setText(name);
                } else {
                    AbToastUtil.showToast(NickInfoActivity.this, msg);
                }
            }

            @Override
            protected void onResponseFailure(HttpException error, String msg) {
                AbToastUtil.showToast(NickInfoActivity.this, com.cynerio.newlib.R.string.net_error_msg);
            }
        });
    }

    /**
     * Dispatches by request code. A crop result uploads the cropped file, 105 crops the first
     * album pick, and 108 crops the camera file; these three need RESULT_OK. The hashCode() % 1000
     * branch ignores resultCode and only needs non-null data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImageActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            // This local is the cropped file from the intent, not the field that holds the camera
            // file.
            String path = data.getStringExtra("path");
            imgUpLoad(path);
        } else if (requestCode == 105 && resultCode == RESULT_OK) {
            CropImageActivity.start(this, Bimp.drr.get(0));
        } else if (requestCode == 108 && resultCode == RESULT_OK) {//修改头像
            CropImageActivity.start(this, path);
        } else if (requestCode == hashCode() % 1000 && data != null) {
            String count = data.getStringExtra("count");
            if (!TextUtils.isEmpty(count)) {
                this.count.setText(count + "");
                // Forwards the returned intent to this screen's caller, with the same hashCode() %
                // 1000 value as result code.
                setResult(hashCode() % 1000, data);
            }
        }
    }

    /**
     * Decodes the cropped file, compresses it into an in-memory stream, and uploads it under the
     * user's ID number with type "common". The listener sets the manual-dismiss flag and dismisses
     * the progress dialog itself only on failure; on success nothing here dismisses it before
     * changeHeadImage runs.
     */
    private void imgUpLoad(String path) {
        MmApplication.getInstance().showProgressDialog(this);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ByteArrayInputStream byteArrayUS = (ByteArrayInputStream) BitmapHelpUtil.compressImageToInputStream(bitmap);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().imageUpLoad(mLoginEvent.getCurrentUser().getIdNo(),
                "common", "", mLoginEvent.getCurrentUser().getSessionId(), byteArrayUS),
                MyRecordImage.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object result, int code, String msg) {
                        if (code == 1) {
                            MyRecordImage myRecordImage = (MyRecordImage) result;
                            // Clears the shared selection once the upload is accepted.
                            Bimp.clearBimp();
                            changeHeadImage(myRecordImage.getImageId(), bitmap);
                        } else {
                            AbToastUtil.showToast(NickInfoActivity.this, msg);
                            MmApplication.getInstance().dismissProgressDialog();
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(NickInfoActivity.this, com.cynerio.newlib.R.string.net_error_msg);
                        MmApplication.getInstance().dismissProgressDialog();
                    }
                }.setManualDismissDiaFlag(true));
    }

    /**
     * Saves the uploaded image id as the portrait through modifyUserByPlt, with every other field
     * null. Only on code 1 are the decoded bitmap shown and the cached user's portrait updated, so
     * a failed save keeps the old picture on screen.
     */
    private void changeHeadImage(final String picId, final Bitmap bitmap) {
        mHttpEvent.impDecodePosReq(new ReqParamHelper().modifyUserByPlt(mLoginEvent.getCurrentUser().getSessionId(), null, picId, null, null, null, null, null, null, null, null, null, null, null, null, null, null), NullResult.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object result, int code, String msg) {
                if (code == 1) {
                    head.setImageBitmap(bitmap);
                    User user = mLoginEvent.getCurrentUser();
                    user.setPortraitUri(picId);
                    mLoginEvent.upgrade(user);
                } else {
                    AbToastUtil.showToast(NickInfoActivity.this, msg);
                }
            }

            @Override
            protected void onResponseFailure(HttpException error, String msg) {
                AbToastUtil.showToast(NickInfoActivity.this, com.cynerio.newlib.R.string.net_error_msg);
            }
        });
    }

}
