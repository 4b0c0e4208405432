/*
 * Declares the callbacks a presenter uses to hand chat and video results back to a screen, and
 * each interface extends BaseMvpView. ChatView pairs the history, send and video-room outcomes
 * with failure methods, while VideoView covers only the zj agree and reject pair.
 */
package com.health.internethospital.baseframework.view;

import com.health.internethospital.baseframework.base.BaseMvpView;
import com.health.internethospital.entity.ChatMsg;
import com.health.internethospital.entity.QueryResult;
import com.health.internethospital.entity.VideoRoom;

import java.util.List;

public interface ChatContract {
    interface ChatView extends BaseMvpView {

        /**
         * None of ChatView's failure callbacks takes an argument, so the view never receives the
         * error text.
         */
        public void updateFail();

        public void updateChatHis(List<ChatMsg> chatMsgs);

        public void sendMsgSuccess(ChatMsg chatMsg);

        public void sendFail();

        public void getVideoParmsSuccess(VideoRoom videoRoom, String orderNumber, String doctor);

        public void getVideoRoomFail();
    }

    interface VideoView extends BaseMvpView {

        public void zjAgreeVisit(QueryResult queryResult, String fuzhenDate);

        public void zjReject();
    }
}
