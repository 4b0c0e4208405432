/*
 * Groups the view interfaces for the ordering flow, from the hospital, department, doctor and
 * schedule lists through order creation, payment, history, the waiting queue, modification and the
 * web screen. Each nested interface extends BaseMvpView and pairs every success callback with a
 * failure one, so a presenter can report each request through one of the two.
 */
package com.health.internethospital.baseframework.view;

import com.health.internethospital.baseframework.base.BaseMvpView;
import com.health.internethospital.entity.CancelOrder;
import com.health.internethospital.entity.ConsultQueue;
import com.health.internethospital.entity.Dep;
import com.health.internethospital.entity.Doc;
import com.health.internethospital.entity.DocSchedule;
import com.health.internethospital.entity.Hos;
import com.health.internethospital.entity.HosNotice;
import com.health.internethospital.entity.Order;
import com.health.internethospital.entity.OrderHis;
import com.health.internethospital.entity.OrderPay;
import com.health.internethospital.entity.QueryResult;
import com.health.internethospital.entity.VideoRoom;

import java.util.List;

public interface OrderContract {
    interface HosView extends BaseMvpView {

        public void refreshHosList(List<Hos> hosList);

        public void refreshFail();
    }

    interface DepView extends BaseMvpView {

        public void refreshDepList(List<Dep> depList);

        public void refreshFail();
    }

    interface DocView extends BaseMvpView {

        /**
         * Unlike the other list views, the doctor result arrives as a single Doc rather than a
         * List.
         */
        public void refreshDocList(Doc doc);

        public void refreshFail();
    }

    interface ScheduleView extends BaseMvpView {

        public void refreshSchedule(List<DocSchedule> docSchedules);

        public void refreshFail();
    }

    /**
     * Covers order creation, the order-result query, payment data, image upload and a check step.
     * Only createFail, getOrderResultFail and checkFail receive the error text.
     */
    interface OrderView extends BaseMvpView {

        public void createSuccess(Order order);

        public void createFail(String errorMsg);

        public void getOrderResult(QueryResult queryResult);

        public void getOrderResultFail(String errorMsg);

        public void getOrderPay(OrderPay orderPay);

        public void getOrderPayFail();

        /**
         * The uploaded images arrive as a list of strings; uploadFail gets no detail.
         */
        public void uploadSuccess(List<String> imgList);

        public void uploadFail();

        public void checkSuccess();

        public void checkFail(String errorMsg);
    }

    interface HosNoticeView extends BaseMvpView {

        public void getHosNoticeSucess(HosNotice hosNotice);

        public void getFail();
    }

    /**
     * Besides the history list, declares callback pairs for agree, zj agree, sign, order result,
     * payment, submit, cancel and both video rooms. Several of them match WaitQueueView or
     * OrderView by name and signature.
     */
    interface OrderHisView extends BaseMvpView {

        public void refreshOrderHisSuccess(List<OrderHis> orderList);

        public void refreshFail();

        public void agreeVisit(QueryResult queryResult, String orderNumber, String doctor);

        public void reject();

        public void zjAgreeVisit(QueryResult queryResult, String idCard, String fuzhenDate, String hospitalCode);

        public void zjReject();

        public void signSuccess(QueryResult queryResult);

        public void signFail(String errorMsg);

        public void getOrderResult(QueryResult queryResult);

        public void getOrderResultFail(String errorMsg);

        public void getOrderPay(OrderPay orderPay);

        public void getOrderPayFail();

        /**
         * Takes an int position alongside the CancelOrder, whereas cancelSuccess receives only the
         * result.
         */
        public void submitSuccess(CancelOrder cancelOrder, int position);

        public void submitFail();

        public void cancelSuccess(CancelOrder cancelOrder);

        public void cancelFail(String errorMsg);

        public void getVideoParmsSuccess(VideoRoom videoRoom, String orderNumber, String doctor);

        public void getVideoRoomFail();

        public void getZjVideoParmsSuccess(VideoRoom videoRoom, String orderNumber);

        public void getZjVideoRoomFail();
    }

    /**
     * The contract that WaitingHallPresenter drives. Its zjAgreeVisit takes four strings after the
     * result, matching the four values that presenter forwards, and its failure method is named
     * zjreject rather than zjReject as in the other views.
     */
    interface WaitQueueView extends BaseMvpView {

        public void updateWaitingNum(List<ConsultQueue> queueList);

        /**
         * updateFail and signFail carry the server message, while reject, zjreject and both video
         * failures take none.
         */
        public void updateFail(String errorMsg);

        public void agreeVisit(QueryResult queryResult, String orderNumber, String doctor);

        public void reject();

        public void zjAgreeVisit(QueryResult queryResult, String idCard, String fuzhenDate, String hospitalCode, String kckfdm);

        public void zjreject();

        public void signSuccess(QueryResult queryResult);

        public void signFail(String errorMsg);

        public void getVideoParmsSuccess(VideoRoom videoRoom, String orderNumber, String doctor);

        public void getVideoRoomFail();

        /**
         * Here getZjVideoParmsSuccess takes three strings, but the same method in OrderHisView and
         * OutHosWebView takes two.
         */
        public void getZjVideoParmsSuccess(VideoRoom videoRoom, String orderNumber, String doctor);

        public void getZjVideoRoomFail();
    }

    /**
     * modifyFail takes no message, while cancelFail passes on the error text.
     */
    interface OrderModifyView extends BaseMvpView {

        public void modifySuccess(CancelOrder cancelOrder);

        public void modifyFail();

        public void cancelSuccess(CancelOrder cancelOrder);

        public void cancelFail(String errorMsg);
    }

    /**
     * Holds only the zj agree and zj video-room pairs, and its zjAgreeVisit ends with a visitType
     * string rather than a hospital code.
     */
    interface OutHosWebView extends BaseMvpView {

        public void zjAgreeVisit(QueryResult queryResult, String idCard, String fuzhenDate, String visitType);

        public void zjReject();

        public void getZjVideoParmsSuccess(VideoRoom videoRoom, String orderNumber);

        public void getZjVideoRoomFail();
    }
}
