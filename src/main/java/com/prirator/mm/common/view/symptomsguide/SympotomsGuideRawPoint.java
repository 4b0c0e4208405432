/*
 * One outline record parsed by fastjson from a body-diagram JSON asset: a part key plus the x/y of
 * four corners, in source-image pixels. SymptomsGuideView reads these fields directly and orders
 * the corners lt, lb, rb, rt into a ring.
 */
package com.prirator.mm.common.view.symptomsguide;

public class SympotomsGuideRawPoint {

    /**
     * Becomes the map key for this outline; keys containing "_rect" mark drawing boxes rather than
     * tap areas.
     */
    String whatpart = "";

    int ltx;

    int lty;

    int lbx;

    int lby;

    int rtx;

    int rty;

    int rbx;

    int rby;

    public String getWhatpart() {
        return whatpart;
    }

    public void setWhatpart(String whatpart) {
        this.whatpart = whatpart;
    }

    public int getLtx() {
        return ltx;
    }

    public void setLtx(int ltx) {
        this.ltx = ltx;
    }

    public int getLty() {
        return lty;
    }

    public void setLty(int lty) {
        this.lty = lty;
    }

    public int getLbx() {
        return lbx;
    }

    public void setLbx(int lbx) {
        this.lbx = lbx;
    }

    public int getLby() {
        return lby;
    }

    public void setLby(int lby) {
        this.lby = lby;
    }

    public int getRtx() {
        return rtx;
    }

    public void setRtx(int rtx) {
        this.rtx = rtx;
    }

    public int getRty() {
        return rty;
    }

    public void setRty(int rty) {
        this.rty = rty;
    }

    public int getRbx() {
        return rbx;
    }

    public void setRbx(int rbx) {
        this.rbx = rbx;
    }

    public int getRby() {
        return rby;
    }

    public void setRby(int rby) {
        this.rby = rby;
    }

}
