/*
 * Fetches the logged-in user's common patient list, caches it in whos_list, and shows it as a pick
 * list in a popup dialog. The chosen entry is reported to subclasses. getComPatientsList has to
 * succeed before showComPatientsDialogMenu has anything to show. On a CODE_OK response it
 * refreshes the cache and calls afterGetComPatientsListDeal. Subclasses must implement
 * setChooseWho and afterGetComPatientsListDeal, and may override setChooseWhoInfo and
 * initComPatientData. Only the three-argument constructor is public, so both event objects are
 * always set.
 */
package com.prirator.mm.http.business;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.PopupDialog;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.receiver.CommonPaitentReceiver;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.activity.CommUsedPatientActivity;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public abstract class AbGetComPatientsBiz {

    protected Activity activity = null;  //用于请求http
    protected IHttpEvent mHttpEvent;
    protected ILoginEvent mLoginEvent;
    protected PopupDialog<PatientInfo> chooseWhoMenuDia;

    protected PatientInfo userSelf = new PatientInfo();

    private AbGetComPatientsBiz() {
    }

    private AbGetComPatientsBiz(Activity activity) {
        this.activity = activity;
    }

    private AbGetComPatientsBiz(Activity activity, IHttpEvent mHttpEvent) {
        this(activity);
        this.mHttpEvent = (mHttpEvent == null ? new ImpHttpEvent(activity.getApplication()) : mHttpEvent);
    }

    /**
     * A null event argument is replaced by a new implementation built from the activity's
     * Application, so the activity itself must not be null.
     */
    public AbGetComPatientsBiz(Activity activity, IHttpEvent mHttpEvent, ILoginEvent mLoginEvent) {
        this(activity, mHttpEvent);
        this.mLoginEvent = (mLoginEvent == null ? new ImpLoginEvent(activity.getApplication()) : mLoginEvent);
    }



    /**
     * This list is the single cache shared by the request callback, the popup title lookup and the
     * item click handler. Popup row positions index straight into it.
     */
    protected List<PatientInfo> whos_list = new ArrayList<PatientInfo>();

    /**
     * 选择就诊人
     */
    protected PopupDialog.IOpenCloseOper iopencloseOper = new PopupDialog.IOpenCloseOper() {

        @Override
        public void dealChoose(Object chooseItem) {

        }

        @Override
        public void dealNotChoose(Object chooseItem) {

        }

        @Override
        public String setTitleContent(int resId) {
            // The row title is read by index, so the list must not shrink while the popup is
            // showing.
            return whos_list.get(resId).getPatientName();
        }

        @Override
        public void dealOpen() {

        }

        @Override
        public void dealClose() {

        }
    };

    public abstract void setChooseWho(String choose);

    public void setChooseWhoInfo(PatientInfo choose) {
    }


    /**
     * The progress dialog is closed by OnResponseListener before either hook runs, because its
     * manual flag stays false. getCurrentUser must return a user here, or building the request
     * fails.
     */
    public void getComPatientsList() {
        MmApplication.getInstance().showProgressDialog(activity);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getCommonPatientInfoReq(mLoginEvent.getCurrentUser().getIdNo(), mLoginEvent.getCurrentUser().getSessionId(), ""),
                CommonPaitentReceiver.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object mEntity, int code, String msg) {
                        // 响应成功
                        if (code == Response.CODE_OK) {
                            CommonPaitentReceiver receiver = (CommonPaitentReceiver) mEntity;
                            // A null body keeps the old cache and an empty body clears it. With
                            // three cached patients, a null body leaves three and an empty body
                            // leaves zero. initComPatientData runs only when new entries arrive,
                            // and before they are added. afterGetComPatientsListDeal runs for
                            // every CODE_OK response.
                            ArrayList<PatientInfo> list = receiver == null ? null : receiver.getBody();
                            //缓存就诊人列表
                            if (list != null) {
                                whos_list.clear();
                            }
                            if (mEntity != null && list != null && list.size() > 0) {
                                initComPatientData();
                                whos_list.addAll(list);
                            }
                            afterGetComPatientsListDeal();
                        }
                        else {
                            // Logout codes never reach this branch because OnResponseListener
                            // intercepts them. Other non-OK codes show the server's message.
                            MmApplication.getInstance().showToast(msg, 1);//请求异常
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException mError, String msg) {
                        // 请求异常
                        MmApplication.getInstance().showToast(activity.getApplication().getString(R.string.net_error_msg), 1);
                    }

                });
    }

    protected void initComPatientData() {


    }

    /**
     * With an empty cache no dialog is built. A whichSize other than 0 or 1 builds the dialog
     * without any footer buttons.
     */
    public void showComPatientsDialogMenu(int whichSize) {
        if (whos_list == null || whos_list.size() < 1) {
            return;
        }

        // Each call creates a new popup and overwrites chooseWhoMenuDia. The listeners below close
        // whichever popup that field holds when they fire.
        chooseWhoMenuDia = new PopupDialog<PatientInfo>(activity, iopencloseOper,
                whos_list, 0, false, false);
        chooseWhoMenuDia.setHeadView(false, "");
        //底部按钮：0 只有取消，1 取消加编辑就诊人
        switch (whichSize) {
            case 0:
                chooseWhoMenuDia.setFootView(true, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseWhoMenuDia.dismiss();
                        chooseWhoMenuDia.superDismiss();

                    }
                });
                break;
            case 1:
                chooseWhoMenuDia.setFootView(true, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseWhoMenuDia.dismiss();
                        chooseWhoMenuDia.superDismiss();

                    }
                }, true, "编辑就诊人", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseWhoMenuDia.dismiss();
                        chooseWhoMenuDia.superDismiss();

                        // The result comes back to the hosting activity with request code 1.
                        activity.startActivityForResult(new Intent(activity, CommUsedPatientActivity.class), 1);

                    }
                });
                break;

            default:
                break;
        }
        // On click, the position is recorded and the popup is closed. setChooseWhoInfo then runs
        // before setChooseWho, with the same list entry.
        chooseWhoMenuDia.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseWhoMenuDia.setChooseItemPosition(position);
                chooseWhoMenuDia.dismiss();
                chooseWhoMenuDia.superDismiss();
                setChooseWhoInfo(whos_list.get(position));
                setChooseWho(whos_list.get(position).getPatientName());
            }
        });
        chooseWhoMenuDia.show();
    }

    public abstract void afterGetComPatientsListDeal();
}
