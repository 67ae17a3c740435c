/*
 * Holds a date string, an int count and a list of ResList entries, each read and written only
 * through its plain getter and setter, with no checks.
 */
package com.dortatra.cloud.been;

import java.util.List;

public class AppUpDate {

    private String trans_date;
    private int count;
    /**
     * Kept by reference exactly as passed to setReslist and null until set; nothing ties its size
     * to count.
     */
    private List<ResList> reslist;

    public void setTrans_date(String trans_date) {
        this.trans_date = trans_date;
    }

    public String getTrans_date() {
        return trans_date;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public List<ResList> getReslist() {
        return reslist;
    }

    public void setReslist(List<ResList> reslist) {
        this.reslist = reslist;
    }

}
