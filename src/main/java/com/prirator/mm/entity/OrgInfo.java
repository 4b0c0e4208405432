/*
 * Holds one organization's details, with strings defaulting to empty so getters return empty
 * rather than null unless a setter stores null. From the stored values it derives a display text
 * for the distance to the user, a HosLoc from the coordinate string and a boolean from the reg
 * flag. The nested List wraps an ArrayList of these records.
 */
package com.prirator.mm.entity;

import android.text.TextUtils;

import com.prirator.mm.entity.hosloc.HosLocation;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;

public class OrgInfo {

    private String orgAddress = "";
    private String orgCode = "";
    private String orgCoordinate = "";
    private String managerOrgCode = "";
    private String orgName = "";
    private String orgWebsite = "";
    private String reg = "";
    private String orgTelephone = "";
    private String orgGrade = "";
    /**
     * Starts at Double.MAX_VALUE, which the display method shows as unknown until a real distance
     * is set; it must not be set to null, because the comparisons unbox it.
     */
    private Double distanceFromUser = Double.MAX_VALUE;

    public Double getDistanceFromUser() {
        return distanceFromUser;
    }

    public void setDistanceFromUser(Double distanceFromUser) {
        this.distanceFromUser = distanceFromUser;
    }

    /**
     * Treats the value as meters. Above 1,000,000, or at most 0, gives 未知. Above 1000 gives
     * kilometers with one decimal, so 1500 gives 1.5km. Above 100 prints the raw Double, so 250
     * gives 250.0m. Anything above 0 up to 100 is shown as 100m.
     */
    public String getDistanceFromUserToDispaly() {
        if (distanceFromUser > 1000 * 1000) {
            return "未知";
        }
        if (distanceFromUser > 1000) {
            float kmf = (float) (distanceFromUser / 1000);
            Format fmt = new DecimalFormat("##0.0");
            return fmt.format(kmf) + "km";
        }
        if (distanceFromUser > 100) {
            return distanceFromUser + "m";
        }
        if (distanceFromUser > 0) {
            return 100 + "m";
        }
        return "未知";
    }

    public String getOrgAddress() {
        return orgAddress;
    }

    public void setOrgAddress(String orgAddress) {
        this.orgAddress = orgAddress;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgCoordinate() {
        return orgCoordinate;
    }

    public HosLocation.HosLoc getLoc() {
        if (TextUtils.isEmpty(orgCoordinate)) {
            return null;
        }

        HosLocation.HosLoc loc = new HosLocation.HosLoc();
        loc.setHosCode(orgCode);

        // coordinate is "longitude,latitude"
        String[] cs = orgCoordinate.split(",");
        // Any other number of comma-separated parts leaves latitude and longitude unset, so the
        // returned location carries only the code. For "10.5,20.25", longitude is 10.5 and
        // latitude is 20.25.
        if (cs.length == 2) {
            loc.setLatitude(cs[1]);
            loc.setLongitude(cs[0]);
        }
        return loc;
    }

    public void setOrgCoordinate(String orgCoordinate) {
        this.orgCoordinate = orgCoordinate;
    }

    public String getManagerOrgCode() {
        return managerOrgCode;
    }

    public void setManagerOrgCode(String managerOrgCode) {
        this.managerOrgCode = managerOrgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgWebsite() {
        return orgWebsite;
    }

    public void setOrgWebsite(String orgWebsite) {
        this.orgWebsite = orgWebsite;
    }

    /**
     * True only when reg is exactly "1"; empty, null or any other value gives false.
     */
    public boolean getReg() {
        return "1".equals(reg);
    }

    public void setReg(String reg) {
        this.reg = reg;
    }

    public String getOrgTelephone() {
        return orgTelephone;
    }

    public void setOrgTelephone(String orgTelephone) {
        this.orgTelephone = orgTelephone;
    }

    public String getOrgGrade() {
        return orgGrade;
    }

    public void setOrgGrade(String orgGrade) {
        this.orgGrade = orgGrade;
    }

    public static class List {
        public ArrayList<OrgInfo> body = new ArrayList<OrgInfo>();

        public ArrayList<OrgInfo> getBody() {
            return body;
        }

        public void setBody(ArrayList<OrgInfo> body) {
            // A null body is ignored, so the list keeps its previous, initially empty, contents.
            if (body == null)
                return;
            this.body = body;
        }

    }

}
