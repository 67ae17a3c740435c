/*
 * Holds three strings, the element type of BannerBeen's data list; the accessors only assign and
 * return them.
 */
package com.dortatra.cloud.been;

public class DataBanner {

    /**
     * The fields start with a capital letter, and the getter and setter names follow that
     * spelling.
     */
    private String StrResName;
    private String StrResUrl;
    private String StrLinkTbURL;

    public String getStrResName() {
        return StrResName;
    }

    public void setStrResName(String StrResName) {
        this.StrResName = StrResName;
    }

    public String getStrResUrl() {
        return StrResUrl;
    }

    public void setStrResUrl(String StrResUrl) {
        this.StrResUrl = StrResUrl;
    }

    public String getStrLinkTbURL() {
        return StrLinkTbURL;
    }

    public void setStrLinkTbURL(String StrLinkTbURL) {
        this.StrLinkTbURL = StrLinkTbURL;
    }
}
