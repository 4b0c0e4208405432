/*
 * Drives the chat screen through three independent requests: chat history, sending a message, and
 * fetching video-room data. Each method builds a NetHosService stream, applies the
 * RxSchedulersHelper.io_main() and RxListResultHelper.handleResult() transformers in that order,
 * and subscribes an RxObserver. Subscribing shows progress; a result or an error hides it and then
 * calls the matching ChatView success or failure method. Nothing is returned, so callers learn
 * outcomes only through those view callbacks.
 */
package com.health.internethospital.baseframework.presneter;

import com.health.internethospital.api.NetHosService;
import com.health.internethospital.baseframework.base.BaseMvpPresenter;
import com.health.internethospital.baseframework.view.ChatContract;
import com.health.internethospital.entity.ChatMsg;
import com.health.internethospital.entity.QueryResult;
import com.health.internethospital.entity.VideoRoom;
import com.health.internethospital.helper.rxjava.RxListResultHelper;
import com.health.internethospital.helper.rxjava.RxObserver;
import com.health.internethospital.helper.rxjava.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class ChatPresenter extends BaseMvpPresenter<ChatContract.ChatView> {

    /**
     * Loads the messages exchanged for one doctor, patient and registerFlow; the list goes to
     * updateChatHis and any error to updateFail, which drops the error text.
     */
    public void getChatHis(String docId, String patientId, String registerFlow) {
        NetHosService.getChatHis(docId, patientId, registerFlow)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<List<ChatMsg>>() {

                    @Override
                    public void _onNext(List<ChatMsg> chatMsgs) {
                        getMvpView().hideProgress();
                        getMvpView().updateChatHis(chatMsgs);
                    }

                    @Override
                    public void _onError(String msg) {
                        getMvpView().hideProgress();
                        getMvpView().updateFail();
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getMvpView().showProgress();
                    }
                });
    }

    /**
     * Uploads the text and the file for docId; the chat argument is not sent but handed back to
     * sendMsgSuccess, so the view knows which message succeeded.
     */
    public void sendMsg(String docId, String sendMsg, File file, ChatMsg chat) {
        NetHosService.sendMsg(docId, sendMsg, file)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<QueryResult>() {

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getMvpView().showProgress();
                    }

                    @Override
                    public void _onNext(QueryResult result) {
                        getMvpView().hideProgress();
                        // Success requires a non-null result whose code is exactly "0"; writing
                        // "0".equals(...) also tolerates a null code. A result of "1", a null
                        // result or a null code all end in sendFail.
                        if(result != null && "0".equals(result.getResult())){
                            getMvpView().sendMsgSuccess(chat);
                        }else{
                            getMvpView().sendFail();
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        getMvpView().hideProgress();
                        getMvpView().sendFail();
                    }
                });
    }

    /**
     * registerFlow and docName are final because the anonymous observer captures them; they are
     * passed unchanged to getVideoParmsSuccess alongside the room.
     */
    public void getVideoRoom(final String registerFlow,final String docName) {
        NetHosService.getVideoRoom(registerFlow)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxListResultHelper.handleResult())
                .subscribe(new RxObserver<VideoRoom>() {
                    @Override
                    public void _onNext(VideoRoom videoRoom) {
                        getMvpView().hideProgress();
                        getMvpView().getVideoParmsSuccess(videoRoom,registerFlow,docName);
                    }

                    @Override
                    public void _onError(String msg) {
                        getMvpView().hideProgress();
                        getMvpView().getVideoRoomFail();
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        getMvpView().showProgress();
                    }
                });
    }
}
