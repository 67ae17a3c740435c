/*
 * Has the statu, icount, trans_date and showmsg fields of the other holders, with a data field
 * listing TypeData items; every member is a plain accessor.
 */
package com.dortatra.cloud.been;

import java.util.List;

public class TypeBeen {

    private int statu;
    private int icount;
    private String trans_date;
    private String showmsg;
    /**
     * Null until setData; the list passed in is kept as is, not copied.
     */
    private List<TypeData> data;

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

    public List<TypeData> getData() {
        return data;
    }

    public void setData(List<TypeData> data) {
        this.data = data;
    }

}
