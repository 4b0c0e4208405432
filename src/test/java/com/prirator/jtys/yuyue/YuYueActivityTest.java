/*
 * Books an appointment through YuYueActivity, then finds and cancels it in HisRegisterActivity,
 * all under Robolectric after loginTestAccount. Robolectric hands no result from one activity to
 * another by itself, so both pick and the cancel step pass the finishing screen's result back with
 * receiveResult. The picker screens are laid out at a fixed size so their RecyclerView rows exist
 * before they are tapped. firstState and the to-treat list read rows from the fragments of
 * HisRegisterActivity's ViewPager by page index.
 */
package com.prirator.jtys.yuyue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.prirator.jtys.JtysTestEnv.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class YuYueActivityTest {

    /**
     * Throws ClassCastException if the view with this id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 选择页的第 n 行（整屏按屏幕大小排好，列表要有高度），点 id 为 view 的控件，选择结果交回 from */
    private static void pick(Activity from, Activity picker, int n, int view) throws Exception {
        RecyclerView rv = picker.findViewById(R.id.recyclerView);
        // Waits until position n exists in the adapter; the rows are loaded asynchronously.
        waitFor(() -> rv.getAdapter().getItemCount() > n);
        View screen = picker.getWindow().getDecorView();
        // Without a measure and layout the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition gives null; only rows that fit in 800 px get holders,
        // so n must be on the first screen.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        View row = rv.findViewHolderForAdapterPosition(n).itemView;
        // A view of 0 taps the whole row; any other id taps that child inside the row.
        tap(view == 0 ? row : row.findViewById(view));
        // receiveResult finds the request that from started with this intent and delivers the
        // picker's code and data to from's onActivityResult.
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The state of the first row on a page of the booking records (0 申请预约, 1 待就诊, 2 历史就诊). */
    private static String firstState(HisRegisterActivity his, int page) {
        // Relies on the fragment manager listing the pager's fragments in page order.
        ListView list = his.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.lv_my_register);
        // The list carries header views, so the wrapped adapter is used and its position 0 is the
        // first record rather than a header; the row view is built fresh with no convertView.
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.state)).getText().toString();
    }

    /** Hospital, department and doctor are picked in order, the booking is confirmed, listed and cancelled;
     *  a cancelled booking is listed under 申请预约, a past one under 历史就诊. */
    @Test
    public void bookingIsMadeListedAndCancelled() throws Exception {
        loginTestAccount();
        YuYueActivity yuyue = start(YuYueActivity.class, new Intent());
        // With nothing picked, submit is refused first; department before hospital is refused
        // next.
        tap(yuyue, R.id.submit);
        assertEquals("请选择医院、科室和医生", toast());
        tap(yuyue, R.id.department);
        assertEquals("请先选择医院", toast());
        tap(yuyue, R.id.hos);
        pick(yuyue, next(yuyue), 0, 0);
        assertEquals("南京市第一医院", text(yuyue, R.id.hos));
        tap(yuyue, R.id.department);
        // The department is row 1, not row 0, of its picker.
        pick(yuyue, next(yuyue), 1, 0);
        assertEquals("儿科", text(yuyue, R.id.department));
        tap(yuyue, R.id.doc);
        // Here the tap goes to the row's select control rather than to the row itself.
        pick(yuyue, next(yuyue), 0, R.id.select);
        assertEquals("赵明", text(yuyue, R.id.doc));

        tap(yuyue, R.id.submit);
        // The confirmation appears as a dialog, so it is taken from Robolectric's latest dialog.
        Dialog verify = ShadowDialog.getLatestDialog();
        assertEquals("张三", ((TextView) verify.findViewById(R.id.partent)).getText().toString());
        tap(verify.findViewById(R.id.submit));
        Activity result = next(yuyue);
        assertEquals(RegisterResultActivity.class, result.getClass());
        assertEquals("赵明", text(result, R.id.doc));

        HisRegisterActivity his = start(HisRegisterActivity.class, new Intent());
        ((ViewPager) his.findViewById(R.id.viewPage)).setCurrentItem(1);
        ListView list = his.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.lv_my_register);
        ListAdapter toTreat = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Exactly one booking, the one just made, is expected to be waiting.
        waitFor(() -> toTreat.getCount() == 1);
        // Page 2 (history) already has a first row from the server, separate from the new booking.
        assertEquals("预约成功", firstState(his, 2));
        View row = toTreat.getView(0, null, list);
        assertEquals("预约中", ((TextView) row.findViewById(R.id.state)).getText().toString());
        // The row comes from getView and is not attached to the list, so its info view is tapped
        // directly.
        tap(row.findViewById(com.ixnetia.sts.R.id.info));
        Activity detail = next(his);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cancle).getVisibility());
        tap(detail, R.id.cancle);
        waitFor(detail::isFinishing);
        // The detail screen closes with result code 777 after a cancel.
        assertEquals(777, shadowOf(detail).getResultCode());
        // The result is passed back by hand, because Robolectric does not deliver it.
        shadowOf(his).receiveResult(detail.getIntent(), 777, null);
        waitFor(() -> toTreat.getCount() == 0);
        // The cancelled booking is now the first row of page 0, the booking-request page.
        assertEquals("已取消", firstState(his, 0));
    }
}
