/*
 * Builds every network address the app calls as a compile-time string constant, each derived from
 * the root BASE_BASE_URL, so changing the host happens in one place. API endpoints hang off
 * BASE_URL, browser pages off H5_BASE_URL or H5_STATICPAGE, and the lucky-wheel page off the root
 * directly. Shared request parameter names, push channel codes and a support phone number sit
 * beside them. The values are constant expressions, so javac inlines them into calling classes,
 * and those classes must be recompiled after an edit here.
 */
package com.lorlenix.home.api;

/**
 * 地址池
 *
 */
public class LezuUrlApi {
    /**
     * 接口基地址
     */
    public static final String BASE_BASE_URL = "https://api.rental.example/";
    /**
     * No slash is added between root and "app", so the root must keep its trailing slash; each
     * endpoint then adds its own leading slash, giving root + "app" + "/login" for LOGIN_URL.
     */
    public static final String BASE_URL = BASE_BASE_URL + "app";
    /**
     * Same pattern as BASE_URL with "app_h5", so H5 pages and API calls share one host but sit
     * under different prefixes.
     */
    public static final String H5_BASE_URL = BASE_BASE_URL + "app_h5";

    /**
     * 客服电话
     */
    public static final String LEZUTELEPHONENUMBER = "010 5555 0100";

    /**
     * 公共请求参数名
     */
    public static final String PARAM_NAME_APPVERSION = "version";
    /**
     * These are key names only, not values; they are case-sensitive, so "channelId" and
     * "OSVersion" must be sent spelled exactly as written.
     */
    public static final String PARAM_NAME_CHANNELID = "channelId";
    public static final String PARAM_NAME_CLIENT_TYPE = "clientType";
    public static final String PARAM_NAME_OSVERSION = "OSVersion";
    /**
     * The user id key shares the same naming rule as the other common keys above.
     */
    public static final String PARAM_NAME_USERID = "userId";

    /**
     * 推送渠道
     */
    public static final int PUSH_BAIDU = 8;
    /**
     * Push channels are identified by plain int codes, not enums, so callers compare raw numbers;
     * the two codes must stay distinct.
     */
    public static final int PUSH_YUNBA = 21;

    /**
     * H5 静态页
     */
    public static final String H5_STATICPAGE = H5_BASE_URL + "/staticPage";

    /**
     * 租客协议
     */
    public static final String LOUSPROTOCOL = H5_STATICPAGE + "/lousProtocol.html";

    /**
     * 首页的地址
     */
    public static final String FACE_URL = BASE_URL + "/IndexContent";
    //个人中心 消息 （首页 上面的 搜索旁边 小红点）
    public static final String USERISLOGIN = BASE_URL + "/UserIsLogin";

    /**
     * 发送邮件 客户分组操作
     */
    public static final String SENDEMAIL = BASE_URL + "/SendEmail";

    /**
     * 退出登录
     */
    public static final String LOGINOUT = BASE_URL + "/LoginOut";

    /**
     * 订单列表
     */
    public static final String ORDERLIST_URL = BASE_URL + "/OrderList";

    /**
     * 订单总价
     */
    public static final String ORDERTOTALPRICE = BASE_URL + "/OrderTotalPrice";
    /**
     * Separate endpoint from USEREDIT and EDITUSERINFO; each constant keeps its own path and they
     * are not interchangeable.
     */
    public static final String USERINFO_EDIT = BASE_URL + "/UserInfoEdit";


    /**
     * 只有 银行返回的 error 字段是  uri
     */
    public static final String OREDR_PAY_BY_CREDITCARD = BASE_URL + "/OrderPayByCreditCard";

    /**
     * 订单详情
     */
    public static final String ORDERDETAIL = BASE_URL + "/OrderDetail";

    /**
     * 配置信息 paypingpp
     */
    public static final String PAYPINGPP = BASE_URL + "/PayPingpp";
    /**
     * 创建订单
     */
    public static final String ORDER_MOBILE_GET = BASE_URL + "/OrderMobileCheck";

    /**
     * 获取个人配置信息
     */
    public static final String USERINFO_CONF = BASE_URL + "/UserInfoConf";

    /**
     * 获取个人头像（网友）
     */
    public static final String HEAD_VIEW = BASE_URL + "/UserInfoByAccount";

    /**
     * RSS订阅
     */
    public static final String RSSRULELIST = BASE_URL + "/RssRuleList";
    /**
     * Together with RSSRULELIST these form a list, add and delete set over the same rule resource.
     */
    public static final String RSSRULEADD = BASE_URL + "/RssRuleAdd";
    /**
     * Removes a subscription rule; pairs with RSSRULEADD above.
     */
    public static final String RSSRULEDEL = BASE_URL + "/RssRuleDel";

    /**
     * 用户认证
     */
    public static final String USERAUTHINFO = BASE_URL + "/UserAuthInfo";

    /**
     * 获取学生信息
     */
    public static final String USERSTUDENTINFO = BASE_URL + "/UserStudentInfo";

    /**
     * 包含认证信息
     */
    public static final String USERSBYIDS = BASE_URL + "/UsersByIds";

    /**
     * 收藏列表
     */
    public static final String GETCOLLECTHRLIST = BASE_URL + "/GetCollectHrList";

    /**
     * 确认额头约看
     */
    public static final String UPDATEBOOKSTATUS = BASE_URL + "/UpdateBookStatus";
    /**
     * Endpoints from here down to the next comment have no notes; their meaning comes only from
     * the path segment.
     */
    public static final String FEEDBACK = BASE_URL + "/Feedback";
    public static final String RSSLIST = BASE_URL + "/RssList";
    /**
     * Path starts with an upper-case letter, like most here; copy the exact spelling since paths
     * mix cases.
     */
    public static final String GETNOEVALUATELIST = BASE_URL + "/GetNoEvaluateList";


    /**
     * 预约中＝＝＝　》　确认合同
     */
    public static final String USERTRADETIPS = BASE_URL + "/UserTradeTips";
    /**
     * Distinct from FACE_URL: this path appends "Log" to the same IndexContent name.
     */
    public static final String INDEXCONTENTLOG = BASE_URL + "/IndexContentLog";

    /**
     * 租好了房子
     */
    public static final String SAVEHOUSESTATUS = BASE_URL + "/SaveHouseStatus";

    /**
     * 房子的联系方式
     */
    public static final String HOUSEREFINFO = BASE_URL + "/HouseRefInfo";
    /**
     * Not the same as UPDATEPASSWORD; the two use different paths.
     */
    public static final String RESETPASSWORD = BASE_URL + "/ResetPassword";

    /**
     * 邮箱总的注册页
     */
    public static final String REGISTERCONFIRM_URL = BASE_URL + "/RegisterConfirm";
    /**
     * Differs from REGISTERCONFIRM_URL: "RegisterCheck" versus "RegisterConfirm".
     */
    public static final String REGISTER_URL = BASE_URL + "/RegisterCheck";

    /**
     * 登陆 主要包括第三方登陆
     */
    public static final String LOGIN_URL = BASE_URL + "/login";

    /**
     * 第三方绑定
     */
    public static final String THIRD_PART_BIND = BASE_URL + "/thirdpartBind";

    /**
     * 第三方解绑
     */
    public static final String THIRD_PART_UNBIND = BASE_URL + "/thirdpartUnbind";

    /**
     * 通过第三方账号查询绑定状态
     */
    public static final String QUERY_THIRD_PART_INFO = BASE_URL + "/queryThirdPartInfo";

    /**
     * 用过第三方账号查询绑定信息
     */
    public static final String QUERY_BIND_INFO_LIST = BASE_URL + "/queryBindInfoList";

    /**
     * 点击第三方登录进来的 register
     */
    public static final String REG_WITH_THIRD_INFO = BASE_URL + "/regWithThirdPartInfo";

    /**
     * Placed under BASE_URL like the other API calls, not under the H5 prefix.
     */
    public static final String GETHOUSEADDRESS = BASE_URL + "/GetHouseAddress";


    /**
     * 搜索列表或者是点击相应的某一个地区出现房间列表
     * <p>
     * keywords=三里屯&minPrise=5000&maxPrise=6000&layout=2&orderByTime=1
     * (//0以上都不传，表示按距离,//1是最新 //2是降序
     */
    public static final String SEARCH_URL = BASE_URL + "/searchHouse";
    /**
     * Map search taking a text query, as its path suffix "WithString" shows; MAP_CITY uses the
     * shorter "mapSearchHouse" path.
     */
    public static final String MAP_SEARCH = BASE_URL + "/mapSearchHouseWithString";
    public static final String MAP_CITY = BASE_URL + "/mapSearchHouse";
    /**
     * Paired with HELPLIST below: list and single-content paths are separate endpoints.
     */
    public static final String HELPCONTENT = BASE_URL + "/HelpContent";

    /**
     * 帮助
     */
    public static final String HELPLIST = BASE_URL + "/HelpList";

    /**
     * 房源详情
     */
    public static final String HOUSEFULLINFO = BASE_URL + "/HouseFullInfo";


    /**
     * 获取位置
     */
    public static final String GETTMPCITYLIST = BASE_URL + "/GetTmpCityList";

    /**
     * 重新登录
     */
    public static final String USERINDEX = BASE_URL + "/UserIndex";
    /**
     * Holds the same string as HEAD_VIEW, so both names hit one endpoint; editing one constant
     * does not change the other.
     */
    public static final String USERINFOBYACCOUNT = BASE_URL + "/UserInfoByAccount";
    public static final String USEREDIT = BASE_URL + "/UserEdit";
    /**
     * Image upload path; its request format is set by the caller, not here.
     */
    public static final String UPLOADIMG = BASE_URL + "/UploadImg";
    public static final String USEROTHERS = BASE_URL + "/UserOthers";

    /**
     * 发送邮件验证码
     */
    public static final String SENDCODE = BASE_URL + "/SendCode";


    /**
     * 修改银行卡
     */
    public static final String SENDBANKCODE = BASE_URL + "/SendBankCode";
    /**
     * Password change endpoint, separate from RESETPASSWORD.
     */
    public static final String UPDATEPASSWORD = BASE_URL + "/UpdatePassword";
    public static final String EDITBANK = BASE_URL + "/EditBank";
    /**
     * Lower-case "get" prefix in the path, unlike GETWITHDRAWS beside it; paths must keep their
     * exact case.
     */
    public static final String GETBANKLIST = BASE_URL + "/getBankList";
    /**
     * Withdrawal records; ADDWITHDRAW below posts new ones.
     */
    public static final String GETWITHDRAWS = BASE_URL + "/GetWithdraws";

    /**
     * 红包
     */
    public static final String GETCOUPONLIST = BASE_URL + "/GetCouponList";

    /**
     * 申请体现
     */
    public static final String ADDWITHDRAW = BASE_URL + "/addWithdraw";
    /**
     * Points to an H5 page, not an API, and already ends with "?", so a query is appended
     * directly, e.g. COUPON_LIST + "userId=5".
     */
    public static final String COUPON_LIST = H5_BASE_URL + "/house/appCoupon.html?";


    /**
     * 提交申请
     */
    public static final String ORDERAPPLY = BASE_URL + "/OrderApply";
    /**
     * Company approval endpoint; SENDCOMPANYEMAIL below is its separate mail step.
     */
    public static final String COMPANYAPPROVE = BASE_URL + "/CompanyApprove";
    public static final String SENDCOMPANYEMAIL = BASE_URL + "/SendCompanyEmail";

    /**
     * 修改邮箱
     */
    public static final String EMAILSEND = BASE_URL + "/EmailSend";
    /**
     * Role switch endpoint with no shared path with the login calls.
     */
    public static final String CHANGECURRENTROLE = BASE_URL + "/ChangeCurrentRole";
    /**
     * Code check endpoint, separate from SENDCODE which only sends it.
     */
    public static final String CHECK_CODE = BASE_URL + "/CheckCode";

    /**
     * 支付接口 PingPos
     */
    public static final String PAYPINGPOSAPI = BASE_URL + "/PayPingPos";

    /**
     * Same string as HOUSEFULLINFO, so both names reach one endpoint.
     */
    public static final String HOUSEFULLINFO_URL = BASE_URL + "/HouseFullInfo";
    public static final String EDITUSERINFO = BASE_URL + "/EditUserInfo";
    /**
     * Identical value to EDITUSERINFO; the trailing underscore only gives a second name for the
     * same path.
     */
    public static final String EDITUSERINFO_ = BASE_URL + "/EditUserInfo";
    public static final String USERINFO = BASE_URL + "/UserInfo";
    public static final String GETMYPACT = BASE_URL + "/GetMyPact";
    public static final String EDITCOLLECTHR = BASE_URL + "/EditCollectHr";
    /**
     * Same path as EDITCOLLECTHR and EDITCOLLECTHR_API, so all three names resolve to one
     * endpoint.
     */
    public static final String EDITCOLLECTHT = BASE_URL + "/EditCollectHr";

    /**
     * 幸运转盘H5地址
     */
    public static final String LUCKY_H5 = BASE_BASE_URL + "Activity";
    /**
     * From here the constants return to BASE_URL after LUCKY_H5, which uses the root without
     * "app".
     */
    public static final String ORDEREDIT = BASE_URL + "/OrderEdit";
    public static final String ORDERUSERAUTHINFO = BASE_URL + "/OrderUserAuthInfo";

    /**
     * Constants in this group have no notes; their paths are the only guide.
     */
    public static final String GETMASTERHOUSES = BASE_URL + "/GetMasterHouses";
    public static final String SHARECOUNT = BASE_URL + "/ShareCount";
    public static final String CALLBACK = BASE_URL + "/CallBack";
    /**
     * Same string as SIMILARHOUSELIST further down.
     */
    public static final String GETSIMILARHOUSELISE = BASE_URL + "/getSimilarHouseList";
    public static final String LANDLORD_BEFORE_CHAT = BASE_URL + "/HuanXinChatViewHouse";
    /**
     * Holds the same path as LANDLORD_BEFORE_CHAT, so the two names share one endpoint.
     */
    public static final String PUSH_HOUSE_ID = BASE_URL + "/HuanXinChatViewHouse";


    /**
     * 创建转租消息
     */
    public static final String ADDTRADEEASILY = BASE_URL + "/AddTradeEasily";
    /**
     * Create and edit for house references use separate paths, ADDHOUSEREF and EDITHOUSEREF.
     */
    public static final String ADDHOUSEREF = BASE_URL + "/AddHouseRef";
    public static final String EDITHOUSEREF = BASE_URL + "/EditHouseRef";

    /**
     * 检测转租信息
     */
    public static final String GETTRADEEASILYSTATUS = BASE_URL + "/GetTradeEasilyStatus";
    /**
     * Path spelled "GetLandlorHouse" exactly; the server path must match this spelling.
     */
    public static final String GETLANDLORHOUSE = BASE_URL + "/GetLandlorHouse";

    /**
     * 删除转租信息
     */
    public static final String UPDATETRADEEASILYSTATUS = BASE_URL + "/UpdateTradeEasilyStatus";

    /**
     * Lower-case path segment, unlike LOGIN_URL's capitalised style elsewhere; keep it as written.
     */
    public static final String QUICK_LOGIN_API = BASE_URL + "/quickLogin";

    /**
     * 收藏 room
     */
    public static final String EDITCOLLECTHR_API = BASE_URL + "/EditCollectHr";
    public static final String GET_ACTIVITYS_API = BASE_URL + "/GetActivitys";
    /**
     * Railway line list; RAILWAYMAP_SEARCHHOUSE_API then searches houses along a line.
     */
    public static final String GET_RAILWAYLIST_API = BASE_URL + "/GetRailwayList";
    public static final String RAILWAYMAP_SEARCHHOUSE_API = BASE_URL + "/railwayMapSearchHouse";

    /**
     * 地区的搜索联想词
     */
    public static final String SEARCHSEGGESTION = BASE_URL + "/SearchSuggestion";
    /**
     * Chat list endpoints share the "HuanXin" prefix with the other chat calls below.
     */
    public static final String HUANXINDIALOGLIST = BASE_URL + "/HuanXinDialogList";
    public static final String HUANXINGROUPLIST = BASE_URL + "/HuanXinGroupList";

    /**
     * 投诉
     */
    public static final String ADDREPORT = BASE_URL + "/AddReport";
    /**
     * Look and book people lists differ only in the path word "Look" versus "Book".
     */
    public static final String GETLOOKPEOPLELIST = BASE_URL + "/getLookPeopleList";
    public static final String GETBOOKPEOPLELIST = BASE_URL + "/getBookPeopleList";
    public static final String GETBOOKTIME = BASE_URL + "/GetBookTime";
    /**
     * Same path as ADD_BROWSELISTANDTIMES_API below; both names reach one endpoint.
     */
    public static final String ADDBROWSELISTANDTIMES = BASE_URL + "/addBrowseListAndTimes";
    public static final String ADD_BROWSELISTANDTIMES_API = BASE_URL + "/addBrowseListAndTimes";
    public static final String ADDEVALUATELISTANDTIMES = BASE_URL + "/addEvaluateListAndTimes";
    public static final String GETBROWSELIST = BASE_URL + "/getBrowseList";
    public static final String GETBROWSEHISTORY = BASE_URL + "/getBrowseHistory";
    /**
     * The constant name differs from its path: it calls getEvaluateList.
     */
    public static final String HOUSCOMMENTS = BASE_URL + "/getEvaluateList";
    /**
     * Part of the chat group calls; QUERY_COZE_INFO and HUANXINGROUPDEL share its prefix.
     */
    public static final String HUANXINGROUPID = BASE_URL + "/HuanXinGroupId";

    /**
     * 聊天记录
     */
    public static final String HUANXINCHATRECORD = BASE_URL + "/HuanXinChatRecord";

    /**
     * 删除会话
     */
    public static final String HUANXINGROUPDEL = BASE_URL + "/HuanXinGroupDel";
    /**
     * Name and path differ: this calls HuanXinChatHouseInfo.
     */
    public static final String QUERY_COZE_INFO = BASE_URL + "/HuanXinChatHouseInfo";
    public static final String SETBOOKREQUEST = BASE_URL + "/SetBookRequest";
    /**
     * Book list and book detail are separate calls, list first then detail by item.
     */
    public static final String GETBOOKLIST = BASE_URL + "/GetBookList";
    public static final String GETBOOKDETAIL = BASE_URL + "/GetBookDetail";
    public static final String GETLASTRELEASEHOUSE = BASE_URL + "/GetLastReleaseHouse";

    /**
     * 获取区域
     */
    public static final String GETREGIONLIST = BASE_URL + "/getRegionList";
    /**
     * Region list is fetched separately from transaction houses.
     */
    public static final String GETTRANSACTIONHOUSELIST = BASE_URL + "/getTransactionHouseList";

    /**
     * 海淘房源
     */
    public static final String MAPSEARCHBYPOS = BASE_URL + "/mapSearchByPos";
    /**
     * Same path as GETSIMILARHOUSELISE, so either constant reaches the same endpoint.
     */
    public static final String SIMILARHOUSELIST = BASE_URL + "/getSimilarHouseList";


}
