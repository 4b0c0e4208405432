/*
 * Lets the user create a medical record or edit an existing one: hospital, department, doctor and
 * time fields, three free-text sections edited through input dialogs, drugs and reports picked in
 * child activities, and up to four photos, all posted to the server on save. When started with a
 * RecordListItem, setView shows its summary and getRecordDetail loads the full record, whose
 * images, drugs and reports seed the lists. New photos come from the camera or an album picker as
 * paths in Bimp.drr; loading decodes them into Bimp.bmp on a worker thread and then
 * refreshImagesView lays out the four image slots. Saving runs upLoads, which uploads each local
 * bitmap and, once every upload has answered with success, calls initHttpReqSaveMyCase with the
 * record's existing images plus the new ones.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.bumptech.glide.Glide;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.NjApplication;
import com.prirator.mm.common.adapter.MyCaseEditAdpater2;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.common.util.FileUtils;
import com.prirator.mm.common.view.dialog.InputTextDialog;
import com.prirator.mm.common.view.dialog.PhotoSelectDialog;
import com.prirator.mm.common.view.dialog.SelectDateDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.Drug;
import com.prirator.mm.entity.DrugNameInfoList;
import com.prirator.mm.entity.JiFenType;
import com.prirator.mm.entity.LisId;
import com.prirator.mm.entity.MyRecordDetail;
import com.prirator.mm.entity.MyRecordImage;
import com.prirator.mm.entity.RecordListItem;
import com.prirator.mm.entity.ReportInfo;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CaseInfoActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Used both as the request code in start and as the result code set after a successful save,
     * so the calling MyCaseActivity can tell that a record was saved.
     */
    public static int FOR_RESULT = 8459;
    private ArrayList<DrugNameInfoList.DrugNameInfo> drugDataList = new ArrayList<>();  // 药品数据
    private ArrayList<LisId> reportDataList = new ArrayList<>();// 报告单数据
    /**
     * tvs[i] is bound to the view id "textView" + (i + 1), so tvs[6], tvs[8] and tvs[10] are
     * textView7, textView9 and textView11 (complaint, diagnosis, advice), and tvs[1] to tvs[4]
     * hold hospital, department, doctor and time.
     */
    private TextView[] tvs = new TextView[13];
    /**
     * Four image slots stored as pairs: the even index i * 2 shows a picture or the add icon, and
     * the odd index i * 2 + 1 is that slot's delete button; slot 2, for example, uses imageView5
     * and imageView6.
     */
    private ImageView[] ivs = new ImageView[8];
    private BitmapUtils bitmapUtils; // 网路图片加载器
    private ListView listView1; // 报告单列表
    private ListView listView2; // 药品列表
    private MyCaseEditAdpater2 mAdapter1;
    private MyCaseEditAdpater2 mAdapter2;
    /**
     * Each box toggles one long text between 2 lines (unchecked) and 100 lines (checked).
     */
    private CheckBox cb7, cb9, cb11;

    private MyRecordDetail mRecordDetail;//病历详情

    /**
     * Saved in onSaveInstanceState and restored in onCreate, so a camera result 108 that arrives
     * after this activity was recreated still appends the right file.
     */
    private String path = "";// 拍照后图片地址
    private PhotoSelectDialog photoSelectDialog;

    /**
     * Collects the MyRecordImage objects returned by imgUpLoad; upLoads clears it at the start of
     * every save.
     */
    private List<MyRecordImage> list=new ArrayList<>();//保存图片url集合

    /**
     * 启动方法
     *
     * @param mActivity
     * @param recordListItem MyCaseActivity传来的病历，为null代表新建病历，否则代表编辑病历
     */
    public static void start(MyCaseActivity mActivity,RecordListItem recordListItem) {
        // The item travels as the Serializable extra "RecordListItem"; a null item is read back in
        // onCreate as a new record.
        Intent intent = new Intent(mActivity, CaseInfoActivity.class);
        intent.putExtra("RecordListItem", recordListItem);
        mActivity.startActivityForResult(intent, FOR_RESULT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // path is restored first, so a pending camera result can still find the file it wrote.
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("path", "");
        }
        // Must be read before setView and the edit check further down, since both branch on
        // whether it is null.
        recordListItem= (RecordListItem) getIntent().getSerializableExtra("RecordListItem");
        super.initViewHasRightText();
        img_title_back.setOnClickListener(this);//返回
        reg_title_right.setOnClickListener(this);//右上角保存按钮
        tv_title_name.setText("病历");
        reg_title_right.setText("");
        reg_title_right.setHint("保存");

        int r;
        for (int i = 0; i < tvs.length; i++) {
            // Ids are resolved by name at runtime, so the layout must define textView1 to
            // textView13 and imageView1 to imageView8; a missing one makes findViewById return
            // null and setOnClickListener throw.
            r = NjApplication.getRid("id", "textView" + (i + 1));
            tvs[i] = (TextView) findViewById(r);
            tvs[i].setOnClickListener(this);
        }
        for (int i = 0; i < ivs.length; i++) {
            r = NjApplication.getRid("id", "imageView" + (i + 1));
            ivs[i] = (ImageView) findViewById(r);
            ivs[i].setOnClickListener(this);
        }
        cb7 = (CheckBox) findViewById(R.id.open7);
        cb9 = (CheckBox) findViewById(R.id.open9);
        cb11 = (CheckBox) findViewById(R.id.open11);
        listView1 = (ListView) findViewById(R.id.listView1);
        listView2 = (ListView) findViewById(R.id.listView2);

        bitmapUtils = BitmapHelpUtil.getBitmapUtils(this,R.drawable.default_picture);

        setView();
        // Bimp.drr and Bimp.bmp are static lists that outlive this activity; clearBimp is called
        // before any photo is added on this screen.
        Bimp.clearBimp();
        photoSelectDialog = new PhotoSelectDialog(CaseInfoActivity.this, new PhotoSelectDialog.CallBack() {

            @Override
            public void selectFromPhoto() {
                // 121 and 122 are the request codes passed to getPermission; camera or album only
                // opens when it returns true.
                if (getPermission(121)) {
                    photo();
                }
            }

            @Override
            public void selectFromAlbum() {
                // The album picker is told how many images still fit: four slots minus the images
                // already on the record, so 3 saved images leave a selectCount of 1.
                int selectCount = 4;

                if (null != mRecordDetail) {
                    selectCount = selectCount - mRecordDetail.getImages().size();
                }

                if (getPermission(122)) {

                    Intent intent = new Intent(CaseInfoActivity.this, PhotoPicDirActivity.class);
                    intent.putExtra("selectCount", selectCount);
                    // onActivityResult handles 105 by calling loading() without reading the result
                    // intent, so the picked paths must already be in Bimp.drr.
                    startActivityForResult(intent, 105);
                }
            }

        });

        // Both adapters wrap the field lists directly: mAdapter1 gets only the reports with an
        // empty drug list, mAdapter2 only the drugs. Clearing and refilling those lists, then
        // notifyDataSetChanged, is what updates each ListView.
        mAdapter1 = new MyCaseEditAdpater2(new ArrayList<DrugNameInfoList.DrugNameInfo>(), reportDataList);
        listView1.setAdapter(mAdapter1);
        mAdapter2 = new MyCaseEditAdpater2(drugDataList, new ArrayList<LisId>());
        listView2.setAdapter(mAdapter2);

        // Editing an existing record: the full detail is fetched from the server.
        if (null != recordListItem) {//编辑
            getRecordDetail();
        }


        cb7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tvs[6].setMaxLines(isChecked ? 100 : 2);
            }
        });
        cb9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tvs[8].setMaxLines(isChecked ? 100 : 2);
            }
        });
        cb11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tvs[10].setMaxLines(isChecked ? 100 : 2);
            }
        });

        // Only report rows react to taps; the drug list has no item listener.
        listView1.setOnItemClickListener(this);
    }

    private RecordListItem recordListItem;

    /**
     * Only the header fields come from the list item; texts, drugs, reports and images are filled
     * later by getRecordDetail.
     */
    private void setView() {


        if (null != recordListItem) {//编辑
            tvs[1].setText(recordListItem.getHosName());
            tvs[2].setText(recordListItem.getDeptName());
            tvs[3].setText(recordListItem.getDocName());
            tvs[4].setText(recordListItem.getTreatmentTime());
        }
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", path);
    }

    private void photo() {
        // Capture needs mounted external storage; the save folder is created if missing, otherwise
        // a toast is shown and no camera is launched.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡
            File outDir = new File(AppConfig.APP_IMG_SAVE_PATH);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }

        } else {
            AbToastUtil.showToast(this, "无法保存上传的头像，请检查SD卡是否挂载");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is named from the current time in milliseconds, so successive shots get
        // distinct names.
        File file = new File(AppConfig.APP_IMG_SAVE_PATH, String.valueOf(System.currentTimeMillis()) + ".jpg");
        // Stored before launching, because result 108 appends this path to Bimp.drr.
        path = file.getPath();
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在7.0上使用FileProvider获取Uri

            imageUri = FileProvider.getUriForFile(this, "com.ysx.fileproviderserver.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//给目标应用一个临时授权
        } else {//否则使用Uri.fromFile(file)方法获取Uri
            imageUri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 108);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back: // 返回
                finish();

                break;

            case R.id.reg_title_right_tx: // 保存
                // Taps on the save button within 3 seconds of the last one are ignored, so one
                // press starts one upload round.
                v.setClickable(false);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                    }
                },3000);
                // When editing, saving waits for the loaded detail; without mRecordDetail the
                // existing images would be missing from the images list that gets saved, so only a
                // toast is shown.
                if(null!=recordListItem){//编辑
                    if (null ==mRecordDetail) {
                        AbToastUtil.showToast(this,"获取详情失败");
                    }else {
                        upLoads();
                    }
                }else {
                    upLoads();
                }

                break;

            case R.id.textView13: // 编辑药品,点击进入药品列表进行编辑
                // The current drugs are handed over, and the chosen list comes back under
                // ChooseMyMedicineActivity.INTENT_RESULT_DRUG.
                ChooseMyMedicineActivity.startForResult(this, drugDataList);
                break;

            case R.id.textView12: // 编辑报告单，点击进入报告单列表进行编辑
                // The current reports are passed as "REPORT_LIST"; result 110 rebuilds
                // reportDataList from the returned list.
                Intent i = new Intent(this, ChooseMineReportActivity.class);
                i.putExtra("REPORT_LIST", reportDataList);
                startActivityForResult(i, 110);
                break;
            case R.id.textView11:
            case R.id.textView10:
                // The text is expanded while editing; after input, the box is checked for more
                // than 2 lines and hidden for fewer than 3, so a 5-line advice stays expanded with
                // its toggle visible.
                cb11.setChecked(true);
                new InputTextDialog(this, "医嘱", tvs[10].getText().toString()). // 编辑11
                        setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog hands back the entered text as the tag of the clicked view.
                        String text = (String) v.getTag();
                        tvs[10].setText(text);
                        int ls = tvs[10].getLineCount();
                        cb11.setChecked(ls>2);
                        cb11.setVisibility(ls<3?View.GONE:View.VISIBLE);
                    }
                }).show();
                break;

            case R.id.textView9:
            case R.id.textView8:
                cb9.setChecked(true);
                new InputTextDialog(this, "医生诊断", tvs[8].getText().toString()). // 编辑9
                        setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = (String) v.getTag();
                        tvs[8].setText(text);
                        int ls = tvs[8].getLineCount();
                        cb9.setChecked(ls>2);
                        cb9.setVisibility(ls<3?View.GONE:View.VISIBLE);
                    }
                }).show();
                break;

            case R.id.textView7:
            case R.id.textView6:
                cb7.setChecked(true);
                new InputTextDialog(this, "病情主诉", tvs[6].getText().toString()). // 编辑7
                        setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = (String) v.getTag();
                        tvs[6].setText(text);
                        int ls = tvs[6].getLineCount();
                        cb7.setChecked(ls>2);
                        cb7.setVisibility(ls<3?View.GONE:View.VISIBLE);
                    }
                }).show();
                break;
            case R.id.textView5: // 点进入选择时间
                // The current time text seeds the dialog, and the chosen value comes back as the
                // tag string.
                String oldTime = tvs[4].getText().toString();
                new SelectDateDialog(this, oldTime, 0).past(true)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String time = (String) v.getTag();
                                tvs[4].setText(time);
                            }
                        }).show();
                break;

            // Opens the diagnosis history; result 109 fills hospital, department, doctor and time,
            // and sets the tags that initHttpReqSaveMyCase reads.
            case com.cynerio.newlib.R.id.textView1: // 诊断详情
                Intent intent = new Intent(CaseInfoActivity.this, MyDiagnoseHistoryActivity.class);
                startActivityForResult(intent, 109);
                break;

            case R.id.imageView1: // 添加图片，选择相机或者相册
                // refreshImagesView sets the tag to null on the slot that shows the add icon and
                // to the local path on a slot with a local image, so a null tag opens the
                // camera/album choice and a tag opens the viewer.
                if (v.getTag() == null) {
                    photoSelectDialog.show();

                } else {
                    showImage(0);
                }
                break;
            case R.id.imageView2: // 删除
                removeImage(0);
                break;

            case R.id.imageView3: // 添加图片，选择相机或者相册
                if (v.getTag() == null) {
                    photoSelectDialog.show();
                } else {
                    showImage(1);
                }
                break;
            case R.id.imageView4: // 删除
                removeImage(1);
                break;

            case R.id.imageView5: // 添加图片，选择相机或者相册
                if (v.getTag() == null) {
                    photoSelectDialog.show();
                } else {
                    showImage(2);
                }
                break;
            case R.id.imageView6: // 删除
                removeImage(2);
                break;

            case R.id.imageView7: // 添加图片，选择相机或者相册
                if (v.getTag() == null) {
                    photoSelectDialog.show();
                } else {
                    showImage(3);
                }
                break;
            case R.id.imageView8: // 删除
                removeImage(3);
                break;
        }

    }

    /**
     * 查看图片
     *
     * @param position
     */
    private void showImage(int position) {

        Intent mIntent = new Intent(this, MyCaseImageActivity.class);

        // Viewer URLs are ordered like the slots, server images first and local paths after, so
        // the slot position indexes this list directly.
        ArrayList<String> imgUrlList = new ArrayList<>();

        // 原有的图片网络地址
        if (null != mRecordDetail && null != mRecordDetail.getImages()) {
            for (int i = 0; i < mRecordDetail.getImages().size(); i++) {
                imgUrlList.add(UrlConstant.getImageDisplayUrl(
                        mLoginEvent.getCurrentUser().getIdNo(),
                        mRecordDetail.getImageCode(), mRecordDetail.getImages().get(i).getImageId(), "1"));
            }
        }
        // 本地未上传的图片
        for (String path : Bimp.drr) {
            imgUrlList.add(path);
        }

        mIntent.putStringArrayListExtra("imgUrlList", imgUrlList);
        mIntent.putExtra("ID", position);
        startActivity(mIntent);
    }

    /**
     * 移除图片
     *
     * @param position
     */
    private void removeImage(int position) {
        // Positions follow slot order: server images take the first positions and local ones
        // follow, so with 2 server images position 3 removes local image 1 through Bimp.clear(1).
        if (null == mRecordDetail) {
            Bimp.clear(position); // 移除当前图片
        } else {
            if (position >= mRecordDetail.getImages().size()) {
                Bimp.clear(position - mRecordDetail.getImages().size()); // 移除当前图片
            } else {
                mRecordDetail.getImages().remove(position); // 移除之前已经保存到服务器的图片
            }
        }

        refreshImagesView();
    }

    /**
     * 刷新显示图片
     */
    private void refreshImagesView() {

        // Number of slots taken by server images; local images are laid out after them.
        int imageStart = 0; // 图片起始位置

        if (null != mRecordDetail) {//编辑
            // 将已有的网络图片加载并显示
            List<MyRecordImage> images = mRecordDetail.getImages();


            String userIdNo = mLoginEvent.getCurrentUser().getIdNo();
            for (int i = 0; i < images.size(); i++) {
                MyRecordImage image = images.get(i);
                String url = UrlConstant.getImageDisplayUrl(
                        userIdNo, mRecordDetail.getImageCode(), image.getImageId(), "1");
                // Server image i fills picture view i * 2, and its delete button i * 2 + 1 is
                // shown.
                Glide.with(ivs[i * 2]).load(url).into(ivs[i * 2]);
                ivs[i * 2].setVisibility(View.VISIBLE);
                ivs[i * 2 + 1].setVisibility(View.VISIBLE);
            }

            imageStart = images.size();
        }

        // 本地选择的图片
        for (int j = imageStart; j < Bimp.bmp.size() + imageStart; j++) {
            // Only four slots exist, so j < 4 keeps indices within the eight views and any further
            // local image is not shown.
            if (j < 4) {
                ivs[j * 2].setImageBitmap(Bimp.bmp.get(j - imageStart));
                // The local path as tag marks the slot as filled for onClick and relates it to the
                // same index in Bimp.drr.
                ivs[j * 2].setTag(Bimp.drr.get(j - imageStart));
                ivs[j * 2].setVisibility(View.VISIBLE);
                ivs[j * 2 + 1].setVisibility(View.VISIBLE);
            }
        }
        // 添加按钮
        if (Bimp.bmp.size() + imageStart < 4) {
            ivs[(Bimp.bmp.size() + imageStart) * 2].setImageResource(R.drawable.mycase_add_img_icon);
            ivs[(Bimp.bmp.size() + imageStart) * 2].setTag(null);
            ivs[(Bimp.bmp.size() + imageStart) * 2].setVisibility(View.VISIBLE);
            ivs[(Bimp.bmp.size() + imageStart) * 2 + 1].setVisibility(View.INVISIBLE);
        }
        // 清空多余的空白
        for (int j = Bimp.bmp.size() + imageStart + 1; j < 4; j++) {
            ivs[j * 2].setVisibility(View.INVISIBLE);
            ivs[j * 2 + 1].setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album (105) and camera (108) results both end in loading(); the camera branch first
        // appends the path it wrote.
        if (requestCode == 105 && resultCode == RESULT_OK) {// 收到相册返回
            loading();
        } else if (requestCode == 108 && resultCode == RESULT_OK) {// 收到相机返回
            Bimp.drr.add(path);
            loading();
        } else if (requestCode == 103 && resultCode == RESULT_OK && data != null) {// 添加病历

        } else if (requestCode == 107 && resultCode == 333 && data != null) {// 浏览图片

        } else if (requestCode == 109 && resultCode == RESULT_OK && data != null) {// 诊断历史返回
            // The chosen visit's register flow is kept as the tag on tvs[0] and its hospital code
            // on tvs[1]; on save these replace the list item's hospital code. An empty expert name
            // is shown as the general clinic text.
            Reservation mReservation = data.getParcelableExtra("reservation_diagnose_detail");
            // 显示医院
            tvs[0].setTag(mReservation.getRegisterFlow());
            tvs[1].setTag(mReservation.getHospitalCode());
            tvs[1].setText(mReservation.getHospitalName());
            tvs[2].setText(mReservation.getDepartmentName());
            tvs[3].setText(AppUtil.isEmpty(mReservation.getExpertName()) ?
                    "普通门诊" : mReservation.getExpertName());

            tvs[4].setText(DateUtil.getDateWithWeek(mReservation.getClinicDate(), mReservation.getSeeTime()));
        } else if (requestCode == 110 && resultCode == RESULT_OK && data != null) {// 报告单返回
            // Each ReportInfo is copied into a LisId, the type the report adapter and the save
            // request use; a null list leaves the current reports unchanged.
            ArrayList<ReportInfo> mList = data.getParcelableArrayListExtra("REPORT_LIST");
            if (mList != null) {
                reportDataList.clear();
                for (ReportInfo mInfo : mList) {
                    LisId mLisId = new LisId();
                    mLisId.setLisId(mInfo.getReportId());
                    mLisId.setReportDate(mInfo.getReportDate());
                    mLisId.setHosCode(mInfo.getHospitalCode());
                    mLisId.setHospitalName(mInfo.getHospitalName());
                    mLisId.setReportType(mInfo.getReportType());
                    reportDataList.add(mLisId);

                }
                mAdapter1.notifyDataSetChanged();
            }
        } else if (requestCode == ChooseMyMedicineActivity.INTENT_RESULT_DRUG && resultCode == RESULT_OK && data != null) {// 药品返回
            // The returned list replaces the drugs wholesale; the cast is unchecked and relies on
            // the picker sending DrugNameInfo items.
            List<DrugNameInfoList.DrugNameInfo> mList = (List<DrugNameInfoList.DrugNameInfo>) data.getSerializableExtra(ChooseMyMedicineActivity.INTENT_DRUG_DATA);
            if (mList != null) {
                drugDataList.clear();
                for (DrugNameInfoList.DrugNameInfo mInfo : mList) {
                    drugDataList.add(mInfo);
                }
                mAdapter2.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_case_info;
    }

    /**
     * Decodes, on a worker thread, only the paths in Bimp.drr beyond the size of Bimp.bmp, so
     * repeated calls skip earlier images. Each scaled bitmap is also saved under its file name
     * without folder or extension, so "/a/b/photo.jpg" is saved as "photo".
     */
    public void loading() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    int n = Bimp.drr.size();
                    for (int i = Bimp.bmp.size(); i < n; i++) {
                        String path = Bimp.drr.get(i);
                        Bitmap bm = Bimp.revitionImageSize(path);
                        Bimp.bmp.add(bm);
                        String newStr = path.substring(
                                path.lastIndexOf("/") + 1,
                                path.lastIndexOf("."));
                        FileUtils.saveBitmap(bm, "" + newStr);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // After a failed decode, trailing paths without a bitmap are dropped so drr
                    // and bmp keep equal length, which refreshImagesView relies on when it pairs
                    // bitmaps with paths by index.
                    while (Bimp.drr.size() > Bimp.bmp.size()) {
                        Bimp.drr.remove(Bimp.drr.size() - 1);
                    }
                }
                // Bimp.max is set to the path count after any trimming.
                Bimp.max = Bimp.drr.size();
                // The image views may only be changed on the UI thread.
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
     * Number of bitmaps sent in the current save; the upload callback also synchronizes on this
     * object.
     */
    private Integer size;//图片张数

    /**
     * 上传图片
     */
    private void upLoads() {

        // Every local bitmap is sent as its own request and the record is saved from the callback
        // once list holds size results. With no local images the record is saved right away with
        // the existing server images.
        size=Bimp.bmp.size();
        list.clear();

        for (int i = 0; i < size; i++) {

            // The cast expects compressImageToInputStream to return a ByteArrayInputStream; any
            // other stream type throws ClassCastException.
            imgUpLoad((ByteArrayInputStream) BitmapHelpUtil.compressImageToInputStream(Bimp.bmp.get(i)));

        }
        if (size==0) {
            List<MyRecordImage> images=new ArrayList<>();
            if (null!=mRecordDetail) {
                images.addAll(mRecordDetail.getImages());
            }
            images.addAll(list);
            initHttpReqSaveMyCase(images);
        }
        
    }

    /**
     * 上传单张图片
     *
     * @param inputStream
     */
    private void imgUpLoad(InputStream inputStream){

        // A progress dialog is shown for each upload; the listener is marked with
        // setManualDismissDiaFlag(true), and the failure paths below dismiss the dialog
        // themselves.
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().imageUpLoad(
                mLoginEvent.getCurrentUser().getIdNo(),
                "1", "", mLoginEvent.getCurrentUser().getSessionId(), inputStream), MyRecordImage.class,
                new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object responseObj, int what, String rawString) {
                        synchronized (size) {
                            // what == 1 marks success and adds the returned image; any other code
                            // toasts the server's raw text.
                            if (what==1) {

                                MyRecordImage image = (MyRecordImage) responseObj;
                                list.add(image);
                            }else {
                                AbToastUtil.showToast(CaseInfoActivity.this,rawString);
                                MmApplication.getInstance().dismissProgressDialog();
                            }

                            // With size 3, the third successful response brings list to 3 and
                            // triggers the save; a failed upload adds nothing, so that save
                            // attempt never reaches initHttpReqSaveMyCase.
                            if (list.size()>=size) {//所有图片上传到服务完成

                                List<MyRecordImage> images=new ArrayList<>();
                                if (null!=mRecordDetail) {
                                    images.addAll(mRecordDetail.getImages());
                                }
                                images.addAll(list);
                                initHttpReqSaveMyCase(images);

                            }
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(CaseInfoActivity.this, com.cynerio.newlib.R.string.net_error_msg);
                        MmApplication.getInstance().dismissProgressDialog();
                    }
                }.setManualDismissDiaFlag(true));

    }

    /**
     * 获取病历详情
     */
    private void getRecordDetail() {
        // Only meaningful when editing an existing record.
        if (null == recordListItem) {
            return;
        }
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getMyRecordDetail(
                recordListItem.getRecordId(),
                mLoginEvent.getCurrentUser().getIdNo(), "0", "10", "", mLoginEvent.getCurrentUser().getSessionId()),
                MyRecordDetail.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object responseObj, int what, String rawString) {
                        if (what == 1) {
                            // The texts are set before setStateArrow, which reads their line
                            // counts.
                            mRecordDetail = (MyRecordDetail) responseObj;
                            tvs[6].setText(mRecordDetail.getIllnessComplain());
                            tvs[8].setText(mRecordDetail.getDoctorSug());
                            tvs[10].setText(mRecordDetail.getDoctorAdvice());
                            setStateArrow();
                            List<Drug> mDrugs = mRecordDetail.getDrugs();
                            List<LisId> mLisIds = mRecordDetail.getLisIds();

                            drugDataList.clear();
                            // Server Drug objects are converted to DrugNameInfo, the type the drug
                            // picker and adapter use; initHttpReqSaveMyCase converts them back to
                            // Drug.
                            for (Drug mDrug : mDrugs) {
                                DrugNameInfoList.DrugNameInfo mInfo = new DrugNameInfoList.DrugNameInfo(mDrug);
                                drugDataList.add(mInfo);
                            }
                            mAdapter2.notifyDataSetChanged();

                            reportDataList.clear();
                            reportDataList.addAll(mLisIds);
                            mAdapter1.notifyDataSetChanged();

                            // Runs after mRecordDetail is set, so server images fill the first
                            // slots and local ones follow.
                            refreshImagesView();
                        } else {
                            AbToastUtil.showToast(CaseInfoActivity.this, rawString);
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(CaseInfoActivity.this, com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }
    
    /**
     * 箭头图标设置
     */
    private void setStateArrow() {
        // A text under 3 lines hides its toggle and leaves it checked; 3 or more lines show the
        // toggle unchecked.
        int complain=tvs[6].getLineCount();
        int diaginose=tvs[8].getLineCount();
        int advice=tvs[10].getLineCount();
        cb7.setChecked(complain<3);
        cb7.setVisibility(complain<3?View.GONE:View.VISIBLE);
        cb9.setChecked(diaginose<3);
        cb9.setVisibility(diaginose<3?View.GONE:View.VISIBLE);
        cb11.setChecked(advice<3);
        cb11.setVisibility(advice<3?View.GONE:View.VISIBLE);
    }

    /**
     * 添加病历
     * @param list 图片服务器id
     */
    private void initHttpReqSaveMyCase(List<MyRecordImage> list) {

        // recordId stays empty for a new record and carries the existing id when editing; hosCode
        // starts from the list item.
        String recordId = "", hosCode = "";
        if (null != recordListItem) {
            hosCode =recordListItem.getHosCode();
            recordId = recordListItem.getRecordId();
        }

        String regFlow = "";
        // A hospital picked from the diagnosis history overrides the list item's code and supplies
        // regFlow; result 109 sets both tags together.
        if (tvs[1].getTag() != null) {
            hosCode = tvs[1].getTag().toString();
            regFlow = tvs[0].getTag().toString();
        }
        String hosName = tvs[1].getText().toString();
        String deptName = tvs[2].getText().toString();
        String docName = tvs[3].getText().toString();
        String newCureTime = tvs[4].getText().toString();
        String cureInfos = tvs[6].getText().toString();
        String cureResult = tvs[8].getText().toString();
        String suggests = tvs[10].getText().toString();

        // Hospital, department, doctor and time are required in that order, and the complaint is
        // optional but needs at least 10 characters when present: 5 characters are rejected, an
        // empty complaint passes.
        if (TextUtils.isEmpty(hosName)) {
            AbToastUtil.showToast(CaseInfoActivity.this, "请填写医院");
            return;
        }
        if (TextUtils.isEmpty(deptName)) {
            AbToastUtil.showToast(CaseInfoActivity.this, "请填写科室");
            return;
        }
        if (TextUtils.isEmpty(docName)) {
            AbToastUtil.showToast(CaseInfoActivity.this, "请填写医生");
            return;
        }
        if (TextUtils.isEmpty(newCureTime)) {
            AbToastUtil.showToast(CaseInfoActivity.this, "请选择时间");
            return;
        }
        if (!TextUtils.isEmpty(cureInfos) && cureInfos.length() < 10) {
            AbToastUtil.showToast(CaseInfoActivity.this, "病情主诉不能少于10字");
            return;
        }
        List<Drug> drugs = new ArrayList<>();
        for (DrugNameInfoList.DrugNameInfo info : drugDataList) {
            drugs.add(new Drug(info));
        }

        MmApplication.getInstance().showProgressDialog(this);
        // The images parameter named list shadows the field, so the merged server and new images
        // are what gets sent.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().addMyRecord(
                        recordId,
                        mLoginEvent.getCurrentUser().getIdNo(), "", mLoginEvent.getCurrentUser().getSessionId(),
                        hosCode, hosName, deptName, regFlow, docName, newCureTime, "",
                        cureResult, drugs, list, reportDataList, suggests, cureInfos),
                MyRecordDetail.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object responseObj, int what, String rawString) {
                        if (what == 1) {
                            AbToastUtil.showToast(CaseInfoActivity.this, "保存成功");
                            // On success, JiFenType.添加病历 runs addJifen with the listener given
                            // here, which sets result FOR_RESULT and finishes this screen.
                            JiFenType.添加病历.setListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setResult(FOR_RESULT);
                                    finish();
                                }
                            }).addJifen(CaseInfoActivity.this, mHttpEvent, mLoginEvent);
                        } else {
                            AbToastUtil.showToast(CaseInfoActivity.this, rawString);
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(CaseInfoActivity.this, com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A tapped report opens HtmlLoadActivity with a detail URL built from that row's hospital
        // code, report id and the session id.
        String sessionId = mLoginEvent.getCurrentUser().getSessionId();

        Intent mIntent = new Intent(this,
                HtmlLoadActivity.class);
        mIntent.putExtra("APP_TITLE", getString(R.string.app_title_reportdetail));
        mIntent.putExtra(
                "HTML_URL",
                UrlConstant.getReportDetailUrl(
                        reportDataList.get(position).getHosCode(), reportDataList.get(position).getLisId(), "", sessionId));
        startActivity(mIntent);

    }
}
