package com.health.internethospital.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.health.internethospital.NetHosTestBase;
import com.health.internethospital.R;
import com.health.internethospital.api.NetHosService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.NetHosApi;

import static org.junit.Assert.assertEquals;

/** Text chat with the doctor of a registration: history from the server, a typed message is sent and kept. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest extends NetHosTestBase {

    @Test
    public void historyThenASentMessageThatTheServerKeeps() throws Exception {
        login("Y");
        String registerFlow = register("1");
        ChatActivity activity = open(registerFlow);
        RecyclerView list = activity.findViewById(R.id.swipe_target);

        activity.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入咨询内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edittext)).setText("还有点发烧");
        activity.findViewById(R.id.tv_send).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("还有点发烧", NetHosService.getChatHis(registerFlow, "", "")
                .blockingFirst().getData().get(1).getContent());

        // a picture sent in the chat is served back as it was sent
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 0, 1};
        NetHosService.sendMsg(registerFlow, "", picture(jpeg)).blockingFirst();
        String url = NetHosService.getChatHis(registerFlow, "", "").blockingFirst().getData().get(2).getContent();
        org.junit.Assert.assertArrayEquals(jpeg, fetch(url));
    }

    /** The doctor's reply arrives live through the RabbitMQ broker (skipped where no broker runs on loopback). */
    @Test
    public void theDoctorsReplyArrivesThroughTheBroker() throws Exception {
        login("Y");
        String registerFlow = register("1");
        ChatActivity activity = open(registerFlow);
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        Thread.sleep(1500);   // the app's consumer subscribes on its own thread
        org.junit.Assert.assertTrue("no RabbitMQ broker on 127.0.0.1:5672", NetHosApi.doctorSays(registerFlow, "Text", "多喝水，注意休息"));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // drawn on the doctor's side of the chat
        assertEquals("多喝水，注意休息", ((android.widget.TextView) rowView(list, 1).findViewById(R.id.tv_doc_content)).getText().toString());
    }

    /** A broker that hangs up on the first attempt is tried again, so the doctor's reply still arrives. */
    @Test
    public void theChatSubscribesOnceTheBrokerAnswers() throws Exception {
        login("Y");
        String registerFlow = register("1");
        com.rabbitmq.client.ConnectionFactory factory = org.robolectric.util.ReflectionHelpers.getField(
                com.health.internethospital.helper.rabbitmq.RabbitMqClient.getInstance(), "connectionFactory");
        ChatActivity activity;
        try (java.net.ServerSocket broker = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            factory.setPort(broker.getLocalPort());
            activity = open(registerFlow);
            broker.accept().close();   // the app's first attempt meets a broker that hangs up
        } finally {
            factory.setPort(5672);
        }
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        waitFor(() -> {   // the doctor writes until the app has subscribed and the reply shows
            if (list.getAdapter().getItemCount() == 1) NetHosApi.doctorSays(registerFlow, "Text", "多喝水");
            return list.getAdapter().getItemCount() > 1;
        });
    }

    /** A live message enters the list on the UI thread, with the list's refresh, not on the thread that reads it. */
    @Test
    public void aLiveMessageEntersTheListOnTheUiThread() throws Exception {
        login("Y");
        String registerFlow = register("1");
        ChatActivity activity = open(registerFlow);
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        activity.receiveMessage("{\"senderType\":\"Doc\",\"msgType\":\"Text\",\"content\":\"多喝水\"}");
        Thread.sleep(500);   // the message is read on a worker; the UI thread (this one) has not run since
        assertEquals(1, list.getAdapter().getItemCount());
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    /** The chat with 王医生 of a registration, its history (one message) shown */
    private ChatActivity open(String registerFlow) throws Exception {
        Intent intent = new Intent(app, ChatActivity.class).putExtra("data", registerFlow).putExtra("DOC_NAME", "王医生");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        return activity;
    }
}
