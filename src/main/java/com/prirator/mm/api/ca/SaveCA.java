package com.prirator.mm.api.ca;

import com.cynerio.newlib.http.BaseHttp;

/**
 * CA认证
 * 保存是否已获取CA
 */
public class SaveCA extends BaseHttp {


    public String idNo;
    public String ca;
    public String signImg;

    /**
     * @param idNo    身份证
     * @param ca      是否已获取CA
     * @param signImg 签名图片
     */
    public SaveCA(String idNo, String ca, String signImg) {
        // ca is stored as passed; GetCAInfo.Rsp.isCa treats only "Y" as having a certificate.
        this.idNo = idNo;
        this.ca = ca;
        this.signImg = signImg;
    }
}
