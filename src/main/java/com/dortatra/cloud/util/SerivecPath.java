/*
 * Holds the endpoint strings for the login, account and content web services. The *_PATH constants
 * are base URLs, and the other constants are method names or query fragments that callers append
 * to a base to form a request URL. Some fragments are complete requests, while others end in an
 * open parameter for the caller to fill.
 */
package com.dortatra.cloud.util;

public class SerivecPath {
    /**
     * Base URL of the login service.
     */
    public static final String LOGIN_PATH = "http://203.0.113.10:8561/WtznService.svc/";
    // The account server's base is a setting: the "cloud.service.path" system property, by default the stand-in on this machine.
    public static final String SERVICE_PATH = System.getProperty("cloud.service.path", "http://127.0.0.1:8561/client/api/BLL/");

    /**
     * These are bare method names with no query string, meant to be joined directly onto a base
     * path.
     */
    public static final String POST_REGISTER = "CRegister";//注册
    public static final String POST_LOGIN = "CLogin";//登录
    public static final String POST_LOGOUT = "CLoginout";//退出登录
    public static final String POST_RETREIVEPASSWORD = "RetrievePassword";//找回密码
    public static final String POST_AGAINSETUSERPWD = "Post_AgainSetUserPwd";//找回后二次设置新密码
    public static final String POST_CHANGEACCOUNT = "ChangeAccount"; //修改账号
    public static final String POST_CHANGEPASSWORD = "ChangePassword";//修改密码
    /**
     * The string ends at "wKey=", so the caller must append the key value to it.
     */
    public static final String GET_USERINFO = "GetUserInfo?wKey=";//获取用户信息
    public static final String POST_MODIFYINFO = "Post_ModifyUserInfo";//修改信息
    public static final String POST_USERMSG = "Post_UserLeaveMessage";//提交用户留言

    /**
     * The trans_date parameter is left empty at the end of the string, so the caller appends the
     * transaction date; the check_code parameter is already fixed in the string.
     */
    public static final String GET_CODE = "Get_RandomNumber?check_code=CHECK_CODE_PLACEHOLDER&trans_date=";//获取验证码

    /**
     * Both query parameters are fixed in the string, so every request built from it sends the same
     * trans_date and check_code.
     */
    public static final String GET_APPUpdate = "Get_AppUpdateList?trans_date=20171110173000&check_code=CHECK_CODE_PLACEHOLDER_2";
    /**
     * Base for banner resources; it uses the same host and port as LOGIN_PATH but without the
     * service segment.
     */
    public static final String BANNER_PATH = "http://203.0.113.10:8561/";
    public static final String GET_BINNAR = "Get_AdplayList?trans_date=20171102183000&check_code=CHECK_CODE_PLACEHOLDER";//轮播图
    public static final String GET_BUTTON = "Get_ProductTypeList?trans_date=20171102183000&pageth=1&pagesize=100&check_code=CHECK_CODE_PLACEHOLDER";//产品类型列表
    public static final String GET_RUNNINGPIC = "Get_RunningPic?trans_date=20171102183000&check_code=CHECK_CODE_PLACEHOLDER";//滚动图片
    public static final String GETSELECTPROUCT = "Get_SelectProductInfoList?trans_date=20171102183000&check_code=CHECK_CODE_PLACEHOLDER";//精选产品
    public static final String GET_ITEMCLICKCOUNT = "Get_ItemClickCount?trans_date=20171110173000&check_code=CHECK_CODE_PLACEHOLDER_2";//产品点击量
    public static final String GET_PRODUCTINFO = "Get_ProductInfoList?trans_date=20171102183000&check_code=CHECK_CODE_PLACEHOLDER";//产品介绍
}
