/*
 * Application subclass that holds app-wide session state and starts the push, messaging and chat
 * services. onCreate stores the singleton and starts the push and YunBa managers in every process.
 * Only in the process whose name equals the package name does it initialise the chat SDK, the
 * notification builder, the chat event listener and the database. Screens share login data, user
 * and chat ids, operation codes and search filters through getInstance. They also register in an
 * activity list that addActivity, removeActivity, popOperactions and cleanActivity manage, while
 * loadConversationsWithRecentChat builds a sorted conversation list from the chat manager.
 */
package com.lorlenix.home;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.util.Pair;

import com.baidu.android.pushservice.PushManager;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.lorlenix.activity.R;
import com.lorlenix.db.DbUtils;
import com.lorlenix.home.activity.AlertDialog;
import com.lorlenix.home.activity.ClientAty;
import com.lorlenix.home.activity.LandlordAty;
import com.lorlenix.home.db.SqliteData;
import com.lorlenix.home.tool.DentityTool;
import com.lorlenix.home.tool.LogUtils;
import com.lorlenix.home.util.EasyApplyUtils;
import com.lorlenix.home.vo.GetBook;
import com.lorlenix.home.vo.LoginVo;
import com.lorlenix.home.vo.UserDatas;
import com.lorlenix.network.model.ClientFindData;
import com.lorlenix.network.model.MapSearchListData;

import io.yunba.android.manager.YunBaManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class LezuApplication extends MultiDexApplication {
	// code 第一次订阅后发送初次信息
	public static final int CODE_INVALID = -1;// 发送后没有什么反应;
	public static final int CODE_MULTI_KANFANG = 1;// 一键申请看房后的code;
	public static final int CODE_AGREE_KANFANG = 2;// 同意看房时的code.(6)申请看房列表
	public static final int CODE_SINGEDLIST = 6;// 申租清单的code;
	public static final int CODE_SINGEDDETAIL = 11;// 申租详情;
	public static final int CODE_JUMP_TO_INDEX = 20;
	public static final int CODE_JUMP_TO_CLIENT_SINGEDLIST = 21;// 跳转至房客申请的看房清单tab
	public static final int CODE_JUMP_TO_CLIENT_SUBSCRIBELIST = 22;// 跳转订阅清单tab
	public static final int CODE_AGREE_ORDER_APPLY = 23;// 发起同意下单
	public static final int CODE_JUMP_TRANSATION2 = 24;
	public static final int CODE_JUMP2_YUE = 25;// 跳转至房客预约的tab
	public static final int CODE_SINGLE_KANFANG = 7;
	public static final int CODE_REFRESH = 30;
	public static final String NOTIFICATION_SERVICE = "notification";
	public static String RANDOMID;
	private int code;// 发布后code的值(看房请求后)
	private int subOpCode;// 看房后接受到了code的类型
	private boolean jump2SignedDetail = false;//RootaciAcyt是否打开DetailActivity
	private String chat_master_id, chat_user_id, chat_book_id;
	private String chat_house_id;
	private volatile Activity topAty;
	private BaseNewActivity rootActivity;
	/**
	 * Created once when the class loads; onCreate calls its onInit only in the main process.
	 */
	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();
	/**
	 * Assigned as the first step of onCreate, so getInstance returns null before the platform has
	 * created the application.
	 */
	private static LezuApplication application;
	private static final String TAG = LezuApplication.class.getName();
	/**
	 * Assigned in onCreate, which then reads its package name to tell the main process from
	 * others.
	 */
	public static Context mAppContext = null;
	/**
	 * Created in onCreate on the main thread, so anything posted through getHandler runs on that
	 * thread's looper; it is null before onCreate.
	 */
	private static Handler handler;
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	private double latitude,longitude;
	public String order_id;
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public boolean isJump2SignedDetail() {
		return jump2SignedDetail;
	}
	public void setJump2SignedDetail(boolean jump2SignedDetail) {
		this.jump2SignedDetail = jump2SignedDetail;
	}
	public String getChat_master_id() {
		return chat_master_id;
	}
	// 聊天相應房間
	public void setChat_master_id(String chat_master_id) {
		this.chat_master_id = chat_master_id;
	}
	public String getChat_user_id() {
		return chat_user_id;
	}
	public void setChat_user_id(String chat_user_id) {
		this.chat_user_id = chat_user_id;
	}
	public String getChat_book_id() {
		return chat_book_id;
	}

	public void setChat_book_id(String chat_book_id) {
		this.chat_book_id = chat_book_id;
	}
	public String getChat_house_id() {
		return chat_house_id;
	}
	public void setChat_house_id(String chat_house_id) {
		this.chat_house_id = chat_house_id;
	}
	public Map<String, UserDatas> getUser_icon() {
		return user_icon;
	}

	public void setUser_icon(Map<String, UserDatas> user_icon) {
		this.user_icon = user_icon;
	}

	protected EMEventListener eventListener = null;
	public Map<String, UserDatas> user_icon = new HashMap<String, UserDatas>();
	/**
	 * Activities in registration order; popOperactions reads its last entry, so order matters.
	 */
	ArrayList<Activity> list = new ArrayList<Activity>();
	private String userName = null;
	private String userNickName = null;
	private String password = null;
	public String uid, oid, hid, pro;
	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getSubOpCode() {
		return subOpCode;
	}

	public void setSubOpCode(int subOpCode) {
		this.subOpCode = subOpCode;
	}

	private boolean check;
	public List<GetBook.Date> book;
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();
	public String user_id;
	public String cunntryid,channelid;
	public List<GetBook.Date> getBook() {
		return book;
	}
	public int weixin;//0未绑定、1已绑定
	public int getWeixin() {
		return weixin;
	}
	public void setWeixin(int weixin) {
		this.weixin = weixin;
	}
	public String getChannelid() {
		// Falls back to a fixed channel string only when no channel id is set; an empty string set
		// through setChannelid is returned as is.
		return channelid == null ? "3m9001vgb26262006kn90asnzs" : channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public String getPassword() {

		return password;
	}

	public void setPassword(String password) {

		this.password = password;
	}

	public String getUserName() {

		return userName;
	}

	public void setUserName(String userName) {

		this.userName = userName;
	}

	public String getUserNickName() {

		return userNickName;
	}

	public void setUserNickName(String userNickName) {

		this.userNickName = userNickName;
	}

	/**
	 * Scans this app's running processes for the given pid and returns its process name, or null
	 * when no entry matches; onCreate compares the result with the package name.
	 */
	private String getAppName(int pID) {
		String processName = null;
		ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		List l = am.getRunningAppProcesses();
		Iterator i = l.iterator();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
			try {
				if (info.pid == pID) {
					processName = info.processName;
					break;
				}
			} catch (Exception e) {
			}
		}
		return processName;
	}

	public String getFinash() {
		return finash;
	}

	public void setFinash(String finash) {
		this.finash = finash;
	}



	/**
	 * Reads the user id from the login record stored through SqliteData, not from the user_id
	 * field that setUser_id writes. Returns an empty string for a null context or when no login
	 * data or inner data is stored.
	 */
	public String getUser_id(Context context) {
		String user_id = "";
		if (context == null) {
			return user_id;
		}
		SqliteData instance = SqliteData.getInstance(context);
		LoginVo loginData = instance.getLoginData();
		if (loginData != null && loginData.getData() != null) {
			user_id = loginData.getData().getUserId();
		}
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCunntryid() {
		return cunntryid;
	}

	public void setCunntryid(String cunntryid) {
		this.cunntryid = cunntryid;
	}

	public LoginVo getLogin() {
		return login;
	}

	public void setLogin(LoginVo login) {
		this.login = login;
	}

	/**
	 * Returns the live registry, not a copy, so changes made by callers are seen by addActivity,
	 * popOperactions and cleanActivity.
	 */
	public List<Activity> getList() {
		return list;
	}
	public void setBook(List<GetBook.Date> book){
		this.book=book;
	}
	public LoginVo login;
	private String finash;
	// 关于找房条件的信息
	public boolean findTyle;
	public List<ClientFindData.AreaEntity> findlist;
	public List<ClientFindData.OrderEntity> findOrderList;
	public List<MapSearchListData.ListEntity> findSearchList;
	public String areas, city;
	public String OtherUserID;

	public boolean isFindTyle() {
		return findTyle;
	}

	public void setFindTyle(boolean findTyle) {
		this.findTyle = findTyle;
	}

	public List<ClientFindData.AreaEntity> getFindlist() {
		return findlist;
	}

	public void setFindlist(List<ClientFindData.AreaEntity> findlist) {
		this.findlist = findlist;
	}

	public List<ClientFindData.OrderEntity> getFindOrderList() {
		return findOrderList;
	}

	public List<MapSearchListData.ListEntity> getFindSearchList() {
		return findSearchList;
	}

	public void setFindSearchList(List<MapSearchListData.ListEntity> findSearchList) {
		this.findSearchList = findSearchList;
	}

	public void setFindOrderList(List<ClientFindData.OrderEntity> findOrderList) {
		this.findOrderList = findOrderList;
	}

	public String getOtherUserID() {
		return OtherUserID;
	}

	public void setOtherUserID(String otherUserID) {
		OtherUserID = otherUserID;
	}
	@Override
	public void onCreate() {
		// Assigned first, so getInstance is non-null for every later step of onCreate.
		application = this;
		super.onCreate();
		// 百度推送
		handler=new Handler();
		mAppContext = this;
		// Push and YunBa start in every process, before the process check below decides whether
		// the chat setup runs.
		PushManager.startWork(getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");
		YunBaManager.start(getApplicationContext());
		// Logs the outcome of a topic subscription, success or failure.
		IMqttActionListener listener = new IMqttActionListener() {
			@Override
			public void onSuccess(IMqttToken asyncActionToken) {
				String topic = asyncActionToken.getTopics().toString();
				Log.d(TAG, "Subscribe succeed : " + topic);
				topic = "subscribe succ：" + YunBaManager.MQTT_TOPIC + " = " + topic;
			}

			@Override
			public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
				String error = "Subscribe failed : " + exception.getMessage();
				Log.d(TAG, error);
			}
		};

		/**
		 * 当前进程id
		 */
		int pid = android.os.Process.myPid();
		/**
		 * 当前进程名字
		 */
		String processAppName = getAppName(pid);

		// 如果app启用了远程的service，此application:onCreate会被调用2次
		// 为了防止环信SDK被初始化2次，加此判断会保证SDK被初始化1次
		// 默认的app会在以包名为默认的process name下运行，如果查到的process name不是app的process
		// name就只打印日志
		if (processAppName != null && processAppName.equalsIgnoreCase(mAppContext.getPackageName())) {
			// ==========================環信即時通訊===========================================
			// 初始化环信sdk
			hxSDKHelper.onInit(getApplicationContext());
			// init the environment for sdk, must be called
			// 初始化EMChat对象 ,sdk内的初始化环境，必须要调用
			EMChat.getInstance().init(getApplicationContext());
			// 获取通知管理器对象
			mNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
			// Only the small icon is set here; showIntentActivityNotify fills in title, text and
			// ticker later, using this builder and manager.
			mBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.lezu_logo_14);
			// 实现环信的消息监听
			initEventListener();
			// The SDK is marked initialised only after the event listener has been registered.
			EMChat.getInstance().setAppInited();
			EMChat.getInstance().setDebugMode(true);
			// 数据库的初始化
			DbUtils.init(mAppContext);
			// ==========================環信即時通訊===========================================

		} else {
			// In any other process, such as one started for a remote service, none of the chat,
			// notification or database setup runs.
			Log.e(TAG, "enter the service process!");
		}
	}

	protected void initEventListener() {
		// Registers one listener that switches on the event type. New messages go to
		// EasyApplyUtils.popApplyWindow with the application context. Delivery, command, read and
		// offline events are only logged. A conversation-list change that carries a message may
		// open a confirmation dialog.
		EMChatManager.getInstance().registerEventListener(
				new EMEventListener() {
					public void onEvent(EMNotifierEvent event) {
						Log.e("---huanxin---", "i got event on application");

						switch (event.getEvent()) {
							case EventNewMessage: // 接收新消息
								LogUtils.e("接受新消息");
								EMMessage message = (EMMessage) event.getData();
								EasyApplyUtils.popApplyWindow(message, getApplicationContext());
								break;
							case EventDeliveryAck: // 接受已发送回执
								LogUtils.e("接收已发送回执 ");
								break;
							case EventNewCMDMessage:    //接收透传消息
								LogUtils.e("接收透传消息 ");
								break;
							case EventReadAck: // 接受已读回执
								LogUtils.e("接收已读回执 ");
								break;
							case EventOfflineMessage: {
								List<EMMessage> offlineMessages = (List<EMMessage>) event.getData();
								LogUtils.e("接收离线消息 ");
								break;
							}
							case EventConversationListChanged: {
								LogUtils.e("SDK去删除会话的时候会收到回调监听 ");
								// The SDK passes no message when the conversation list changes;
								// only a text message as data opens the viewing-request dialog.
								if (!(event.getData() instanceof EMMessage)) break;
								EMMessage message1= (EMMessage) event.getData();
								LogUtils.e("接收新消息 from"+message1.getFrom()+"...type"+message1.getType()
								+"......username"+message1.getUserName());
								// Compares the enum name, so only text messages open the dialog;
								// other message types go straight to break.
								if (message1.getType().toString().equals("TXT")){
									LogUtils.e("开启");
									Intent it=new Intent(getApplicationContext(), AlertDialog.class);
									it.putExtra("msg","是否同意对方的看房申请");
									it.putExtra("title","看房清单");
									it.putExtra("agree","确定");
									it.putExtra("refuse","拒绝");
									// FLAG_ACTIVITY_NEW_TASK is needed because the dialog activity
									// is started from the application context rather than from an
									// activity.
									it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(it);
								}

								break;
							}
							default:
								LogUtils.e("环信环信");
								break;
						}

					}
				});
	}

	/**
	 * 获得会话列表,并且按时间降序排序
	 * @return
	 */
	public List<EMConversation> loadConversationsWithRecentChat() {
		// Each conversation with at least one message is keyed by its last message time. The user
		// name admin gets Long.MAX_VALUE instead, so the descending sort places it first. Example:
		// admin plus conversations last active at 100 and 300 come out as admin, 300, 100.
		Hashtable<String, EMConversation> hashTable=EMChatManager.getInstance().getAllConversations();
		Log.d("message", hashTable.toString());
		List<Pair<Long, EMConversation>> sortList=new ArrayList<Pair<Long, EMConversation>>();
		// Holding the Hashtable's own monitor blocks its synchronized methods, so no put or remove
		// on it runs during this iteration.
		synchronized (hashTable){
			for (EMConversation conversation:hashTable.values()) {
				// Conversations with no messages are left out of the result entirely.
				if (conversation.getAllMessages().size()!=0){
					conversation.getLastMessage().getMsgTime();
					// admin会话始终排在最前
					long time = conversation.getUserName().equals("admin")?Long.MAX_VALUE:conversation.getLastMessage().getMsgTime();
					Log.d("message", conversation.getUserName());
					sortList.add(new Pair<Long, EMConversation>(time,conversation));
				}
			}
		}
		// If sorting throws, the trace is printed and the list is returned in whatever order it
		// then has.
		try {
			sortConversationByLastChatTime(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<EMConversation> list=new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem:sortList) {
			list.add(sortItem.second);

		}
		return list;
	}

	/**
	 * 根据最后一条消息的时间排序
	 *
	 * @param conversationList
	 */
	private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
		check=false;
		Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
			@Override
			public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

				// Orders by time descending: it returns 1 when con2 is newer, so newer pairs come
				// first. Equal times return 0, and Collections.sort is stable, so such pairs keep
				// their table order.
				if (con1.first.longValue() == con2.first.longValue()) {
					return 0;
				} else if (con2.first > con1.first) {
					return 1;
				} else {
					return -1;
				}
			}

		});
	}

	/**
	 * Returns the instance the platform created, set at the start of onCreate.
	 */
	public static LezuApplication getInstance() {
		return application;
	}

	/**
	 * Adds the activity only if no registered entry equals it, so repeated calls for the same
	 * screen register it once.
	 */
	public void addActivity(Activity activity) {
		boolean check = false;
		for (Activity context : list) {
			if (context.equals(activity)) {
				check = true;
			}
		}
		if (!check) {
			list.add(activity);
		}
	}
	private NotificationCompat.Builder mBuilder ;
	/**
	 * Fixed id, so each call to showIntentActivityNotify replaces the previous notification
	 * instead of adding another.
	 */
	int notifyId = 100;
	private NotificationManager mNotificationManager ;
	/**
	 * Builds and posts the notification with the builder and manager that onCreate sets in the
	 * main process; setAutoCancel makes a tap dismiss it.
	 */
	public void showIntentActivityNotify() {
		mBuilder.setAutoCancel(true).setContentTitle("乐租消息透传").setContentText("\u6b23\u6b23\u5411\u8363\u7684\u72d7\u5c3e\u5df4\u82b1").setTicker("~-~");
		mNotificationManager.notify(notifyId, mBuilder.build());

	}


	/**
	 * 退出当前activty的时候移除该activity
	 *
	 * @param activity
	 */
	public void removeActivity(Activity activity) {
		// Matches with equals, the same test addActivity uses to reject duplicates.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).equals(activity)) {
				list.remove(i);

			}
		}
	}

	/**
	 * 应用程序在订阅和报名操作时(包括主动申请) 需要关闭其它Activity
	 */
	public void popOperactions() {
		// 如果是房东客户端让ClientAty停止掉
		// 如果是房客端让LandlordAty停止掉
		if (DentityTool.getPreferences(list.get(list.size() - 1)).getDentity() != 1) {
			// The identity comes from the preferences of the last registered activity. Any value
			// other than 1 keeps ClientAty instances and finishes every other registered activity,
			// while 1 keeps LandlordAty instances. The loops only call finish and do not remove
			// entries from the list.
			for (Activity activity : list) {
				if (activity instanceof ClientAty)
					continue;
				activity.finish();
			}
		} else {
			for (Activity activity : list) {
				if (activity instanceof LandlordAty)
					continue;
				activity.finish();
			}
		}
	}

	/**
	 * Calls finish on every registered activity in registration order; the list entries themselves
	 * stay in place.
	 */
	public void cleanActivity() {
		for (int i = 0; i < list.size(); i++) {
			Activity activity = list.get(i);
			activity.finish();

		}
	}

	/**
	 * Accepts only ClientAty or LandlordAty. Any other activity, including null, leaves the
	 * current root unchanged.
	 */
	public void setRootActivity(BaseNewActivity activity) {
		if (activity instanceof ClientAty || activity instanceof LandlordAty) {
			this.rootActivity = activity;
		}
	}

	public Activity getRootActivity() {
		return rootActivity;
	}

	/**
	 * True only when the stored root is a LandlordAty; with no root set it logs an error line and
	 * returns false.
	 */
	public boolean isLandlordActivityOnDisplay() {
		if (rootActivity == null) {
			Log.d("lz_error", "big error happpened");
		}
		return (rootActivity instanceof LandlordAty);
	}

	public static Handler getHandler(){
		return handler;
	}
}
