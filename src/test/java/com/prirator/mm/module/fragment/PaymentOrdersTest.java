package com.prirator.mm.module.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.http.OnBaseResponseListener;
import com.prirator.mm.http.ReqParamHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;

/**
 * M-37 我的缴费订单：已支付 / 未支付两页（程序中没有承载它们的页面，这里放在一个空的 FragmentActivity 中，如 ViewPager 那样设为可见）
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentOrdersTest {

    @Test
    public void paidAndUnpaidOrdersAreListed() throws Exception {
        MmApplication app = (MmApplication) RuntimeEnvironment.getApplication();
        StandInServer.pointAppAt(app, StandInServer.start());
        User[] got = {null};
        new ImpHttpEvent(app).impDecodePosReq(new ReqParamHelper().getLoginReqParam("13800000001", "e10adc3949ba59abbe56e057f20f883e",
                "5543115", "", "01", ""), User.class, new OnBaseResponseListener() {
            @Override
            public void onSuccess(ImpHttpEvent http, Object result, int bizCode, String msg) {
                got[0] = (User) result;
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String msg) {
            }
        });
        await(() -> got[0] != null);
        new ImpLoginEvent(app).login(got[0]);

        PaymentFragment paid = PaymentFragment.newInstance("");
        UnPaymentFragment unpaid = UnPaymentFragment.newInstance("");
        host(paid).setUserVisibleHint(true);
        host(unpaid);
        ListView paidList = paid.getView().findViewById(R.id.lv_payment);
        ListView unpaidList = unpaid.getView().findViewById(R.id.lv_no_payment);
        await(() -> rows(paidList) == 1 && rows(unpaidList) == 1);
    }

    private static Fragment host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    private static int rows(ListView lv) {
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }
}
