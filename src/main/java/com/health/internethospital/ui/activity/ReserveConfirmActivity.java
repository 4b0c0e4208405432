/*
 * Confirms and submits a reservation for one slot of an expert's schedule. It reads the chosen
 * schedule part from the launching intent and shows the hospital, doctor, time and price. It then
 * collects the consult type, the revisit confirmation, the complaint text and optional photos, and
 * hands them to the presenter to create an order. Picked photos are validated, shown in the grid
 * and uploaded at once; uploadFlag and pendingRemovals cover the gap until uploadSuccess or
 * uploadFail so that deletions made meanwhile still reach the server list. Presenter callbacks
 * then either fetch payment details or open the result screen, and a return from payment triggers
 * a payment-result query.
 */
package com.health.internethospital.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseActivity;
import com.health.internethospital.baseframework.factory.CreatePresenter;
import com.health.internethospital.baseframework.presneter.OrderPresenter;
import com.health.internethospital.baseframework.view.OrderContract;
import com.health.internethospital.entity.Expert;
import com.health.internethospital.entity.Order;
import com.health.internethospital.entity.OrderPay;
import com.health.internethospital.entity.QueryResult;
import com.health.internethospital.entity.Schedule;
import com.health.internethospital.helper.rxbus2.RxBus;
import com.health.internethospital.helper.rxbus2.event.ImageDataEvent;
import com.health.internethospital.ui.adapter.PhotoAdapter;
import com.health.internethospital.utils.DateUtil;
import com.health.internethospital.utils.SpUtil;
import com.health.internethospital.utils.ToastUtils;
import com.health.internethospital.view.widget.GridDividerDecorator;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The annotation names OrderPresenter as the presenter type, which this activity reaches through
 * getMvpPresenter.
 */
@CreatePresenter(OrderPresenter.class)
public class ReserveConfirmActivity extends BaseActivity<OrderContract.OrderView, OrderPresenter>
        implements View.OnClickListener, OrderContract.OrderView {

    TextView tvTitle;
    TextView tvHosName;
    TextView tvDepAddress;
    TextView tvDepName;
    TextView tvDocName;
    TextView tvDocLevel;
    TextView tvDate;
    CheckBox cbChat;
    CheckBox cbVideo;
    CheckBox cbYes;
    CheckBox cbAgree;
    TextView tvPrice;
    TextView tvPatientName;
    EditText etPatientComplaint;
    RecyclerView swipeTarget;
    private PhotoAdapter photoAdapter;
    /**
     * Album selections that passed checkPic. They are given back to the album as its checked list,
     * so reopening it preselects them, and they stay index-aligned with imagesPath and the photo
     * grid.
     */
    private ArrayList<AlbumFile> orgImagesPath = new ArrayList<>();
    private ArrayList<String> imagesPath = new ArrayList<>();
    /**
     * Paths returned by the server for uploaded photos. This list is what the order sends, and
     * each uploadSuccess replaces it wholesale.
     */
    private ArrayList<String> serviceImgsList = new ArrayList<>();
    private List<File> imageFile = new ArrayList<>();
    private Expert expert;
    private String date;
    private String hosType;
    private String userFlow;
    private String schFlow = "";
    private String schPartFlow = "";
    private String visitType;
    private Order order;
    /**
     * Holds "" when no consult type is chosen, "0" for chat and "1" for video; the radio listener
     * sets it and onClick may override it.
     */
    private String consultType = "";
    /**
     * Starts as "1"; onClick sets it to "0" when cbYes is checked.
     */
    private String isSecond = "1";
    private LinearLayout llCbChat;
    private LinearLayout llCbVideo;
    private RadioGroup rgReserveType;
    private RadioButton rbChat;
    private RadioButton rbVideo;
    /**
     * Set only by the server revisit check (checkSuccess/checkFail) or cleared when cbYes is
     * unchecked. When it is false, at least one uploaded photo is needed to reserve.
     */
    private boolean reVisit;
    private String timeType;
    private String startTime;
    private String endTime;
    /**
     * Becomes true once an allowed consult radio is chosen; submission is refused while it is
     * false.
     */
    private boolean isSelect;
    private String schPrice;
    private String chatPrice;
    private String videoPrice;
    private int MaxCount = 1;
    /**
     * Photo positions deleted while an upload is in flight, kept in deletion order until the
     * server list arrives.
     */
    private List<Integer> pendingRemovals = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reserve_confirm;
    }

    /**
     * groupPosition indexes expert.getSchList() and childPosition indexes that schedule's
     * schPartList, so both must be valid for initData. The type extra is compared against
     * "hos_type_in" and "hos_type_out" throughout.
     */
    public static void startFor(Activity activity, Expert expert, int groupPosition, int childPosition, String date, String type) {
        Intent intent = new Intent(activity, ReserveConfirmActivity.class);
        intent.putExtra("data", expert);
        intent.putExtra("date", date);
        intent.putExtra("groupPosition", groupPosition);
        intent.putExtra("childPosition", childPosition);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        tvTitle = $(R.id.tv_title);
        tvHosName = $(R.id.tv_hos_name);
        tvDepAddress = $(R.id.tv_dep_address);
        tvDepName = $(R.id.tv_dep_name);
        tvDocName = $(R.id.tv_doc_name);
        tvDocLevel = $(R.id.tv_doc_level);
        tvDate = $(R.id.tv_date);
        cbChat = $(R.id.cb_chat);
        cbVideo = $(R.id.cb_video);
        cbYes = $(R.id.cb_yes);
        cbAgree = $(R.id.cb_agree);
        tvPrice = $(R.id.tv_price);
        tvPatientName = $(R.id.tv_patient_name);
        etPatientComplaint = $(R.id.et_patient_complaint);
        swipeTarget = $(R.id.swipe_target);
        llCbChat = $(R.id.ll_cb_chat);
        llCbVideo = $(R.id.ll_cb_video);
        rgReserveType = $(R.id.rg_reserve_type);
        rbChat = $(R.id.rb_chat);
        rbVideo = $(R.id.rb_video);
        tvTitle.setText(R.string.reserve_confirm);
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setLayoutManager(new GridLayoutManager(this, 3));
        swipeTarget.addItemDecoration(new GridDividerDecorator(this));
        $(R.id.rl_back).setOnClickListener(this);
        $(R.id.tv_reserve).setOnClickListener(this);
        $(R.id.ll_cb_chat).setOnClickListener(this);
        $(R.id.ll_cb_video).setOnClickListener(this);
        $(R.id.ll_reserve_again).setOnClickListener(this);
        $(R.id.tv_net_hos_protocol).setOnClickListener(this);

        // Builds the patient line from saved preferences: sex code "1" gives 男, "2" gives 女 and
        // anything else gives nothing. For example "Name 男 30岁", with the age derived from the ID
        // number and birthday.
        userFlow = (String) SpUtil.get("user_flow", "");
        String userName = (String) SpUtil.get("user_name", "");
        String userIdno = (String) SpUtil.get("user_idno", "");
        String userSex = (String) SpUtil.get("user_sex", "");
        String userBirthDay = (String) SpUtil.get("user_birthday", "");
        int age = DateUtil.getAge(userIdno, userBirthDay);
        String s = "";
        if ("1".equals(userSex)) {
            s = "男";
        } else if ("2".equals(userSex)) {
            s = "女";
        }
        tvPatientName.setText(userName + " " + s + " " + age + "岁");

        initListener();
    }

    private void initListener() {
        // Checking cbYes asks the server whether the user is a returning patient of this hospital
        // and department, and the answer arrives in checkSuccess or checkFail. Unchecking clears
        // reVisit immediately without a request. The listener reads expert, which initData fills.
        cbYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    getMvpPresenter().initSubSmark(userFlow, expert.getHosFlow(), expert.getDepFlow());
                } else {
                    reVisit = false;
                }
            }
        });

        rgReserveType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // For out-of-hospital slots, visitType "1" forbids chat and "2" forbids video.
                // Choosing a forbidden type unchecks it, shows the bare schedule price and clears
                // the selection. Otherwise the price is the schedule fee plus the consult fee,
                // e.g. schPrice "10" and chatPrice "5.5" show "¥  15.50".
                if (checkedId == R.id.rb_chat) {
                    if ("hos_type_out".equals(hosType) && "1".equals(visitType)) {
                        rbChat.setChecked(false);
                        tvPrice.setText("¥  " + schPrice);
                        isSelect = false;
                        consultType = "";
                        ToastUtils.show("无法选择此问诊方式");
                        return;
                    }
                    tvPrice.setText("¥  " + totalFees(schPrice, chatPrice));
                    isSelect = true;
                    consultType = "0";
                } else if (checkedId == R.id.rb_video) {
                    if ("hos_type_out".equals(hosType) && "2".equals(visitType)) {
                        rbVideo.setChecked(false);
                        tvPrice.setText("¥  " + schPrice);
                        isSelect = false;
                        consultType = "";
                        ToastUtils.show("无法选择此问诊方式");
                        return;
                    }
                    tvPrice.setText("¥  " + totalFees(schPrice, videoPrice));
                    isSelect = true;
                    consultType = "1";
                }
            }
        });

    }

    @Override
    protected void initData() {
        photoAdapter = new PhotoAdapter(onAddPicClickListener, this, swipeTarget);
        photoAdapter.setList(imagesPath);
        swipeTarget.setAdapter(photoAdapter);

        // The schedule and its part are looked up by the positions passed to startFor. Their
        // flows, time type and visit type are kept in fields for the order request and the radio
        // rules.
        expert = (Expert) getIntent().getSerializableExtra("data");
        hosType = getIntent().getStringExtra("type");
        date = getIntent().getStringExtra("date");
        int groupPosition = getIntent().getIntExtra("groupPosition", -1);
        int childPosition = getIntent().getIntExtra("childPosition", -1);
        Schedule schedule = expert.getSchList().get(groupPosition);
        Schedule.SchItem schItem = schedule.getSchPartList().get(childPosition);
        schFlow = schedule.getSchFlow();
        timeType = schedule.getTimeType();
        schPartFlow = schItem.getSchPartFlow();
        visitType = schItem.getVisitType();
        tvHosName.setText(expert.getHosName());
        tvDepAddress.setText(expert.getDepAddress());
        tvDepName.setText(expert.getDepName());
        String docName = expert.getDocName();
        tvDocName.setText(docName);
        String docLevel = expert.getDocLevel();
        tvDocLevel.setText(docLevel);
        startTime = schItem.getStartTime();
        // Only in-hospital slots append the time range to the displayed and submitted date, e.g.
        // the date text followed by " 08:00-09:00". A missing start or end time leaves out just
        // that piece.
        if ("hos_type_in".equals(hosType) && !TextUtils.isEmpty(startTime)) {
            date += " " + startTime;
        }
        endTime = schItem.getEndTime();
        if ("hos_type_in".equals(hosType) && !TextUtils.isEmpty(endTime)) {
            date += "-" + endTime;
        }
        tvDate.setText(date);
        schPrice = expert.getSchPrice();
        tvPrice.setText("¥  " + schPrice);
        chatPrice = expert.getChatPrice();
        videoPrice = expert.getVideoPrice();
        initRxBus();
    }

    private void initRxBus() {
        // Removes the same index from serviceImgsList and orgImagesPath. Both lists must stay in
        // the same order for the position from the event to match. While an upload is pending, the
        // index is kept and removed from the server's list when uploadSuccess brings it.
        Disposable disposable = RxBus.getDefault().toObservable(ImageDataEvent.class).subscribe(new Consumer<ImageDataEvent>() {
            @Override
            public void accept(ImageDataEvent event) throws Exception {
                int position = event.getPosition();
                // The bounds check keeps an event for a position that is already gone from
                // throwing.
                if (position >= 0 && position < orgImagesPath.size()) {
                    orgImagesPath.remove(position);
                }
                // Positions are recorded in order and replayed in that order in uploadSuccess, so
                // each one refers to the list as it stood after the earlier removals, just as it
                // did locally.
                if (uploadFlag >= 0) {
                    pendingRemovals.add(position);
                } else if (position >= 0 && position < serviceImgsList.size()) {
                    serviceImgsList.remove(position);
                }
            }
        });
        // The subscription is handed to the base class rather than kept in a field.
        addDisposable(disposable);
    }

    private PhotoAdapter.onAddPicClickListener onAddPicClickListener = new PhotoAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // From API 23 on, when write storage is not granted, the read storage permission is
            // requested through AndPermission: a grant opens the album and a denial only shows a
            // toast. On older versions storage permission is granted at install, so the album
            // opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int writeCheck = ContextCompat.checkSelfPermission(ReserveConfirmActivity.this,
                        "android.permission.WRITE_EXTERNAL_STORAGE");
                if (writeCheck != PackageManager.PERMISSION_GRANTED) {
                    AndPermission.with(ReserveConfirmActivity.this).
                            runtime().permission("android.permission.READ_EXTERNAL_STORAGE").
                            onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    openAlbum();
                                }
                            }).onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            ToastUtils.show("需要存储权限才能选择图片");
                        }
                    }).start();
                } else {
                    openAlbum();
                }
            } else {
                openAlbum();
            }
        }
    };

    private void openAlbum() {
        // The picker allows up to 9 images, including camera shots, and preselects the current
        // orgImagesPath so the result replaces rather than adds to the selection.
        Album.image(this) // 选择图片。
                .multipleChoice()
                .widget(Widget.newLightBuilder(this)
                        .title("相册")
                        .statusBarColor(getResources().getColor(R.color.lightBlue))
                        .toolBarColor(getResources().getColor(R.color.lightBlue))
                        .navigationBarColor(getResources().getColor(R.color.lightBlue)).build())
                .selectCount(9) // 最大可选数。
                .columnCount(3) // 照片列表的列数。
                .camera(true)
                .checkedList(orgImagesPath)
                .onResult(new com.yanzhenjie.album.Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        // All three local lists are rebuilt from the result. Images are checked in
                        // order and the first failure stops the loop, so only the earlier ones are
                        // kept: if the third of five fails, two are kept and uploaded.
                        if (result != null && result.size() > 0) {
                            try {
                                orgImagesPath.clear();
                                imageFile.clear();
                                imagesPath.clear();
                                for (int i = 0; i < result.size(); i++) {
                                    String path = result.get(i).getPath();
                                    Log.d("测试", path);
                                    if (checkPic(path)) {
                                        orgImagesPath.add(result.get(i));
                                        imagesPath.add(path);
                                        File file = new File(path);
                                        imageFile.add(file);
                                    } else {
                                        ToastUtils.show("第" + (i + 1) + "张图片异常,无法上传");
                                        break;
                                    }
                                }
                                // With at least one kept image, the grid refreshes and stale
                                // pendingRemovals are dropped, because they referred to the
                                // previous set. The whole set is uploaded again and uploadFlag
                                // rises from -1 to 0 or more, marking an upload in flight.
                                if (imageFile != null && imageFile.size() > 0 && imagesPath != null && imagesPath.size() > 0) {
                                    photoAdapter.refresh(imagesPath);
                                    pendingRemovals.clear();
                                    getMvpPresenter().uploadImgs(userFlow, imageFile);
                                    uploadFlag++;
                                } else {
                                    ToastUtils.show("图片格式异常，请重试");
                                    orgImagesPath.clear();
                                }
                            } catch (Exception e) {
                                ToastUtils.show("图片解析异常，请重试");
                                orgImagesPath.clear();
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .onCancel(new com.yanzhenjie.album.Action<String>() {
                    @Override
                    public void onAction(String result) {
                    }
                })
                .start();
    }

    /**
     * inJustDecodeBounds reads only the image header, so a file counts as a valid picture when its
     * decoded width and height are both positive. A null or empty path returns false.
     */
    private boolean checkPic(String imgPath) {
        if (!TextUtils.isEmpty(imgPath)) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;// 只解析图片边沿，获取宽高
            BitmapFactory.decodeFile(imgPath, opts);
            int width = opts.outWidth;
            int height = opts.outHeight;
            if (!opts.mCancel && width > 0 && height > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the two amounts as BigDecimal and formats the sum to two decimals, e.g. "20" and "0.5"
     * give "20.50". An empty or unparsable argument yields "-1".
     */
    public String totalFees(String s1, String s2) {
        try {
            if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2)) {
                return "-1";
            }
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
            BigDecimal bg1 = new BigDecimal(s1);//将String类型转成BigDecimal
            BigDecimal bg2 = new BigDecimal(s2);
            BigDecimal bgSum = bg1.add(bg2);//相加
            return df.format(bgSum.doubleValue());
        } catch (Exception e) {
            return "-1";
        }
    }

    /**
     * Holds -1 when no upload is running and 0 or more while one is in flight. uploadSuccess and
     * uploadFail reset it to -1.
     */
    private int uploadFlag = -1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_reserve:
                // Submission is silently ignored while photos upload, so serviceImgsList is final
                // before it is sent. The checks below run in a fixed order and stop at the first
                // one that fails.
                if (uploadFlag >= 0) {
                    return;
                }
                if (!isSelect) {
                    ToastUtils.show("请选择问诊方式");
                    return;
                }
                if (!cbYes.isChecked()) {
                    ToastUtils.show("请确认是否复诊");
                    return;
                }
                // A patient not confirmed as revisiting must have at least one photo the server
                // has accepted.
                if (!reVisit && serviceImgsList.size() <= 0) {
                    ToastUtils.show("您不是复诊患者,且没有上传图片,无法预约");
                    return;
                }
                String patientComplaint = etPatientComplaint.getText().toString();
                if (TextUtils.isEmpty(patientComplaint)) {
                    ToastUtils.show("请输入病情自诉");
                    return;
                }
                // Length counts UTF-16 chars, so at least 30 characters of complaint text are
                // required.
                if (patientComplaint.length() < 30) {
                    ToastUtils.show("主诉至少30字");
                    return;
                }
                if (!cbAgree.isChecked()) {
                    ToastUtils.show("请先勾选互联网医院知情同意书");
                    return;
                }
                // Out-of-hospital slots are refused once the current time has passed the slot end.
                // The current time "14:30:05" becomes 143005 and is compared against endTime from
                // its ninth character on, parsed as an integer. The check is skipped when either
                // time is empty.
                if (hosType.equals("hos_type_out")) {
                    String currentTime = DateUtil.getCurrentDate("HH:mm:ss");
                    if (!TextUtils.isEmpty(currentTime) && !TextUtils.isEmpty(startTime)
                            && !TextUtils.isEmpty(endTime)) {
                        int current = Integer.parseInt(currentTime.replace(":", ""));
                        int endTimeStr = Integer.parseInt(endTime.substring(8));
                        if (current > endTimeStr) {
                            ToastUtils.show("已超出预约时间范围内");
                            return;
                        }
                    }


                }
                // The checkboxes override consultType only when one of them is checked; otherwise
                // the radio choice stands. cbYes was already required above, so isSecond is "0" on
                // every submission.
                if (cbChat.isChecked()) {
                    consultType = "0";
                } else if (cbVideo.isChecked()) {
                    consultType = "1";
                }
                if (cbYes.isChecked()) {
                    isSecond = "0";
                }
                // The stored total uses the chat fee when cbChat is checked and the video fee in
                // every other case.
                String totalPrice = "";
                if (cbChat.isChecked()) {
                    totalPrice = totalFees(schPrice, chatPrice);
                } else {
                    totalPrice = totalFees(schPrice, videoPrice);
                }
                expert.setTotalPrice(totalPrice);
                // In-hospital orders send the schedule and part flows. Out-of-hospital orders
                // instead send the doctor code, start and end times, schedule price and source
                // fields.
                if (hosType.equals("hos_type_in")) {
                    getMvpPresenter().makeOrder(userFlow, expert.getHosFlow(), expert.getDepFlow(), expert.getDocFlow(), schFlow, date,
                            timeType, schPartFlow, consultType, isSecond, patientComplaint, serviceImgsList);
                } else if (hosType.equals("hos_type_out")) {
                    getMvpPresenter().zjMakeOrder(userFlow, expert.getHosFlow(), expert.getDepFlow(), expert.getDocFlow(),
                            expert.getDocCode(), date, timeType, consultType, isSecond, patientComplaint, serviceImgsList,
                            startTime, endTime, expert.getSchPrice(), expert.getSourceLevel(), expert.getSourceCode());
                }

                break;

            case R.id.tv_net_hos_protocol:
                NetHosProtocolActivity.sartFor(this, expert.getHosFlow());
                break;
            default:
                break;

        }
    }

    @Override
    public void createSuccess(Order order) {
        if (order != null) {
            this.order = order;
            String needPay = order.getNeedPay();
            if (!TextUtils.isEmpty(needPay) && needPay.equals("Y")) {
                getMvpPresenter().getOrderPay(order.getRegisterFlow());
            } else {
                order.setSchDate(tvDate.getText().toString().trim());
                ReserveResultActivity.startFor(this, expert.getDepName(), expert.getDocName(), order, "");
                finish();
            }
        }
    }

    @Override
    public void createFail(String msg) {
        // This one server message is swapped for a localized string resource; any other message is
        // shown as is.
        if ("统一号源获取病人卡号失败".equals(msg)) {
            ToastUtils.show(getString(R.string.gulou_toast));
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void uploadSuccess(List<String> list) {
        if (list != null) {
            serviceImgsList.clear();
            serviceImgsList.addAll(list);
            for (int p : pendingRemovals) {
                if (p >= 0 && p < serviceImgsList.size()) {
                    serviceImgsList.remove(p);
                }
            }
        }
        pendingRemovals.clear();
        uploadFlag = -1;
    }

    @Override
    public void uploadFail() {
        ToastUtils.show(R.string.net_error_msg);
        pendingRemovals.clear();
        uploadFlag = -1;
    }

    @Override
    public void getOrderPay(OrderPay orderPay) {
        if (orderPay != null) {
            String settleConfirmUrl = orderPay.getSettleConfirmUrl();
            if (!TextUtils.isEmpty(settleConfirmUrl)) {
                PayDetailActivity.starFor(this, settleConfirmUrl);
            }
        }

    }

    @Override
    public void getOrderPayFail() {
        ToastUtils.show(R.string.net_error_msg);
    }

    @Override
    public void getOrderResult(QueryResult queryResult) {
        if (queryResult != null) {
            String result = queryResult.getResult();
            if (!TextUtils.isEmpty(result) && result.equals("1")) {
                order.setSchDate(tvDate.getText().toString().trim());
                ReserveResultActivity.startFor(this, expert.getDepName(), expert.getDocName(), order, "");
                finish();
            }
        }
    }

    @Override
    public void getOrderResultFail(String result) {
        ReserveResultActivity.startFor(this, expert.getDepName(), expert.getDocName(), null, result);
        finish();
    }

    @Override
    public void checkSuccess() {
        reVisit = true;
    }

    @Override
    public void checkFail(String msg) {
        reVisit = false;
        ToastUtils.show("您不是复诊患者,如需预约,请上传图片");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == 100) {
            getMvpPresenter().getOrderPayResult(order.getRegisterFlow());
        }
    }
}
