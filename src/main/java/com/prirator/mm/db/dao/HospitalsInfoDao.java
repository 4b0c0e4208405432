/*
 * Static queries over stored hospitals (Hos) and their parameters (HosParam), plus a bulk save
 * that replaces a whole table. Lookups filter by city code prefix, hospital code and parameter
 * code. Most lookups fall back to a default when no row matches: an empty Hos, or true for the
 * scheduling flag. getStringByParamCode is the exception and can return null.
 */
package com.prirator.mm.db.dao;

import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.entity.hosdata.HosParam;
import com.torlevio.db.BaseDB;

import java.util.ArrayList;
import java.util.List;

public class HospitalsInfoDao {

	public static List<Hos> findAllHos () {
		// Uses the city currently saved in shared preferences.
		return findAllHos(SharePrefereceHelper.getInstance().getCurrentCityCode());
	}

	public static List<Hos> findAllHos (String cityCode) {
        // This is a prefix match, so cityCode "3301" also matches areaCode "330102". ABS makes
        // SQLite sort orderNo numerically.
        return new Hos().select("areaCode LIKE ? ORDER BY ABS(orderNo)", cityCode + "%" );
	}

	public static List<HosParam> findHosParamsListByHosKey (String hosKey) {
		return new HosParam().select("hospitalCode = ?", hosKey);
	}

    /**
     * Reads parameter "0010". The result is true unless the stored value is exactly "0", so a
     * missing row gives true through the default value "1".
     */
    public static boolean findisPaiBanByHosKey (String hosKey) {
        List<HosParam> hosParamList = new ArrayList<>();
        hosParamList = new HosParam().select("hospitalCode = ? and paramCode = ?", hosKey, "0010");
        HosParam hosParam;
        if (hosParamList.size() == 0) {
            hosParamList = new HosParam().select("hospitalCode = ? and paramCode = ?", hosKey, "0010");
            if(hosParamList.size() == 0){
                hosParam = new HosParam();
                hosParam.setParamValue("1");
            }else{
                hosParam = hosParamList.get(0);
            }
        } else {
            hosParam = hosParamList.get(0);
        }

        return !"0".equals(hosParam.getParamValue());
    }

    public static String getStringByParamCode (String hoscode, String paramCode) {
        List<HosParam> hosParams = new ArrayList<HosParam>();
        hosParams = new HosParam().select("hospitalCode = ? and paramCode = ?", hoscode, paramCode);
        // Both zero and several matching rows give null.
        if (hosParams.size() == 1) {
            return hosParams.get(0).getParamValue();
        } else {
            return null;
        }
    }

	public static Hos findHosBeanByHosKey (String hosKey){
		// Never returns null; an unknown code yields an empty Hos.
		Hos hos = (Hos) new Hos().selectFirst("hospitalCode = ?", hosKey);
		if(hos == null){
			hos = new Hos();
		}
		return hos;
	}

    public static <T extends BaseDB> void saveOrUpdateDataList (List<T> dataList) {
        // A null or empty list is a no-op, and existing rows are kept.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // The first element's type decides which table is cleared. Lists of other BaseDB types are
        // inserted without deleting anything.
        if (dataList.get(0) instanceof HosParam) {
            new HosParam().deleteAll();
        } else if (dataList.get(0) instanceof Hos) {
            new Hos().deleteAll();
        }
        BaseDB.insertAll(dataList);
    }

}
