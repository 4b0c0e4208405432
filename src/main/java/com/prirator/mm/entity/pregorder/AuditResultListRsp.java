/*
 * Models a reservation audit response: the wrapper's AuditResultRsp body holds a reservation
 * count, tips and one AuditResult. AuditResult keeps its status codes as strings and converts them
 * through the ReservateStatus enum. That enum's lookup falls back to 未审核 for any code it does not
 * know, so the display text and the numeric status never fail on unexpected values.
 */
package com.prirator.mm.entity.pregorder;

import com.prirator.mm.entity.Tips;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuditResultListRsp {

 private AuditResultRsp body;

 public AuditResultRsp getBody() {
  return body;
 }

 public void setBody(AuditResultRsp body) {
  this.body = body;
 }

 public static class AuditResult implements Serializable {

  private String auditDoctor = "";
  private String auditTime = ""; //审核时间
  private String reservateStatus = ""; //0-审核中 1-审核通过 2-审核未通过 3-用户退约
  private String refuseMsg = "";
  private String ycqms = ""; //产前检查描述信息
  private String ycqFlow = "";
  private String jkId = ""; //建卡id
  /**
   * Defaults to "0"; only the exact string "1" makes jkStatus() and getReservateStr treat the card
   * as created.
   */
  private String jkStatus = "0"; // 1 已建卡 0未建卡
  private String createTimeStr = ""; //创建的时间
  private List<Tips> tips = new ArrayList<Tips>();

  public List<Tips> getTips() {
   return tips;
  }

  public void setTips(List<Tips> tips) {
   this.tips = tips;
  }

  public String getYcqFlow() {
   return ycqFlow;
  }

  public void setYcqFlow(String ycqFlow) {
   this.ycqFlow = ycqFlow;
  }

  public String getAuditDoctor() {
   return auditDoctor;
  }

  public void setAuditDoctor(String auditDoctor) {
   this.auditDoctor = auditDoctor;
  }

  public String getAuditTime() {
   return auditTime;
  }

  public void setAuditTime(String auditTime) {
   this.auditTime = auditTime;
  }

  public String getReservateStatus() {
   return reservateStatus;
  }

  public void setReservateStatus(String reservateStatus) {
   this.reservateStatus = reservateStatus;
  }

  public String getRefuseMsg() {
   return refuseMsg;
  }

  public void setRefuseMsg(String refuseMsg) {
   this.refuseMsg = refuseMsg;
  }

  public String getYcqms() {
   return ycqms;
  }

  public void setYcqms(String ycqms) {
   this.ycqms = ycqms;
  }

  public String getJkId() {
   return jkId;
  }

  public void setJkId(String jkId) {
   this.jkId = jkId;
  }

  public void setJkStatus(String jkStatus) {
   this.jkStatus = jkStatus;
  }

  /**
   * @see #jkStatus
   */
  public String getJkStatus() {
   return jkStatus;
  }

  public boolean jkStatus() {
   return "1".equals(jkStatus);
  }

  public String getCreateTimeStr() {
   return createTimeStr;
  }

  public void setCreateTimeStr(String createTimeStr) {
   this.createTimeStr = createTimeStr;
  }

  /**
   * Returns "已建卡" only when both jkStatus and reservateStatus are "1". Otherwise the text is the
   * enum constant's own name: reservateStatus "2" gives "审核未通过", and "9" or null gives "未审核".
   */
  public String getReservateStr() {
   if ("1".equals(jkStatus)
     && ReservateStatus.审核通过.value.equals(reservateStatus)) {
    return "已建卡";
   } else {
    return ReservateStatus.get(reservateStatus).name();
   }
  }

  /**
   * 预约状态对应的整数值：0 审核中，1 审核通过，其他为 -1
   */
  public int getReservateInt() {
   // Starts at -1, so statuses 2 and 3, the empty code and unknown codes all pass through the
   // default branch unchanged.
   int i = -1;
   switch (ReservateStatus.get(reservateStatus)) {
    case 审核中:
     i = 0;
     break;
    case 审核通过:
     i = 1;
     break;
    default:
     break;
   }
   return i;
  }
 }

 public static class AuditResultRsp implements Serializable {

  private String reservateTimes = "";
  private List<Tips> tips;
  private AuditResult auditResult;

  /**
   * @return 产检预约次数
   */
  public String getReservateTimes() {
   return reservateTimes;
  }

  public void setReservateTimes(String reservateTimes) {
   this.reservateTimes = reservateTimes;
  }

  public List<Tips> getTips() {
   // A null list is replaced with an empty one and stored, so callers can iterate without a null
   // check.
   tips = tips == null ? new ArrayList<Tips>() : tips;
   return tips;
  }

  public void setTips(List<Tips> tips) {
   this.tips = tips;
  }

  public AuditResult getAuditResult() {
   return auditResult;
  }

  public void setAuditResult(AuditResult auditResult) {
   this.auditResult = auditResult;
  }
 }

 /**
  * 预约状态
  */
 public enum ReservateStatus {
  /**
   * Codes "0" to "3" plus the empty string, so a field left at its "" default maps to 未审核.
   */
  审核中("0"), 审核通过("1"), 审核未通过("2"), 用户退约("3"), 未审核("");

  String value = "";

  private ReservateStatus(String value) {
   this.value = value;
  }

  /**
   * A linear search that compares each constant's value with the argument; a null argument matches
   * no constant and also returns 未审核.
   */
  public static ReservateStatus get(String value) {
   for (ReservateStatus r : ReservateStatus.values()) {
    if (r.value.equals(value)) {
     return r;
    }
   }
   return 未审核;
  }

 }

}
