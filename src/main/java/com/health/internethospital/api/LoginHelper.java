/*
 * Logs a patient in. It first checks the required fields, then calls NetHosService.login through
 * the RxSchedulersHelper and RxListResultHelper transformers. On success it stores the entered
 * details plus two server-returned values; on failure it clears the stored preferences. Either way
 * the caller hears the outcome through OnLoginResultListener.
 */
package com.health.internethospital.api;

import android.text.TextUtils;

import com.health.internethospital.entity.User;
import com.health.internethospital.helper.rxjava.RxListResultHelper;
import com.health.internethospital.helper.rxjava.RxObserver;
import com.health.internethospital.helper.rxjava.RxSchedulersHelper;
import com.health.internethospital.utils.SpUtil;
import com.health.internethospital.utils.ToastUtils;

public class LoginHelper {

    /**
     * Created lazily on first use; getInstance is synchronized so concurrent first calls still
     * build only one.
     */
    private static LoginHelper loginHelper;

    public static synchronized LoginHelper getInstance() {
        if (loginHelper == null) {
            loginHelper = new LoginHelper();
        }

        return loginHelper;
    }

    /**
     * sex and birthday are not checked, so they may be empty and are stored as given. If phone is
     * "", for example, a toast shows and the method returns without ever calling the listener.
     */
    public void login(String idCard, String name, String phone, String sex,
                      String birthday, String vc, OnLoginResultListener listener) {
        if (TextUtils.isEmpty(idCard) || TextUtils.isEmpty(name) ||
                TextUtils.isEmpty(phone) || TextUtils.isEmpty(vc)) {
            ToastUtils.show("登录信息不全");
            return;
        }

        // Nothing runs until subscribe. The result arrives later in the observer, so login itself
        // returns before the outcome is known.
        NetHosService.login(idCard, name, phone, sex, birthday, vc)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.<User>handleResult())
                .subscribe(new RxObserver<User>() {
                    @Override
                    public void _onNext(User user) {
                        // These are the caller's own inputs. Only the profile flow and the
                        // face-verify flag come from the returned User.
                        SpUtil.put(AppConst.Preferences.USER_NAME, name);
                        SpUtil.put(AppConst.Preferences.USER_IDNO, idCard);
                        SpUtil.put(AppConst.Preferences.USER_PHONE, phone);
                        SpUtil.put(AppConst.Preferences.USER_SEX, sex);
                        SpUtil.put(AppConst.Preferences.USER_BIRTHDAY, birthday);
                        SpUtil.put(AppConst.Preferences.USER_FLOW, user.getProfileFlow());
                        SpUtil.put(AppConst.Preferences.NEED_VERIFY, user.getNeedFaceVerify());
                        listener.onLogin(true);
                    }

                    @Override
                    public void _onError(String msg) {
                        // On any error the whole store is cleared before the listener gets false.
                        SpUtil.clear();
                        listener.onLogin(false);
                    }
                });
    }

    /**
     * Gets true only after every preference has been written, and false after the clear.
     */
    public interface OnLoginResultListener {
        public void onLogin(boolean success);
    }

}
