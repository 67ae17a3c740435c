/*
 * Holds one element of the list that AppUpDate carries: four ints and six strings, each with a
 * getter and setter that only assign or return the field. No method checks ranges or formats, so
 * numbers, dates and URLs are kept exactly as set.
 */
package com.dortatra.cloud.been;

public class ResList {

    /**
     * The int fields fid, fversion, ftype and fsize default to 0 when never set, so a stored 0
     * cannot be told apart from a missing value.
     */
    private int fid;
    private int fversion;
    private int ftype;
    private String filename;
    private String filenameshow;
    /**
     * Being an int, fsize cannot hold values above 2147483647.
     */
    private int fsize;
    /**
     * The date-time and the URL fields stay raw strings; nothing here parses or validates them.
     */
    private String fdatetime;
    private String fdownurl;
    private String strjumpurl;
    private String strexplain;

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getFid() {
        return fid;
    }

    public void setFversion(int fversion) {
        this.fversion = fversion;
    }

    public int getFversion() {
        return fversion;
    }

    public void setFtype(int ftype) {
        this.ftype = ftype;
    }

    public int getFtype() {
        return ftype;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilenameshow(String filenameshow) {
        this.filenameshow = filenameshow;
    }

    public String getFilenameshow() {
        return filenameshow;
    }

    public void setFsize(int fsize) {
        this.fsize = fsize;
    }

    public int getFsize() {
        return fsize;
    }

    public void setFdatetime(String fdatetime) {
        this.fdatetime = fdatetime;
    }

    public String getFdatetime() {
        return fdatetime;
    }

    public void setFdownurl(String fdownurl) {
        this.fdownurl = fdownurl;
    }

    public String getFdownurl() {
        return fdownurl;
    }

    public void setStrjumpurl(String strjumpurl) {
        this.strjumpurl = strjumpurl;
    }

    public String getStrjumpurl() {
        return strjumpurl;
    }

    public void setStrexplain(String strexplain) {
        this.strexplain = strexplain;
    }

    public String getStrexplain() {
        return strexplain;
    }

}
