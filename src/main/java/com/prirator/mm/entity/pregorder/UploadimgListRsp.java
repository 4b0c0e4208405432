/*
 * Wraps a list of imgrsp items, each holding one imgId string. getBody replaces a null list with
 * an empty one and keeps it, so it never returns null.
 */
package com.prirator.mm.entity.pregorder;

import java.util.ArrayList;
import java.util.List;

public class UploadimgListRsp {
 private List<imgrsp> body;

 public List<imgrsp> getBody() {
  body = body == null ? new ArrayList<imgrsp>() : body;
  return body;
 }

 public void setBody(List<imgrsp> body) {
  this.body = body;
 }

 class imgrsp {

  String imgId = "";

  public String getImgId() {
   return imgId;
  }

  public void setImgId(String imgId) {
   this.imgId = imgId;
  }

 }
}
