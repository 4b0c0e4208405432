/*
 * Screen for users who have not opened the service. On creation it requests agreement data with
 * ApplyType905 and stores elcData, elcVersion and elcFlag from the reply. The button first
 * requires the agreement checkbox. If elcFlag is not "1", it posts ApplyType906 and opens
 * YZTSmrzActivity only on a success reply; otherwise it opens that activity directly. Both
 * requests share one transSeqNo.
 */
package com.cynerio.yzt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.entity.Response;
import com.cynerio.newlib.utils.UtilApp;
import com.cynerio.yzt.activity.YZTSmrzActivity;
import com.cynerio.yzt.activity.YZTWebActivty;
import com.cynerio.yzt.api.ApplyType905;
import com.cynerio.yzt.api.ApplyType906;
import com.cynerio.yzt.http.YztHttpCallBack;

import java.util.Random;

public class YZTNotOpenFragment extends YZTBaseFragment {
    CheckBox mCb;

    /**
     * elcFlag starts as "0", so a press before the 905 reply arrives takes the ApplyType906 path.
     */
    private String elcVersion, elcData, elcFlag = "0";

    /**
     * Set once when the instance is constructed, so both requests from this fragment send the same
     * value.
     */
    private String transSeqNo = getRandom();

    public static YZTNotOpenFragment newInstance() {
        Bundle args = new Bundle();
        YZTNotOpenFragment fragment = new YZTNotOpenFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yzt_fragment_not_open, container, false);
        // Binding here fills mCb, which onClick reads.
        ButterKnife.bind(this, view);
        initView();
        getSingleContent();
        return view;
    }

    public void onClick(View v) {
        if (!mCb.isChecked()) {
            UtilApp.showToast("请先同意用户协议");
            return;
        }
        if (!"1".equals(elcFlag)) {
            new ApplyType906(elcVersion, user().getIdNo(), transSeqNo).post(new YztHttpCallBack() {
                @Override
                protected void onResponse(Response response) {
                    // Only a "success" value that parses as true continues. Anything else, null
                    // included, stays on this screen.
                    if (Boolean.parseBoolean(response.keyString("success"))) {
                        startActivity(new Intent(getActivity(), YZTSmrzActivity.class));
                    }
                }
            });
        } else {
            startActivity(new Intent(getActivity(), YZTSmrzActivity.class));
        }
    }

    public void togreement(View v) {
        if (elcData != null) {
            YZTWebActivty.start(getActivity(), elcData, "用户协议", true);
        }
    }

    private void getSingleContent() {
        showProgress();
        new ApplyType905(user().getIdNo(),transSeqNo).post(new YztHttpCallBack() {
            @Override
            protected void onResponse(Response response) {
                elcData = response.keyString("elcData");
                elcVersion = response.keyString("elcVersion");
                elcFlag = response.keyString("elcFlag");
            }
        });
    }

    /**
     * Appends nine independent random digits from 0 to 9, keeping leading zeros, for example
     * "042817356", so the string length is always nine.
     */
    public static String getRandom() {
        StringBuilder sb = new StringBuilder();
        Random rad = new Random();
        for (int m = 0; m < 9; m++) {
            sb.append(String.valueOf(rad.nextInt(10)));
        }
        return sb.toString();
    }

}
