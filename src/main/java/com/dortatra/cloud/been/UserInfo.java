package com.dortatra.cloud.been;

/**
 * datainfo of UserInfoBeen: the account's bound e-mail, bound WeChat and display name, as the
 * server sends them (an empty string when unset).
 */
public class UserInfo {

    private String email;
    private String weixin;
    private String name;

    public String getEmail() {
        return email;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getName() {
        return name;
    }

}
