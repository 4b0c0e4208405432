/*
 * Drives UserManagerActivity under Robolectric after loginTestAccount, checking the member list
 * the server returns, picking a member, and adding and deleting members. A member is picked from
 * two listed rows and deleting that picked row must be refused with a toast. A new member is then
 * added through AddNewPatientActivity and AddNewPatientAuthCodeActivity, where a missing relation
 * and a wrong code are each refused. Pausing and resuming the same controller is expected to show
 * three rows, after which deleting row 0 leaves two.
 */
package com.prirator.jtys.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.prirator.jtys.entity.CommonUser;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.module.activity.AddNewPatientActivity;
import com.prirator.mm.module.activity.AddNewPatientAuthCodeActivity;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static com.prirator.jtys.JtysTestEnv.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class UserManagerActivityTest {

    /** 行的左滑菜单“删除”（菜单项 0）被点 */
    private static void delete(ListView list, int position) {
        // Calls the list's private menu listener, read by reflection, with menu index 0 in place
        // of a swipe gesture; no menu object is passed.
        ReflectionHelpers.<SwipeMenuListView.OnMenuItemClickListener>getField(list, "mOnMenuItemClickListener")
                .onMenuItemClick(position, null, 0);
        // Runs the main looper's queued work so the delete's toast or list change exists before
        // the caller checks it.
        ShadowLooper.idleMainLooper();
    }

    /** Members come from the server; one is picked; the picked one can't be deleted; an added one needs the SMS code. */
    @Test
    public void membersArePickedAddedAndDeleted() throws Exception {
        loginTestAccount();
        ActivityController<UserManagerActivity> c = Robolectric.buildActivity(UserManagerActivity.class, new Intent()).setup();
        UserManagerActivity users = c.get();
        ListView list = users.findViewById(com.cynerio.newlib.R.id.listView);
        // Rows come from the server asynchronously, so nothing can be picked until both are in.
        waitFor(() -> list.getCount() == 2);
        // The row view passed is null, so the item click must work from position 1 alone.
        list.performItemClick(null, 1, 1);
        // The pick is read back through a fresh CommonUser, so the selection is held in state
        // shared across instances.
        assertEquals("320102201501012345", new CommonUser().getSelected().getPatientID());
        // Row 1 is the row just picked, so this delete must be refused and the list left as it
        // was.
        delete(list, 1);
        assertEquals("当前选中的号无法删除", toast());

        tap(users, com.ixnetia.sts.R.id.add);
        Activity add = next(users);
        assertEquals(AddNewPatientActivity.class, add.getClass());
        type(add, R.id.et_add_patient_name, "张老三");
        type(add, R.id.et_add_patient_user_id, "320102196001011239");
        type(add, R.id.et_add_patient_phone_num, "13800000003");
        // Saving before a relation is entered must stop at a toast rather than open the code
        // screen.
        tap(add, R.id.reg_title_right_tx);
        assertEquals("请选择关系", toast());
        type(add, R.id.et_relation, "父母");
        tap(add, R.id.reg_title_right_tx);
        Activity code = next(add);
        assertEquals(AddNewPatientAuthCodeActivity.class, code.getClass());
        type(code, R.id.et_register_sms_code, "000000");
        tap(code, R.id.reg_title_right_tx);
        // The wrong code is rejected only after the server answers, so the toast is waited for.
        waitFor(() -> "验证码错误".equals(toast()));
        type(code, R.id.et_register_sms_code, "123456");
        tap(code, R.id.reg_title_right_tx);
        waitFor(() -> "添加成功".equals(toast()));

        // The controller's own pause and resume bring the list back up to date with the added
        // member.
        c.pause().resume();
        waitFor(() -> list.getCount() == 3);
        // Row 0 may be deleted, unlike the picked row refused above.
        delete(list, 0);
        waitFor(() -> list.getCount() == 2);
        assertEquals("张小宝", ((CommonUser) list.getItemAtPosition(0)).getPatientName());
    }
}
