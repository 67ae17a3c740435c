/*
 * Top level of a two-level structure: the usual statu, icount, trans_date and showmsg fields sit
 * beside a list of DataProjuect entries, and each entry carries its own list of Result items.
 */
package com.dortatra.cloud.been;

import java.util.List;

public class ProjuectBeen {

    private int statu;
    /**
     * icount is only stored; it is neither checked against nor derived from the size of data.
     */
    private int icount;
    private String trans_date;
    private String showmsg;
    /**
     * Null until set; the setter stores the given list without copying it.
     */
    private List<DataProjuect> data;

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

    public List<DataProjuect> getData() {
        return data;
    }

    public void setData(List<DataProjuect> data) {
        this.data = data;
    }

}
