/*
 * Keeps a local record of a user as a BaseDB row, and its queries locate rows by patientID. insert
 * updates the row with the same patientID or adds a new one. setSelected(String) clears the
 * selected flag on every row and then sets it on the chosen one. getSelected reads back the first
 * flagged row, and the measurement dialogs use that row's patient ID when they submit.
 */
package com.prirator.jtys.entity;

import android.content.ContentValues;

import com.prirator.mm.db.CommonDB;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.User;
import com.torlevio.db.BaseDB;
import com.torlevio.db.info.IDbinfo;

public class CommonUser extends BaseDB {

	private String patientName="";//姓名
	private String patientID="";//身份证
	private String patientPhoneNum="";//电话
	private String guarderIdNo="";//监护人身份证
    /**
     * Starts as "0" and is copied unchanged by toPatientInfo.
     */
    private String cardFlag="0";//是否有就诊卡
    private boolean selected=false;//是否被选中

    /**
     * Copies four fields from the User; cardFlag stays "0" and selected stays false.
     */
    public CommonUser(User user) {
        this.patientName=user.getName();
        this.patientID=user.getIdNo();
        this.patientPhoneNum=user.getPhoneNumber();
        this.guarderIdNo=user.getGuarderIdNo();
    }

    public CommonUser() {
    }

    public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getPatientID() {
            return patientID;
        }

        public void setPatientID(String patientID) {
            this.patientID = patientID;
        }

        public String getPatientPhoneNum() {
            return patientPhoneNum;
        }

        public void setPatientPhoneNum(String patientPhoneNum) {
            this.patientPhoneNum = patientPhoneNum;
        }


        public String getGuarderIdNo() {
            return guarderIdNo;
        }

        public void setGuarderIdNo(String guarderIdNo) {
            this.guarderIdNo = guarderIdNo;
        }


    public String getCardFlag() {
        return cardFlag;
    }

    public void setCardFlag(String cardFlag) {
        this.cardFlag = cardFlag;
    }


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Builds a new PatientInfo from five fields; the selected flag is not carried over.
     */
    public PatientInfo toPatientInfo(){
        PatientInfo patientInfo=new PatientInfo();
        patientInfo.setPatientName(patientName);
        patientInfo.setPatientID(patientID);
        patientInfo.setPatientPhoneNum(patientPhoneNum);
        patientInfo.setGuarderIdNo(guarderIdNo);
        patientInfo.setCardFlag(cardFlag);
        return patientInfo;
    }

    public void insert() {
        // Looks for a stored row with the same patientID first, so calling insert twice does not
        // add a second row.
        CommonUser userInfo = (CommonUser) selectFirst("patientID=?", getPatientID());

        if (userInfo != null) {
            // Keeps the stored selected flag instead of this object's own, so saving a user again
            // does not change which user is selected.
            this.setSelected(userInfo.isSelected());
            update("patientID=?",getPatientID());
        } else {
            insert(null, (Object[]) null);
        }
    }
    //设置默认绑定项
    public void setSelected(String patientId){
        // Every row is cleared first, so afterwards only rows matching the chosen patientID are
        // flagged.
        ContentValues values=new ContentValues();
        values.put("selected",false);
        update(values,null,(String[]) null);

        // The same ContentValues is reused, and this put replaces the false entry with true.
        values.put("selected",true);
        // A null argument selects this object's own patientID.
        if (patientId==null){
            update(values,"patientID=?",getPatientID());
        }else{
            update(values,"patientID=?",patientId);
        }
    }

    public void delete() {
        delete("patientID=?",getPatientID());
    }

    /**
     * Matches rows whose selected column equals "1". Returns null when no row matches, and the
     * dialogs treat that as having no user to submit for.
     */
    public CommonUser getSelected() {
        return (CommonUser) selectFirst("selected=?", "1");
    }


    @Override
    public IDbinfo upgrade() {
        return new CommonDB();
    }
}
