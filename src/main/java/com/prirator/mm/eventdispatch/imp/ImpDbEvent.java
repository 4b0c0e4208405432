/*
 * Reads hospitals and their parameter rows from HospitalsInfoDao and derives support flags from
 * parameter codes. findHosParamsByHosCode merges a hospital's own rows with the rows stored under
 * the key "default", hospital rows first. Each check scans that merged list for one code, and most
 * stop at the first match, so a hospital's own value takes precedence over a default one.
 * putSupports runs five checks and writes the results onto the Hos object; findAllHosData and
 * loadHosDetailByHos use it. The get...HosList methods filter or reorder a list through the same
 * merged lookup, which costs two DAO queries per hospital.
 */
package com.prirator.mm.eventdispatch.imp;

import android.app.Application;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.db.dao.HospitalsInfoDao;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.entity.hosdata.HosParam;
import com.prirator.mm.eventcontroller.imp.BaseEvent;
import com.prirator.mm.eventdispatch.i.IDbEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Hospital list, hospital info
 */
public class ImpDbEvent extends BaseEvent implements IDbEvent {
	private Application appContext;

	public ImpDbEvent(Application appContext) {
		this.appContext = appContext;
	}

	@Override
	public List<Hos> findAllHosData() {
		// Each Hos returned by the DAO is filled in place with its support flags before the list
		// is returned.
		List<Hos> hosList = HospitalsInfoDao.findAllHos();
		hosList = getParamHosList(hosList);
		return hosList;
	}

	@Override
	public List<Hos> getParamHosList(List<Hos> hosList){
		if (hosList != null) {
			for (int i = 0; i < hosList.size(); i++) {
				putSupports(hosList.get(i));
			}
		}
		return hosList;
	}

	@Override
	public Hos loadHosDetailByHos(String hosName) {
		Hos hos = HospitalsInfoDao.findHosBeanByHosKey(hosName);
		if(hos==null){
			// An unknown hospital yields a blank Hos with no support flags set, so callers never
			// receive null here.
			return new Hos();
		}
		putSupports(hos);
		return hos;
	}

	private Hos putSupports(Hos hos){
		if(hos==null)return null;
		// All five checks share one merged parameter list, so the DAO is queried twice per
		// hospital rather than once per check.
		List<HosParam> params=findHosParamsByHosCode(hos.getHospitalCode());
		String isSupportReg=checkRegSupportStatus(params);
		boolean isPay=checkPaySupportStatus(params);
		String isQueue=checkQueueSupportStatus(params);
		String isReport=checkReportSupportStatus(params);
		String isHospitalizedSupport = checkHospitalizedSupportStatus(params);
		hos.setIsSupportReg(isSupportReg);
		hos.setSupportListPay(isPay);
		hos.setIsSupportQueue(isQueue);
		hos.setIsSupportReport(isReport);
		hos.setIsSupportHospitalized(isHospitalizedSupport);
		return hos;
	}

	@Override
	public List<HosParam> findHosParamsByHosCode(String hosCode) {
		List<HosParam> params = HospitalsInfoDao.findHosParamsListByHosKey(hosCode);
		List<HosParam> defaultParams = HospitalsInfoDao.findHosParamsListByHosKey("default");
		// A LinkedHashSet keeps insertion order, hospital rows before default rows, and drops rows
		// that HosParam's equals and hashCode treat as equal.
		Set<HosParam> hosParams = new LinkedHashSet<HosParam>();
		if(params!=null)hosParams.addAll(params);
		if(defaultParams!=null)hosParams.addAll(defaultParams);
		List<HosParam> tmpParams = new ArrayList<HosParam>();
		// The merged rows are copied into an ArrayList so the result is an ordered, indexable
		// list; it is empty rather than null when neither query finds rows.
		tmpParams.addAll(hosParams);
		return tmpParams;
	}

	@Override
	public String checkQueueSupportStatus(List<HosParam> params) {
		// Returns the value of the first row with code "2008", or "" when the list is null, empty
		// or has no such row.
		if (params == null || params.size() == 0)
			return "";
		String queueStatus = "";
		for (HosParam hosParam : params) {
			if ("2008".equals(hosParam
					.getParamCode())) {
				queueStatus = hosParam.getParamValue();
				break;
			}
		}
		return queueStatus;
	}

	@Override
	public String checkReportSupportStatus(List<HosParam> params) {
		// Same first-match rule as above, applied to code "2021".
		if (params == null || params.size() == 0)
			return "";
		String hosStatus = "";
		for (HosParam hosParam : params) {
			if ("2021".equals(hosParam
					.getParamCode())) {
				hosStatus = hosParam.getParamValue();
				break;
			}
		}
		return hosStatus;
	}

	@Override
	public String checkHospitalizedSupportStatus(List<HosParam> params) {
		// Same first-match rule, applied to code "0004".
		if (params == null || params.size() == 0)
			return "";
		String hosStatus = "";
		for (HosParam hosParam : params) {
			if ("0004".equals(hosParam
				.getParamCode())) {
				hosStatus = hosParam.getParamValue();
				break;
			}
		}
		return hosStatus;
	}

	/**
	 * Walks the rows in order and returns true on the first row after which both a "0003" row with
	 * value "1" and a "2014" row with a supported mode have been seen. It returns false at once on
	 * a "0003" row whose value is not "1", or on a "2014" row before any supported mode has been
	 * found. For example, rows [0003="1", 2014="a|b"] return true on the second row if "a" or "b"
	 * is in PARAMVALUE_SUPPORT_ARR.
	 */
	public boolean checkPaySupportStatus(List<HosParam> params) {
		boolean isListSupport = false;
		boolean isListSupportMode = false;
		if (params == null || params.size() == 0)
			return false;

		for (HosParam hosParam : params) {
			if ("0003".equals(hosParam
					.getParamCode())) {
				if ("1".equals(hosParam.getParamValue()))
					isListSupport = true;
				else
					return false;
			}
			if ("2014".equals(hosParam
					.getParamCode())) {
				String[] payModeArr = getPayMode(hosParam);
				for (String payMode : payModeArr) {
					List<String> payModeArrSupport = Arrays
							.asList(ComConstant.SupportPayMethod.PARAMVALUE_SUPPORT_ARR);
					boolean isContainArr = payModeArrSupport.contains(payMode);
					if (isContainArr) {
						isListSupportMode = true;
					}
				}
				if (!isListSupportMode)
					return false;
			}
			if (isListSupport && isListSupportMode)
				return true;
		}
		return false;
	}

	@Override
	public String checkRegSupportStatus(List<HosParam> params) {
		// Null or empty input returns "", not "0"; otherwise the result is always "0", "1" or "3".
		if (params == null || params.size() == 0)
			return "";
		String regStatus = "";
		String _regStatus = "0";
		String[] payMode = {};

		if (params == null || params.size() == 0)
			return _regStatus;
		boolean isRegSupport = false;
		boolean isPaySupport = false;
		boolean regFound = false;
		boolean payFound = false;
		// Only the first "0001" and "2014" are taken; "default" params come after the
		// hospital's, so the hospital's own value wins over a default.
		for (HosParam hosParam : params) {
			// The continue means a single row is counted for only one of the two codes.
			if (!regFound && "0001".equals(hosParam
					.getParamCode())) {
				regStatus = hosParam.getParamValue();
				regFound = true;
				continue;
			}
			if (!payFound && "2014".equals(hosParam
					.getParamCode())) {
				payMode = getPayMode(hosParam);
				payFound = true;
				continue;
			}
		}

		// 判断支持支付方式
		String[] ps = ComConstant.SupportPayMethod.PARAMVALUE_SUPPORT_ARR;
		List<String> isSupport = new ArrayList<String>();
		// Keeps every mode of the first "2014" row that appears in PARAMVALUE_SUPPORT_ARR. A
		// "2014" value of "" splits to [""], which counts only if the array holds "".
		for (String p : payMode) {
			for (String p_ : ps) {
				if (p.equals(p_)) {
					isSupport.add(p);
					break;
				}
			}
		}

		// regStatus starts as "", so a missing "0001" row leaves registration unsupported. For
		// example, 0001="1" with no supported mode gives "1", and 0001="1" with one supported mode
		// gives "3".
		if (regStatus.equals("1")) {
			if (isSupport.size() > 0) {
				isRegSupport = true;
				isPaySupport = true;
			} else {
				isRegSupport = true;
				isPaySupport = false;
			}
		}
		// The three conditions are mutually exclusive, so exactly one of them sets the result.
		if (isRegSupport && isPaySupport)
			_regStatus = "3";
		if (isRegSupport && !isPaySupport)
			_regStatus = "1";
		if (!isRegSupport)
			_regStatus = "0";

		return _regStatus;
	}

	@Override
	public List<Hos> getQueueSupportedHosList(List<Hos> hosList) {
		List<Hos> rootHos = new ArrayList<Hos>();
		if (hosList != null) {
			for (Hos h : hosList) {
				String hosCode = h.getHospitalCode();
				List<HosParam> hosParams = findHosParamsByHosCode(hosCode);
				for (HosParam hosParam : hosParams) {
					String code = hosParam.getParamCode();
					if (code.equals("2008") == true
							&& hosParam.getParamValue().equals("1")) {
						rootHos.add(h);
						break;
					}
				}
			}
		}
		return rootHos;
	}

	/**
	 * 支持查看报告的医院排前面，其他医院排后面。
	 */
	@Override
	public List<Hos> getReportSupportedHosList(List<Hos> hosList) {
		List<Hos> rootHos = new ArrayList<Hos>();
		List<Hos> supportList = new ArrayList<Hos>();//支持查看列表
		List<Hos> noSupportList = new ArrayList<Hos>();//不支持查看列表

		if (hosList != null) {
			for (Hos h : hosList) {
				String hosCode = h.getHospitalCode();
				List<HosParam> hosParams = findHosParamsByHosCode(hosCode);
				//判断是否支持查看报告状态
				boolean isSupportAny = false;
				for (HosParam hosParam : hosParams) {
					String code = hosParam.getParamCode();

					if (code.equals("2021") == true
							&& !AppUtil.isEmpty(hosParam.getParamValue())) {
						isSupportAny = true;
						break;
					}
				}
				if(isSupportAny){
					supportList.add(h);
				}else{
					noSupportList.add(h);
				}
			}
			rootHos.addAll(supportList);
			rootHos.addAll(noSupportList);
		}
		return rootHos;
	}

	@Override
	public List<Hos> getRegSupportedHosList(List<Hos> hosList) {
		List<Hos> rootHos = new ArrayList<Hos>();
		if (hosList == null) {
			return rootHos;
		}
		for (Hos hos : hosList) {
			List<HosParam> paramList = findHosParamsByHosCode(hos.getHospitalCode());
			String regStatus = checkRegSupportStatus(paramList);
			if ("3".equals(regStatus) == true) {
				rootHos.add(hos);
			}
		}
		return rootHos;
	}

	@Override
	public List<Hos> getListPaySupportedHosList(List<Hos> hosList) {
		List<Hos> rootHos = new ArrayList<Hos>();
		if (hosList != null) {
			for (Hos h : hosList) {
				String hosCode = h.getHospitalCode();
				List<HosParam> hosParams = findHosParamsByHosCode(hosCode);
				boolean isPaySupported = checkPaySupportStatus(hosParams);
				if (isPaySupported == true) {
					rootHos.add(h);
				}
			}
		}
		return rootHos;
	}

	@Override
	public List<Hos> getListNotSupportedPaiBan(List<Hos> hosList) {
		List<Hos> rootHos = new ArrayList<Hos>();
		if (hosList != null) {
			for (Hos h : hosList) {
				String hosCode = h.getHospitalCode();

				boolean isPaiBan = HospitalsInfoDao.findisPaiBanByHosKey(hosCode);
				if (isPaiBan == true) {
					rootHos.add(h);
				}

			}
		}
		return rootHos;
	}

	@Override
	public String[] getPayMode(String hosCode) {
		List<HosParam> list = findHosParamsByHosCode(hosCode);

		for (HosParam hosParam : list) {
			String[] paramValue = getPayMode(hosParam);
			if (paramValue.length > 0)
				return paramValue;
		}

		return new String[] {};
	}
	@Override
	public String[] getPayMode(HosParam hosParam){
		if ("2014".equals(hosParam
				.getParamCode())) {
			String value = hosParam.getParamValue();
			String[] payModeArr = null;
			if (value != null) {
				// The pipe is escaped because split takes a regex. For example "01|04 " trims and
				// splits to ["01","04"], and "" gives [""], which has length 1.
				payModeArr = value.trim().split("\\|");

				if (payModeArr.length > 0)
					return payModeArr;
			}
		}
		return new String[] {};
	}

	@Override
	public boolean supportYZT(String hosCode) {
		// True only when the literal mode "04" appears among this hospital's pay modes.
		String[] payModes = this.getPayMode(hosCode);
		return Arrays.asList(payModes).contains("04");
	}

}
