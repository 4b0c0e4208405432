/*
 * Reacts to connectivity broadcasts by reading the Wi-Fi and mobile network states. When exactly
 * one of them is connected, it sends a sign-in request for a user whose status code is "001" and
 * then calls the onConnectionChanged hook. Subclasses can override that hook, and the base version
 * does nothing.
 */
package com.prirator.mm.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.eventdispatch.impl.RequestSender;
import com.prirator.mm.eventdispatch.impl.UserInfoLoader;
import com.prirator.mm.request.RequestBuilder;

public class NetConnBroadCastReceiver extends BroadcastReceiver {

    /**
     * These states are kept in fields. If a network type's NetworkInfo is null on this call, that
     * type keeps the state seen on an earlier call of the same instance, or stays null.
     */
    NetworkInfo.State wifiState = null;
    NetworkInfo.State mobileState = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
            wifiState = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        }
        if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
            mobileState = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        }
        // Only the mixed cases act: Wi-Fi down with mobile up here, and Wi-Fi up with mobile down
        // in the next branch. Both connected, both down, or any state still null does nothing.
        if (wifiState != null && mobileState != null
                && NetworkInfo.State.CONNECTED != wifiState
                && NetworkInfo.State.CONNECTED == mobileState) {

            checkSignIn();
            onConnectionChanged();

        } else if (wifiState != null && mobileState != null
                && NetworkInfo.State.CONNECTED == wifiState
                && NetworkInfo.State.CONNECTED != mobileState) {

            checkSignIn();
            onConnectionChanged();

        } else if (wifiState != null && mobileState != null
                && NetworkInfo.State.CONNECTED != wifiState                // 没有wifi
                && NetworkInfo.State.CONNECTED != mobileState) {
            // 什么都不干
        }
    }

    protected void checkSignIn() {
        // The status is compared ignoring case, and an empty status skips sign-in.
        String userStatus = UserStateManager.getInstance().getStatusCode();
        if (!StringUtils.isEmpty(userStatus)) {
            if (userStatus.equalsIgnoreCase("001")) {
                Log.i("my", "NetConnBroadCastReceiver_dealwithQueue_向服务器签到");
                signIn();
            }
        }
    }

    protected void onConnectionChanged() {
        // 空实现，供子类重写
    }

    private void signIn() {
        UserInfoLoader userInfoLoader = new UserInfoLoader(MmApplication.getInstance());
        RequestSender requestSender = new RequestSender(MmApplication.getInstance());
        // Falls back to an empty ID number when there is no current user or the user's ID is
        // empty, so the request is still sent.
        String userIdNo = "";
        if (userInfoLoader.getCurrentUser() != null) {
            userIdNo = userInfoLoader.getCurrentUser().getIdNo();
            if (DisplayUtils.isEmpty(userIdNo)) {
                userIdNo = "";
            }
        }
        requestSender.send(new RequestBuilder().buildSignInRequest(userIdNo), NullResult.class,
                new SignInRequestCallback(this));
    }
}
