package com.jalnerix.yamoport.utils;

/**
 * App-wide settings. The server addresses come from the system properties "yamoport.server"
 * (REST, default http://127.0.0.1:8086/) and "yamoport.im" (IM websocket, default
 * ws://127.0.0.1:8087/), so every request stays on this machine unless told otherwise.
 */
public class Config {
    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    private static final String SERVER = withSlash(System.getProperty("yamoport.server", "http://127.0.0.1:8086/"));

    //接口地址
    public static final String BASE_URL = SERVER;
    //登录、注册接口地址
    public static final String BASE_LOGIN_URL = SERVER;
    //图片地址前缀(服务器返回相对路径)
    public static final String BASE_URL_IMG = SERVER;
    //H5页面、分享链接地址(调用处拼接 "/mobile/...")
    public static final String SHAREURL = SERVER.substring(0, SERVER.length() - 1);
    //即时通讯 websocket 地址
    public static final String IM_URL = withSlash(System.getProperty("yamoport.im", "ws://127.0.0.1:8087/"));

    //来源站点
    public static final String fromSite = "xwt";
    //H5链接的语言参数, 调用处在后面拼接 SpfUtils.getLanuage()
    public static final String lang = "lang=";

    //WebView.loadData 的详情HTML包装
    public static final String htmlHead = "<html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
            + "<style>img{max-width:100%;height:auto;}body{margin:8px;word-wrap:break-word;}</style>"
            + "</head><body>";
    public static final String htmlEnd = "</body></html>";

    //请求成功
    public static final int resultCode = 1;
    //未登录或登录已过期
    public static final int code = 401;

    //手机号: "+区号-号码"; 区号86时为中国大陆11位手机号。区号标签"+  86"直接拼号码的写法也可
    public static final String phoneChinaStrict = "^\\+\\s*(?:86-?\\s*1[3-9]\\d{9}|(?!86)\\d{1,4}-?\\s*\\d{4,14})$";
    //邮箱
    public static final String emailMattch = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";
    //密码: 6-16位字母或数字
    public static final String pwdMattch = "^[A-Za-z0-9]{6,16}$";

    //即时通讯 cmd 6 请求的 url
    //进入群聊: 取用户信息及聊天记录, 回复事件同名
    public static final String GETSSOID = "getSSOIdUserAndRecord";
    //添加好友
    public static final String GETFRIENDS = "getFriends";
    //消息置为已读
    public static final String SELECTRECORD = "selectRecord";

    //分享前设置的分享类型
    public static int type = 0;
}
