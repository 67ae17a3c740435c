// Stand-in for the Umeng share SDK (not served here): the platforms a sign-in can go through.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
