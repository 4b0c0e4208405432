/*
 * Hosts the paid and unpaid order fragments after login, each in its own blank FragmentActivity,
 * then waits until each list shows exactly one data row. host attaches a fragment synchronously.
 * rows counts adapter items without header and footer views.
 */
package com.prirator.mm.module.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.prirator.medical.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.prirator.mm.module.activity.ScreenSteps.app;
import static com.prirator.mm.module.activity.ScreenSteps.login;
import static com.prirator.mm.module.activity.ScreenSteps.waitFor;

/**
 * 我的缴费订单：已支付 / 未支付两页（程序中没有承载它们的页面，这里放在一个空的 FragmentActivity 中，如 ViewPager 那样设为可见）
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentOrdersTest {

    @Test
    public void paidAndUnpaidOrdersAreListed() throws Exception {
        login(app());

        PaymentFragment paid = PaymentFragment.newInstance("");
        UnPaymentFragment unpaid = UnPaymentFragment.newInstance("");
        // Only the paid page is given setUserVisibleHint(true); the unpaid page keeps its default
        // hint.
        host(paid).setUserVisibleHint(true);
        host(unpaid);
        ListView paidList = paid.getView().findViewById(R.id.lv_payment);
        ListView unpaidList = unpaid.getView().findViewById(R.id.lv_no_payment);
        // The condition is passed as a lambda, so it is evaluated again on each check rather than
        // once here; this lets the lists fill after the fragments are attached.
        waitFor(() -> rows(paidList) == 1 && rows(unpaidList) == 1);
    }

    private static Fragment host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before returning, so getView() is already non-null when
        // the caller uses it.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    private static int rows(ListView lv) {
        // Returns -1 while no adapter is set, so it can never match an expected count. For
        // example, 3 adapter items with one header and one footer give 1.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }
}
