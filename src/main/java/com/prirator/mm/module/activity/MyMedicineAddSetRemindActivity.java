/*
 * Sets up a medicine reminder for one drug: start date, repeat weekdays, a list of dose times, an
 * on/off switch and a banner-or-alert style. The drug comes in as the "drug" intent extra, and the
 * switch's starting state comes from the stored reminder row for that drug and the current user.
 * Three dialogs return their picks through the clicked view's tag, which updates shared state: the
 * seven-character weekday mask and the sorted times list behind the adapter. Save copies that
 * state into the drug and posts an addDrug request. On result code 1 a points award runs, and its
 * callback sets result 777, updates alarms and finishes. The style choice is written to
 * preferences at once, not on save.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.SelectTimeAdapter;
import com.prirator.mm.common.util.AlarmUtil;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.MedicineRemindUtil;
import com.prirator.mm.common.view.dialog.SelectDateDialog;
import com.prirator.mm.common.view.dialog.SelectTimeDialog;
import com.prirator.mm.common.view.dialog.SelectWeekDialog;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.db.dao.MedicineRemindDao;
import com.prirator.mm.db.table.MedicineRemind;
import com.prirator.mm.entity.Drug;
import com.prirator.mm.entity.JiFenType;
import com.prirator.mm.entity.RemindTime;
import com.prirator.mm.entity.receiver.DrugReceiverBody;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 提醒
 */
public class MyMedicineAddSetRemindActivity extends BasicActivity {

    /**
     * Starts as an empty Drug, is replaced by the intent extra when there is one, and is the
     * object save writes into and sends.
     */
    private Drug drug = new Drug();
    String drugId = "";
    String dateString = "";

    TextView tv_startdata;// 开始日期
    TextView tv_repeattimes;// 重复的日期
    ListView timeList;// 服药时间列表
    CheckBox tv_switchalam;// 开关提醒

    TextView tv_remindstyle;// 提醒的风格（横幅or提醒）

    RadioGroup radiogroup;
    RadioButton rb_radiobuttonleft;
    RadioButton rb_radiobuttonright;

    private SelectDateDialog selectDateDialog;
    private SelectWeekDialog selectWeekDialog;// 选择重复的星期
    private SelectTimeDialog selectTimeDialog;// 选择服药时段实例

    /**
     * Seven '0'/'1' characters, all '0' at first. MedicineRemindUtil converts between this mask
     * and the repeat-times number string in both directions.
     */
    private StringBuffer haveChoosedSB = new StringBuffer("0000000");
    /**
     * Must be reassigned before the first tv_medtimeSetTextAndUpdateVar call, because the adapter
     * is built once around whatever list this field holds then.
     */
    private List<RemindTime> times = new ArrayList<RemindTime>();
    private BaseAdapter mAdapter;

    /**
     * Returning false lets the touch carry on to the radio button's own handling. The style is
     * stored as 0 for banner and 1 for alert as soon as it is touched, even if the screen is then
     * cancelled.
     */
    private View.OnTouchListener RadioGroupTouchLis = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int eventID = v.getId();
            if (eventID == R.id.rb_radiobuttonleft) {
                setRadiouButtonCheck(true);
                SharePrefereceHelper.getInstance().setRemindStyle(0);
                tv_remindstyle.setText("横幅");
            } else if (eventID == R.id.rb_radiobuttonright) {
                setRadiouButtonCheck(false);
                SharePrefereceHelper.getInstance().setRemindStyle(1);
                tv_remindstyle.setText("提醒");
            }
            return false;
        }
    };

    // 排序服药时段并刷新列表
    private void tv_medtimeSetTextAndUpdateVar() {
        // Sorts the same list object the adapter wraps, so notifyDataSetChanged is enough to show
        // the new order.
        Collections.sort(times);

        // 设置时间显示的listview
        if (mAdapter == null) {
            mAdapter = new SelectTimeAdapter(times);
            timeList.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    // 更新重复的星期及其显示
    private void tv_repeattimesSetTexttAndUpdateVar(String repeaatimesNum) {
        // Converts the number string to a mask that may be shorter than seven characters and
        // right-aligns it, padding with '0'. For example, "101" gives difference 4: characters 4
        // to 6 become "101", then 0 to 3 are set to '0', giving "0000101". The input must be at
        // most seven characters, or the start index goes negative.
        String newAdded = MedicineRemindUtil.NumStringTurnToBinaryString(repeaatimesNum);
        int difference = haveChoosedSB.length() - newAdded.length();
        haveChoosedSB.replace(difference, haveChoosedSB.length(), newAdded);
        for (int i = 0; i < difference; i++) {
            haveChoosedSB.setCharAt(i, '0');
        }
        // An all-zero mask shows "永不" and skips the text conversion.
        if (haveChoosedSB.indexOf("1") < 0) {
            tv_repeattimes.setText("永不");
            return;
        }
        tv_repeattimes.setText(MedicineRemindUtil.binaryStringTurnToCharacter(haveChoosedSB.toString()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);

        // When mLogicEvent.turnToLoginForResult returns true, setup stops here and none of the
        // views below are initialized.
        if(mLogicEvent.turnToLoginForResult(this))return;

        initRegViewTitle();

        initTitle();
        initDateView();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

    }

    private void initTitle() {
        tv_title_name.setText("设置提醒");
        reg_title_left.setText("取消");
        reg_title_right.setText("保存");

    }

    private void initDateView() {
        // Used as the repeat value when there is no drug extra; it yields an all-zero mask.
        String repeattimesString = "0";// 重复类型
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("drug")) {
            drug = intent.getParcelableExtra("drug");
            drugId = drug.getDrugId();
            dateString = drug.getRemindStartTime(); // 开始日期
            repeattimesString = drug.getRepeatTimes();
            // Swapped in before the adapter exists, so the list shows the drug's own times.
            times = drug.getRemindTimes();
            // The stored row is looked up by drug id and the current user's id number. The switch
            // is checked only when its flag is "1", ignoring case; with no row, the switch keeps
            // its layout state.
            final MedicineRemind mr=MedicineRemindDao.getRemindByDrugId(drugId,mLoginEvent.getCurrentUser().getIdNo());
            if(mr!=null){
                Log.w("my", "MyMedicineAddSetRemindActivity mr.getDrugId()="+mr.getDrugId());
                tv_switchalam.setChecked(mr.getReminderSwitch().equalsIgnoreCase("1"));
            }
        }
        // 开始日期
        if (AppUtil.isEmpty(dateString)) {
            // An empty or missing start date falls back to the default date.
            dateString = MedicineRemindUtil.getDefualtDate();
        }// 显示的文字
        tv_startdata.setText(dateString);

        // repeattimes
        tv_repeattimesSetTexttAndUpdateVar(repeattimesString);

        // 时间列表
        tv_medtimeSetTextAndUpdateVar();

        rb_radiobuttonleft.setOnTouchListener(RadioGroupTouchLis);
        rb_radiobuttonright.setOnTouchListener(RadioGroupTouchLis);

        // 提醒方式：横幅或者提醒
        int remindstyle = SharePrefereceHelper.getInstance().getRemindStyle();
        // Any stored value other than 0 or 1 leaves both the text and the buttons as they are.
        switch (remindstyle) {
            case 0: {
                tv_remindstyle.setText("横幅");
                setRadiouButtonCheck(true);
            }
            break;

            case 1: {
                tv_remindstyle.setText("提醒");
                setRadiouButtonCheck(false);
            }
            break;
        }

        // 开关提醒
        tv_switchalam.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton v, boolean checkStatus) {
                v.setSelected(checkStatus);
            }
        });

        // 选择时间
        View.OnClickListener textviewOnclickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog puts the chosen time string in the tag. contains relies on RemindTime
                // equality, so a time already in the list is ignored and the list is neither
                // re-sorted nor redrawn.
                String medtime = (String) v.getTag();
                RemindTime rt = new RemindTime(medtime);
                if (!times.contains(rt)) {
                    times.add(rt);
                    tv_medtimeSetTextAndUpdateVar();
                }
            }
        };
        selectTimeDialog = new SelectTimeDialog(this);
        selectTimeDialog.setOnClickListener(textviewOnclickListener);

        // 选择日期
        selectDateDialog = new SelectDateDialog(this, dateString);
        View.OnClickListener selectDateCallBack = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text view is updated. Save reads the date back from tv_startdata, and
                // dateString keeps its first value.
                String tString = (String) v.getTag();
                tv_startdata.setText(tString);
            }
        };
        selectDateDialog.setOnClickListener(selectDateCallBack);

        // 选择重复的星期
        selectWeekDialog = new SelectWeekDialog(this);
        View.OnClickListener selectWeekCallBack = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag is in the same number-string form as drug.getRepeatTimes(), so it goes
                // through the same mask conversion.
                String tString = (String) v.getTag();
                tv_repeattimesSetTexttAndUpdateVar(tString);
            }
        };
        selectWeekDialog.setOnClickListener(selectWeekCallBack);
    }

    /**
     * Sets the selected, pressed and checked states on both buttons, one the opposite of the
     * other, so exactly one button looks chosen.
     */
    private void setRadiouButtonCheck(boolean leftChecked) {
        rb_radiobuttonleft.setSelected(leftChecked);
        rb_radiobuttonleft.setPressed(leftChecked);
        rb_radiobuttonleft.setChecked(leftChecked);
        rb_radiobuttonright.setSelected(!leftChecked);
        rb_radiobuttonright.setPressed(!leftChecked);
        rb_radiobuttonright.setChecked(!leftChecked);
    }

    /**
     * 获取默认时间 当前时间 24小时制
     */
    private String getDefualtTime() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int minute = calendar.get(Calendar.MINUTE);
        String paddedMinute = minute > 0 && minute < 10 ? "0" + minute : "" + minute;
        return calendar.get(Calendar.HOUR_OF_DAY) + ":" + paddedMinute;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adddrug_setremind;
    }

    /**
     * Receives clicks from every view the binding class wires up. Views without a case here, such
     * as the switch, only get their own default behaviour.
     */
    public void clickEvents(View view) {
        switch (view.getId()) {
            case R.id.tv_startdata:
                selectDateDialog.show();
                break;

            case R.id.tv_repeattimes:
                // Passes the text now shown, so the dialog can start from the current weekdays.
                selectWeekDialog.show(tv_repeattimes.getText().toString());
                break;

            case R.id.ll_medtime:
                selectTimeDialog.show();
                break;

            case R.id.reg_title_left_tx: {
                finish();
            }
            break;

            case R.id.reg_title_right_tx: {
                MobclickAgent.onEvent(this, "setmedremind_save");
                // Save needs at least one dose time; otherwise it shows a toast and sends nothing.
                if (times.size() == 0) {
                    Toast.makeText(MyMedicineAddSetRemindActivity.this, "请选择提醒时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 数据
                String repeattimesnum = MedicineRemindUtil.binaryStringTurnToNumString(haveChoosedSB.toString());
                String remindFlag = tv_switchalam.isChecked() ? "1" : "0";
                setDrugInThisActivity(repeattimesnum, times, remindFlag);

                if (drug != null) {
                    requestToEditDrug();
                }
            }
            break;
            case R.id.tv_title_name:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Overwrites the drug's reminder fields in place and clears drugMethods to an empty string.
     * The start date is taken from the trimmed text view.
     */
    private void setDrugInThisActivity(String repeattimes, List<RemindTime> remindtimes, String remindFlag) {
        drug.setRemindFlag(remindFlag);
        drug.setDrugMethods("");
        drug.setRepeatTimes(repeattimes);
        drug.setRemindTimes(remindtimes);
        drug.setRemindStartTime(tv_startdata.getText().toString().trim());// 提醒开始时间
    }

    /**
     * 请求编辑用药信息
     */
    private void requestToEditDrug() {
        MmApplication.getInstance().showProgressDialog(this);
        ReqParamHelper reqParamHelper = new ReqParamHelper();
        String idno = mLoginEvent.getCurrentUser().getIdNo();
        String sessionid = mLoginEvent.getCurrentUser().getSessionId();
        // The patient name, amount, unit, reason, description and image URL are all trimmed, so
        // each getter must return a non-null string here.
        mHttpEvent.impDecodePosReq(reqParamHelper.addDrug(idno, sessionid, drug.getDrugId(),
                drug.getDrugName(), drug.getDrugMethods(), drug.getRemindFlag(), drug.getRemindTimes(),
                drug.getRemindStartTime(), drug.getRepeatTimes(),
                drug.getPatientName().trim(),drug.getDrugNumber().trim(),drug.getDrugUnit().trim(),
                drug.getEatReason().trim(),drug.getEatDesc().trim(),drug.getImageUrl().trim()),
                DrugReceiverBody.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(final Object rspData, int resultcode, String resultMessage) {
                        // Only result code 1 counts as success. Any other code shows the server's
                        // message and keeps the screen open with the edited values.
                        if (resultcode == 1) {
                            JiFenType.添加用药.setListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    // Result code 777 lets the calling screen tell a saved
                                    // reminder apart from a cancel.
                                    setResult(777, intent);

                                    if (rspData != null) {
                                        // The drug in the response body, not the local copy, is
                                        // passed to AlarmUtil together with the switch's current
                                        // state as "1" or "0".
                                        Drug error = ((DrugReceiverBody) rspData).getBody();
                                        AlarmUtil.updateTheMed(
                                                MyMedicineAddSetRemindActivity.this,
                                                mLoginEvent.getCurrentUser().getIdNo(),
                                                error,
                                                tv_switchalam.isChecked()?"1":"0");
                                    }
                                    finish();
                                }
                            }).addJifen(MyMedicineAddSetRemindActivity.this, mHttpEvent, mLoginEvent);

                        } else {
                            AbToastUtil.showToast(MyMedicineAddSetRemindActivity.this, resultMessage);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String message) {
                        // A transport failure shows the library's network error text; the screen
                        // stays open.
                        AbToastUtil.showToast(MyMedicineAddSetRemindActivity.this, getString(com.cynerio.newlib.R.string.net_error_msg));
                    }

                });
    }
}
