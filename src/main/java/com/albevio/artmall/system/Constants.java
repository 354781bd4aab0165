/*
 * Gathers the app's shared constants as static fields of one class, with no methods or state of
 * its own. It holds string keys for stored settings, intents and bundles, and int codes for order
 * types, order statuses, order operations, review states, visibility and push message types. It
 * also holds string result codes sent by the server, such as SUCCESS, along with Chinese message
 * texts and UI labels. Callers compare server replies and stored values against these fields, so
 * each code must stay equal to what the server sends. The static final fields with literal values
 * are compile-time constants that Java copies into every class that reads them, so changing a
 * value needs those classes rebuilt too.
 */
package com.albevio.artmall.system;

public class Constants {

	public static final int ZY = 2;

	/**
	 * 
	 * @描述： 系统常量区域
	 * @包名称：com.albevio.artmall
	 */
	public static final String IOSSTORE = "iosstore";
	/**
	 * The platform tags are lowercase literals, so a match with equals is case-sensitive:
	 * "Android" would not equal ANDROID.
	 */
	public static final String ANDROID = "android";
	public static final String IOSSINO = "iossino";
	public static final String CIHPER = "CIHPER";
	/**
	 * Setting keys like these use their own name as the value, so a value written under a key is
	 * found again only by reading with the same constant.
	 */
	public static final String IS_NOTIFY = "IS_NOTIFY"; // 是否开启接受通知的key
	public static final String IS_NOTIFY_MUSIC = "IS_NOTIFY_MUSIC"; // 是否开启接受通知的声音的key
	public static final String COUNT = "COUNT"; // 请求个数
	public static final String INDEX = "INDEX"; // 请求下标
	public static final String SEARCH = "SEARCH"; // 搜索关键字
	public static final String CREATE_LIST = "CREATE_LIST"; // 作品列表
	/**
	 * The order list filters reuse status numbers: 10 and 11 equal ORDER_STATUS_NO_PAY and
	 * ORDER_STATUS_PAY_COMPLETE, and 31 equals ORDER_STATUS_SERVICE_PROCESSING. No status constant
	 * has the value 0 or 22.
	 */
	public static final int ORDER_TYPE_ALL = 0; // 全部
	public static final int ORDER_TYPE_NO_PAY = 10; // 未付款
	public static final int ORDER_TYPE_PAY_COMPLETE = 11; // 已付款
	public static final int ORDER_TYPE_NO_RECEIVE = 22; // 待确认收货
	public static final int ORDER_TYPE_SERVICE = 31; // 退货/退款

	/**
	 * Three image quality modes, numbered 0 to 2 and kept under the IMG_MODEL key below.
	 */
	public static final int IMG_AUTO = 0; // 自适应
	public static final int IMG_HIGH = 1; // 高质量
	public static final int IMG_LOW = 2; // 流畅
	public static final String IMG_MODEL = "IMG_MODEL"; // 图片质量模式的key

	/**
	 * Statuses fall into groups of tens: 10 and 11 for payment, 20 to 27 for delivery, and 30 to
	 * 34 for after-sale and closing. No constant is defined for 21, 24, 28, 29 or 32.
	 */
	public static final int ORDER_STATUS_NO_PAY = 10; // 待付款
	public static final int ORDER_STATUS_PAY_COMPLETE = 11; // 已付款
	public static final int ORDER_STATUS_COLOSE = 34; // 已关闭

	public static final int ORDER_STATUS_NO_SEND = 20; // 待发货
	public static final int ORDER_STATUS_LENGTHEN = 23; // 已延长收货
	public static final int ORDER_STATUS_NO_PICK = 25; // 待揽货
	public static final int ORDER_STATUS_NO_RECIVE = 26; // 已挥件
	public static final int ORDER_STATUS_DELIVERY_COMPLETE = 27; // 已挥件

	public static final int ORDER_STATUS_SERVICE_NO_VERIFY = 30; // 待审核
	public static final int ORDER_STATUS_SERVICE_PROCESSING = 31; // 进行中
	public static final int ORDER_STATUS_SERVICE_RETURN_COMPLETE = 33;

	/**
	 * The operation codes 1 to 10 are each distinct, so they can all be case labels in one switch.
	 * They share numbers with the status groups, though: 10 is ORDER_OPERATE_DELIVERY here and
	 * ORDER_STATUS_NO_PAY above. An int alone therefore does not tell which group it belongs to.
	 */
	public static final int ORDER_OPERATE_CHAT = 2; // 联系卖家
	public static final int ORDER_OPERATE_PAY = 1; // 付款
	public static final int ORDER_OPERATE_CANCEL = 3; // 取消订单
	public static final int ORDER_OPERATE_SELL = 4; // 收藏
	public static final int ORDER_OPERATE_DELETE = 5; // 删除
	public static final int ORDER_OPERATE_LENGTH = 6; // 延时收货
	public static final int ORDER_OPERATE_SURE_RECIEVE = 7; // 确认收货
	public static final int ORDER_OPERATE_SERVICE = 8; // 售后
	public static final int ORDER_OPERATE_LENGTHED = 9; // 已延期
	public static final int ORDER_OPERATE_DELIVERY = 10; // 配货中
	public static final String STORE = "STORE";
	/**
	 * Unlike STORE and COMMODITY, these two keys hold short digit strings rather than their own
	 * names, so "2" and "1" are what gets stored or sent.
	 */
	public static final String COLLECTION = "2";
	public static final String COLLECTION_LIST = "1";
	public static final String COMMODITY = "COMMODITY";
	public static final String COMMODITY_NUM = "COMMODITY_NUM";
	public static final String IS_FIRST_LOGIN = "FIRST_LOGIN";
	/**
	 * The goods source codes run from 0 to 4, with the SOURCE key placed between them.
	 */
	public static final int COLLECTION_GOODS_DCL = 0; // 待处理
	public static final String SOURCE = "source";
	public static final int COLLECTION_GOODS_TG = 1; // 图鉴
	public static final int COLLECTION_GOODS_JS = 2; // 街拍
	public static final int COLLECTION_GOODS_SC = 3; // 首创
	public static final int COLLECTION_GOODS_JG = 4; // 井冈
	public static final String SUBMIT_ORDER = "SUBMIT_ORDER";
	/**
	 * These keys and USERID and USERS are not final. Each read fetches the current value rather
	 * than a copy fixed at build time, and any code can reassign them while the app runs.
	 */
	public static String USERNAME = "USERNAME";
	public static String USERSIGN = "USERSIGN";
	public static String USERPHONE = "USERPHONE";
	public static final String ORDERDETAILS = "ORDERDETAILS";
	public static final String DYNAMICVO = "dynamicVo";
	public static final String DYNAMIC_IMAGE_TYPE = "IMAGE_TYPE";
	public static final String HOBBYIDENTITY = "hobbyIdentity";
	public static final String COMMODITY_USER_ID = "COMMODITY_USER_ID"; // 商品所属用户id
	public static final String COMMODITY_ID = "COMMODITY_ID";
	public static final String ISPAVILION = "ISPAVILION"; // 是否是首创还是街拍
	public static final String PRIVATEMUSEUM = "privatemuseum";
	public static final String SHARED_PREFERENCE_NAME = "app_pre_user";

	public static String USERID = "USERID";
	public static String USERS = "USERS";
	
	/**
	 * Each of the five keys is a distinct string, so up to five extras can go into one Intent or
	 * Bundle at once. Putting two values under the same key keeps only the last one.
	 */
	public static final String INTENT_KEY = "KEY";				// fragment/activity数据传输使用的key
	public static final String INTENT_KEY_2 = "KEY2";			// fragment/activity数据传输使用的key
	public static final String INTENT_KEY_3 = "KEY3";			// fragment/activity数据传输使用的key
	public static final String INTENT_KEY_4 = "KEY4";			// fragment/activity数据传输使用的key
	public static final String INTENT_KEY_5 = "KEY5";			// fragment/activity数据传输使用的key
	// 用户相关
	public static final String USER_EXISTS = "0607"; // 用户存在
	public static final String USER_EXISTS_ERROR = "用户已存在";

	public static final String PASSWORD_ERROR = "密码错误";
	public static final String PASSWORD_NOTEQUALS = "两次密码输入不一致";
	public static final String USER_NULL_ERROR = "用户不存在";
	public static final String VERIFYCODE_ERROR = "验证码不正确";
	public static final String VERIFYCODE_OVER = "验证码已失效";
	public static final String VERIFY_OVER = "请明天再来查询或者拨打服务电话";
	public static final String FORMAT_ERROR = "格式错误";
	public static final String NICKNAME_EXIST = "昵称已存在";
	public static final String USER_EXIST = "用户已存在";

	// 圈子相关
	public static final String CIRCLE_WAATTING_VERIFY = "0088"; // 等待审核
	/**
	 * The join states are "1" for joined here, "2" for waiting (CIRCLE_JOINED_WATTING) and "0" for
	 * not joined (CIRCLE_JOINED_NO) further down.
	 */
	public static final String CIRCLE_JOINED = "1"; // 已加入

	/**
	 * The payment error codes 0801 to 0805 are split between this spot and the order codes further
	 * down.
	 */
	public static final String NO_MONEY = "0804"; // 账户余额不足
	public static final String PAY_PWD_ERROR = "0803"; // 支付密码错误
	/**
	 * The value is thirteen digits long, far above the int limit of 2147483647, so parsing it
	 * needs Long.parseLong; Integer.parseInt would throw NumberFormatException.
	 */
	public static final String SERVICE_MAX_TIME = "9000000000000"; // 客服聊天时间
	public static final String SERVICE_NAME = "小喵客服"; // 客服昵称
	public static final String SERVICE_HEAD = "http://static.shop.example/user_icon/xmkf.jpg"; // 客服头像
	// 付款验证码
	public static final String PAY_CODE = "PAY_CODE";

	public static final String VERSION_CODE = "VERSION_CODE";

	public static final String MUSEUM = "MUSEUM";
	public static final String STORESUBTYPE = "STORESUBTYPE";
	/**
	 * AUDIT_SUCC and PASS both equal 2, so a single switch can use only one of them as a case
	 * label. Java rejects duplicate case labels at compile time. The list also runs out of numeric
	 * order, covering 0 to 10.
	 */
	public static final int WAIT = 0; // '等待
	public static final int REFUSE = 3; // '拒绝
	public static final int AUDIT = 1; // '审核中
	public static final int AUDIT_SUCC = 2; // '审核成功
	public static final int PASS = 2; // '通过
	public static final int EXTENSION = 10; // ' 延时
	public static final int RETURN_ING = 6; // ' 退货中
	public static final int RETURN_ED = 7; // ' 已退货
	public static final int CROWDFUNDING = 4; // ' 等待众筹
	public static final int CROWDFUNDING_FAIL = 5; // '众筹失败
	public static final int PLATFORM_PAY = 8; // ' 平台处理支付
	public static final int PROCESSING = 9; // ' 处理中

	/**
	 * 后台用户类型
	 */
	public static final int SINGLE = 0; // 个人
	/**
	 * With SINGLE at 0, the three backend user types are 0, 1 and 2.
	 */
	public static final int GROUP = 1; // 机构
	public static final int ZHANGYAN = 2;

	/**
	 * 前台用户类别
	 */
	public static final String ROLE_TYPE = "2";

	/**
	 * 接口相关参数
	 */
	public static final String FOU = "0";
	/**
	 * FOU and NOCODE both hold "0", and SHI and YESCODE both hold "1". Since String.equals
	 * compares content, either name matches the same server value.
	 */
	public static final String SHI = "1";
	public static final String NOCODE = "0";
	public static final String YESCODE = "1";

	public static final String PUBLIC_COMMODITY = "PUBLIC_COMMODITY"; // 发布作品

	/**
	 * The result codes are Strings, so they must be compared with equals. With == a code parsed
	 * from a reply may not match even when its characters are the same.
	 */
	public static final String SUCCESS = "0000";
	/**
	 * Circle ids "1" to "3" overlap with CIRCLE_AD_PM's "10" only by string prefix. Because equals
	 * matches whole strings, "1" never equals "10".
	 */
	public static final String CIRCLE_AD_PM = "10";
	public static final String CIRCLE_ID_NORMALL = "1";
	public static final String CIRCLE_ID_QUANZHU = "2";
	public static final String CIRCLE_ID_QUANZHU_XIAO = "3";

	/**
	 * The private collection tabs use "0" for the user's own items, then "1" and "2" for the two
	 * categories.
	 */
	public static final String PRIVATE_ART = "1"; // 艺术品
	public static final String PRIVATE_CRAFTS = "2"; // 手工艺
	public static final String PRIVATE_MY = "0"; // 我的
	public static final String USER_HEAD = "USER_HEAD"; // 用户头像
	public static final String CLASS_NAME = "CLASS_NAME";
	public static final String GROUP_TYPE = "GROUP_TYPE";
	public static final String GROUP_TITLE = "GROUP_TITLE";
	public static final String PIC_HEAD_CROP_SIZE = "@120w_1l_90q";
	public static final String PIC_LIST_CROP_SIZE = "@200w_1l_90q";
	public static final String PIC_HIGH_CROP_SIZE = "@720w_1l_90q";
	public static final String PIC_BIG_CROP_SIZE = "@500w_1l_90q";
	public static final String MUSEUM_PIC_LIST_CROP_SIZE = "@300w_90q";
	public static final String CTSAUTHEN = "CTSAUTHEN"; // 资质认证扫描图片id
	public static final String ORDER_CODE = "ORDER_CODE"; // 扫描的订单code
	// tab
	public static final String TAB_HOME = "TAB_HOME"; // 一级标签 - MainActivity 首页
	public static final String TAB_DYNAMIC = "TAB_DYNAMIC"; // 一级标签 - MainActivity
															// 动态
	public static final String TAB_MESSAGE = "TAB_MESSAGE"; // 一级标签 - MainActivity
															// 消息
	public static final String TAB_MINE = "TAB_MINE"; // 一级标签 - MainActivity 我的
	public static final String TAB_SEND = "TAB_SEND";

	public static final String PRIVATELIST = "PRIVATELIST";
	public static final String TAB_PRIVATE = "TAB_PRIVATE"; // 一级标签 - MainActivity

	public static final String PICLIST = "PICLIST";

	// TAB标签
	public static final String TAG_TAB_HOME = "盘道";
	public static final String TAG_TAB_FIND = "发现";
	public static final String TAG_TAB_CIRCLE = "圈子";
	public static final String TAG_TAB_MESSAGE = "消息"; // 消息
	public static final String TAG_TAB_MINE = "我的";
	public static final String TAG_TAB_SEND = "发布";
	public static final String TAG_TAB_PRIVATE = "私博馆";

	public static final String INIT_TEXT = "初始化失败";
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";// 微信APPID
	/**
	 * Six is the number of circle images asked for, and HOME_NEW and HOME_ATTENTION choose between
	 * the two home feeds as 0 and 1.
	 */
	public static final int HOME_HEAD_CIRCLE_NUM = 6; // 获取圈子的warming图片数量
	public static final int HOME_NEW = 0; // 首页最新
	public static final int HOME_ATTENTION = 1; // 首页关注
	// 返回过来的消息
	public static final String NOT_PART = "0611";
	public static final String NOT_PART_TEXT = "已拉黑，不能接受";
	public static final String ME_IN_HE = "0612";
	public static final String ME_IN_HE_TEXT = "对不起！您还在他的黑名单中！";
	public static final String HE_IN_ME = "0613";
	public static final String HE_IN_ME_TEXT = "对不起！他还在您的黑名单中！";
	public static final String USER_NICKNAME = "0614";
	public static final String USER_NICKNAME_EXIST = "昵称已被使用请你换一个吧";
	public static final String PART_CANCEL = "0608";
	public static final String PART_CANCEL_TEXT = "报名已取消";
	public static final String PART_DELETE = "0609";
	public static final String PART_DELETE_TEXT = "报名已拒绝";

	// 积分兑换
	public static final String SCORE_LESS_TEXT = "用户积分不足"; // 积分不足
	/**
	 * The two share types are "1" and "2".
	 */
	public static final String SHARE_ICON = "1";
	public static final String SHARE_TWO_CODE = "2";
	public static final String PUSH_OKK = "推送成功";
	public static final String PUSH_BAD = "推送异常";
	public static final String PUSH_AGINE = "您没有新消息哦!";

	// 推送渠道
	public static final String PUSH_CHANEL_ASU = "asu";
	public static final String PUSH_CHANEL_NORMA = "noma";
	public static final String PUSH_CHANEL_FIND = "afind";
	public static final String CIRCLE_AD_ZC_J = "1"; // 志愿者今日招募
	public static final String CIRCLE_AD_ZC_S = "2"; // 志愿者本周招募
	public static final String USER_ = "user_";
	public static final String AUTH_START = "[user_auth]";
	public static final String OVER = "已经到最后了哦";
	public static final String VERSIONS_NEW = "已是最新版本"; // 已是最新版本
	/**
	 * These search types number goods as "1". The CONTENT_TYPE fields below number goods as "2"
	 * and use different values for the other kinds. The two sets are not interchangeable.
	 */
	public static final String TYPE_GOODS = "1";
	public static final String TYPE_DYNAMIC = "2";
	public static final String TYPE_BRAND = "3";
	public static final String TYPE_PEOPLE = "4";
	/**
	 * The circle states use "1" for open, "2" for apply and "3" for close. The comment settings
	 * below reuse "1" to "3", so only the field used tells them apart.
	 */
	public static final String OPEN_CIRCLE = "1";
	public static final String CLOSE_CIRCLE = "3";
	public static final String APPLY_CIRCLE = "2";
	public static final String SHUT_COMMENT = "3";
	public static final String OPEN_COMMENT = "1";
	public static final String ATTENTION_COMMENT = "2";
	public static final String CIRCLE_JOINED_WATTING = "2";
	public static final String CIRCLE_JOINED_NO = "0";
	/**
	 * Each request asks for ten items at a time.
	 */
	public static final int PAGE_SIZE = 10; // 检索的数量
	public static final String CONTENT_TYPE_ARTICLE = "3"; // 检索的文章内容类型
	public static final String CONTENT_TYPE_PANDAO = "4"; // 检索的盘道内容类型
	public static final String CONTENT_TYPE_GOODS = "2"; // 检索的商品内容类型
	public static final String CONTENT_TYPE_TIEZI = "6"; // 检索的帖子内容类型
	public static final String CONTENT_DELETE = "0999"; // 内容已删除

	/**
	 * The error category codes pair with the *_TEXT messages further down: "0300" goes with
	 * DATABASE_TEXT, "0200" with SYSTEM_TEXT, and so on.
	 */
	public static final String DATABASE = "0300";
	public static final String SYSTEM = "0200";
	public static final String DATA = "0100";
	public static final String LOGIC = "0001";
	public static final String CHANCE = "0400";
	public static final String KNOW = "0500";
	public static final String PARAMETER = "0600";
	/**
	 * NULL is the string "0301", not Java null. Constants.NULL.equals(code) is true only when the
	 * server sent "0301".
	 */
	public static final String NULL = "0301";
	public static final String PRICE_ERROR = "0616"; // 卖家的价格错误
	public static final String NUM_ERROR = "0617"; // 卖家的数量错误
	public static final String SALE_ERROR = "0615"; // 卖家的寄售错误
	/**
	 * These three are camelCase JSON field names, so a lookup must match them exactly, including
	 * case.
	 */
	public static final String UPDATED_AT = "updatedAt"; // 跟新时间
	public static final String CREATED_AT = "createdAt"; // 创建时间
	public static final String OBJECT_ID = "objectId"; // 对象id
	// json返回
	public static final String REQUEST_SUCCESS_CODE = "200";
	// 城市数据库
	public static final String CITY_DB_NAME = "chinacity.db";
	
	/**
	 * Two more server codes in the 06xx series, 0627 and 0628.
	 */
	public static final String Recommend_Commodity = "0628";
	public static final String RECOMMEND_ENOUGH = "0627";
	
	//-----  消息推送的类别  start  ----
	public final static int PUSH_TYPE_CHAT = -10; // 聊天
	public final static int PUSH_TYPE_OTHER = 1; // 其他
	public final static int PUSH_TYPE_CANG = 2; // 今日仓库
	public final static int PUSH_TYPE_PAN = 3; // 今日盘道
	public final static int PUSH_TYPE_JIANG = 4; // 今日井冈
	public final static int PUSH_TYPE_TIE = 5; // 今日贴吧
	public final static int PUSH_TYPE_MUSEUM = 6; // 今日博物馆
	public final static int PUSH_TYPE_QUAN = 7; // 今日圈子
	public final static int PUSH_TYPE_PRAISE = 11; // 点赞
	public final static int PUSH_TYPE_COMMENT = 12; // 评论
	public final static int PUSH_TYPE_REPRINT = 13; // 转载
	public final static int PUSH_TYPE_FANS = 14; // 粉丝
	public final static int PUSH_TYPE_SYSTEM = 15; // 系统消息
	public final static int PUSH_TYPE_NOTICE = 16; // 通知
	public final static int PUSH_TYPE_AUCTION = 31; // 拍卖
	public final static int PUSH_TYPE_CHIPS = 32; // 筹码
	public final static int PUSH_TYPE_EXPAND_33 = 33; // 扩展类型
	public final static int PUSH_TYPE_EXPAND_34 = 34; // 扩展类型
	public final static int PUSH_TYPE_EXPAND_35 = 35; // 扩展类型
	public final static int PUSH_TYPE_EXPAND_36 = 36; // 扩展类型
	public final static int PUSH_TYPE_EXPAND_37 = 37; // 扩展类型
	public final static int PUSH_TYPE_EXPAND_38 = 38; // 扩展类型
	public final static int PUSH_TYPE_EXPAND_39 = 39; // 扩展类型
	public final static int PUSH_TYPE_EXPAND_40 = 40; // 扩展类型
	//-----  消息推送的类别  end  ----
	
	//网络请求相关
	public static final String ALREADY_ATTENTION = "0619";  //该用户您已经关注过了
	public static final String NO_ATTENTION = "0620"; // 你还没有关注过他哦
	
	public static final String AGAIN = "您已经操作过一次了！";
	public static final String NOAGAIN = "您没有进行过此操作过，无法取消！";
	public static final String USER_NULL = "0606"; // 用户不存在
	public static final String USER_INFO = "USER_INFO";
	public static final String USER_PHONE = "USER_PHONE";
	public static final String GROUPID = "GROUPID";   //获取圈子信息需要用到
	public static final String INTENT_KEY_CIRCLEID = "INTENT_KEY_CIRCLEID";
	
	/**
	 * The account codes 0601 to 0606 have their texts in separately named fields, such as
	 * LOCK_ERROR for LOCK, so each code and text must be chosen as a pair.
	 */
	public static final String AGAIN_PHONE = "0602";  //已经存在的手机号
	public static final String AGAIN_CODE = "0603";  //剩余的效验码
	public static final String LOCK = "0605";   //用户被锁定
	public static final String PASSWORD = "0601";  //密码错误
	public static final String SUCCESS_TEXT = "操作成功";
	public static final String INFO_AGIN = "已保存物理信息";
	public static final String NULL_TEXT = "查询为空";
	public static final String DATA_TEXT = "数据异常";
	public static final String YES = "您的请求通过了！";
	public static final String CHANCE_TEXT = "偶然性异常";
	public static final String KNOW_TEXT = "未知异常";
	public static final String USER_NULL_TEXT = "用户不存在";
	public static final String DATABASE_TEXT = "数据库异常";
	public static final String SYSTEM_TEXT = "系统异常";
	public static final String LOGIC_TEXT = "逻辑异常";
	public static final String PARAMETER_TEXT = "参数异常";
	public static final String PARA_NULL = "参数无效";
	public static final String NUM_ERROR_TEXT = "数量错误";
	public static final String PRICE_ERROR_TEXT = "价格错误";
	public static final String SALE_ERROR_TEXT = "寄售订单错误";
	/**
	 * These order codes sit next to NO_MONEY ("0804") and PAY_PWD_ERROR ("0803") above, and
	 * NO_PAY_PWD is "0805".
	 */
	public static final String ORDER_MONEY_CHANGE = "0801"; // 金额有变动
	public static final String ORDER_TIME_OUT = "0802"; // 订单已失效
	public static final String AGAIN_CODE_TEXT = "验证码操作次数太多";
	public static final String LOCK_ERROR = "用户已被锁定";
	public static final String NO_PAY_PWD = "0805"; // 没有设置支付密码
	public static final String APPOINT_COUNT_ERROR = "后台没有配置约会次数的限制";
	// 可见范围
	public static final int ANYBODY = 0; // 所有人
	public static final int ATTENTIONME = 1; // 关注我的人
	public static final int QUESTIONANSWER = 2; // 回答问题
	public static final int ONLYMYSELF = 3; // 仅自己
	
	/**
	 * "0610" fills the gap between PART_DELETE ("0609") and NOT_PART ("0611").
	 */
	public static final String MORE = "0610"; 

}
