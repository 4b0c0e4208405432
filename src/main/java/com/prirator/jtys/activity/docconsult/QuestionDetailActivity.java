/*
 * Shows one doctor consultation as a message thread, and lets the user reply with text or photos
 * and rate the answer. Launching passes a consult id and an inquiry id in the Intent. getData
 * fetches the thread, and refreshData redraws the list and picks which bottom panel to show. Each
 * send goes through sendConsult, which uploads and then calls getData again to reload the whole
 * thread. Photos come either from the camera, whose output path is kept in photoPath across
 * recreation, or from the album picker through the shared Bimp.drr list. On exit after a rating,
 * result code 2 with the list position is returned.
 */
package com.prirator.jtys.activity.docconsult;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.prirator.jtys.adapter.docconsult.QuestionDetailAdapter;
import com.prirator.jtys.api.docconsult.GetConsultContent;
import com.prirator.jtys.api.docconsult.SendConsult;
import com.prirator.jtys.entity.CommonUser;
import com.prirator.jtys.entity.ConsultContent;
import com.prirator.jtys.fragment.docconsult.QuestionListFragment;
import com.prirator.jtys.utils.UtilEditText;
import com.prirator.jtys.view.dialog.EvaluateDialog;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.common.view.dialog.PhotoSelectDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.PhotoPicDirActivity;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QuestionDetailActivity extends BasicActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private QuestionDetailAdapter mAdapter;
    private View evaluateResultVG;
    private View evaluateVG;
    private View sendVG;
    private TextView ratingResult;
    private RatingBar ratingBar;
    private TextView evaluate;
    // 问诊id
    private String consultId;
    private EditText content;
    private TextView tvSend;
    /**
     * Starts from CommonUser's selected entry; onCreate falls back to the logged-in user when that
     * is null, and sendConsult takes the patient id, phone and name from it.
     */
    private CommonUser commonUser = new CommonUser().getSelected();
    private ImageView imageViewSend;
    private ImageView imageShow;
    /**
     * Set in photo() before the camera starts and saved in onSaveInstanceState, so the result for
     * request 108 can still find the file if the activity was recreated while the camera was open.
     */
    private String photoPath;
    /**
     * Latest server response. sendConsult reads the consult id, idNo and inquiry fields from it,
     * so a send needs the first getData response to have arrived.
     */
    private ConsultContent mConsultContent;
    /**
     * Set only by the rating dialog callback; both back paths then return result code 2 with
     * position.
     */
    private boolean hasEvealuated = false;
    /**
     * Index in the caller's list, from startForResult; start() passes none, so it defaults to 0.
     */
    private int position;
    private TextView end;
    private String inquiryIden;

    public static void start(Context context, String id,String inquiryIden) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra("consultId", id);
        intent.putExtra("inquiryIden", inquiryIden);
        context.startActivity(intent);
    }

    /**
     * Uses request code 1 on the fragment, so the result comes back to the fragment's
     * onActivityResult rather than to its activity's.
     */
    public static void startForResult(QuestionListFragment fragment, String consultId,String inquiryIden, int position) {
        Intent intent = new Intent(fragment.getActivity(), QuestionDetailActivity.class);
        intent.putExtra("consultId", consultId);
        intent.putExtra("inquiryIden", inquiryIden);
        intent.putExtra("position", position);
        fragment.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        if (commonUser == null) {
            commonUser = new CommonUser(mLoginEvent.getCurrentUser());
        }
        // Views must exist before getData, because its response handler writes into them through
        // refreshData.
        initView();
        consultId = getIntent().getStringExtra("consultId");
        inquiryIden = getIntent().getStringExtra("inquiryIden");
        position = getIntent().getIntExtra("position", 0);
        getData(inquiryIden);
    }

    /**
     * Shows the progress dialog, posts the two ids and, on response, stores the content before
     * redrawing. The same call reloads the thread after every send.
     */
    private void getData(String inquiryIden) {
        GetConsultContent request = new GetConsultContent(consultId,inquiryIden);
        MmApplication.getInstance().showProgressDialog(this);
        request.post(new CallBack<ConsultContent>() {
            @Override
            protected void onResponse(Response<ConsultContent> data) {
                Log.e("response", data.getRspData().toString());
                ConsultContent rspData = data.getRspData();
                mConsultContent = rspData;
                refreshData(rspData);
            }
        });
    }

    private void initView() {
        super.initViewTitle();
        tv_title_name.setText("咨询详情");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        evaluateResultVG = findViewById(R.id.evaluate_result);
        evaluateVG = findViewById(R.id.evaluate_ll);
        sendVG = findViewById(R.id.send_ll);
        ratingResult = (TextView) findViewById(R.id.ratingResult);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        evaluate = (TextView) findViewById(R.id.evaluate);
        end = (TextView) findViewById(com.ixnetia.sts.R.id.end);
        content = (EditText) findViewById(com.ixnetia.sts.R.id.content);
        tvSend = (TextView) findViewById(R.id.tv_send);
        imageViewSend = (ImageView) findViewById(com.ixnetia.sts.R.id.image);
        imageShow = (ImageView) findViewById(R.id.img_show);
        imageShow.setOnClickListener(this);
        imageViewSend.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        evaluate.setOnClickListener(this);
        img_title_back.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new QuestionDetailAdapter();
        mAdapter.setMan(mLoginEvent.getCurrentUser().isMan());
        mRecyclerView.setAdapter(mAdapter);
        // The tapped view's tag1 tag holds an image path or URL, which is drawn full-size into the
        // imageShow overlay with a default placeholder; tapping the overlay or pressing back hides
        // it.
        mAdapter.setOnImageClick(new QuestionDetailAdapter.OnImageClick() {
            @Override
            public void onImageClick(View view) {
                imageShow.setVisibility(View.VISIBLE);
                BitmapHelpUtil.getBitmapUtils(QuestionDetailActivity.this, R.drawable.default_picture).display(imageShow, (String) view.getTag(com.cynerio.newlib.R.id.tag1));
            }
        });
        UtilEditText.checkEmoji(content, 500);
    }

    /**
     * The panel is set in three steps, and later steps override earlier ones: the status picks a
     * panel, a non-empty end time switches to the closed view, and assessState "1" switches to the
     * rating view. Example: status "2", an end time, assessState "1" and score "4" call
     * notEvaluate, then end, then evaluated(4, "满意"). The rating bar shows 4 and the end label
     * stays visible, still reading "咨询已关闭".
     */
    private void refreshData(ConsultContent consultContent) {
        //清空输入框数据
        content.setText("");
        //设置当前问诊状态（1未回复 4已评价）
        if ("1".equals(consultContent.getStatus())) {//未回复
            notAnswer();
        }
        else if("4".equals(consultContent.getStatus())){
            evaluated(0,"未评价");
        }
        else {
            notEvaluate();
        }
        if(!TextUtils.isEmpty(consultContent.getEndTime())){
            end();
        }
        //评论状态 1已评论
        if ("1".equals(consultContent.getAssessState())) {
            String score = consultContent.getScore();
            String scoreText = "";
            // Maps score "5" to "1" to labels; for any other string, score becomes "0" and the
            // label is empty, so Integer.valueOf below still parses. Example: "3" gives rating 3
            // and "一般".
            switch (score){
                case "5": scoreText = "非常满意"; break;
                case "4": scoreText = "满意"; break;
                case "3": scoreText = "一般"; break;
                case "2": scoreText = "不满意"; break;
                case "1": scoreText = "非常不满意"; break;
                default: score = "0"; break;
            }
            evaluated(Integer.valueOf(score),scoreText);
        }
        List<ConsultContent.RecordDetail> recordDetail = consultContent.getRecordDetail();
        // Replaces the whole list instead of appending, then scrolls to the last item so the
        // newest message is visible.
        mAdapter.getList().clear();
        mAdapter.addList(recordDetail);
        mAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(mAdapter.getItemCount()-1);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.evaluate:  //评价
                // The dialog gets consultId; its callback updates the panel and marks the rating,
                // so closing the screen later reports back to the list.
                EvaluateDialog evaluateDialog = new EvaluateDialog(this, consultId);
                evaluateDialog.setOnEvaluatedListener(new EvaluateDialog.OnEvaluatedListener() {
                    @Override
                    public void onEvaluatedListener(int score, String statusText) {
                        evaluated(score, statusText);
                        hasEvealuated = true;
                    }
                });
                evaluateDialog.show();
                break;
            case R.id.tv_send:
                // Blank text is rejected here; a null path list tells sendConsult to send the
                // typed text.
                if (TextUtils.isEmpty(content.getText().toString())) {
                     UtilApp.showToast("请输入咨询内容");
                    return;
                }
                sendConsult(null);
                break;
            case R.id.img_title_back:
                // Same result as the back-key path in onKeyDown, so both exits report a rating the
                // same way.
                if (hasEvealuated) {
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    setResult(2, intent);
                }
                finish();
                break;
            case com.ixnetia.sts.R.id.image:
                showPhotoSelectDialog();
                break;
            case R.id.img_show:
                imageShow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 未回复
     */
    private void notAnswer() {
        // Each of the four panel methods sets all four panel views, so whichever one refreshData
        // calls last decides the layout.
        evaluateResultVG.setVisibility(View.GONE);
        evaluateVG.setVisibility(View.GONE);
        sendVG.setVisibility(View.VISIBLE);
        end.setVisibility(View.GONE);
        mAdapter.setHasReplied(true);
    }

    /**
     * 未评价
     */
    private void notEvaluate() {
        evaluateResultVG.setVisibility(View.GONE);
        evaluateVG.setVisibility(View.VISIBLE);
        sendVG.setVisibility(View.VISIBLE);
        end.setVisibility(View.GONE);
        mAdapter.setHasReplied(false);
    }

    /**
     * 已评价
     * @param level 评分（0表示未评价）
     * @param resultStr 评价文字
     */
    public void evaluated(int level, String resultStr) {
        evaluateResultVG.setVisibility(View.VISIBLE);
        evaluateVG.setVisibility(View.GONE);
        sendVG.setVisibility(View.GONE);
        end.setVisibility(View.VISIBLE);
        // level is used directly as the star count; refreshData passes 0 for status "4" and for
        // unknown scores.
        ratingBar.setRating(level);
        ratingResult.setText(resultStr);
        mAdapter.setHasReplied(false);
    }

    public void end() {
        evaluateResultVG.setVisibility(View.GONE);
        evaluateVG.setVisibility(View.GONE);
        sendVG.setVisibility(View.GONE);
        end.setVisibility(View.VISIBLE);
        // Only this method sets the label text, so evaluated shows whatever text the label last
        // had.
        end.setText("咨询已关闭");
        mAdapter.setHasReplied(false);
    }

    // 选择照片的对话框
    public void showPhotoSelectDialog() {
        PhotoSelectDialog dialog = new PhotoSelectDialog(this, new PhotoSelectDialog.CallBack() {
            @Override
            public void selectFromPhoto() {
                // Runs only when getPermission returns true for its request code. Bimp is cleared
                // before any selection so that earlier picks are not sent again.
                if (getPermission(121)) {
                    Bimp.clearBimp();
                    photo();
                }
            }
            @Override
            public void selectFromAlbum() {
                if (getPermission(122)) {
                    Bimp.clearBimp();
                    Intent intent = new Intent(QuestionDetailActivity.this, PhotoPicDirActivity.class);
                    // The picker is asked for at most 4 images; its answer comes back as request
                    // 105.
                    intent.putExtra("selectCount",4);
                    startActivityForResult(intent, 105);
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    // 拍照
    private void photo() {
        // The target directory is created before the camera starts. Without mounted external
        // storage the method stops with a toast and photoPath stays unchanged.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(AppConfig.APP_IMG_SAVE_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            AbToastUtil.showToast(this, "无法保存上传的头像，请检查SD卡是否挂载");
            return;
        }
        Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A millisecond timestamp names each capture, so photos taken in a row get separate files.
        File file = new File(AppConfig.APP_IMG_SAVE_PATH, String.valueOf(System.currentTimeMillis()) + ".jpg"); // 获取手机当前的时间戳，根据时间戳创建图片文件
        photoPath = file.getPath();
        Uri imageUri;
        // From API 24 a file URI cannot be handed to another app, so a FileProvider content URI is
        // used with a read grant; older versions use the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果在Android7.0以上，使用FileProvider获取Uri
            imageUri = FileProvider.getUriForFile(this, "com.ysx.fileproviderserver.fileprovider", file);
            getImageByCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(file);
        }
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(getImageByCamera, 108);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with result 777 ends here before any other check.
        if (requestCode == 1) {
            if (resultCode == 777) {
                return;
            }
        }
        if (requestCode == 8239 && resultCode == RESULT_OK) {
            data.getStringExtra("path");
        } else if (requestCode == 105 && resultCode == RESULT_OK) {
            // 选择图片目录的页面返回，发送选中的图片
            if (Bimp.drr.isEmpty()) {
                return;
            }
            sendConsult(Bimp.drr);
        } else if (requestCode == 108 && resultCode == RESULT_OK) {  //拍照返回
            File file = new File(photoPath);
            // A zero length means the camera wrote nothing to the file, for example when the
            // capture was abandoned, so nothing is sent.
            if (file.length() > 0) {
                List<String> path = new ArrayList<>();
                path.add(photoPath);
                sendConsult(path);
            } else {
                UtilApp.showToast("没东西");
            }
        }
    }

    /**
     * Paths and text never go together: with a non-empty list only files are attached and content
     * is left unset, otherwise the text box is sent. After the response, getData reloads the
     * thread, and refreshData then clears the input box.
     */
    private void sendConsult(List<String> path){
        SendConsult request = new SendConsult();
        request.consultId = mConsultContent.getConsultId();
        request.consultIden = commonUser.getPatientID();
        request.consultPhone = commonUser.getPatientPhoneNum();
        request.consultName = commonUser.getPatientName();
        request.consultTime = DateUtil.getDateToSecond();
        request.idNo = mConsultContent.getIdNo();
        request.inquiryName = mConsultContent.getInquiryName();
        request.inquiryPhone = mConsultContent.getInquiryPhone();
        request.inquiryType = "1";
        // 发送文件前，先清空文件
        request.clearFiles();
        // 选择图片
        if (path != null && path.size() > 0) {
            for (String file : path) {
                request.addFile(new File(file));
            }
        } else {
            request.content = content.getText().toString();
        }
        MmApplication.getInstance().showProgressDialog(this);
        request.post(new CallBack() {
            @Override
            protected void onResponse(Response data) {
                // Shows the progress dialog again before getData, which shows it once more for the
                // reload.
                MmApplication.getInstance().showProgressDialog(QuestionDetailActivity.this);
                getData(inquiryIden);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the overlay is visible, back only hides it and the key is consumed. Otherwise the
        // rating result is set and super handles the key, which goes on to finish the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //大图显示时，返回键只关闭大图
            if (imageShow.getVisibility() == View.VISIBLE) {
                imageShow.setVisibility(View.GONE);
                return true;
            }
            if (hasEvealuated) {
                Intent intent = new Intent();
                intent.putExtra("position", position);
                setResult(2, intent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
