/*
 * Declares the remote endpoints as a Retrofit interface: each method maps to a relative path under
 * DoctorInterfaceApp/ws and returns an RxJava 1 Observable of a response bean, which the
 * presenters subscribe to. Every argument is sent as a URL query parameter, including on the two
 * POST methods, so no request body is built. The two save methods carry a whole JSON document in
 * the jsonStr query parameter.
 */
package com.prirator.jtys.familydoctor.service;

import com.prirator.jtys.familydoctor.service.entity.BldOxygenBean;
import com.prirator.jtys.familydoctor.service.entity.BldPressureBean;
import com.prirator.jtys.familydoctor.service.entity.BldResultBean;
import com.prirator.jtys.familydoctor.service.entity.EcgReportInfo;
import com.prirator.jtys.familydoctor.service.entity.RecentBldOxygenInfo;
import com.prirator.jtys.familydoctor.service.entity.UpdateEcgReportInfo;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit generates the implementation; calling a method only builds the Observable, and the HTTP
 * call is made when it is subscribed.
 */
public interface RetrofitService {
    // 获取报告
    @POST("DoctorInterfaceApp/ws/getshowLove")
    Observable<EcgReportInfo> getEcgReports(@Query("rid") String rid, @Query("status") String status);

    // 更新报告状态
    @POST("DoctorInterfaceApp/ws/updateLoveStatus")
    Observable<UpdateEcgReportInfo> updateEcgReportStatus(@Query("flow") String flow);

    // 获取受检者历史血压
    @GET("DoctorInterfaceApp/ws/getBldPressures")
    Observable<BldPressureBean> getBldPressures(@Query("doctor_id") String doctorId, @Query("rid") String rid, @Query("nowDate") String nowDate);

    // 提交血压信息
    @GET("DoctorInterfaceApp/ws/saveBldPressure")
    Observable<BldResultBean> saveBldPressure(@Query("jsonStr") String jsonStr);

    // 获取受检者历史血氧
    @GET("DoctorInterfaceApp/ws/getBldOxygen")
    Observable<BldOxygenBean> getBldOxygen(@Query("doctor_id") String doctorId, @Query("rid") String rid, @Query("nowDate") String nowDate);

    // 获取受检者近期血氧
    @GET("DoctorInterfaceApp/ws/getNearBldOxygen")
    Observable<RecentBldOxygenInfo> getNearBldOxygen(@Query("doctor_id") String doctorId, @Query("rid") String rid, @Query("nowDate") String nowDate);

    // 提交血氧信息
    @GET("DoctorInterfaceApp/ws/saveBldOxygen")
    Observable<BldResultBean> saveBldOxygen(@Query("jsonStr") String jsonStr);

}
