/*
 * Application subclass that holds process-wide settings and the logged-in user's cached profile.
 * onCreate picks service base URLs, log switches, chat credentials and the support account uid
 * from the constant STATE, then starts the chat and speech SDKs. loginChat opens the chat client
 * for the stored user and makes sure a local conversation record with the support account exists.
 * Profile getters load lazily from SharedPreferences: the user id from the USERS store, other
 * fields from a store named by that id. quitCurrentUser tears this down: it closes chat, drops
 * push channels, clears stored and cached user data, notifications and session cookies, and
 * signals listeners.
 */
package com.albevio.artmall.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.iflytek.cloud.SpeechUtility;
import com.lidroid.xutils.util.LogUtils;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.albevio.artmall.R;
import com.albevio.artmall.entities.QuitLoginSwich;
import com.albevio.artmall.entities.State;
import com.albevio.artmall.entities.message.ChatVo;
import com.albevio.artmall.fragment.message.MessageFragment;
import com.albevio.artmall.service.ChatManegerImpl;
import com.albevio.artmall.service.ConversationManager;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.LiteOrmDBUtil;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;

public class App extends MultiDexApplication {
    /**
     * Assigned in onCreate from the active STATE branch and null before that; loginChat compares
     * against it and queries by it.
     */
    public static String SERVICE_UID;

    /**
     * Base URLs are static and filled only in onCreate, so code reading them before the
     * Application is created sees null or "".
     */
    public static String url = null;
    public static String MUSEUM_URL = null;
    public static String SHARE_URL = "";
    public static String ADDRESS_URL = "";
    public static String PROPERTY_URL = "";
    public static String PAY_URL = "";
    public static String CAS_URL = "";
    public static String POINT_URL = "";

    /**
     * Static, so its contents stay for the life of the process rather than with any one screen.
     */
    public static List<String> mSelectedImage = new LinkedList<>();

    public static boolean logSwitch = false;
    public static boolean youMengSwitch = false;

    /**
     * 分享收藏默认下载
     */
    public static final String SHARE_DOWNLOAD = "http://app.shop.example/download.html";

    /**
     * Because STATE is a final constant set to PUBLISH, only the PUBLISH branch of onCreate runs.
     */
    public static final State STATE = State.PUBLISH;

    private static App instance;
    /**
     * Set by the chosen STATE branch and read by initLeanChat, which is why the SDK setup runs
     * after the branches.
     */
    private String appId;
    private String appKey;
    /**
     * These start as "" and getters reload any field TextUtils.isEmpty sees as empty, which covers
     * both "" and the null that removeCurrentUser writes; IsPavilion starts null and behaves the
     * same.
     */
    private String userId = "";
    private String userName = "";
    private String iconPath = "";
    private String isPay = "";
    private String sign = "";
    private String hobbyidentity = "";
    private String className = "";
    private String IsPavilion;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i("App onCreate");
        // Set before anything else because initXf calls App.getInstance() and the loginChat
        // callbacks use instance; reading either earlier would give null.
        instance = this;
        if (STATE == State.DEVELOP) {
            url = "http://192.168.1.176:8186/artmall-api/";// 测试服务器
            MUSEUM_URL = "http://192.168.1.176:9999/api/";// 美术馆,测试服务器
            SHARE_URL = "http://192.168.1.176:9999/";
            ADDRESS_URL = "http://192.168.1.175:8997/artmall-order/"; // 地址管理
            PROPERTY_URL = "http://192.168.1.175:9292/financial-centre/";// 财产测试服务器
            PAY_URL = "http://192.168.1.175:9090/artmall-pay/";//支付调试--服务器接口
            CAS_URL = "http://192.168.1.175:9200/cas/v1/rtickets/";
            POINT_URL = "http://192.168.1.176:8899/artmall-integral/api/";  //积分商城，开发服务器

            logSwitch = true;//日志开关
            youMengSwitch = false; //友盟日志开关
            LogUtils.allowI = true;

            appId = getString(R.string.chat_app_id_test);
            appKey = getString(R.string.chat_app_key_test);
            SERVICE_UID = "user_1847";// 小喵客服(开发环境)
        } else if (STATE == State.TEST) {
            url = "http://203.0.113.10:8686/artmall-api/";// 测试服务器
            MUSEUM_URL = "http://203.0.113.10:2222/api/";// 美术馆
            SHARE_URL = "http://203.0.113.10:2222/";
            ADDRESS_URL = "http://203.0.113.10:8997/artmall-order/"; // 地址管理
            PROPERTY_URL = "http://203.0.113.10:9292/financial-centre/";// 财产测试服务器
            PAY_URL = "http://203.0.113.10:9090/artmall-pay/";//支付调试--服务器接口
            CAS_URL = "http://203.0.113.10:9210/cas/v1/rtickets/";
            POINT_URL = "http://203.0.113.10:8183/artmall-integral/api/";//积分商城，测试服务器

            logSwitch = true;
            youMengSwitch = false;
            LogUtils.allowI = true;

            appId = getString(R.string.chat_app_id_test_yushangxian);
            appKey = getString(R.string.chat_app_key_test_yushangxian);
            SERVICE_UID = "user_664";// 小喵客服(测试环境)

        } else if (STATE == State.PUBLISH) {
            url = "http://api.shop.example/";// 正式环境
            MUSEUM_URL = "http://apimuseum.shop.example/api/";// 美术馆
            SHARE_URL = "http://apimuseum.shop.example/";// 美术馆
            ADDRESS_URL = "http://order.shop.example/";// 地址管理
            PROPERTY_URL = "http://financial.shop.example/";// 财产正式服务器
            PAY_URL = "http://pay.shop.example/artmall-pay/";//支付-服务器接口
            CAS_URL = "http://oauth.shop.example/v1/rtickets/";
            POINT_URL = "http://integral.shop.example/api/";

            logSwitch = false;
            youMengSwitch = true;
            LogUtils.allowI = false;

            appId = getString(R.string.chat_app_id);
            appKey = getString(R.string.chat_app_key);
            SERVICE_UID = "user_664";// 小喵客服
        }
        /**初始化引擎**/
        initLeanChat();
        initXf();

    }
    private void initXf() {
        // The speech SDK receives a parameter string of the form "appid=" followed by the key from
        // resources.
        SpeechUtility.createUtility(App.getInstance(), "appid=" + getString(R.string.xunfei_key));
    }

    /**
     * The SDK is initialized with appId and appKey first, then ChatManager gets the application
     * context, and only then is login attempted. Reversing this order would open a client on an
     * uninitialized SDK.
     */
    private void initLeanChat() {
        AVOSCloud.initialize(this, appId, appKey);

        // 启用调试日志
        ChatManager.setDebugEnabled(true);
        AVOSCloud.setDebugLogEnabled(true);
        // 把 ApplicationContext 传递给 SDK，这行代码最好在
        // Application 的 onCreate() 方法里调用
        ChatManager chatManager = ChatManager.getInstance();
        chatManager.init(this);
        loginChat(chatManager);
    }

    /**
     * Does nothing when no user id is stored. Otherwise the chat client id is "user_" plus the id,
     * so id "42" logs in as "user_42". The adapter, database and event handler are set before the
     * client is opened.
     */
    public void loginChat(ChatManager manager) {
        if (!TextUtils.isEmpty(getUserId_2())) {
            manager.setChatManagerAdapter(new ChatManegerImpl(getInstance()));
            manager.setupDatabaseWithSelfId(getClientId(getUserId_2()));
            manager.setConversationEventHandler(ConversationManager.getEventHandler());
            // 与服务器同步会话列表
            manager.openClientWithSelfId(getClientId(getUserId_2()), new AVIMClientCallback() {
                @Override
                public void done(AVIMClient avimClient, AVIMException e) {
                    // A login error is only printed; the support-conversation check below still
                    // runs.
                    if (null != e) {
                        e.printStackTrace();
                    }
                    LogUtil.i("learncloud ogin suecss");

                    //查询该uid是否已是会话用户，不是则建立单聊会话
                    QueryBuilder kefuqb = new QueryBuilder(ChatVo.class)
                            .whereEquals("_uid", SERVICE_UID);
                    // Looks in the per-user local database for a ChatVo whose _uid equals
                    // SERVICE_UID.
                    List<ChatVo> kefu = LiteOrmDBUtil.getLiteOrm(instance, getUserId_2()).query(kefuqb);
                    // Skips creation when the logged-in user is the support account itself, for
                    // example user id "664" in PUBLISH gives "user_664", or when a record already
                    // exists. This keeps the support entry from being duplicated.
                    if (!SERVICE_UID.equals(App.this.getClientId(App.this.getUserId_2())) && Utils.isEmptyList(kefu))
                        /**单聊，小喵客服**/
                        ChatManager.getInstance().fetchConversationWithUserId(SERVICE_UID, "小喵客服", new AVIMConversationCreatedCallback() {
                            @Override
                            public void done(AVIMConversation conversation, AVIMException e) {
                                if (e == null) {
                                    // The saved record uses the new conversation's id, and
                                    // refreshMessage is set so the message list knows to reload.
                                    ChatVo kefuchat = new ChatVo("小喵客服", "我是小喵客服", SERVICE_UID, "http://static.shop.example/user_icon/xmkf.jpg", "1", "9000000000000", conversation.getConversationId());
                                    LiteOrmDBUtil.getLiteOrm(instance, getUserId_2()).save(kefuchat);
                                    MessageFragment.refreshMessage = true;
                                } else {
                                    e.printStackTrace();
                                }
                            }
                        });
                }
            });
        }
    }

    /**
     * 退出账号
     */
    public void quitCurrentUser(final Activity activity) {

        // All cleanup runs inside the close callback and does not check e, so logout finishes even
        // if closing the chat client fails.
        ChatManager.getInstance().closeWithCallback(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                // 清除推送
                PushService.unsubscribe(App.getInstance(), "asu" + App.getInstance().getUserId_2());
                PushService.unsubscribe(App.getInstance(), "afind" + App.getInstance().getUserId_2());
                PushService.unsubscribe(App.getInstance(), "afind");
                //清空保存的变量值
                SharedPreferenceUtil.getInstance(Constants.USERS).remove(Constants.USERID);
                // Nulls the cached profile so later getters reload from preferences instead of
                // returning the old user's values.
                App.getInstance().removeCurrentUser();
                NotificationManager nms = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                nms.cancelAll();

                CookieManager cookieManager = CookieManager.getInstance();
                // API 21 and up removes session cookies asynchronously with an empty callback;
                // older versions use the synchronous call.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean value) {

                        }
                    });
                } else {
                    cookieManager.removeSessionCookie();
                }

                // Subscribers learn of the logout before the calling activity is finished.
                EventBus.getDefault().post(new QuitLoginSwich(true));
                //关闭当前activity
                activity.finish();
            }
        });
    }

    /**
     * Reads the id from the USERS store only while the cache is empty, so one non-empty read is
     * kept until removeCurrentUser clears it.
     */
    public String getUserId_2() {
        if (TextUtils.isEmpty(userId)) {
            userId = SharedPreferenceUtil.getInstance(Constants.USERS).getString(Constants.USERID);
        }
        return userId;
    }

    /**
     * appId, appKey and the static URLs are kept; only user-specific fields are cleared.
     */
    public void removeCurrentUser() {
        userId = null;
        userName = null;
        iconPath = null;
        hobbyidentity = null;
        className = null;
        sign = null;
        IsPavilion = null;
        isPay = null;
    }

    /**
     * The preferences store is named by the current user id, so after a different login the name
     * comes from that user's store.
     */
    public String getUserName() {
        if (TextUtils.isEmpty(userName)) {
            userName = SharedPreferenceUtil.getInstance(getInstance().getUserId_2()).getString(Constants.USERNAME);
        }
        return userName;
    }

    /**
     * Returns "" for a null or empty id instead of "user_".
     */
    public String getClientId(String userId) {
        return (!TextUtils.isEmpty(userId)) ? "user_" + userId : "";
    }

    public String getHobbyIdEntity() {
        if (TextUtils.isEmpty(hobbyidentity)) {
            hobbyidentity = SharedPreferenceUtil.getInstance(getInstance().getUserId_2()).getString("hobbyIdentity");
        }
        return hobbyidentity;
    }

    /**
     * The same lazy pattern as getUserName: each of these getters reads its own key ("USER_HEAD",
     * "ISPAVILION", "PAY_CODE", "hobbyIdentity") from the current user's store, only while the
     * cached value is empty.
     */
    public String getIconPath() {
        if (TextUtils.isEmpty(iconPath)) {
            iconPath = SharedPreferenceUtil.getInstance(getInstance().getUserId_2()).getString("USER_HEAD");
        }
        return iconPath;
    }


    public String getIsPavilion() {
        if (TextUtils.isEmpty(IsPavilion)) {
            IsPavilion = SharedPreferenceUtil.getInstance(getInstance().getUserId_2()).getString("ISPAVILION");
        }
        return IsPavilion;
    }

    public String getIsPay() {
        if (TextUtils.isEmpty(isPay)) {
            isPay = SharedPreferenceUtil.getInstance(getInstance().getUserId_2()).getString("PAY_CODE");
        }
        return isPay;
    }
}
