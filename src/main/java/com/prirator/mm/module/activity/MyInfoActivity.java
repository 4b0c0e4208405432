/*
 * Shows the signed-in user's profile from mLoginEvent and lets them change the nickname, avatar or
 * phone number, or open an appeal screen. An avatar change runs as a chain. The photo dialog
 * starts the camera (request 108) or an album picker (105), and either result is sent to
 * CropImageActivity. The cropped file's path comes back to imgUpLoad, which uploads it and passes
 * the returned image id to changeHeadImage. Both server edits use modifyUserByPlt, and on result
 * code 1 they update the cached User through mLoginEvent.upgrade.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.view.dialog.InputTextDialog;
import com.prirator.mm.common.view.dialog.PhotoSelectDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.MyRecordImage;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.User;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;

import java.io.ByteArrayInputStream;
import java.io.File;

public class MyInfoActivity extends BasicActivity implements View.OnClickListener {

    private TextView nameTv;
    private TextView idNoTv;
    private TextView genderTv;
    private TextView birthdayTv;
    private TextView phoneTv;
    private TextView hint;
    private TextView appleal;
    private ImageView head;
    private TextView nick;
    /**
     * The first two tips each end in two newlines, so when they are concatenated ahead of
     * familyInfoTip they show as separate paragraphs.
     */
    private String nameErrorTip = "如果您的姓名有误，可点击下方“申诉”进行安全维护管理，后台审核通过后即可帮您修改；\n\n";
    private String appealScopeTip = "申诉仅支持修改姓名，不支持修改登录手机号及身份证号；\n\n";
    private String familyInfoTip = "如家庭成员信息有误，请在“家庭成员”页面，手指左滑可删除就诊人信息，重新添加正确信息；\n\n更多APP问题咨询，欢迎添加官方微信助理-小安（微信号：assistant_example01）。";

    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_my_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path in case the activity was recreated while the camera app
        // was in front. Without it, the 108 result would send an empty path to cropping.
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("path", "");
        }
        super.initViewTitleNoButton();
        tv_title_name.setText("会员信息");
        img_title_back.setOnClickListener(this);

        nameTv = (TextView) findViewById(R.id.textView1);
        idNoTv = (TextView) findViewById(R.id.textView2);
        genderTv = (TextView) findViewById(R.id.textView3);
        birthdayTv = (TextView) findViewById(com.prirator.medical.R.id.textView4);
        phoneTv = (TextView) findViewById(com.prirator.medical.R.id.textView5);
        hint = (TextView) findViewById(com.prirator.medical.R.id.my_info_hint_tv);
        appleal = (TextView) findViewById(com.prirator.medical.R.id.user_info_appeal_tv);

        head = (ImageView) findViewById(com.prirator.medical.R.id.head_iv);
        nick = (TextView) findViewById(com.prirator.medical.R.id.nick_tv);
        findViewById(com.prirator.medical.R.id.change_phone_ll).setOnClickListener(this);
        findViewById(com.prirator.medical.R.id.nick_ll).setOnClickListener(this);
        head.setOnClickListener(this);
        appleal.setOnClickListener(this);
        setText();
        // Users for whom isNewLogin is true get the appeal link and all three tips. Everyone else
        // gets no appeal link and only the family-member tip.
        if ( mLoginEvent.getCurrentUser().isNewLogin()){
            appleal.setVisibility(View.VISIBLE);
            hint.setText(nameErrorTip + appealScopeTip + familyInfoTip);
        }else {
            appleal.setVisibility(View.GONE);
            hint.setText(familyInfoTip);
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id across the phone row, avatar, back arrow, nickname row and appeal
        // link. Any other id does nothing.
        switch (v.getId()) {
            case com.prirator.medical.R.id.change_phone_ll:
                ResetPhoneActivity.start(this, null);
                break;
            case com.prirator.medical.R.id.head_iv:
                PhotoSelectDialog dialog = new PhotoSelectDialog(this, new PhotoSelectDialog.CallBack() {
                    @Override
                    public void selectFromPhoto() {
                        // Each choice first checks its permission. clearBimp then empties the
                        // shared picked-image list, so a later Bimp.drr.get(0) reads this
                        // selection and not an earlier one.
                        if (getPermission(PREMISSION_TAKE_PHOTO)) {
                            Bimp.clearBimp();
                            photo();
                        }
                    }

                    @Override
                    public void selectFromAlbum() {
                        if (getPermission(PREMISSION_DIR_PHOTO)) {
                            Bimp.clearBimp();
                            Intent intent = new Intent(MyInfoActivity.this,
                                    PhotoPicDirActivity.class);
                            // Limiting the picker to one image is what lets the 105 branch of
                            // onActivityResult simply take Bimp.drr.get(0).
                            intent.putExtra("selectCount", 1);
                            startActivityForResult(intent, 105);
                        }
                    }
                });
                dialog.show();
                break;
            case com.prirator.medical.R.id.img_title_back:
                finish();
                break;
            case com.prirator.medical.R.id.nick_ll:
                InputTextDialog itd = new InputTextDialog(this, "修改昵称", mLoginEvent.getCurrentUser().getUserNick());
                itd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog hands over the entered text as the tag of the clicked view.
                        // An empty value only shows a toast, and a value equal to the current
                        // nickname sends no request.
                        String result = (String) v.getTag();
                        if (TextUtils.isEmpty(result)) {
                            AbToastUtil.showToast(MyInfoActivity.this, "昵称不能为空");
                        } else {
                            if (!mLoginEvent.getCurrentUser().getUserNick().equals(result)) {
                                changeNickName(result);
                            }
                        }
                    }
                });
                itd.show();
                break;
            case com.prirator.medical.R.id.user_info_appeal_tv:
                Intent intent = new Intent(this, AppealInfoActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void setText() {
        // Fills every field from the cached User. The ID line uses the encrypted form and the
        // phone line uses getPhoneNumber2.
        User u = mLoginEvent.getCurrentUser();
        nameTv.setText(u.getName());
        idNoTv.setText(u.getIdNoWithEncrypt());
        genderTv.setText(u.isMan() ? "男" : "女");
        birthdayTv.setText(u.getBirthday());
        phoneTv.setText(u.getPhoneNumber2());
        nick.setText(u.getUserNick());
        // When a portrait URI is stored, the image loads from its display URL, with iconlogin
        // passed to the loader. Otherwise a gender icon is picked from the ID number: a
        // checkGender result of 0 gives the male icon, and any other value gives the female one.
        if (!TextUtils.isEmpty(mLoginEvent.getCurrentUser().getPortraitUri())) {
            String imageUrl = UrlConstant
                    .getImageDisplayUrl(mLoginEvent.getCurrentUser()
                            .getPortraitUri());
            BitmapHelpUtil.getBitmapUtils(this, com.prirator.medical.R.drawable.iconlogin).display(
                    head, imageUrl);
        } else {
            head.setImageResource(CheckUtil.checkGender(mLoginEvent
                    .getCurrentUser().getIdNo()) == 0
                    ? com.prirator.medical.R.drawable.user_male_icon
                    : com.prirator.medical.R.drawable.user_female_icon);
        }
    }

    /**
     * Path of the camera output file. photo sets it before the camera starts, the 108 result reads
     * it back, and onSaveInstanceState and onCreate carry it across recreation.
     */
    private String path = "";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", path);
    }

    private void photo() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡
            // Creates the save directory when it is missing, so the camera has somewhere to write
            // the file.
            File file = new File(AppConfig.APP_IMG_SAVE_PATH);
            if (!file.exists()) {
                file.mkdirs();// 创建文件夹
            }
        } else {
            AbToastUtil.showToast(this, "无法保存上传的头像，请检查SD卡是否挂载");
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 下面这句指定调用相机拍照后的照片存储的路径
        File file = new File(AppConfig.APP_IMG_SAVE_PATH,
                System.currentTimeMillis() + ".jpg");
        // Naming the file by the current time in milliseconds gives each shot its own file. The
        // path is stored in the field before the camera starts so the result handler can find it.
        path = file.getPath();
        Uri uri;
        // From Android N on, passing a file URI to another app throws, so a FileProvider content
        // URI with a read grant is used instead. Older versions take the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(MyInfoActivity.this, "com.ysx.fileproviderserver.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 108);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 1 with code 777 refreshes only the phone line from the cached user.
        // Any other result for request 1 is ignored.
        if (requestCode == 1) {
            if (resultCode == 777) {
                phoneTv.setText(mLoginEvent.getCurrentUser().getPhoneNumber2());
            }

        } else if (requestCode == CropImageActivity.REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {
            // The cropped image's file path arrives as the path extra. This branch is the only
            // caller of imgUpLoad, so every upload starts from a cropped file.
            String outputPath = data.getStringExtra("path");
            imgUpLoad(outputPath);
        } else if (requestCode == 105 && resultCode == Activity.RESULT_OK ) {
            // Album (105) and camera (108) results both go to cropping first. Results that are not
            // RESULT_OK fall through every branch and do nothing.
            CropImageActivity.start(this, Bimp.drr.get(0));
        } else if (requestCode == 108 && resultCode == Activity.RESULT_OK ) {
            CropImageActivity.start(this, path);
        }
    }

    private void changeNickName(final String nickName) {
        MmApplication.getInstance().showProgressDialog(this);
        // Only the nickname argument is filled in; every other field of the modify call is null.
        // On result code 1 the cached User is changed and saved through upgrade before the label
        // updates. Any other code shows the server's message.
        ReqParamHelper.RequestParamsChild ph = new ReqParamHelper()
                .modifyUserByPlt(mLoginEvent.getCurrentUser().getSessionId(), nickName, null,
                        null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null);
        mHttpEvent.impDecodePosReq(ph, NullResult.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object obj, int resultCode, String errMsg) {
                if (resultCode == 1) {
                    User user = mLoginEvent.getCurrentUser();
                    user.setUserNick(nickName);
                    mLoginEvent.upgrade(user);
                    nick.setText(nickName);
                } else {
                    AbToastUtil.showToast(MyInfoActivity.this, errMsg);
                }
            }

            @Override
            protected void onResponseFailure(HttpException error, String msg) {
                AbToastUtil.showToast(MyInfoActivity.this, R.string.net_error_msg);
            }
        });
    }

    private void imgUpLoad(String path) {
        MmApplication.getInstance().showProgressDialog(this);
        // The decoded bitmap is kept so that, once both the upload and the profile change succeed,
        // the avatar view can show it without reloading. The cast below requires
        // compressImageToInputStream to return a ByteArrayInputStream.
        final Bitmap bm = BitmapFactory.decodeFile(path);
        ByteArrayInputStream bais = (ByteArrayInputStream) BitmapHelpUtil.compressImageToInputStream(bm);
        ReqParamHelper.RequestParamsChild ph = new ReqParamHelper()
                .imageUpLoad(mLoginEvent.getCurrentUser().getIdNo(), "common", "",
                        mLoginEvent.getCurrentUser().getSessionId(), bais);
        // This listener is flagged for manual dialog dismissal, so both failure branches dismiss
        // the progress dialog themselves. On success the dialog stays up while the image id is
        // passed on to changeHeadImage.
        mHttpEvent.impDecodePosReq(ph, MyRecordImage.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object obj, int resultCode, String errMsg) {
                if (resultCode == 1) {
                    final MyRecordImage mri = (MyRecordImage) obj;
                    // Clearing Bimp after a successful upload drops the album selection that
                    // supplied this image.
                    Bimp.clearBimp();
                    changeHeadImage(mri.getImageId(), bm);
                } else {
                    AbToastUtil.showToast(MyInfoActivity.this, errMsg);
                    MmApplication.getInstance().dismissProgressDialog();
                }
            }

            @Override
            protected void onResponseFailure(HttpException error, String msg) {
                AbToastUtil.showToast(MyInfoActivity.this, R.string.net_error_msg);
                MmApplication.getInstance().dismissProgressDialog();
            }
        }.setManualDismissDiaFlag(true));
    }

    private void changeHeadImage(final String key, final Bitmap bitmap) {
        // Sends only the image id, in the portrait slot. On result code 1 the view shows the local
        // bitmap and the cached User's portrait URI becomes the key, so setText later builds the
        // display URL from it.
        ReqParamHelper.RequestParamsChild ph = new ReqParamHelper()
                .modifyUserByPlt(mLoginEvent.getCurrentUser().getSessionId(), null, key, null,
                        null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null);
        mHttpEvent.impDecodePosReq(ph, NullResult.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object obj, int resultCode, String errMsg) {
                if (resultCode == 1) {
                    head.setImageBitmap(bitmap);
                    User user = mLoginEvent.getCurrentUser();
                    user.setPortraitUri(key);
                    mLoginEvent.upgrade(user);
                } else {
                    AbToastUtil.showToast(MyInfoActivity.this, errMsg);
                }
            }

            @Override
            protected void onResponseFailure(HttpException error, String msg) {
                AbToastUtil.showToast(MyInfoActivity.this, R.string.net_error_msg);
            }
        });
    }
}
