/*
 * Groups three type strings with a list of Result items; ProjuectBeen holds a list of these, so
 * the data forms two levels of lists.
 */
package com.dortatra.cloud.been;

import java.util.List;

public class DataProjuect {

    private String strTypeName;
    private String strTypeTbURL;
    private String strTypeResURL;
    /**
     * Kept as the reference passed to setData and null before that; no copy is made.
     */
    private List<Result> data;

    public String getStrTypeName() {
        return strTypeName;
    }

    public void setStrTypeName(String strTypeName) {
        this.strTypeName = strTypeName;
    }

    public String getStrTypeTbURL() {
        return strTypeTbURL;
    }

    public void setStrTypeTbURL(String strTypeTbURL) {
        this.strTypeTbURL = strTypeTbURL;
    }

    public String getStrTypeResURL() {
        return strTypeResURL;
    }

    public void setStrTypeResURL(String strTypeResURL) {
        this.strTypeResURL = strTypeResURL;
    }

    public List<Result> getData() {
        return data;
    }

    public void setData(List<Result> data) {
        this.data = data;
    }

}
