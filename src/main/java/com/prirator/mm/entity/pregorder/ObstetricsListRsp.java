/*
 * Models a response whose body lists Obstetrics entries and tips. Each entry keeps a hospital
 * code, counts, a description and a start and end date, all as strings. The body starts non-null,
 * and getYcqxxs replaces a null list with a stored empty one; getTips has no such guard. inTimes
 * checks whether a given day falls inside an entry's range.
 */
package com.prirator.mm.entity.pregorder;

import com.prirator.mm.entity.Tips;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ObstetricsListRsp {
 private Body body = new Body();

 public Body getBody() {
  return body;
 }

 public void setBody(Body body) {
  this.body = body;
 }

 public static class Obstetrics implements Serializable {

  private String hosCode = "";
  private String ycqxxId = "";
  private String surplusyys = "";
  private String surplusMsg = "";
  private String totalNum = "";
  private String ycqms = "";
  private String ycqStartTime = "";
  private String ycqEndTime = "";

  public String getHosCode() {
   return hosCode;
  }

  public void setHosCode(String hosCode) {
   this.hosCode = hosCode;
  }

  public String getYcqxxId() {
   return ycqxxId;
  }

  public void setYcqxxId(String ycqxxId) {
   this.ycqxxId = ycqxxId;
  }
  public String getSurplusyys() {
   return surplusyys;
  }

  public void setSurplusyys(String surplusyys) {
   this.surplusyys = surplusyys;
  }

  public String getTotalNum() {
   return totalNum;
  }

  public void setTotalNum(String totalNum) {
   this.totalNum = totalNum;
  }

  public String getYcqms() {
   return ycqms;
  }

  public void setYcqms(String ycqms) {
   this.ycqms = ycqms;
  }

  public String getYcqStartTime() {
   return ycqStartTime;
  }

  public void setYcqStartTime(String ycqStartTime) {
   this.ycqStartTime = ycqStartTime;
  }

  public String getYcqEndTime() {
   return ycqEndTime;
  }

  public void setYcqEndTime(String ycqEndTime) {
   this.ycqEndTime = ycqEndTime;
  }

  /**
   * @param other 参数格式为 yyyy-MM-dd
   */
  public boolean inTimes(String other) {
   try {
    // A new formatter is built on each call, because SimpleDateFormat instances are not
    // thread-safe.
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
    Date sDate = sf.parse(ycqStartTime);
    Date eDate = sf.parse(ycqEndTime);
    Date otherDate = sf.parse(other);
    if (otherDate.getTime() >= sDate.getTime()
      && otherDate.getTime() <= eDate.getTime()) {
     return true;
    }
   } catch (Exception e) {
    e.printStackTrace();
   }

   return false;
  }

  public String getSurplusMsg() {
   return surplusMsg;
  }

  public void setSurplusMsg(String surplusMsg) {
   this.surplusMsg = surplusMsg;
  }

 }

 public static class Body implements Serializable {

  private List<Obstetrics> ycqxxs = new ArrayList<Obstetrics>();
  private List<Tips> tips = new ArrayList<Tips>();

  public List<Obstetrics> getYcqxxs() {
   // Stores the empty list back, so later calls and callers see the same instance.
   this.ycqxxs = ycqxxs == null ? new ArrayList<Obstetrics>() : ycqxxs;
   return ycqxxs;
  }

  public void setYcqxxs(List<Obstetrics> ycqxxs) {
   this.ycqxxs = ycqxxs;
  }

  public List<Tips> getTips() {
   return tips;
  }

  public void setTips(List<Tips> tips) {
   this.tips = tips;
  }

 }
}
