/*
 * Has the same statu, icount, trans_date and showmsg fields as the other holders in this package,
 * plus two page-related ints and a list of DataButton items. All are set and read through plain
 * accessors, with no checks linking one field to another.
 */
package com.dortatra.cloud.been;

import java.util.List;

public class ButtonBeen {

    private int statu;
    private int icount;
    private String trans_date;
    private String showmsg;
    /**
     * pagecount and totalcount are 0 until set; nothing here computes one from the other or from
     * the size of data.
     */
    private int pagecount;
    private int totalcount;
    /**
     * Held by reference and null until setData runs.
     */
    private List<DataButton> data;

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

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public List<DataButton> getData() {
        return data;
    }

    public void setData(List<DataButton> data) {
        this.data = data;
    }
}
