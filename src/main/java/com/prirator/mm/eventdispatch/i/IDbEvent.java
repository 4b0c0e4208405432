/*
 * Gives access to stored hospital data. It offers look-ups of all hospitals, of one hospital by
 * name and of a hospital's params by code; support checks that take a hospital's params and return
 * a String; and filters that take a hospital list and return a sublist for queueing, reports,
 * registration, list payment or getListNotSupportedPaiBan.
 */
package com.prirator.mm.eventdispatch.i;

import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.entity.hosdata.HosParam;

import java.util.List;

/**
 * 数据库相关事件：医院数据及其功能支持情况
 */
public interface IDbEvent {

	public List<Hos> findAllHosData();

	public List<Hos> getParamHosList(List<Hos> hosList);

	public Hos loadHosDetailByHos(String hosName);

	public List<HosParam> findHosParamsByHosCode(String hosCode);

	public String checkQueueSupportStatus(List<HosParam> params);

	public String checkReportSupportStatus(List<HosParam> params);

	public String checkHospitalizedSupportStatus(List<HosParam> params);

	public String checkRegSupportStatus(List<HosParam> params);

	public List<Hos> getQueueSupportedHosList(List<Hos> hosList);

	public List<Hos> getReportSupportedHosList(List<Hos> hosList);

	public List<Hos> getRegSupportedHosList(List<Hos> hosList);

	public List<Hos> getListPaySupportedHosList(List<Hos> hosList);

	public List<Hos> getListNotSupportedPaiBan(List<Hos> hosList);

	/**
	 * Pay mode is looked up either by hospital code or from one HosParam.
	 */
	public String[] getPayMode(String hosCode);

	public String[] getPayMode(HosParam hosParam);

	public boolean supportYZT(String hosCode);
}
