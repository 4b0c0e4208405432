/*
 * Runs the screen where a logged-in user writes a doctor consultation for a chosen patient,
 * attaches up to four photos and submits it. The logged-in user is read when the activity is
 * constructed, and without one onCreate finishes at once. Photos arrive from the camera or an
 * album picker through onActivityResult, and keepPhonePath and deleteImage keep mPhotoPaths in
 * step with the four image slots, with clickPicIndex naming the slot in play. The typed text is a
 * draft in shared preferences under the user's name: restored in onCreate, saved in onDestroy and
 * cleared after a successful submit.
 */
package com.prirator.jtys.activity.docconsult;

import android.content.Context;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.bumptech.glide.Glide;
import com.prirator.jtys.api.docconsult.SendConsult;
import com.prirator.jtys.entity.CommonUser;
import com.prirator.jtys.entity.ConsultId;
import com.prirator.jtys.utils.UtilEditText;
import com.prirator.jtys.view.dialog.DocConsultSelectorWZRDialog;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.common.view.dialog.PhotoSelectDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.entity.receiver.CommonPaitentReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.CommUsedPatientActivity;
import com.prirator.mm.module.activity.MyZiXunActivity;
import com.prirator.mm.module.activity.PhotoPicDirActivity;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.NoDoubleOnClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

// 图文咨询（医生咨询）填写页面
public class DocConsultActivity extends BasicActivity {

    /**
     * Request code for the camera launch in photo(), matched again in onActivityResult.
     */
    private static final int RUSULT_PHOTO = 108;
    TextView tvWzName;
    EditText etInstruction;
    TextView tvHit;
    TextView submit;
    ImageView img1;
    ImageView img2;
    ImageView img3;
    ImageView img4;
    ImageView imgDelet1;
    ImageView imgDelet2;
    ImageView imgDelet3;
    ImageView imgDelet4;
    ImageView imageShow;

    /**
     * Slot index 0 to 3 that the last tap or picker result targets; showImage and keepPhonePath
     * read it, and deleteImage and onActivityResult move it.
     */
    private int clickPicIndex = 0;

    /**
     * File the camera is told to write to; it is saved across recreation so the camera result can
     * still be found.
     */
    private String photoPath;

    /**
     * Paths are in slot order, so index i is shown in mImageViews.get(i).
     */
    private LinkedList<String> mPhotoPaths = new LinkedList<>();  // 添加的图片全路径

    /**
     * Filled in onCreate after binding; index i here and in mImageDeletList is the same slot.
     */
    private List<ImageView> mImageViews = new ArrayList<>();

    private List<ImageView> mImageDeletList = new ArrayList<>();

    /**
     * Patient the consultation is about; starts as the logged-in user and is replaced from the
     * selector dialog.
     */
    private PatientInfo mPatientInfo;

    public static void start(Context context) {
        Intent i = new Intent(context, DocConsultActivity.class);
        context.startActivity(i);
    }

    /**
     * Read when the activity is constructed, before onCreate; null means nobody is logged in, and
     * onDestroy closes it.
     */
    private CommonUser mCommonUser = new CommonUser().getSelected();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doc_consult;
    }

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the login check so a camera result delivered after recreation still has
        // its target path.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        if (mCommonUser == null){
            UtilApp.showToast("请登录");
            finish();
            return;
        }
        mPatientInfo = mCommonUser.toPatientInfo();
        // Binding must come before the slot lists are filled, since the view fields are null until
        // then.
        ButterKnife.bind(this);
        mImageViews.add(img1);
        mImageViews.add(img2);
        mImageViews.add(img3);
        mImageViews.add(img4);

        mImageDeletList.add(imgDelet1);
        mImageDeletList.add(imgDelet2);
        mImageDeletList.add(imgDelet3);
        mImageDeletList.add(imgDelet4);

        super.initViewHasRightText();
        tv_title_name.setText("医生咨询");
        reg_title_right.setText("我的咨询");
        reg_title_right.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme));
        if (mPatientInfo != null) {
            tvWzName.setText(mPatientInfo.getPatientName());
            tvWzName.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_black));
        }
        ViewGroup.LayoutParams params = reg_title_right.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        reg_title_right.setLayoutParams(params);
        // The draft is stored under the logged-in user's name, the same key onDestroy writes and
        // submit clears.
        String draft = SharePrefereceHelper.getInstance().getSp().getString(mCommonUser.getPatientName(), "");
        if (!TextUtils.isEmpty(draft)) {
            etInstruction.setText(draft);
            etInstruction.setSelection(draft.length());
        }
        // These four views use the shared listener here; the image slots, delete badges and back
        // button are wired by the binding class to onViewClicked.
        reg_title_right.setOnClickListener(noDoubleClick);
        tvWzName.setOnClickListener(noDoubleClick);
        submit.setOnClickListener(noDoubleClick);
        imageShow.setOnClickListener(noDoubleClick);

        UtilEditText.checkEmoji(etInstruction, 500);
    }

    NoDoubleOnClickListener noDoubleClick = new NoDoubleOnClickListener() {
        @Override public void onMyClick(final View v) {
            switch (v.getId()) {
                case R.id.reg_title_right_tx:
                    if (mPatientInfo == null) {
                        UtilApp.showToast("请先选择有咨询记录的问诊人");
                        return;
                    }
                    // Opens the consultation list for the logged-in user, not for the selected
                    // patient.
                    MyZiXunActivity.start(DocConsultActivity.this,mCommonUser.getPatientID(),1);
                    break;
                case R.id.tv_wz_name:
                    // Fetches the patient list and then shows the selector dialog.
                    initData();
                    break;
                case R.id.submit:
                    submitConsult();
                    break;
                case R.id.img_big:
                    imageShow.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called by the binding class. An image slot whose delete badge is visible holds a photo, so
     * it opens the large view; otherwise it opens the photo source dialog for that slot.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.img1:
                clickPicIndex = 0;
                if (imgDelet1.getVisibility() == View.VISIBLE) {
                    //查看图片
                    showImage();
                    return;
                }
                showPhotoSelectDialog();
                break;
            case R.id.img2:
                clickPicIndex = 1;
                if (imgDelet2.getVisibility() == View.VISIBLE) {
                    //查看图片
                    showImage();
                    return;
                }
                showPhotoSelectDialog();
                break;
            case R.id.img3:
                clickPicIndex = 2;
                if (imgDelet3.getVisibility() == View.VISIBLE) {
                    //查看图片
                    showImage();
                    return;
                }
                showPhotoSelectDialog();
                break;
            case R.id.img4:
                clickPicIndex = 3;
                if (imgDelet4.getVisibility() == View.VISIBLE) {
                    //查看图片
                    showImage();
                    return;
                }
                showPhotoSelectDialog();
                break;
            // The path is removed first so deleteImage lays out the remaining photos shifted down
            // by one slot.
            case R.id.img_delet_1:
                clickPicIndex = 0;
                mPhotoPaths.remove(clickPicIndex);
                deleteImage();
                break;
            case R.id.img_delet_2:
                clickPicIndex = 1;
                mPhotoPaths.remove(clickPicIndex);
                deleteImage();
                break;
            case R.id.img_delet_3:
                clickPicIndex = 2;
                mPhotoPaths.remove(clickPicIndex);
                deleteImage();
                break;
            case R.id.img_delet_4:
                clickPicIndex = 3;
                mPhotoPaths.remove(clickPicIndex);
                deleteImage();
                break;
        }
    }

    //查看图片
    private void showImage() {
        imageShow.setVisibility(View.VISIBLE);
        // Decodes the file at full size into the overlay, which is closed by tapping it or by the
        // back key.
        Bitmap hdBitmap = BitmapFactory.decodeFile(mPhotoPaths.get(clickPicIndex));
        imageShow.setImageBitmap(hdBitmap);
    }

    //删除图片
    private void deleteImage() {
        //数据源
        List<String> list = new ArrayList<>();
        // Works on a copy of the paths while every slot is hidden and then refilled in order.
        list.addAll(mPhotoPaths);
        //控件
        int maxCount = mImageViews.size();
        for(int i = 0; i < maxCount; i++) {
            mImageViews.get(i).setVisibility(View.INVISIBLE);
            mImageDeletList.get(i).setVisibility(View.INVISIBLE);
        }
        //初始化下标
        clickPicIndex = 0;
        //开始循环赋值展示
        for (String imgPath : list) {
            mImageViews.get(clickPicIndex).setVisibility(View.VISIBLE);
            mImageDeletList.get(clickPicIndex).setVisibility(View.VISIBLE);
            BitmapHelpUtil.getBitmapUtils().display(mImageViews.get(clickPicIndex), imgPath);
            clickPicIndex++;
        }
        // The slot after the last photo becomes the add button. Example: paths [a, b, c], delete
        // index 1 leaves [a, c], slots 0 and 1 show a and c, slot 2 shows the add icon and slot 3
        // stays hidden; since a delete just removed one path, this index is at most 3.
        mImageViews.get(list.size()).setVisibility(View.VISIBLE);
        mImageViews.get(list.size()).setImageResource(R.drawable.icon_addpic);
    }

    private void submitConsult() {
        if (mPatientInfo == null) {
            UtilApp.showToast("请选择问诊人");
            return;
        }
        // Counts characters of the text, so fewer than 10 is rejected before anything is sent.
        if (etInstruction.getText().length() < 10) {
            UtilApp.showToast("病情描述不能为空，且不得少于10个字");
            return;
        }
        SendConsult sendConsult = new SendConsult();
        // The consult fields describe the logged-in user who asks, the inquiry fields the selected
        // patient the question is about.
        sendConsult.consultId = "";
        sendConsult.consultIden = mCommonUser.getPatientID();
        sendConsult.consultPhone = mCommonUser.getPatientPhoneNum();
        sendConsult.consultName = mCommonUser.getPatientName();
        sendConsult.consultTime = DateUtil.getDateToSecond();
        sendConsult.content = etInstruction.getText().toString();
        sendConsult.idNo = mPatientInfo.getPatientID();
        sendConsult.inquiryName = mPatientInfo.getPatientName();
        sendConsult.inquiryPhone = mPatientInfo.getPatientPhoneNum();
        sendConsult.inquiryType = "1";
        // Attached files are reset and then rebuilt from every current path, in slot order.
        sendConsult.clearFiles();
        if (mPhotoPaths.size()>0){
            for (String imgPath: mPhotoPaths){
                sendConsult.addFile(new File(imgPath));
            }
        }
        MmApplication.getInstance().showProgressDialog(this);
        sendConsult.post(new CallBack<ConsultId>() {
            // On success the text and the saved draft are cleared, so onDestroy finds nothing to
            // save, and the detail screen opens with the returned consult id.
            @Override protected void onResponse(final Response<ConsultId> response) {
                ConsultId consultId = response.getRspData();
                etInstruction.setText("");
                SharePrefereceHelper.getInstance()
                        .setPatientInstruction(mCommonUser.getPatientName(), "");
                QuestionDetailActivity
                        .start(DocConsultActivity.this, consultId.consultId,mPatientInfo.getPatientID());
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        MmApplication.getInstance().showProgressDialog(this);
        // Requests the list with the current user's id and session.
        mHttpEvent.impDecodePosReq(new ReqParamHelper()
                .getCommonPatientInfoReq(mLoginEvent.getCurrentUser().getIdNo(),
                        mLoginEvent.getCurrentUser().getSessionId(), ""), CommonPaitentReceiver.class,
                new OnResponseListener() {

                    @Override
                    public void onResponseSuccess(Object response, int pager, String msg) {
                        // Only a pager value of 1 is handled as success here; any other value
                        // shows the returned message.
                        if (1 == pager) {
                            if (response != null) {
                                setDataToMemo(CommonPaitentReceiver.class, 0, response);
                                showDocConsultSelectorWZRDialog(
                                        ((CommonPaitentReceiver) response).getBody());
                            }
                        } else {
                            MmApplication.getInstance().showToast(msg, 1);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), 1);
                    }
                });
    }

    /**
     * 显示问诊人列表选择弹框
     */
    public void showDocConsultSelectorWZRDialog(List<PatientInfo> list) {
        DocConsultSelectorWZRDialog docConsultSelectorWZRDialog = new DocConsultSelectorWZRDialog(
                this);
        docConsultSelectorWZRDialog.show();
        docConsultSelectorWZRDialog.setPatientInfoList(list);
        docConsultSelectorWZRDialog
                .setOnItemClickListener(new DocConsultSelectorWZRDialog.OnItemClickListener() {

                    // Choosing a patient restores the saved draft only when that patient's name
                    // matches the logged-in user's, since drafts are kept under that name;
                    // choosing anyone else empties the text.
                    @Override public void rcItemClickListener(Object data) {
                        if (data instanceof PatientInfo) {
                            PatientInfo patientInfo = (PatientInfo) data;
                            mPatientInfo = patientInfo;
                            tvWzName.setText(mPatientInfo.getPatientName());
                            tvWzName.setTextColor(
                                    getResources().getColor(com.cynerio.newlib.R.color.theme_text_black));
                            if (mCommonUser.getPatientName()
                                    .equals(mPatientInfo.getPatientName())) {
                                String draft = SharePrefereceHelper.getInstance().getSp()
                                        .getString(mCommonUser.getPatientName(), "");
                                if (!TextUtils.isEmpty(draft)) {
                                    etInstruction.setText(draft);
                                    etInstruction.setSelection(draft.length());
                                }
                            } else {
                                etInstruction.setText("");
                            }
                        }
                    }

                    // Opens the screen for managing common patients instead of choosing one.
                    @Override public void etWZRClickListener() {
                        startActivity(new Intent(DocConsultActivity.this, CommUsedPatientActivity.class));
                    }
                });
    }

    public void showPhotoSelectDialog() {
        PhotoSelectDialog photoSelectDialog = new PhotoSelectDialog(this, new PhotoSelectDialog.CallBack() {
            @Override public void selectFromPhoto() {
                // Shared picker state in Bimp is cleared before each new pick so old selections
                // are not read back.
                if (getPermission(121)) {
                    Bimp.clearBimp();
                    photo();
                }
            }

            @Override public void selectFromAlbum() {
                if (getPermission(122)) {
                    Bimp.clearBimp();
                    Intent i = new Intent(DocConsultActivity.this, PhotoPicDirActivity.class);
                    // Passes the free capacity: with 1 photo already added, at most 3 more may be
                    // chosen.
                    i.putExtra("selectCount", 4 - mPhotoPaths.size());
                    // Request code 105 is matched in onActivityResult, which reads the choice from
                    // Bimp.drr.
                    startActivityForResult(i, 105);
                }
            }
        });
        photoSelectDialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    private void photo() {
        String sdStatus = Environment.getExternalStorageState();
        // Without mounted storage only a toast is shown, and the camera is not launched.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            AbToastUtil.showToast(DocConsultActivity.this, "无法保存上传的头像，请检查SD卡是否挂载");
            return;
        } else {
            // Creates the save folder if it does not exist yet, before a file inside it is named.
            File dir = new File(AppConfig.APP_IMG_SAVE_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        Intent startCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // File name is the current time in milliseconds, so each shot gets a new file.
        File file = new File(AppConfig.APP_IMG_SAVE_PATH,
                String.valueOf(System.currentTimeMillis()) + ".jpg");
        // Set before the camera starts so onActivityResult can check the file.
        photoPath = file.getPath();
        // 指定调用相机拍照后照片的储存路径
        Uri uri;
        // From Android 7.0 a plain file URI cannot be handed to another app, so a content URI with
        // a read grant is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0适配
            uri = FileProvider
                    .getUriForFile(this, "com.ysx.fileproviderserver.fileprovider", file);
            startCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        startCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(startCamera, RUSULT_PHOTO);
    }

    /**
     * 保存地址到集合
     */
    private void keepPhonePath(String filePath) {
        // The last slot has no next slot to reveal: it is inserted while fewer than four photos
        // exist and replaced once all four are set.
        if (clickPicIndex == (mImageViews.size() - 1)) {
            if (mPhotoPaths.size() < (mImageViews.size())) {
                mPhotoPaths.add(clickPicIndex, filePath);
            }else{   //替换最后一张图片
                mPhotoPaths.remove(clickPicIndex);
                mPhotoPaths.add(clickPicIndex, filePath);
            }
        } else {
            // Under the slot layout this class keeps, a visible next slot means the current one
            // already holds a photo, so it is replaced; otherwise the path is added. Example:
            // paths [a], slot 1 tapped with slot 2 hidden gives [a, b] and reveals slot 2.
            if (mImageViews.get(clickPicIndex + 1).getVisibility() == View.VISIBLE) {  //替换当前位置的图片
                mPhotoPaths.remove(clickPicIndex);
                mPhotoPaths.add(clickPicIndex, filePath);
            } else {
                mPhotoPaths.add(clickPicIndex, filePath);
            }
            //增加图片，显示下个图片位置
            mImageViews.get(clickPicIndex + 1).setVisibility(View.VISIBLE);
        }
        // The badge marks the slot as filled, which onViewClicked uses to choose between viewing
        // and picking.
        mImageDeletList.get(clickPicIndex).setVisibility(View.VISIBLE);
        Glide.with(mImageViews.get(clickPicIndex)).load(mPhotoPaths.get(clickPicIndex))
                .into(mImageViews.get(clickPicIndex));
    }

    @Override protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 105) {// 选择时返回
            if (resultCode == RESULT_OK) {
                if (Bimp.drr.isEmpty()) {
                    return;
                }
                // One choice goes to the tapped slot; several fill successive slots from there.
                if (Bimp.drr.size() < 2) {
                    keepPhonePath(Bimp.drr.get(0));
                } else {
                    for (String imgPath : Bimp.drr) {
                        keepPhonePath(imgPath);
                        clickPicIndex++; //控制索引自增
                        // The index wraps from 3 to 0. Example: slot 1 tapped with two photos
                        // chosen puts them in slots 1 and 2.
                        if (clickPicIndex > 3) {
                            clickPicIndex = 0;
                        }
                    }
                }
            }
        } else if (requestCode == RUSULT_PHOTO) {//拍照时返回
            if (resultCode == RESULT_OK) {
                File f = new File(photoPath);
                // Stored only when the camera actually wrote the file; a missing file only shows a
                // toast.
                if (f.exists()) {
                    keepPhonePath(photoPath);
                }else{
                    UtilApp.showToast("没东西");
                }

            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // 未登录时onCreate提前结束，控件未绑定
        if (mCommonUser == null) {
            return;
        }
        // Closes the user read when the activity was constructed.
        mCommonUser.close();
        String draft = etInstruction.getText().toString();
        // Empty text returns here, leaving any draft saved earlier unchanged.
        if (TextUtils.isEmpty(draft)) {
            return;
        }
        SharePrefereceHelper.getInstance().setPatientInstruction(mCommonUser.getPatientName(), draft);
    }

    @Override public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && imageShow.getVisibility() == View.VISIBLE) {
            //如果处于图片展示，直接关闭大图
            imageShow.setVisibility(View.GONE);
            return true;
        }
        // Other keys, and back with no large image showing, get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
