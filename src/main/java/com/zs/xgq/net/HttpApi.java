/*
 * Holds the server endpoints as string constants; most are HOME_URL plus a path, so changing that
 * base moves them all. Callers append ids where needed, as MessageManagerDao does with Users, a
 * slash and a user id.
 */
package com.zs.xgq.net;

public class HttpApi {

    /**
     * 域名 发布
     */
    public static final String HOME_URL = "http://api.example:3000/";


    /**
     * msg Url
     */
    public static final String HOME_TEST = "http://203.0.113.10:8081/";
    /**
     * A complete address on the test host, not built from HOME_URL, so it ignores changes to the
     * base.
     */
    public static final String Message = "http://203.0.113.10:8081/mall/app/goods/evaluation/list.json";


    public static final String QiNiuHost = "http://img.example/";


    /**
     * 关于
     */
    public static final String ABOUT = HOME_URL + "about";

    /**
     * APP更新地址
     */
    public static final String UPDATE = HOME_URL + "version";
    /**
     * 微信分享
     */
    public static final String WECHAT_SHARE_URL = "http://html.example/share.html";

    /**
     * Also fixed rather than derived from HOME_URL, unlike UPDATE.
     */
    public static final String UPDATER_VERSION = "http://html.example/update.json";


    /**
     * 登录
     */
    public static final String Login = HOME_URL + "login";
    /**
     * 根据ZID查用户信息
     */
    public static final String ZUsers = HOME_URL + "zuser";


    public static final String getCode = HOME_URL + "message";


    public static final String token = HOME_URL + "token";

    public static final String qiniutoken = HOME_URL + "qiniutoken";


    public static final String Users = HOME_URL + "users";


    public static final String stickies = HOME_URL + "stickies";

    public static final String Comments = HOME_URL + "comments";

    public static final String commentsZhen = HOME_URL + "commentszhen";

    public static final String Stickies = HOME_URL + "stickies";

}
