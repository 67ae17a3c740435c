/*
 * Holds one product record: an app number string, an int ProductID and four strings for code, name
 * and two URLs. It is the only class in this package that implements Serializable, so its
 * instances can pass through Java serialization. Since every field is a String or an int, default
 * serialization covers all of them.
 */
package com.dortatra.cloud.been;

import java.io.Serializable;

public class TypeData implements Serializable {

    private String strAppNumber;
    /**
     * ProductID starts with a capital letter and defaults to 0; its accessors are named
     * getProductID and setProductID.
     */
    private int ProductID;
    private String strProductCode;
    private String strProductName;
    /**
     * The two URL fields are plain strings, stored and returned without any format checks.
     */
    private String strProductTbURL;
    private String strResProductURL;

    public String getStrAppNumber() {
        return strAppNumber;
    }

    public void setStrAppNumber(String strAppNumber) {
        this.strAppNumber = strAppNumber;
    }

    public int getProductID() {
        return ProductID;
    }

    public void setProductID(int ProductID) {
        this.ProductID = ProductID;
    }

    public String getStrProductCode() {
        return strProductCode;
    }

    public void setStrProductCode(String strProductCode) {
        this.strProductCode = strProductCode;
    }

    public String getStrProductName() {
        return strProductName;
    }

    public void setStrProductName(String strProductName) {
        this.strProductName = strProductName;
    }

    public String getStrProductTbURL() {
        return strProductTbURL;
    }

    public void setStrProductTbURL(String strProductTbURL) {
        this.strProductTbURL = strProductTbURL;
    }

    public String getStrResProductURL() {
        return strResProductURL;
    }

    public void setStrResProductURL(String strResProductURL) {
        this.strResProductURL = strResProductURL;
    }

}
