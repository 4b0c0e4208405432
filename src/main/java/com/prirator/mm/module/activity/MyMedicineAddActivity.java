/*
 * Screen for entering a medication record, or editing one passed in as the "drug" extra. It fills
 * the form, lets the user pick the patient, drug name, unit and timing from pickers or other
 * screens, attaches one photo from camera or album, and then saves through the server. Photo state
 * lives in the shared static Bimp lists: a camera path or album pick sits in Bimp.drr, loading()
 * decodes its first entry into Bimp.bmp, and saving uploads the first bitmap in Bimp.bmp before
 * sending the drug request. imageView's tag carries the server image reference, which is sent when
 * no new bitmap is waiting. A 777 result from the reminder screen closes this screen and passes
 * 777 back.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.FileUtils;
import com.prirator.mm.common.view.dialog.PhotoSelectDialog;
import com.prirator.mm.common.view.dialog.PopupDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.Drug;
import com.prirator.mm.entity.JiFenType;
import com.prirator.mm.entity.MyRecordImage;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.RemindTime;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.http.business.AbGetComPatientsBiz;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * 我的药品添加和编辑界面
 */
public class MyMedicineAddActivity extends BasicActivity {
	
	
	/**
	 * Reminder settings sent unchanged with every save. For a new drug they start blank with flag
	 * "0"; when editing they are replaced by the passed drug's values, and this screen never
	 * changes them afterwards.
	 */
	private String remindStartTime ="";
	private String repeatTimes ="";
	private List<RemindTime> remindTimesList = new ArrayList<>();
	private String remindFlag = "0";
	
	
	// 药品主页显示的图片
	ImageView imageView;
	TextView tv_who_turnto_1_1;
	TextView tv_who_turnto_1_2;
	TextView tv_who_turnto_2_2;
	TextView tv_who_turnto_3_2;
	TextView ed_info_content;
	TextView ed_drugunit_content;
	EditText ed_who_name;
	EditText ed_drug_name;
	EditText ed_howmuch_content;
	EditText ed_why_content;
	Button btn_rl_set_medicine_remind;
	
	
	/**
	 * Null means add mode. When editing, its non-empty drug id is sent with the save, and the
	 * reminder button writes the form back into this same object.
	 */
	private Drug drug = null;//保存传过来的药品对象，后面用于修改等操作

	
	
	/**
	 * Built in onCreate only after the login check passes, with ico_add_pic; it shows the existing
	 * image in edit mode.
	 */
	private BitmapUtils bitmapUtils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera output path, because the camera result (request 108) may arrive
		// after this activity was recreated, and that result reads path to know which file was
		// taken.
		if (savedInstanceState != null) {
			path = savedInstanceState.getString("path", "");
		}
		ButterKnife.bind(this);
		super.setSwipeBackEnable(false);//滑动关闭功能

		// When the user must log in first, setup stops here, so bitmapUtils, the title and the
		// form are not initialised for this instance.
		if (mLogicEvent.turnToLoginForResult(this)) {
			return;
		}
		bitmapUtils = BitmapHelpUtil.getBitmapUtils(this, R.drawable.ico_add_pic);
		super.initRegViewTitle();
		initTitle();
		initDateAndView();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_adddrug;
	}
	
	private PhotoSelectDialog photoSelectDialog;
	/**
	 * In edit mode, copies each field of the passed drug into the form; an empty field falls back
	 * to the text already in the layout or to a fresh Drug's value. Then builds the photo dialog,
	 * whose two choices each need a permission first.
	 */
	private void initDateAndView(){
		Intent intent = getIntent();
		if(intent != null && intent.hasExtra("drug")){
			//若包含了选择的药品，则根据该药品编辑该药品信息
			drug = intent.getParcelableExtra("drug");
			tv_title_name.setText("编辑药物管理");
			// An empty patient name, drug name or dose reads the getter of a new Drug instead, so
			// the field gets that object's default rather than the drug's empty value.
			ed_who_name.setText((AppUtil.isEmpty(drug.getPatientName())?new Drug():drug).getPatientName());
			ed_drug_name.setText((AppUtil.isEmpty(drug.getDrugName())?new Drug():drug).getDrugName());
			ed_howmuch_content.setText((AppUtil.isEmpty(drug.getDrugNumber())?new Drug():drug).getDrugNumber());
			ed_drugunit_content.setText(AppUtil.isEmpty(drug.getDrugUnit())?ed_drugunit_content.getText().toString():drug.getDrugUnit());
			ed_why_content.setText(AppUtil.isEmpty(drug.getEatReason())?"":drug.getEatReason());
			ed_info_content.setText(AppUtil.isEmpty(drug.getEatDesc())?ed_info_content.getText():drug.getEatDesc());
			remindStartTime = drug.getRemindStartTime();
			repeatTimes = drug.getRepeatTimes();
			remindTimesList = drug.getRemindTimes();
			remindFlag = drug.getRemindFlag();
			
			// Saving without a new photo sends this tag as the image id, so it must hold the
			// server reference and not a display URL.
			imageView.setTag(drug.getImageUrl());//这个tag很重要，是网络服务器的url
			bitmapUtils.display(imageView, UrlConstant.getImageDisplayUrl(drug.getImageUrl()));
		}
		photoSelectDialog = new PhotoSelectDialog(this, new PhotoSelectDialog.CallBack() {
			@Override
			public void selectFromPhoto() {
				// When the permission is not yet held, nothing happens here;
				// onRequestPermissionsResult reruns the same action once the permission is
				// granted.
				if(getPermission(PREMISSION_TAKE_PHOTO)){//6.0权限问题
					Bimp.clearBimp();
					photo();
				}
			}
			@Override
			public void selectFromAlbum() {
				if(getPermission(PREMISSION_DIR_PHOTO)){//6.0权限问题
					Bimp.clearBimp();
					Intent demoIntent = new Intent(MyMedicineAddActivity.this,
							PhotoPicDirActivity.class);
					// The album picker is limited to one image, and its result returns under
					// request code 105.
					demoIntent.putExtra("selectCount", 1);
					startActivityForResult(demoIntent,
							105);
				}
			}
		});
	}
	
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// 请求被中断时结果数组可能为空
		if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			return;
		}

		// Only the first permission in the result is checked. Each request code repeats the action
		// its dialog choice would have started.
		if (requestCode == PREMISSION_TAKE_PHOTO) {
			Bimp.clearBimp();
			photo();
		} else if (requestCode == PREMISSION_DIR_PHOTO) {
			Bimp.clearBimp();
			Intent demoIntent = new Intent(this, PhotoPicDirActivity.class);
			demoIntent.putExtra("selectCount", 1);
			startActivityForResult(demoIntent, 105);
		}
	}

	
	//头部view设置
	private void initTitle() {
		tv_title_name.setText("添加药物管理");
		reg_title_left.setText("取消");
		reg_title_right.setText("");
		reg_title_right.setHint("保存");
	}
	
	@Override
	protected void initEvent() {
		super.initEvent();
	}
	
	
	
	/**
	 * Single click handler for every bound view, dispatched by view id.
	 */
	public void clickEvents(View clickView) {
		switch (clickView.getId()) {
		case R.id.reg_title_left_tx:// 取消
			finish();
			break;
		case R.id.reg_title_right_tx:// 保存
			MobclickAgent.onEvent(this,"setmedremind_save");
			// Result 777 is set before saving starts, so the caller sees it whenever this screen
			// later finishes, including from the listener passed to addJifen after a successful
			// save.
			setResult(777, null);
			// A decoded photo waiting in Bimp.bmp means a new image. The form is validated, the
			// first bitmap is compressed and uploaded, and the drug is saved from the upload
			// callback. Otherwise the drug is saved at once with the tag's image reference, or an
			// empty string if there is none.
			if (Bimp.bmp.size() > 0) {
				if (!checkInputInfo()) {
					return;
				}
				InputStream inputStream = BitmapHelpUtil.compressImageToInputStream(Bimp.bmp.get(0));
				initHttpReqImgUpLoad((ByteArrayInputStream) inputStream);
			}else{
				String imageIdtag = (String)imageView.getTag();
				requestToAddDrug(TextUtils.isEmpty(imageIdtag)?"":imageIdtag);


			}

			break;
		case R.id.tv_who_turnto_1_1:// 药品选择服药者
			// Loads the common patients list and then shows it as a menu; the chosen name goes
			// into the patient field.
			new AbGetComPatientsBiz(MyMedicineAddActivity.this, mHttpEvent,mLoginEvent) {
				
				@Override
				public void setChooseWho(String who) {
					ed_who_name.setText(who);
				}
				
				@Override
				public void afterGetComPatientsListDeal() {
					showComPatientsDialogMenu(0);
				}
			}.getComPatientsList();
			break;
		case R.id.tv_who_turnto_1_2:// 选择药品
			MyMedicineAddToChooseMedActivity.startForResult(MyMedicineAddActivity.this, ed_drug_name.getText().toString());
			break;
		case R.id.tv_who_turnto_2_2:
			// Both fixed pickers write the chosen label straight into the target TextView.
			dialogPop(Arrays.asList(new String[]{"毫升(ml）","微克(mcg）","毫克(mg）","克（g）","滴","片","粒","包"}),ed_drugunit_content);
			break;
		case R.id.tv_who_turnto_3_2:
			dialogPop(Arrays.asList(new String[]{"饭前服用","饭中服用","饭后服用","无服用说明"}), ed_info_content);
			break;
		case R.id.btn_rl_set_medicine_remind:
			MobclickAgent.onEvent(this,"mymed_setmedremind");
			// The reminder screen opens only after the three required fields pass.
			if (!checkInputInfo()) {
				return;
			}
			Intent intent = new Intent(MyMedicineAddActivity.this, MyMedicineAddSetRemindActivity.class);
			//传入drug对象，包含了原来设置的信息
			Drug tmpDrug = drug==null?new Drug():drug;
			tmpDrug.setDrugId(drug==null||AppUtil.isEmpty(drug.getDrugId())?"":drug.getDrugId());
			tmpDrug.setPatientName(ed_who_name.getText().toString().trim());
			tmpDrug.setDrugName(ed_drug_name.getText().toString().trim());
			tmpDrug.setDrugNumber(ed_howmuch_content.getText().toString().trim());
			tmpDrug.setDrugUnit(ed_drugunit_content.getText().toString().trim());
			tmpDrug.setEatReason(ed_why_content.getText().toString().trim());
			tmpDrug.setEatDesc(ed_info_content.getText().toString().trim());
			// A new drug goes to the reminder screen with the flag "1"; an edited one keeps its
			// own flag.
			tmpDrug.setRemindFlag(drug==null?"1":drug.getRemindFlag());
			intent.putExtra("drug", tmpDrug);
			// A 777 result for this request closes this screen in onActivityResult.
			startActivityForResult(intent, 113);
			break;
			case R.id.imageView1:
					photoSelectDialog.show();
				break;
		default:
			break;
		}
	}
	
	
	
	// 提示框中参与弹出框的对象
	private class MyIopencloseOper implements PopupDialog.IOpenCloseOper {
		List<String> dataList = null;		

		public MyIopencloseOper(List<String> dataList) {
			this.dataList = dataList;
		}

		@Override
		public void dealOpen() {
		}

		@Override
		public void dealClose() {
		}

		@Override
		public void dealChoose(Object o) {

		}

		@Override
		public void dealNotChoose(Object animation) {

		}

		@Override
		public String setTitleContent(int position) {
			return dataList.get(position);
		}

	}
	
	
	
	//用于弹出框显示
	private void dialogPop(final List<String> items,final TextView textView){
		if (items == null || items.size() == 0) {// 说明无数据返回
			return;
		}
		
		MyIopencloseOper myIopencloseOper = new MyIopencloseOper(items);
		final PopupDialog chooseWhoMenuDia = new PopupDialog(MyMedicineAddActivity.this, myIopencloseOper, items, 0,
				false, false);
		chooseWhoMenuDia.setHeadView(false, "");
		chooseWhoMenuDia.setFootView(true, "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseWhoMenuDia.dismiss();
				chooseWhoMenuDia.superDismiss();
			}
		});
		chooseWhoMenuDia.lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						chooseWhoMenuDia.setChooseItemPosition(position);
						chooseWhoMenuDia.dismiss();
						chooseWhoMenuDia.superDismiss();
						textView.setText(items.get(position).toString());
					}
				});
		chooseWhoMenuDia.show();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == MyMedicineAddToChooseMedActivity.TURNTO_CHOOSEMED_ACTIVITY && resultCode == MyMedicineAddToChooseMedActivity.RETURENTO_MYMEDICINEADD) {

			// The chosen name replaces the drug field only when the picker returned the choosedMed
			// extra.
			if (data.hasExtra("choosedMed")) {
				ed_drug_name.setText(data.getStringExtra("choosedMed"));
			}
		}else if(requestCode == 113 && resultCode == 777){
			setResult(777, null);
			finish();//设置完提醒关闭界面
		}else if(requestCode == 105 && resultCode == Activity.RESULT_OK){ // 选择本地图片返回
			loading();
		}else if(requestCode == 108 && resultCode == Activity.RESULT_OK){ // 拍照返回
			// The camera wrote to the file named in path, so that path is queued in Bimp.drr
			// before decoding.
			Bimp.drr.add(path);
			loading();
		}
	}

	/**
	 * Decodes the first path in Bimp.drr off the UI thread, appends the bitmap to Bimp.bmp and
	 * saves a compressed copy named after the file. It then shows the first bitmap in imageView on
	 * the UI thread; an IOException shows a retry toast instead.
	 */
	public void loading() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String path = Bimp.drr.get(0);
					Bitmap bm = Bimp.revitionImageSize(path);
					Bimp.bmp.add(bm);
					// Keeps the text between the last slash and the last dot, so /img/123.jpg is
					// saved under the name 123.
					String newStr = path.substring(
							path.lastIndexOf("/") + 1,
							path.lastIndexOf("."));
					//压缩存储
					FileUtils.saveBitmap(bm, "" + newStr);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(Bimp.bmp.get(0));
						}
					});

				} catch (IOException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AbToastUtil.showToast(MyMedicineAddActivity.this, "图片加载失败，请重新选择");
						}
					});
				}
			}
		}).start();
	}
	/**
	 * 上传图片到imageid
	 */
	private void initHttpReqImgUpLoad(InputStream is) {
		MmApplication.getInstance().showProgressDialog(this);
		mHttpEvent.impDecodePosReq(new ReqParamHelper()
						.imageUpLoad(mLoginEvent.getCurrentUser().getIdNo(),//身份证
								"common",
								"",
								mLoginEvent.getCurrentUser().getSessionId(),//当前用户session
								is),//图片的流
				MyRecordImage.class, new OnResponseListener() {//回调

					@Override
					protected void onResponseSuccess(Object result,
													 int resultCode, String message) {

						// On code 1 the returned image id becomes the tag, the Bimp lists are
						// cleared and requestToAddDrug continues while the progress dialog is
						// still shown. Any other code, and any network failure, shows a message
						// and dismisses the dialog here.
						if (resultCode == 1) {// 等于1表示成功结果

							MyRecordImage myRecordBean = (MyRecordImage) result;
							imageView.setTag(myRecordBean.getImageId());
							Bimp.clearBimp();
							requestToAddDrug(myRecordBean.getImageId());

						} else {
							AbToastUtil.showToast(MyMedicineAddActivity.this, message);
							MmApplication.getInstance().dismissProgressDialog();
						}
					}

					@Override
					protected void onResponseFailure(HttpException e, String message) {
						AbToastUtil.showToast(MyMedicineAddActivity.this, com.cynerio.newlib.R.string.net_error_msg);
						MmApplication.getInstance().dismissProgressDialog();
					}
				}.setManualDismissDiaFlag(true));
	}

	/**
	 * Validates the form, then sends every trimmed field, the reminder settings and imageId; the
	 * drug id is empty unless an edited drug has one. On code 1, JiFenType.添加用药.addJifen runs with
	 * a listener that finishes this screen; other codes and failures only show a toast.
	 */
	private void requestToAddDrug(String imageId){
		if (!checkInputInfo()) {
			return;
		}
		MmApplication.getInstance().showProgressDialog(this);
		mHttpEvent.impDecodePosReq(new ReqParamHelper().addDrug(mLoginEvent.getCurrentUser().getIdNo(),
				mLoginEvent.getCurrentUser().getSessionId(), (drug == null || AppUtil.isEmpty(drug.getDrugId()))?"":drug.getDrugId(),
				ed_drug_name.getText().toString().trim(), "", remindFlag, remindTimesList, remindStartTime, repeatTimes,
				ed_who_name.getText().toString().trim(), ed_howmuch_content.getText().toString().trim(),
				ed_drugunit_content.getText().toString().trim(),ed_why_content.getText().toString().trim(),
				ed_info_content.getText().toString().trim(),imageId),NullResult.class, new OnResponseListener() {

			@Override
			public void onResponseSuccess(Object result, int resultCode, String message) {
				if (resultCode == 1) {
					JiFenType.添加用药.setListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					}).addJifen(MyMedicineAddActivity.this, mHttpEvent, mLoginEvent);

				} else {
					AbToastUtil.showToast(MyMedicineAddActivity.this, message);
				}

			}

			@Override
			public void onResponseFailure(HttpException e, String message) {
				AbToastUtil.showToast(MyMedicineAddActivity.this, getString(com.cynerio.newlib.R.string.net_error_msg));
			}
		});

	}

	/**
	 * Checks patient, drug name and dose in that order. The first one that is blank after trimming
	 * shows its toast and returns false.
	 */
	private boolean checkInputInfo() {
		if (AppUtil.isEmpty(ed_who_name.getText().toString().trim())) {// 验证是否完善共同服药人
			Toast.makeText(this, "请输入服药者", Toast.LENGTH_LONG).show();
			return false;
		} else if (AppUtil.isEmpty(ed_drug_name.getText().toString().trim())) {
			Toast.makeText(this, "请输入药品名", Toast.LENGTH_LONG).show();
			return false;
		} else if (AppUtil.isEmpty(ed_howmuch_content.getText().toString().trim())) {
			Toast.makeText(this, "请输入剂量", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
	



	/**
	 * Absolute path of the file the camera was told to write; it is saved and restored across
	 * recreation.
	 */
	private String path = "";//拍照路径

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("path", path);
	}

	//相机拍照
	private void photo() {
		// 先判断是否有安全卡
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {// 判断是否挂载了SD卡，进行sd卡的读写操作
			// 首先创建图片的保存目录
			File saveFile = new File(AppConfig.APP_IMG_SAVE_PATH);
			// 判断是否存在指定目录
			if (!saveFile.exists()) {
				// 如果该文件夹不存在，则进行创建
				saveFile.mkdirs();// 创建文件夹
			}
		} else {
			// Without mounted external storage, the image folder cannot be prepared, so the camera
			// is not started.
			AbToastUtil.showToast(this, "无法保存上传的头像，请检查SD卡是否挂载");
			return;
		}

		// 调用系统拍照功能
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// 将拍摄的照片保存在指定目录
		File file = new File(AppConfig.APP_IMG_SAVE_PATH,
				String.valueOf(System.currentTimeMillis()) + ".jpg");
		// The file is named with the current time in milliseconds plus .jpg. path is set before
		// launching, so the request 108 result knows which file to queue.
		path = file.getPath();
		Uri imageUri;
		// From Android N a plain file URI cannot be handed to another app, so a FileProvider
		// content URI with a read grant is used; older versions pass the file URI directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			imageUri = FileProvider.getUriForFile(this, "com.ysx.fileproviderserver.fileprovider", file);
			//添加这一句表示对目标应用临时授权该Uri所代表的文件
			openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}else{
			imageUri = Uri.fromFile(file);
		}
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				imageUri);// 指定相机拍摄的照片的保存地址
		startActivityForResult(openCameraIntent, 108);
	}
	
}
