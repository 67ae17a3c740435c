/*
 * Carries an int statu, an int icount, a date string, a message string and a list of DataBanner
 * items, each kept in a field behind a plain getter and setter with no validation and no derived
 * values.
 */
package com.dortatra.cloud.been;

import java.util.List;

public class BannerBeen {

    private int statu;
    private int icount;
    private String trans_date;
    private String showmsg;
    /**
     * Null until setData is called; the setter keeps the caller's own list, so later changes to
     * that list show through getData.
     */
    private List<DataBanner> data;

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public int getIcount() {
        return icount;
    }

    public void setIcount(int icount) {
        this.icount = icount;
    }

    public String getTrans_date() {
        return trans_date;
    }

    public void setTrans_date(String trans_date) {
        this.trans_date = trans_date;
    }

    public String getShowmsg() {
        return showmsg;
    }

    public void setShowmsg(String showmsg) {
        this.showmsg = showmsg;
    }

    public List<DataBanner> getData() {
        return data;
    }

    public void setData(List<DataBanner> data) {
        this.data = data;
    }
}
