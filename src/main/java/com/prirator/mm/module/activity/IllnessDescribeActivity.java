/*
 * Collects a typed illness complaint, with a character counter out of 140, and pictures taken with
 * the camera or picked from the album, shown in four slots of paired image views. Picture paths
 * and decoded bitmaps live in the static Bimp lists, which onCreate clears. The camera and album
 * results add to those lists, loading decodes the new entries off the UI thread, and
 * refreshImagesView redraws the slots from them. upLoads compresses each bitmap and sends it
 * through imgUpLoad, which collects the returned image ids in list.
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
import com.prirator.mm.MmApplication;
import com.prirator.mm.NjApplication;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.FileUtils;
import com.prirator.mm.common.view.dialog.PhotoSelectDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.MyRecordImage;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class IllnessDescribeActivity extends BasicActivity implements View.OnClickListener {

	/**
	 * Eight views used in pairs: each even index shows a picture or the add icon, and the odd
	 * index after it is that slot's remove control, as onClick and refreshImagesView treat them.
	 */
	private ImageView[] imageViews=new ImageView[8];
	private TextView countView;
	private EditText contentEdit;

	private PhotoSelectDialog photoSelectDialog;
	/**
	 * File path of the pending camera picture, saved in onSaveInstanceState and restored in
	 * onCreate so it survives the activity being recreated while the camera app is in front.
	 */
	private String path = "";
	private List<String> imagesPath = new ArrayList<>();
	/**
	 * Receives the image ids returned by successful uploads.
	 */
	private List<String> list = new ArrayList<>();
	/**
	 * Number of bitmaps sent by upLoads; the upload callbacks also lock on this object.
	 */
	private Integer size;

	@Override
	protected int getLayoutId() {
		return com.prirator.medical.R.layout.activity_illness_describe;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			path = savedInstanceState.getString("path", "");
		}

		super.initViewHasRightText();
		img_title_back.setOnClickListener(this);
		tv_title_name.setText("病情主诉");
		reg_title_right.setText("保存");

		countView = (TextView)findViewById(R.id.textView1);
		contentEdit = (EditText)findViewById(com.prirator.medical.R.id.editText1);

		for (int i=0;i<imageViews.length;i++){
			// Views are looked up by the resource names imageView1 to imageView8, so index i maps
			// to imageView(i+1).
			int rid=NjApplication.getRid("id","imageView"+(i+1));
			imageViews[i]=(ImageView)findViewById(rid);
			imageViews[i].setOnClickListener(this);
		}

		contentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the whole text length, so 25 characters read 25/140.
				countView.setText(contentEdit.getText().length()+"/140");
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Resets the static Bimp lists before any picture is added on this screen.
		Bimp.clearBimp();
		photoSelectDialog = new PhotoSelectDialog(this, new PhotoSelectDialog.CallBack() {
			@Override
			public void selectFromPhoto() {
				// photo only runs when getPermission returns true for request code 121.
				if (getPermission(121)) {
					photo();
				}
			}

			@Override
			public void selectFromAlbum() {
				if (getPermission(122)) {
					// 打开图片选择器界面
					Intent intent = new Intent(IllnessDescribeActivity.this, PhotoPicDirActivity.class);
					// The picker is asked for at most four pictures, the same number as the slots.
					intent.putExtra("selectCount", 4);
					startActivityForResult(intent, 105);
				}
			}
		});
	}

	private void photo() {
		// The directory is only created when storage is mounted. Otherwise a toast is shown and
		// the camera is not started.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File files = new File(AppConfig.APP_IMG_SAVE_PATH);
			if (!files.exists()) {
				files.mkdirs(); // 创建照片的储存目录
			}
		} else {
			AbToastUtil.showToast(this, "无法保存上传的头像，请检查SD卡是否挂载");
			return;
		}
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(AppConfig.APP_IMG_SAVE_PATH, String.valueOf(System.currentTimeMillis()) + ".jpg");
		// Stored before the camera starts because onActivityResult reads this field, not the
		// result intent, to find the picture.
		path = file.getPath();
		Uri imageUri;
		if (Build.VERSION.SDK_INT >= 24) {
			imageUri = FileProvider.getUriForFile(IllnessDescribeActivity.this, "com.ysx.fileproviderserver.fileprovider", file);//通过FileProvider创建一个content类型的Uri
			openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 设置Uri权限
		} else {
			imageUri = Uri.fromFile(file);
		}
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		// 启动拍照界面
		startActivityForResult(openCameraIntent, 108);
	}

	@Override
	public void onClick(View v) {
		int rid=v.getId();
		switch (rid){
			case com.prirator.medical.R.id.img_title_back:
				finish();
				break;
			case com.prirator.medical.R.id.reg_title_right_tx:
				// Saving is refused with a toast while the text is empty.
				if(TextUtils.isEmpty(contentEdit.getText().toString())){
					AbToastUtil.showToast(IllnessDescribeActivity.this,"请输入内容");
					return;
				}
				break;
			// A picture slot opens the source dialog only while its tag is null, which marks it as
			// the add button; a filled slot carries its picture path as tag.
			case com.prirator.medical.R.id.imageView1:
				if(v.getTag()==null){
					photoSelectDialog.show();
				}
				break;
			case com.prirator.medical.R.id.imageView3:
				if(v.getTag()==null){
					photoSelectDialog.show();
				}
				break;
			case com.prirator.medical.R.id.imageView5:
				if(v.getTag()==null){
					photoSelectDialog.show();
				}
				break;
			case com.prirator.medical.R.id.imageView7:
				if(v.getTag()==null){
					photoSelectDialog.show();
				}
				break;

			// Each remove control calls Bimp.clearLast, whichever slot it sits beside, then
			// redraws all slots.
			case com.prirator.medical.R.id.imageView2:
				Bimp.clearLast();
				refreshImagesView();
				break;
			case com.prirator.medical.R.id.imageView4:
				Bimp.clearLast();
				refreshImagesView();
				break;
			case com.prirator.medical.R.id.imageView6:
				Bimp.clearLast();
				refreshImagesView();
				break;
			case com.prirator.medical.R.id.imageView8:
				Bimp.clearLast();
				refreshImagesView();
				break;
			default:break;
		}
	}

	private void refreshImagesView(){

		// Fills slot i with the i-th bitmap, tags it with the matching path and shows its remove
		// control; bitmaps past the fourth are not drawn.
		for(int i = 0;  i < Bimp.bmp.size(); i++) {
			if(i<4) {
				imageViews[i * 2].setImageBitmap(Bimp.bmp.get(i));
				imageViews[i * 2].setTag(Bimp.drr.get(i));
				imageViews[i * 2].setVisibility(View.VISIBLE);
				imageViews[i * 2 + 1].setVisibility(View.VISIBLE);
			}
		}

		// With fewer than four pictures the next slot becomes the add button with no remove
		// control. For example, with 2 bitmaps view 4 shows the add icon and view 5 is hidden, and
		// the loop below hides views 6 and 7.
		if(Bimp.bmp.size()<4){
			imageViews[Bimp.bmp.size()*2].setImageResource(com.prirator.medical.R.drawable.mycase_add_img_icon);
			imageViews[Bimp.bmp.size()*2].setTag(null);
			imageViews[Bimp.bmp.size()*2].setVisibility(View.VISIBLE);
			imageViews[Bimp.bmp.size()*2+1].setVisibility(View.INVISIBLE);
		}

		// Starts one past the add slot so that slot is not hidden again; with 4 bitmaps the loop
		// does nothing.
		for(int i=Bimp.bmp.size()+1;i<4;i++){
			imageViews[i*2].setVisibility(View.INVISIBLE);
			imageViews[i*2+1].setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("path", path);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Album paths are already queued in Bimp.drr; the camera result queues its file path first.
		if (requestCode == 105&& resultCode == RESULT_OK) { //相册返回
			loading();
		}else if (requestCode == 108 && resultCode == RESULT_OK) {//拍照返回
			Bimp.drr.add(path);
			loading();
		}
	}
	/**
	 * Decodes on a background thread every entry of Bimp.drr past the size of Bimp.bmp, keeping
	 * both lists index-aligned. For example, with 3 paths and 1 bitmap, entries 1 and 2 are
	 * decoded. A picture that fails to decode is dropped from Bimp.drr and reported, and the rest
	 * still load.
	 */
	public void loading() {
		new Thread(new Runnable() {
			@Override
			public void run() {
					int count = Bimp.drr.size();
					boolean failed = false;
					for (int i = Bimp.bmp.size(); i < count; i++) {
						try {
						String path = Bimp.drr.get(i);

						Bitmap bm = Bimp.revitionImageSize(path);
						Bimp.bmp.add(bm);
						// 保存至本地的文件名
						String newStr = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
						FileUtils.saveBitmap(bm, "" + newStr);
						} catch (IOException e) {
							e.printStackTrace();
							failed = true;
							// The bitmap at index i is missing only when decoding failed; then its
							// path is removed and i and count step back, so the next path, now at
							// i, is still visited. If saving fails after the bitmap was added, the
							// path stays.
							if (Bimp.bmp.size() <= i) {
								Bimp.drr.remove(i);
								i--;
								count--;
							}
						}
					}
					// Bimp.max follows the number of paths kept after failed ones were removed.
					Bimp.max = Bimp.drr.size();
					final boolean anyFailed = failed;
					// Views may only be changed on the UI thread, so the redraw and the toast are
					// posted there.
					IllnessDescribeActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							refreshImagesView();
							if (anyFailed) {
								AbToastUtil.showToast(IllnessDescribeActivity.this, "部分图片加载失败");
							}
						}
					});
			}
		}).start();
	}

	private void upLoads() {
		// Records how many uploads start and clears earlier ids; each bitmap then goes out as its
		// own request, and the cast expects compressImageToInputStream to return a
		// ByteArrayInputStream.
		size = Bimp.bmp.size();
		list.clear();
		for (int i = 0; i < size; i++) {
			InputStream inputStream = BitmapHelpUtil.compressImageToInputStream(Bimp.bmp.get(i));
			imgUpLoad((ByteArrayInputStream) inputStream);
		}
	}

	private void imgUpLoad(InputStream inputStream) {
		// A progress dialog is shown for each request and marked for manual dismissal; in these
		// callbacks only the error branches dismiss it.
		MmApplication.getInstance().showProgressDialog(IllnessDescribeActivity.this);
		ReqParamHelper helper = new ReqParamHelper();
		mHttpEvent.impDecodePosReq(helper.imageUpLoad(mLoginEvent.getCurrentUser().getIdNo(), "1", "", mLoginEvent.getCurrentUser().getSessionId(), inputStream), MyRecordImage.class, new OnResponseListener(){
			@Override
			protected void onResponseSuccess(Object result, int stateCode, String desc) {
				// Ids are added under a lock on size, in the order responses arrive rather than
				// bitmap order.
				synchronized (size) {
					if (stateCode == 1) {
						MyRecordImage myRecordImage = (MyRecordImage) result;
						list.add(myRecordImage.getImageId());
					} else {
						AbToastUtil.showToast(IllnessDescribeActivity.this,desc);
						MmApplication.getInstance().dismissProgressDialog();
					}
				}
			}

			@Override
			protected void onResponseFailure(HttpException e, String value) {
				AbToastUtil.showToast(IllnessDescribeActivity.this, R.string.net_error_msg);
				MmApplication.getInstance().dismissProgressDialog();
			}
		}.setManualDismissDiaFlag(true));
	}

}
