/*
 * Holds an int statu and three strings, tran_time, datainfo and message, each behind a plain
 * getter and setter.
 */
package com.dortatra.cloud.been;

public class CallbackBeen {

    private int statu;
    private String tran_time;
    /**
     * Kept as a raw string, unlike UserInfoBeen, whose datainfo field has the UserInfo type; no
     * parsing happens in this class.
     */
    private String datainfo;
    private String message;

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public String getTran_time() {
        return tran_time;
    }

    public void setTran_time(String tran_time) {
        this.tran_time = tran_time;
    }

    public String getDatainfo() {
        return datainfo;
    }

    public void setDatainfo(String datainfo) {
        this.datainfo = datainfo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
