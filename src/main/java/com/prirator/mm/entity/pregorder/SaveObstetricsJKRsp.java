/*
 * Wraps a response whose body carries a jkId string and a tips list; getTips replaces a null list
 * with a stored empty one.
 */
package com.prirator.mm.entity.pregorder;

import com.prirator.mm.entity.Tips;

import java.util.ArrayList;
import java.util.List;

public class SaveObstetricsJKRsp {
 public SaveObstetricsJK body;

 public SaveObstetricsJK getBody() {
  return body;
 }

 public void setBody(SaveObstetricsJK body) {
  this.body = body;
 }

 /**
  * This is an inner class, not a static one, so each instance belongs to an enclosing
  * SaveObstetricsJKRsp.
  */
 public class SaveObstetricsJK {

  public String jkId = "";
  public List<Tips> tips;

  public String getJkId() {
   return jkId;
  }

  public void setJkId(String jkId) {
   this.jkId = jkId;
  }

  public List<Tips> getTips() {
   tips = tips == null ? new ArrayList<Tips>() : tips;
   return tips;
  }

  public void setTips(List<Tips> tips) {
   this.tips = tips;
  }
 }
}
