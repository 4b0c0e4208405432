/*
 * Holds one hospital notice record whose fields are public and also reachable through plain
 * getters and setters. String fields start as null and getters return them unchanged, so callers
 * must check for null; the int fields start at 0.
 */
package com.health.internethospital.entity;

import java.io.Serializable;

/**
 * 网络医院通知对象
 */
public class Notice implements Serializable {
    public String anu;//公告内容
    public String atm;//附件
    public String chk;//是否查阅
    public String ckt;//发布时间
    /**
     * An int, so an unset index reads as 0, which is also a valid index.
     */
    public int cnt;//当前索引值
    public String cod;//代码说明
    /**
     * Numeric code without a note; defaults to 0 when never set.
     */
    public int code;
    public String con;//内容
    public String ctm;//创建时间
    public String dat;//数据
    public String edi;//限制对象
    public String fro;//发布者
    public String idx;//标识符数据
    public String img;//图片
    public String msg;//状态说明
    public String mtm;//修改时间
    /**
     * Defaults to 0, the same as an explicit zero offset.
     */
    public int off;//偏移值
    public String rem;//描述信息
    public String rls;//发布时间
    /**
     * Defaults to 0 when the count was never set.
     */
    public int siz;//数量
    public String tag;//标签
    public String tit;//标题
    public String typ;//类型
    public String url;//跳转的链接

    /**
     * Unlike the other entities, these getters return the raw field, so any of them may return
     * null.
     */
    public String getAnu() {
        return anu;
    }

    public void setAnu(String anu) {
        this.anu = anu;
    }

    public String getAtm() {
        return atm;
    }

    public void setAtm(String atm) {
        this.atm = atm;
    }

    public String getChk() {
        return chk;
    }

    public void setChk(String chk) {
        this.chk = chk;
    }

    public String getCkt() {
        return ckt;
    }

    public void setCkt(String ckt) {
        this.ckt = ckt;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public String getCod() {
        return cod;
    }

    public void setCod(String cod) {
        this.cod = cod;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCon() {
        return con;
    }

    public void setCon(String con) {
        this.con = con;
    }

    public String getCtm() {
        return ctm;
    }

    public void setCtm(String ctm) {
        this.ctm = ctm;
    }

    public String getDat() {
        return dat;
    }

    public void setDat(String dat) {
        this.dat = dat;
    }

    public String getEdi() {
        return edi;
    }

    public void setEdi(String edi) {
        this.edi = edi;
    }

    public String getFro() {
        return fro;
    }

    public void setFro(String fro) {
        this.fro = fro;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMtm() {
        return mtm;
    }

    public void setMtm(String mtm) {
        this.mtm = mtm;
    }

    public int getOff() {
        return off;
    }

    public void setOff(int off) {
        this.off = off;
    }

    public String getRem() {
        return rem;
    }

    public void setRem(String rem) {
        this.rem = rem;
    }

    public String getRls() {
        return rls;
    }

    public void setRls(String rls) {
        this.rls = rls;
    }

    public int getSiz() {
        return siz;
    }

    public void setSiz(int siz) {
        this.siz = siz;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTit() {
        return tit;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }

    public String getTyp() {
        return typ;
    }

    public void setTyp(String typ) {
        this.typ = typ;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
