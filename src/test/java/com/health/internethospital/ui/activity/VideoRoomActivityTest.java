/*
 * Follows one registration from the reservation list into the video room. After login, a
 * registration is created and its state is set to "3". The newest row's action button must then
 * start VideoRoomActivity. That intent is replayed into a real activity, which must enter the room
 * with parameters derived from the registration flow. Hanging up through the back icon and its
 * confirmation dialog must finish the room with result code 2002.
 */
package com.health.internethospital.ui.activity;

import android.Manifest;
import android.content.Intent;

import com.health.internethospital.NetHosTestBase;
import com.health.internethospital.R;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.NetHosApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video consultation in progress: 就诊 fetches the room, the video screen enters it with the server's details, hanging up returns 2002. */
@RunWith(RobolectricTestRunner.class)
public class VideoRoomActivityTest extends NetHosTestBase {

    @Test
    public void enterTheRoomTheServerGivesAndHangUp() throws Exception {
        login("Y");
        String flow = register("1");
        NetHosApi.setRegisterState(flow, "3");   // the doctor has started the consultation
        // The grants are made before either activity is built, so the video screen created from
        // the captured intent already holds camera, microphone and storage permissions.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyReserveActivity reserve = Robolectric.buildActivity(MyReserveActivity.class).setup().get();
        android.support.v7.widget.RecyclerView list = reserve.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        rowView(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.tv_action).performClick();   // the newest
        waitFor(() -> shadowOf(reserve).peekNextStartedActivity() != null);
        // getNextStartedActivity also removes the intent from the shadow's queue, after
        // peekNextStartedActivity has shown one is present.
        Intent intent = shadowOf(reserve).getNextStartedActivity();
        assertEquals(VideoRoomActivity.class.getName(), intent.getComponent().getClassName());

        VideoRoomActivity room = Robolectric.buildActivity(VideoRoomActivity.class, intent).setup().get();
        TRTCCloudDef.TRTCParams entered = TRTCCloud.sharedInstance(app).getRoomParams();
        // The expected room id is the flow minus its first character, parsed as an int. For a flow
        // of "R1234", the room must be 1234 and the user signature "sig-R1234".
        assertEquals(Integer.parseInt(flow.substring(1)), entered.roomId);
        assertEquals("sig-" + flow, entered.userSig);
        assertEquals(1400000000, entered.sdkAppId);

        room.findViewById(R.id.trtc_ic_back).performClick();
        // The back icon alone does not end the room; only the confirm button of the dialog it
        // opens does, and that is what sets the result.
        dialog(room).getView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(room.isFinishing());
        assertEquals(2002, shadowOf(room).getResultCode());
    }
}
