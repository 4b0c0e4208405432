/*
 * A form screen for binding a card to a person. It is filled with name, ID number and phone from
 * intent extras, collects a card number and verification code, and needs photos of both sides of
 * an ID. Tapping an ID image records it in selectedImage and opens a photo picker. A camera shot
 * goes through openCamera and onActivityResult, where it is shrunk and uploaded with
 * uploadIdImage. submit checks the fields in order and treats the String tag on each ID image view
 * as its uploaded image reference. imagePath and selectedImage are saved and restored so that a
 * camera round trip survives the activity being recreated.
 */
package com.prirator.mm.module.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.http.ApiRequest;
import com.prirator.mm.common.util.BitmapUtil;
import com.prirator.mm.common.util.ImageSaver;
import com.prirator.mm.common.view.dialog.PhotoPickerDialog;
import com.prirator.mm.constant.StoragePaths;
import com.prirator.mm.entity.MyRecordImage;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.jkk.JkkInfo;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.module.BasicActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

public class ApplyJkkAcitivity extends BasicActivity implements View.OnClickListener {
    private String idNo;
    private String name;
    private String phone;
    private TextView nameEt;
    private TextView idEt;
    private TextView cardEt;
    private TextView phoneEt;
    private TextView verifyEt;
    TextView verifyButton;
    private ImageView idFrontImage;
    private ImageView idBackImage;
    /**
     * This is the ID image view that the current photo pick is for. It is restored by view id
     * after the activity is recreated.
     */
    ImageView selectedImage;
    private String imagePath = "";   // 系统照相机图片的路径

    /**
     * The extra keys written here must match the ones onCreate reads.
     */
    public static void start(Context context, String name, String idNo, String phone) {
        Intent intent = new Intent(context, ApplyJkkAcitivity.class);
        intent.putExtra("name", name);
        intent.putExtra("idNo", idNo);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_apply_jkk;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_jkk);
        name = getIntent().getStringExtra("name");
        idNo = getIntent().getStringExtra("idNo");
        phone = getIntent().getStringExtra("phone");
        initView();
        // The camera app can run while this activity is destroyed, so the photo path and the
        // target view are restored here. View.NO_ID stands for no selected view.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath", "");
            selectedImage = (ImageView) findViewById(savedInstanceState.getInt("selectedImage", View.NO_ID));
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
        // Only the view id is saved, because the view itself cannot go into the Bundle.
        outState.putInt("selectedImage", selectedImage == null ? View.NO_ID : selectedImage.getId());
    }

    private void initView() {
        super.initTitleBar();
        titleText.setText("绑定健康卡");
        backButton.setOnClickListener(new BackClickListener(this));
        nameEt = (TextView) findViewById(R.id.name_et);
        idEt = (TextView) findViewById(R.id.id_et);
        cardEt = (TextView) findViewById(R.id.card_et);
        phoneEt = (TextView) findViewById(R.id.phone_et);
        verifyEt = (TextView) findViewById(R.id.verify_et);
        verifyButton = (TextView) findViewById(R.id.verify_tv);
        idFrontImage = (ImageView) findViewById(R.id.id_front_iv);
        idBackImage = (ImageView) findViewById(R.id.id_back_iv);
        idFrontImage.setOnClickListener(this);
        idBackImage.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        // 样例展示图片
        findViewById(R.id.show_id_front).setOnClickListener(this);
        findViewById(R.id.show_id_back).setOnClickListener(this);
        findViewById(R.id.button).setOnClickListener(this);
        nameEt.setText(name);
        idEt.setText(idNo);
        phoneEt.setText(phone);
    }

    @Override public void onClick(View v) {
        // The two show_ cases display a sample ID picture in a full-screen dialog that closes on
        // an outside tap. The two _iv cases first record which image is being filled, then open a
        // picker with a listener for that side.
        switch (v.getId()) {
            case R.id.show_id_front:
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.id_front);
                Dialog dialog = new Dialog(this, R.style.AlarmDialog);
                dialog.setContentView(imageView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            case R.id.id_front_iv:
                selectedImage = (ImageView) v;
                // 拍照选择
                new PhotoPickerDialog(this, new IdFrontPickListener(this)).show();
                break;
            case R.id.show_id_back:
                ImageView imageView2 = new ImageView(this);
                imageView2.setImageResource(R.drawable.id_back);
                Dialog dialog2 = new Dialog(this, R.style.AlarmDialog);
                dialog2.setContentView(imageView2,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                dialog2.setCanceledOnTouchOutside(true);
                dialog2.show();
                break;
            case R.id.id_back_iv:
                selectedImage = (ImageView) v;
                // 拍照选择
                new PhotoPickerDialog(this, new IdBackPickListener(this)).show();
                break;
            case R.id.verify_tv:
                verifyCode();
                break;
            case R.id.button:
                submit();
                break;
            default:
                break;
        }
    }


    /**
     * The camera writes to the file named in EXTRA_OUTPUT, so its path is kept in imagePath. If
     * storage is not mounted, a message is shown and the camera is not launched.
     */
    final void openCamera() {
        Intent photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no mounted external storage, a message is shown and the camera never starts.
        // Otherwise the photo directory is created if it does not exist.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File outDir = new File(StoragePaths.PHOTO_DIR);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
        } else {
            com.ab.util.AbToastUtil
                    .showToast(this,
                            "无法保存上传的头像，请检查SD卡是否挂载");
            return;
        }
        // 照片的命名，目标文件夹下，以当前时间数字串为名称，方便区别。
        String dirPath = StoragePaths.PHOTO_DIR;
        // The file is named by a millisecond timestamp, so successive shots do not overwrite each
        // other.
        File out = new File(dirPath, String.valueOf(System.currentTimeMillis()) + ".jpg");
        imagePath = out.getPath();
        Uri uri = Uri.fromFile(out);
        photo.putExtra(MediaStore.EXTRA_OUTPUT, uri);// 这样就将文件的存储方式和uri指定到了Camera应用中
        // 108 is the request code that onActivityResult matches for camera results.
        startActivityForResult(photo, 108);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // 这里是从相册上传
            if (requestCode == 105 && resultCode == RESULT_OK) {
                // This branch takes the first entry of Bimp.drr as the chosen file, so the list
                // must hold at least one path.
                String path = Bimp.drr.get(0);
                uploadIdImage(path);
            }
            // 为了上传一个比较小的文件做的事情
            else if (requestCode == 108 && resultCode == RESULT_OK) {
                // The camera file is shrunk and saved under a new name, and the upload uses that
                // new path. An IOException shows a message, nothing is uploaded and no loading
                // indicator appears.
                Bitmap bitmap = Bimp.revitionImageSize(imagePath);
                String path = ImageSaver.save(bitmap, "" + System.currentTimeMillis());
                imagePath = path;
                uploadIdImage(imagePath);
            }
        } catch (IOException e) {
            e.printStackTrace();
            MmApplication.getInstance().showToast("图片处理失败，请重试", Toast.LENGTH_LONG);
        }
    }

    /**
     * The loading indicator is shown before the file is decoded. The whole image is decoded to a
     * bitmap and turned into a stream, and the cast expects bitmapToStream to return a
     * ByteArrayInputStream. The request is sent with the idNo from the intent, not the edited
     * field. The bitmap is handed to UploadCallback along with this activity.
     */
    private void uploadIdImage(String path) {
        MmApplication.getInstance().showLoading(this);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ByteArrayInputStream bis = (ByteArrayInputStream) BitmapUtil.bitmapToStream(bitmap);
        RequestHelper.send(new ApiRequest().uploadImage(idNo,
                "common",
                "",
                UserManager.getUser().getSessionId(),
                bis), MyRecordImage.class, new UploadCallback(this, bitmap));
    }


    /**
     * The code is requested for the idNo passed in the intent, not for the text currently in idEt.
     */
    private void verifyCode() {
        MmApplication.getInstance().showLoading(this);
        RequestHelper
                .send(new ApiRequest().getVerifyCode(idNo), NullResult.class, new VerifyCallback(this));
    }

    private void submit() {
        // Checks run in order and stop at the first failure. For an empty field, the field's hint
        // is shown as the message.
        if (TextUtils.isEmpty(nameEt.getText().toString())) {
            MmApplication.getInstance().showToast(nameEt.getHint().toString(), Toast.LENGTH_LONG);
            return;
        }
        // This local idNo hides the field and takes the text in the form, so the submitted ID can
        // differ from the one the upload and verification used.
        String idNo = idEt.getText().toString();
        if (TextUtils.isEmpty(idNo)) {
            MmApplication.getInstance().showToast(idEt.getHint().toString(), Toast.LENGTH_LONG);
            return;
        }
        String card = cardEt.getText().toString();
        if (TextUtils.isEmpty(card)) {
            MmApplication.getInstance().showToast(cardEt.getHint().toString(), Toast.LENGTH_LONG);
            return;
        }
        // A 12-character card number is padded with four zeros: "123456789012" becomes
        // "0000123456789012". Any other length except 16, for example 14, is rejected.
        if (card.length() == 12) {
            card = "0000" + card;
        }
        if (card.length() != 16) {
            MmApplication.getInstance().showToast("请输入正确卡号", Toast.LENGTH_LONG);
            return;
        }
        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            MmApplication.getInstance().showToast(phoneEt.getHint().toString(), Toast.LENGTH_LONG);
            return;
        }
        String verifyCode = verifyEt.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            MmApplication.getInstance().showToast(verifyEt.getHint().toString(), Toast.LENGTH_LONG);
            return;
        }
        if (idFrontImage.getTag() == null) {
            MmApplication.getInstance().showToast("请选择身份证正面图片", Toast.LENGTH_LONG);
            return;
        }
        if (idBackImage.getTag() == null) {
            MmApplication.getInstance().showToast("请选择身份证反面图片", Toast.LENGTH_LONG);
            return;
        }
        // The tags are cast to String, so anything else stored as a tag would throw here.
        String idFrontImg = (String) idFrontImage.getTag();
        String idBackImg = (String) idBackImage.getTag();
        // The loading indicator appears only once every check has passed.
        MmApplication.getInstance().showLoading(this);
        RequestHelper.send(new ApiRequest()
                .applyJkk(idNo, idFrontImg, idBackImg, verifyCode, "", card), JkkInfo.class, new SubmitCallback(this));
    }
}
