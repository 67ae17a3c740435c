/*
 * Mirrors CallbackBeen's statu, tran_time and message fields, but its datainfo holds a UserInfo
 * object instead of a string.
 */
package com.dortatra.cloud.been;

public class UserInfoBeen {

    private int statu;
    private String tran_time;
    /**
     * Null until setDatainfo runs; the object is stored exactly as passed.
     */
    private UserInfo datainfo;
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

    public UserInfo getDatainfo() {
        return datainfo;
    }

    public void setDatainfo(UserInfo datainfo) {
        this.datainfo = datainfo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
