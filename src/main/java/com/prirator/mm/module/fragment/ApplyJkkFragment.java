/*
 * Drives an application form: it prefills name, ID number and phone from the fragment arguments,
 * lets the user attach front and back ID photos from the camera or an album picker, requests a
 * verification code, and submits a registration request. Each photo travels from the camera or
 * picker through onActivityResult to imgUpLoad. The server's image id lands in frontId or backId,
 * chosen by the shared currentIv field that was set when the user tapped. commit checks the fields
 * in screen order and sends only once both image ids exist; on success it opens JkkActivity and
 * finishes the host activity.
 */
package com.prirator.mm.module.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.bumptech.glide.Glide;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.FileUtils;
import com.prirator.mm.common.view.dialog.PhotoSelectDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.MyRecordImage;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.jkk.JkkInfo;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.JkkActivity;
import com.prirator.mm.module.activity.PhotoPicDirActivity;
import com.lidroid.xutils.exception.HttpException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

public class ApplyJkkFragment extends BasicFragment implements View.OnClickListener{

    /**
     * frontId and backId hold the server image ids returned by imgUpLoad; they stay null until an
     * upload succeeds, and commit refuses to submit while either is null.
     */
    private String name,idNo,phone,frontId,backId;
    /**
     * currentIv records which ID image view was tapped, so the asynchronous upload result knows
     * whether to fill frontId or backId; it is reset to null after a successful upload.
     */
    private ImageView frontIv,backIv,currentIv;
    private TextView   nameTv, ID, card, phoneTv, verify,verifyTv;
    /**
     * Holds the camera output file path set by photo(), then is replaced by the path of the
     * resized copy once the camera returns.
     */
    private String path="";
    /**
     * Drives the verification button's 60-second cooldown; kept as a field so onDestroyView can
     * cancel it.
     */
    private CountDownTimer timer;

    /**
     * The three values are read back from the arguments in onCreateView and shown in the form, so
     * create the fragment through this method or getArguments() will be null there.
     */
    public static ApplyJkkFragment newInstance(String name,String idNo,String phone) {
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("idNo", idNo);
        args.putString("phone", phone);
        ApplyJkkFragment fragment = new ApplyJkkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_jkk, container, false);

        name=getArguments().getString("name");
        idNo=getArguments().getString("idNo");
        phone=getArguments().getString("phone");

        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops onTick and onFinish from writing to verifyTv after the view
        // hierarchy is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }


    private void initView(View view) {

        nameTv = (TextView) view.findViewById(R.id.name_et);
        ID = (TextView) view.findViewById(R.id.id_et);
        card = (TextView) view.findViewById(R.id.card_et);
        phoneTv = (TextView) view.findViewById(R.id.phone_et);
        verify = (TextView) view.findViewById(R.id.verify_et);
        verifyTv = (TextView) view.findViewById(R.id.verify_tv);
        frontIv=(ImageView) view.findViewById(R.id.id_front_iv);
        backIv=(ImageView) view.findViewById(R.id.id_back_iv);

        frontIv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        verifyTv.setOnClickListener(this);
        view.findViewById(R.id.show_id_front).setOnClickListener(this);
        view.findViewById(R.id.show_id_back).setOnClickListener(this);
        view.findViewById(R.id.button).setOnClickListener(this);

        nameTv.setText(name);
        ID.setText(idNo);
        phoneTv.setText(phone);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_front_iv:
            case R.id.id_back_iv:
                // Must be set before the dialog opens, because the upload callback reads it once
                // the image has been chosen.
                currentIv= (ImageView) v;
                new PhotoSelectDialog(v.getContext(), new PhotoSelectDialog.CallBack() {
                    @Override
                    public void selectFromPhoto() {
                        // Returns without opening the camera when getPermission reports false; 121
                        // and 122 are the request codes passed for the camera and album paths.
                        if (!getPermission(121)) {
                            return;
                        }
                        // Bimp holds the shared selection list; clearing it first means the result
                        // handler does not read a stale earlier selection.
                        Bimp.clearBimp();
                        photo();
                    }

                    @Override
                    public void selectFromAlbum() {
                        if (!getPermission(122)) {
                            return;
                        }
                        Bimp.clearBimp();
                        Intent intent = new Intent(v.getContext(),PhotoPicDirActivity.class);
                        intent.putExtra("selectCount",1);//最多选择张数
                        // Request code 105 is matched in onActivityResult, which reads the chosen
                        // path from Bimp.drr.
                        startActivityForResult(intent, 105);

                    }
                }).show();

                break;
            case R.id.show_id_front:
                // Shows a full-screen sample image of the ID front in a dialog that closes on an
                // outside tap; the show_id_back case does the same with the back image.
                ImageView iv=new ImageView(v.getContext());
                iv.setImageResource(R.drawable.id_front);
                Dialog alertDialog =new Dialog(v.getContext(),R.style.AlarmDialog);
                alertDialog.setContentView(iv,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
                break;
            case R.id.show_id_back:
                ImageView iv1=new ImageView(v.getContext());
                iv1.setImageResource(R.drawable.id_back);
                Dialog alertDialog1 =new Dialog(v.getContext(),R.style.AlarmDialog);
                alertDialog1.setContentView(iv1,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                alertDialog1.setCanceledOnTouchOutside(true);
                alertDialog1.show();
                break;
            case R.id.verify_tv:
                sendVerify();
                break;
            case R.id.button:
                commit();
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            // Takes the first entry of Bimp.drr, which was cleared before the picker started and
            // is limited to one selection by the selectCount extra.
            String imagePath=Bimp.drr.get(0);
            imgUpLoad(imagePath);

        }else if (requestCode==108 && resultCode==Activity.RESULT_OK){
            try {
                // The camera has written a full-size file at path; it is resized by
                // Bimp.revitionImageSize and saved under a timestamp name, and the saved copy is
                // what gets uploaded.
                String outPath = FileUtils.saveBitmap(Bimp.revitionImageSize(path),
                        System.currentTimeMillis()+"");
                path=outPath;
                imgUpLoad(outPath);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 调用照相机
     */
    private void photo() {
        // When storage is not mounted, only a toast is shown and the camera is not launched.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File imgDir= new File(AppConfig.APP_IMG_SAVE_PATH);
            if (!imgDir.exists()){
                imgDir.mkdirs();
            }
        }else{
            AbToastUtil.showToast(this.getActivity(), "无法保存上传的头像，请检查SD卡是否挂载");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The timestamp file name makes each capture a new file, and path is stored before
        // launching so onActivityResult (code 108) can find the output.
        File file = new File(AppConfig.APP_IMG_SAVE_PATH, String.valueOf(System.currentTimeMillis())+".jpg");
        path=file.getPath();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), "com.ysx.fileproviderserver.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else{
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 108);
    }
    /**
     * The path parameter shadows the field of the same name, so Glide below loads the file that
     * was actually uploaded.
     */
    private void imgUpLoad(String path){

        MmApplication.getInstance().showProgressDialog(getActivity());
        // The file is decoded to a bitmap and re-compressed into an in-memory stream, which
        // becomes the request body.
        ByteArrayInputStream inputStream = (ByteArrayInputStream)  BitmapHelpUtil.compressImageToInputStream(BitmapFactory.decodeFile(path));
        // Sends the image with the ID number and the current session id; a successful response is
        // parsed into MyRecordImage, whose image id is kept.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().imageUpLoad(idNo
                , "common", "", mLoginEvent.getCurrentUser().getSessionId(), inputStream), MyRecordImage.class, new OnResponseListener(){

            @Override
            protected void onResponseSuccess(Object object, int resultcode, String resultMsg) {
                if (resultcode == 1) {
                    MyRecordImage recordImage= (MyRecordImage) object;
                    Bimp.clearBimp();
                    Glide.with(currentIv)
                            .load(path)//展示图片
                            .error(R.drawable.default_picture)//加载失败
                            .into(currentIv);

                    // The front or back choice is made from the view tapped earlier: any view
                    // other than the front one counts as the back.
                    if(currentIv.getId()==R.id.id_front_iv){
                        frontId=recordImage.getImageId();
                    }else {
                        backId=recordImage.getImageId();
                    }
                    currentIv=null;
                } else {
                    AbToastUtil.showToast(getActivity(), resultMsg);
                    MmApplication.getInstance().dismissProgressDialog();
                }
            }

            @Override
            protected void onResponseFailure(HttpException err, String msg) {
                AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                MmApplication.getInstance().dismissProgressDialog();
            }
        });
    }

    private void sendVerify(){
        MmApplication.getInstance().showProgressDialog(getActivity());
        mHttpEvent.impDecodePosReq(new ReqParamHelper().sendJkkMsg(idNo), NullResult.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object object, int resultcode, String resultMsg) {
                if (resultcode == 1) {
                    // A 60-second countdown with 1-second ticks; for example, 42,300 ms remaining
                    // shows "42s", and the button stays unclickable until onFinish restores its
                    // label.
                    timer = new CountDownTimer(60*1000,1*1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            verifyTv.setClickable(false);
                            verifyTv.setText(millisUntilFinished/1000+"s");
                        }

                        @Override
                        public void onFinish() {
                            verifyTv.setClickable(true);
                            verifyTv.setText("获取验证码");
                        }
                    }.start();
                } else {
                    AbToastUtil.showToast(MmApplication.getInstance(), resultMsg);
                }
            }

            @Override
            protected void onResponseFailure(HttpException err, String msg) {
                AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
            }
        });
    }

    private void commit(){
        // Checks run in screen order and stop at the first failure, which shows that field's hint
        // text as the toast message.
        if (TextUtils.isEmpty(nameTv.getText().toString())) {
            MmApplication.getInstance().showToast(nameTv.getHint().toString(), Toast.LENGTH_LONG);
            return;
        }
        String idCardNo=ID.getText().toString();
        if (TextUtils.isEmpty(idCardNo)) {
            MmApplication.getInstance().showToast(ID.getHint().toString(), Toast.LENGTH_LONG);
            return;
        }
        String cardNo = card.getText().toString();
        if (TextUtils.isEmpty(cardNo)) {
            MmApplication.getInstance().showToast(card.getHint().toString(), Toast.LENGTH_LONG);
            return;
        }
        // A 12-digit card number is left-padded with four zeros, so "123456789012" becomes
        // "0000123456789012"; after padding anything other than 16 characters, such as 15, is
        // rejected.
        if(cardNo.length()==12){
            cardNo="0000"+cardNo;
        }
        if (cardNo.length()!=16){
            MmApplication.getInstance().showToast("请输入正确卡号", Toast.LENGTH_LONG);
            return;
        }

        if (TextUtils.isEmpty(phoneTv.getText().toString())) {
            MmApplication.getInstance().showToast(phoneTv.getHint().toString(), Toast.LENGTH_LONG);
            return;
        }
        String verifyCode=verify.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            MmApplication.getInstance().showToast(verify.getHint().toString(), Toast.LENGTH_LONG);
            return;
        }
        if(frontId==null){
            MmApplication.getInstance().showToast("请选择身份证正面图片", Toast.LENGTH_LONG);
            return;
        }
        if(backId==null){
            MmApplication.getInstance().showToast("请选择身份证反面图片", Toast.LENGTH_LONG);
            return;
        }

        MmApplication.getInstance().showProgressDialog(getActivity());
        // Only the ID number, both image ids, the verification code and the possibly padded card
        // number are sent; the name and phone fields are checked only for being non-empty.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().jkkRegister(idCardNo,frontId,backId,verifyCode,"",cardNo), JkkInfo.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object object, int resultcode, String resultMsg) {
                if (resultcode == 1) {
                    startActivity(new Intent(getActivity(), JkkActivity.class));
                    getActivity().finish();
                } else {
                    AbToastUtil.showToast(MmApplication.getInstance(), resultMsg);
                }
            }

            @Override
            protected void onResponseFailure(HttpException err, String msg) {
                AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
            }
        });

    }


}
