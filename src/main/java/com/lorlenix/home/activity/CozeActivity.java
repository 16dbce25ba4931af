/*
 * Runs the chat screen between the logged-in user and one other user about a rental house, with a
 * house panel, a booking-time picker and a phrase picker. setContent reads the chatter from the
 * intent and calls initView, which wires the buttons, builds both pickers, opens the local
 * conversation and starts fetchData. For any chatter except the helper, fetchData loads the chat
 * info and then the house details over RPC, and only then runs onListViewCreation, which picks the
 * landlord or tenant layout, builds the message adapter and fills the house panel. The fields
 * cozeInfoData and houseDetailsData are shared by many click handlers, which return early while
 * they are still null. Chat events are received only between onResume, which registers the
 * listener, and onStop, which removes it.
 */
package com.lorlenix.home.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.CustomizedPickerView;
import com.bigkoo.pickerview.CustomizedPickerView.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnCustomzedListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMNotifierEvent.Event;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.exceptions.EaseMobException;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.adapter.CozeMessageAdapter;
import com.lorlenix.home.db.SqliteData;
import com.lorlenix.home.inter.onTouchListener;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.tool.LoadingTool;
import com.lorlenix.home.tool.LogUtils;
import com.lorlenix.home.tool.StringUtils;
import com.lorlenix.home.util.ChatUtils;
import com.lorlenix.home.util.EasyApplyUtils;
import com.lorlenix.home.vo.NullDataVo;
import com.lorlenix.network.model.BookRequestResult;
import com.lorlenix.network.model.CallBackData;
import com.lorlenix.network.model.CommonPhrase;
import com.lorlenix.network.model.CozeInfoData;
import com.lorlenix.network.model.HouseDetailsData;
import com.lorlenix.network.model.NullData;
import com.lorlenix.network.model.UserRefInfo;
import com.lorlenix.network.rpc.CallBackPRCManager;
import com.lorlenix.network.rpc.CozeRPCManager;
import com.lorlenix.network.rpc.HomeDetails;
import com.lorlenix.network.rpc.SingleModelCallback;
import com.lorlenix.network.rpc.UpdateBookStatusRPCManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Besides the activity, it serves three roles: the click listener for btn_send, the chat-event
 * listener, and the onTouchListener whose setTrue and setFalse callbacks update the booking
 * status.
 */
public class CozeActivity extends BaseNewActivity implements OnClickListener, EMEventListener, onTouchListener {
	
	/**
	 * Stays null until the second request in fetchData succeeds; the send, phrase, sign-up and
	 * greeting paths all read it.
	 */
	private HouseDetailsData houseDetailsData; // 房子详情
	
	/**
	 * Chat type codes; chatType is read from the intent with CHATTYPE_SINGLE as default and passed
	 * on to the adapter.
	 */
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	public static final int CHATTYPE_CHATROOM = 3;

	public static final int REQUEST_CODE_CONTEXT_MENU = 3;
	public static final int REQUEST_CODE_TEXT = 5;
	public static final int REQUEST_CODE_COPY_AND_PASTE = 11;
	/**
	 * Chatter id that marks the helper chat. It hides the report link, the house panel and the
	 * bottom bar, and makes fetchData skip both network requests.
	 */
	public static final String USER_ID_ADMIN = "admin";

	/**
	 * Stored as the tag of btn_send. onClick sends text only when the tag equals TAG_SEND; any
	 * other tag, null included, opens the booking-time picker.
	 */
	public static final Integer TAG_SEND = 1; // 对应发送按钮在点击发送信息
	public static final Integer TAG_BOOKTIMES = 0; // 对应发送按钮在点击预约看房
	
	/**
	 * 可预约的天数（两周）
	 */
	public static int TWO_WEEKS = 14;
	
	// 按 Calendar.DAY_OF_WEEK 取值，周日为 1，下标 0 仅作占位
	public static final String[] WEEKDAY_NAMES = new String[]{"周日", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
	/**
	 * Replaced on every successful chat-info load; setTrue and setFalse send it back with status
	 * "2" or "0".
	 */
	private String book_id;

	private TextView mReport;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("log","Destroy");
	}

	private int chatType;

	private EditText mEditTextContent;

	/** message list view **/
	private ListView listView;

	/**
	 * 下拉刷新
	 */
	private PullToRefreshListView mPtrlv;

	private InputMethodManager manager;

	private TextView nameTitleView;

	private CozeMessageAdapter adapter;

	public EMGroup group;

	private String userId;

	private UserRefInfo chatterInfo;

	/**
	 * Set by onConversationInit at the end of initView; the pull-down handler and the greeting
	 * check in onListViewCreation both read it.
	 */
	private EMConversation conversation;

	private ClipboardManager clipboard;

	/** is or not more data **/
	private boolean haveMoreData = true;

	/**
	 * Page size for pull-down history loading; a page shorter than this ends further loading.
	 */
	private final int pagesize = 20;
	private TextView houseInterviewTime; // 预约看房时间
	private TextView inteviewStatus;
	private SimpleDraweeView houseImg; // 房屋主图
	private TextView houseCommunity; // 小区名称
	private TextView houseRoomNo; // 房间号

	private TextView rentMoney;// 租金
	public TextView coze_signed;// 已报名的状态
	private CustomizedPickerView<String> bookTimePickerView;
	private CustomizedPickerView<CommonPhrase> commPhrasePickerView;
	private CozeInfoData cozeInfoData;
	/**
	 * Fourteen day labels shaped like "03月05日 周三"; getCorrectTime depends on this fixed-width
	 * month and day prefix.
	 */
	public List<String> monthDayList;
	
	private int currentDay;
	/**
	 * Time slots offered for the first day only; the later days use otherTimeList, the full 9:00
	 * to 21:00 range.
	 */
	public List<String> defaultTimeList;
	public List<String> otherTimeList;

	public onTouchListener listener;
	private boolean details;
	public void setDetails(boolean details) {
		this.details = details;
	}

	public boolean isDetails() {
		return details;
	}

	@Override
	public void setModel() {

	}

	@Override
	public void setupView() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * Pairs with onResume: events stop arriving and the SDK helper drops this activity once it
	 * leaves the screen.
	 */
	@Override
	public void onStop() {
		super.onStop();
		EMChatManager.getInstance().unregisterEventListener(this);
		((DemoHXSDKHelper) DemoHXSDKHelper.getInstance()).popActivity(this);
	}

	/**
	 * Created with the no-argument constructor, so it runs on the main thread that builds the
	 * activity. It loads up to pagesize older messages before the oldest loaded one, keeps the
	 * list position at the last new row, and marks the end of history. For example, 20 returned
	 * rows keep haveMoreData true, 7 set it false, and an empty conversation also sets it false.
	 */
	Handler mhandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			List<EMMessage> messages = null;
			if (conversation.getAllMessages() != null && conversation.getAllMessages().size() > 0) {
				EMMessage firstMsg = conversation.getAllMessages().get(0);

				try {
					messages = conversation.loadMoreMsgFromDB(firstMsg.getMsgId(), pagesize);

				} catch (Exception err) {
					// A failed database load ends the spinner and leaves haveMoreData unchanged.
					mPtrlv.onRefreshComplete();
					return;
				}
				try {
					// This pause runs only when the conversation already held messages and the
					// load did not throw.
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}
			}
			if(messages != null && messages.size() != 0){
				if(messages.size() > 0){
					adapter.refreshSeekTo(messages.size()-1);
				}
				if (messages.size() != pagesize) {	//不满一页，没有更多数据
					haveMoreData = false;
				}
			} else {
					haveMoreData = false;
			}
			mPtrlv.onRefreshComplete();
	}

	};
	/**
	 * Pulling down starts this thread; it only posts an empty Message, so the loading itself runs
	 * in mhandler on the main thread.
	 */
	class NewsThread extends Thread {
		@Override
		public void run() {
			super.run();
			mhandler.sendMessage(new android.os.Message());
		}
	}
	
	/**
	 * If the "chatterInfo" extra is missing, the activity finishes without calling initView, so
	 * none of the view fields are set.
	 */
	@Override
	public void setContent() {
		setContentView(R.layout.activity_coze);
		chatterInfo = (UserRefInfo) getIntent().getSerializableExtra("chatterInfo");
		Log.d("chatterInfo","chatterInfo = "+chatterInfo);
		
		if(chatterInfo == null){
			 Log.e("zy", "error......chatterInfo is null___________");
			 finish();
		}else{
			initView();
		}
	}
	/**
	 * 更新已预约的状态
	 */
	private void updateBookStatus(String book_id,String status){
		Log.e("--聊天--", "book_id==="+book_id+",status==="+status);
		UpdateBookStatusRPCManager updateBS = new UpdateBookStatusRPCManager(context);
			updateBS.updateBookStatus(book_id,status, new SingleModelCallback<NullData>() {
				
				@Override
				public void onSucc(NullData data) {
					Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
					initView();//重新加载数据
				}
				@Override
				public void onError(String errorCode, String errorMsg) {
					Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onNetError(Throwable e) {
					Toast.makeText(context, "网络出错啦T-T", Toast.LENGTH_SHORT).show();
				}
			});
	}
	@Override
	public boolean getIntentValue() {
		return true;
	}

	/**
	 * Order matters here. fetchData may run onListViewCreation at once for the helper chat, while
	 * the pickers and the conversation are created only afterwards by setupTimePopWindow and
	 * setUpView. The tenant touch listener reads the pickers only when a touch arrives.
	 */
	protected void initView() {
		coze_signed = (TextView) this.findViewById(R.id.coze_signed);

		// Own user id from the local login store; onListViewCreation compares it with the house
		// master id to choose the landlord layout.
		userId = SqliteData.getInstance(context).getLoginData().getData().getUserId();//从数据库

		nameTitleView = (TextView) this.findViewById(R.id.custontoptitle);

		// Only the helper chat gets a title here; other chats receive the chatter's nickname once
		// fetchData has loaded the chat info.
		if (chatterInfo.getUserId().equals(USER_ID_ADMIN)) {
			nameTitleView.setText("乐租小助手");
		}

		mReport = (TextView) this.findViewById(R.id.custontoptext);
		// 如果是小助手，则资料和底下的房屋隐藏
		if (USER_ID_ADMIN.equals(chatterInfo.getUserId())) {
			mReport.setVisibility(View.GONE);
			findViewById(R.id.coze_main_did).setVisibility(View.GONE);
			findViewById(R.id.rl_bottom).setVisibility(View.GONE);

		}
		mReport.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(CozeActivity.this, ReportAty.class);
				intent.putExtra("userid", chatterInfo.getUserId()); //用户ID
				startActivity(intent);

			}
		});

		houseInterviewTime = (TextView) this.findViewById(R.id.houseInterviewTime);

		
		// Requests a call-back for the house. targetId stays null unless the current user is the
		// house master, in which case the chatter's id is sent.
		findViewById(R.id.phone_call_layout).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cozeInfoData == null) {	// 聊天信息未加载
					return;
				}
				String myID = SqliteData.getInstance(context).getLoginData().getData().getUserId();
				String targetId = null;
				//房东拨打时需要指定对方
				if (houseDetailsData != null && houseDetailsData.getMaster_id().equals(myID)) {
					targetId = chatterInfo.getUserId();
				}
				new CallBackPRCManager(CozeActivity.this).getCallBackList(cozeInfoData.getHouseId(), targetId,
						new SingleModelCallback<CallBackData>() {

					@Override
					public void onSucc(CallBackData data) {
						 
						LogUtils.d("HomeDetailActivity----Builder-----CallBackData:"+data);
						 
						 Dialog dialog = new AlertDialog.Builder(CozeActivity.this).setMessage("请注意接听+010 5550 0123+的来电。几秒钟后系统会给您拨打电话，您接听后，系统会自动拨打对方电话。通话完全免费，且不会泄露您的隐私。")
								 .setPositiveButton("同意", new DialogInterface.OnClickListener() {
									 @Override
									 public void onClick(DialogInterface dialog, int which) {
										 Toast.makeText(CozeActivity.this, "回拨成功", Toast.LENGTH_SHORT).show();
									
									}})
									 		.create();
						 
						 dialog.show();
					}

					@Override
					public void onError(String errorCode, String errorMsg) {
						LogUtils.i("errorcode:"+errorCode+",errorMsg:"+errorMsg);
						
						// Error code "01" shows the message and opens QuickLogin, "06" shows a
						// dialog with no buttons, and any other code only shows a toast.
						if(errorCode.equals("01")){
							Toast.makeText(CozeActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(CozeActivity.this.context, QuickLogin.class);
							startActivity(intent);
						}else if(errorCode.equals("06")){
							Dialog dialog = new AlertDialog.Builder(CozeActivity.this).setMessage(" 您已超出拨打电话次数。请先进行实名认证后，再次使用免费拨打电话功能。").create();
							 dialog.show();
							
						}else {
							Toast.makeText(CozeActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
						}
						
					}

					@Override
					public void onNetError(Throwable e) {
						Toast.makeText(CozeActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
					}
				});
			}


		});

		// Only a non-master user can go to VerifyPhoneAty. houseDetailsData is set only after
		// cozeInfoData, so cozeInfoData is non-null whenever this check passes.
		findViewById(R.id.sign_apply_layout).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String myID = SqliteData.getInstance(context).getLoginData().getData().getUserId();

				if (houseDetailsData == null) {	// 房屋详情未加载
					return;
				}
				if (houseDetailsData.getMaster_id().equals(myID)) {
					Log.d("cancel","master can not click sign apply");
				}else {
					Intent intent = new Intent(CozeActivity.this, VerifyPhoneAty.class);
					intent.putExtra("master_id", houseDetailsData.getMaster_id());
					intent.putExtra("house_id", cozeInfoData.getHouseId());
					startActivity(intent);
				}

			}


		});

		// Only opens when the chat info with a house id is known. bindDetails replaces this
		// listener once onListViewCreation runs.
		findViewById(R.id.coze_main_did).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The intent is built on every click but started only when a house id is known.
				Intent intent = new Intent(CozeActivity.this.context, HomeDetailActivity.class);
				if (cozeInfoData != null && cozeInfoData.getHouseId() != null) {
					intent.putExtra("house_id", cozeInfoData.getHouseId());
					if (LezuApplication.getInstance().isLandlordActivityOnDisplay()) {
						
						// A single space is passed as "content" when a landlord screen is on
						// display.
						intent.putExtra("content", " ");
						
					}
					
					context.startActivity(intent);
				}
			}
		});

		findViewById(R.id.heander_image_fan).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Pulling down loads older history through NewsThread and mhandler; pulling up does
		// nothing.
		mPtrlv = (PullToRefreshListView) findViewById(R.id.list);
		mPtrlv.setOnRefreshListener(new OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				new NewsThread().start();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			}
		});

		listView = mPtrlv.getRefreshableView();
		houseInterviewTime = (TextView) findViewById(R.id.houseInterviewTime);
		inteviewStatus = (TextView) findViewById(R.id.inteviewStatus);
		houseImg = (SimpleDraweeView) findViewById(R.id.houseImg);
		houseCommunity = (TextView) findViewById(R.id.houseCommunity);
		houseRoomNo = (TextView) findViewById(R.id.houseRoomNo);
		rentMoney = (TextView) findViewById(R.id.rentMoney);
		mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
		// Tapping the input switches btn_send into send mode.
		mEditTextContent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeSendBtn(true);
			}
		});
		mEditTextContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only Enter key events that carry a KeyEvent, and only after house details have
				// loaded, send the text. The method returns true for every action, so the editor
				// treats each action as handled.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && houseDetailsData != null) {
					Log.e("xy", v.getText().toString());//当按了回车键
					ChatUtils.sendTextMsg(v.getText().toString(), chatterInfo.getUserId(), houseDetailsData.getHouse_id(),
							houseDetailsData.getMaster_id(),SqliteData.getInstance(context).getLoginData().getData().getUserId());
					firshMessage(false);
				}
				return true;
			}
		});
		TextView buttonSend = (TextView) findViewById(R.id.btn_send);
		buttonSend.setOnClickListener(this);
		
		// Starts loading here, before the pickers and the conversation exist; see the note on
		// initView.
		fetchData();
		findViewById(R.id.chat_say).setOnClickListener(new OnClickListener() { //选择套话

			@Override
			public void onClick(View v) {
			
			showPopUp(v);
			
				
			}
		});

				
		// Its items are set later in onListViewCreation from cozeInfoData.getMsg(), so options1
		// indexes that same list.
		commPhrasePickerView = new CustomizedPickerView<CommonPhrase>(this);
		commPhrasePickerView.setOnoptionsSelectListener(new OnOptionsSelectListener() {
			
			@Override
			public void onOptionsSelect(int options1, int options2, int options3) {
				CommonPhrase content = cozeInfoData.getMsg().get(options1);
				ChatUtils.sendTextMsg(content.getPickerViewText(), chatterInfo.getUserId(), houseDetailsData.getHouse_id(),
						houseDetailsData.getMaster_id(),SqliteData.getInstance(context).getLoginData().getData().getUserId());
				firshMessage(false);
			}
		});
		
		// Builds the booking picker, then setUpView sets the keyboard manager and opens the
		// conversation.
		setupTimePopWindow(); 
		setUpView();

	}
	
	/**
	 * Replaces the house-panel listener set in initView. With check true the "content" extra is
	 * always "出租中". With check false a landlord screen gets the status code for state 0, 1, 2/3
	 * or 5, and any other state adds nothing.
	 */
	private void bindDetails(final boolean check){
		findViewById(R.id.coze_main_did).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(CozeActivity.this.context, HomeDetailActivity.class);

				intent.putExtra("house_id", cozeInfoData.getHouseId());
				if (LezuApplication.getInstance().isLandlordActivityOnDisplay()) {
					
					switch (cozeInfoData.getState()) {
					
					case 2:
					case 3:
						intent.putExtra("content", String.valueOf(cozeInfoData.getState()));
						break;
					case 1:
						intent.putExtra("content", String.valueOf(cozeInfoData.getState()));
						break;
					case 0:
						intent.putExtra("content", String.valueOf(cozeInfoData.getState()));
						break;
					//审核中
					case 5:
						intent.putExtra("content", String.valueOf(cozeInfoData.getState()));
						break;
					default:
					}
					

					
				}
				if(check){
					intent.putExtra("content", "出租中");
				}
				
				context.startActivity(intent);
			}
		});
	}

	@Override
	public void onTouchTopListener() {

	}

	/**
	 * Booking-status callback from the onTouchListener interface; it sends status "2" for the
	 * current book_id.
	 */
	@Override
	public void setTrue() {
		Log.d("setTrue", book_id+"++++true");
		updateBookStatus(book_id, "2");//更新已预约的状态
	}

	/**
	 * Booking-status callback that sends status "0" for the current book_id.
	 */
	@Override
	public void setFalse() {
		Log.d("setTrue", book_id+"++++false");
		updateBookStatus(book_id, "0");//更新已预约的状态
	}
	
	/**
	 * true selects send mode and enables the button. false selects booking mode and disables the
	 * button only when the chatter id equals the user's own id; otherwise the enabled state is
	 * left as it was.
	 */
	private void changeSendBtn(boolean isSend){
		if(isSend){
			((TextView)findViewById(R.id.btn_send)).setText("发送");
			findViewById(R.id.btn_send).setTag(TAG_SEND);
			findViewById(R.id.btn_send).setEnabled(true);
		}else{
			((TextView)findViewById(R.id.btn_send)).setText("看房时间");
			findViewById(R.id.btn_send).setTag(TAG_BOOKTIMES);
			if(chatterInfo.getUserId().equals(SqliteData.getInstance(this).getLoginData().getData().getUserId())){//必须是房客在进行，才能看到房子时间
				findViewById(R.id.btn_send).setEnabled(false);
			}
		}
	}
	
	
	/**
	 * Runs on each initView, on onRestart and after a successful booking, so the adapter and the
	 * house panel are rebuilt each time. The helper chat skips the network. Any error in the two
	 * requests shows a toast and leaves onListViewCreation unrun for that round.
	 */
	private void fetchData(){
		if (USER_ID_ADMIN.equals(chatterInfo.getUserId())) {
			try {
				onListViewCreation();
			} catch (EaseMobException e) { 
				e.printStackTrace();
			}
		}else{
			//走接口获取数据
			LoadingTool.getInstance().getLoading(this);
			CozeRPCManager pcManager = new CozeRPCManager(this);
			pcManager.getCozeInfo(chatterInfo.getUserId(), new SingleModelCallback<CozeInfoData>() {

				@Override
				public void onSucc(CozeInfoData data) {
					LoadingTool.getInstance().deleteLoading(CozeActivity.this);
					cozeInfoData = data;
					Log.e("--cozeinfodata--", data.toString());
					Log.e("--cozeinfodata--", chatterInfo.getUserId());
					Log.e("--cozeinfodata--", chatterInfo.toString());
					//提示未与房东见面先付定金的风险
					if(data.getHouseId().startsWith("330")){
						 Toast.makeText(CozeActivity.this, "未与房东见面,先付定金存在风险，请慎重", Toast.LENGTH_LONG).show();
						 
					}
					book_id = data.getBook_id();
					Log.d("", "book_id"+book_id);
					 if(data == null){
						 Log.d("zy", "aaaaa.....coze info is null");
					 }else{
						 // initDetails reads cozeInfoData, which was assigned from the same data
						 // object just above.
						 initDetails(data);
						 nameTitleView.setText(chatterInfo.getNickname());
						
							// The house details are requested only after the chat info has
							// arrived, because the request needs its house id.
							HomeDetails pcManager = new HomeDetails(CozeActivity.this);
							pcManager.getHouseDetails(data.getHouseId(), new SingleModelCallback<HouseDetailsData>() {

								@Override
								public void onSucc(HouseDetailsData data) {
									houseDetailsData = data;
									try {
										onListViewCreation();
									} catch (EaseMobException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onError(String errorCode, String errorMsg) {
									Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();

								}

								@Override
								public void onNetError(Throwable e) {
									Toast.makeText(context, "网络错误啊,我勒个去", Toast.LENGTH_LONG).show();

								}
							});
						
						 
					 }
					
				}

				@Override
				public void onError(String errorCode, String errorMsg) {
					LoadingTool.getInstance().deleteLoading(CozeActivity.this);
					Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();

				}

				@Override
				public void onNetError(Throwable e) {
					LoadingTool.getInstance().deleteLoading(CozeActivity.this);
					Toast.makeText(context, "网络错误啊,我勒个去", Toast.LENGTH_LONG).show();

				}
			});
		}
	}
	
	/**
	 * Shows the viewing status cut at the first full-width bracket, or failing that at the first
	 * half-width one; "ABC(xyz)" becomes "ABC". A null or empty status shows the placeholder text.
	 */
	private void initDetails(CozeInfoData data){
		if(data.getLookStatus() != null&&!StringUtils.isEmpty(cozeInfoData.getLookStatus())){
			int bracketIndex = cozeInfoData.getLookStatus().indexOf("（");//只保留括号前的部分
			if(bracketIndex == -1) bracketIndex = cozeInfoData.getLookStatus().indexOf("(");//再查找半角括号
			if(bracketIndex == -1){
				inteviewStatus.setText(cozeInfoData.getLookStatus());
				
			}else{
				inteviewStatus.setText(cozeInfoData.getLookStatus().substring(0, bracketIndex));
			}
		}else{
			inteviewStatus.setText("暂无操作");
			
		}
	}
	
	/**
	 * Builds the two time lists and the 14 day labels, then wires the picker so its second column
	 * follows the chosen day.
	 */
	private void setupTimePopWindow(){
		
		List<String> timeList = new ArrayList<String>();
		// 13 hours with two slots each gives 26 entries; dropping 21:30 leaves 25, from 9:00 to
		// 21:00.
		for(int index = 9; index <= 21; index ++){	//9-21点
			timeList.add(index+":00");
			timeList.add(index+":30");
		}
		timeList.remove(timeList.size()-1);	//Remove the last element : 21:30
		otherTimeList = timeList;
		
		Calendar cl = GregorianCalendar.getInstance();
		Calendar newCl = GregorianCalendar.getInstance();
		// From 20:00 onward the first day becomes tomorrow and it gets the full slot list.
		if(cl.get(Calendar.HOUR_OF_DAY) > 19 ){//如果系统当前小时大于19点，从第二天开始
			cl.add(Calendar.DATE, 1);//日期+1
			newCl.add(Calendar.DATE, 1);//日期+1
			defaultTimeList = timeList;//默认时间
		}else{
			//当前小时+2以后作为初始时间
			List<String> tmpList = new ArrayList<String>();
			// Otherwise slots start two hours after the current hour. At 14:xx that is 16:00 to
			// 21:00, 11 entries; at 19:xx only 21:00 is left; at 05:xx the list opens at 7:00.
			for(int index = cl.get(Calendar.HOUR_OF_DAY) + 2; index <= 21; index ++){	//9-21点
				tmpList.add(index+":00");
				tmpList.add(index+":30");
			}
			
			tmpList.remove(tmpList.size()-1);	//Remove the last element : 21:30
			defaultTimeList = tmpList;
		}
		
		monthDayList = new ArrayList<String>(TWO_WEEKS);	//当前时间开始的两周
		
		newCl.add(Calendar.DATE, TWO_WEEKS);
		String tmpFormat = "%02d月%02d日 %s";
		// cl and newCl start at the same day and newCl is TWO_WEEKS days ahead, so the loop yields
		// exactly 14 day labels. It starts today, or tomorrow after 19:59.
		while(cl.getTimeInMillis() < newCl.getTimeInMillis()){
			monthDayList.add(String.format(tmpFormat, cl.get(Calendar.MONTH)+1, cl.get(Calendar.DATE), WEEKDAY_NAMES[cl.get(Calendar.DAY_OF_WEEK)]));
			cl.add(Calendar.DATE, 1);
		}
		
		//currentDay 只赋值，未被使用
		int currentDay = cl.get(Calendar.DATE);
		if(cl.get(Calendar.HOUR_OF_DAY) >= 19){
			currentDay += 1;
		}else if(cl.get(Calendar.HOUR_OF_DAY) > 7){
			currentDay = cl.get(Calendar.HOUR_OF_DAY)+2;
		}
		bookTimePickerView = new CustomizedPickerView<String>(this);
		// Column one switches lists: day index 0 gets defaultTimeList and every later day gets
		// otherTimeList.
		bookTimePickerView.setOption1Listener(new OnCustomzedListener() {
			
			@Override
			public List getItemListByIndex(int index) {
				
				return index == 0 ? defaultTimeList : otherTimeList;
			}
		});

		bookTimePickerView.setPicker(monthDayList, defaultTimeList, null, true);
		bookTimePickerView.setOnoptionsSelectListener(new OnOptionsSelectListener()  {
			
			@Override
			public void onOptionsSelect(int options1, int options2, int options3) {
				// options1代表的是日期
				String monthDay = monthDayList.get(options1);
				String hourMin;
				// This must use the same rule as getItemListByIndex so that options2 indexes the
				// list that was shown.
				if(options1 == 0){
					hourMin = defaultTimeList.get(options2);
				}else{
					hourMin = otherTimeList.get(options2);
				}
				LoadingTool.getInstance().getLoading(CozeActivity.this);
				CozeRPCManager pcManager = new CozeRPCManager(CozeActivity.this);
				// On success it posts a booking message into the chat with the extra arguments "1"
				// and null, then calls fetchData again to refresh the house panel.
				pcManager.postBookRequest(cozeInfoData.getHouseId(), getCorrectTime(monthDay, hourMin),
						new SingleModelCallback<BookRequestResult>() {

					@Override
					public void onSucc(BookRequestResult data) {
						LoadingTool.getInstance().deleteLoading(CozeActivity.this);
						ChatUtils.sendTextMsg("我申请了一个预约看房", chatterInfo.getUserId(), houseDetailsData.getHouse_id(),
								houseDetailsData.getMaster_id(),SqliteData.getInstance(context).getLoginData().getData().getUserId(),"1",null);
						fetchData(); //需要重新加载底部数据
					}

					@Override
					public void onError(String errorCode, String errorMsg) {
						LoadingTool.getInstance().deleteLoading(CozeActivity.this);
						Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();

					}

					@Override
					public void onNetError(Throwable e) {
						LoadingTool.getInstance().deleteLoading(CozeActivity.this);
						Toast.makeText(context, "网络错误啊,我勒个去", Toast.LENGTH_LONG).show();

					}
				});
			}
			//这个是把用户选完时间转换成正确有效的时间
			//如果比当前时间小，则年份加一
			public String getCorrectTime(String dayMonth, String hourMin){
				// Builds a "yyyy-MM-dd HH:mm" string with the current year from the "MM月dd日"
				// label. If that moment has already passed, the following year is used; for
				// example, on the last day of the year a "01月02日" label parses as past and moves
				// one year ahead. On a parse failure it returns the current-year string.
				Calendar cl = Calendar.getInstance();
				int year = cl.get(Calendar.YEAR);
				
				String ymd = String.format("%d-%s-%s %s", year, dayMonth.substring(0, 2), dayMonth.substring(3, 5), hourMin);
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				try {
					Date date = df.parse(ymd);
					
					if(date.getTime() < System.currentTimeMillis()){//如果早于当前时间
						ymd = String.format("%d-%s-%s %s", year+1, dayMonth.substring(0, 2), dayMonth.substring(3, 5), hourMin);
						Log.d("zy", ymd);
					}
					
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				return ymd;
			}
		});
	}
	

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("zy", "restart");
		fetchData();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (group != null) {
			((TextView) findViewById(R.id.name)).setText(group.getGroupName());
		}
		if (adapter != null) {
			adapter.refresh();
		}
		DemoHXSDKHelper sdkHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
		sdkHelper.pushActivity(this);

		// register the event listener when enter the foreground
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { Event.EventNewMessage, Event.EventConversationListChanged,
						Event.EventOfflineMessage, Event.EventDeliveryAck, Event.EventReadAck });
		EMChat.getInstance().setAppInited();

	}

	/**
	 * Opens the conversation for the chatter and marks it read. When fewer than 20 messages are in
	 * memory and the database holds more, it loads 20 more before the oldest one; for example, 5
	 * loaded out of 100 gives 25. msgId stays null when nothing is loaded yet.
	 */
	protected void onConversationInit() {
		// 获取当前conversation对象
		conversation = EMChatManager.getInstance().getConversation(chatterInfo.getUserId());
		// 把此会话的未读数置为0
		conversation.markAllMessagesAsRead();
		// 初始化db时，每个conversation加载数目是getChatOptions().
		// getNumberOfMessagesLoaded
		// 这个数目如果比用户期望进入会话界面时显示的个数不一样，就多加载一些
		final List<EMMessage> msgs = conversation.getAllMessages();
		int msgCount = msgs != null ? msgs.size() : 0;
		if (msgCount < conversation.getAllMsgCount() && msgCount < 20) {
			String msgId = null;
			if (msgs != null && msgs.size() > 0) {
				msgId = msgs.get(0).getMsgId();
			}
			conversation.loadMoreMsgFromDB(msgId, 20);
		}

		// This acts only when an adapter already exists, which on the first pass happens only in
		// the helper chat.
		firshMessage(false);
	}


	/**
	 * Switches btn_send to booking mode even when no keyboard is showing; it does nothing until
	 * setUpView has set manager.
	 */
	private void hideKeyboard() {
		if (manager != null) {
			changeSendBtn(false);
			if(getWindow().getAttributes().softInputMode!= WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN){
				if (getCurrentFocus() != null)
					manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * A new message is matched to a chat by its recipient for group and room chats and by its
	 * sender for single chats. Messages from the open chat only vibrate and play a tone; the
	 * others raise a notification. Every event ends in refreshUI.
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		Log.e("---huanxin---", "i got event on coze");
		switch (event.getEvent()) {
		case EventNewMessage:
			EMMessage message = (EMMessage) event.getData();
			EasyApplyUtils.popApplyWindow(message,this);
			// 提示新消息
			String username = null;
			// 群组消息
			if (message.getChatType() == ChatType.GroupChat || message.getChatType() == ChatType.ChatRoom) {
				username = message.getTo();
			} else {
				// 单聊消息
				username = message.getFrom();
			}
			Log.d("message", message.getFrom()+"|||"+message.toString());
			// 如果是当前会话的消息，只震动和提示音
			if (username.equals(chatterInfo.getUserId())) {
				HXSDKHelper.getInstance().getNotifier().viberateAndPlayTone(message);
			} else {
				// if message is not belong to current chat, message
				// notification will be sent to this character
				HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
			}
			break;
		case EventDeliveryAck:
			EMMessage data = (EMMessage) event.getData();
			break;
		default:
			break;
		}
		refreshUI();
	}

	/**
	 * Posts the adapter refresh to the UI thread, so events delivered on another thread still
	 * update the list there.
	 */
	private void refreshUI() {
		if (adapter != null) {
			runOnUiThread(new Runnable() {
				public void run() {
					adapter.refresh();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			if (houseDetailsData == null) {	// 房屋详情未加载
				break;
			}
			//0为预约看房
			if(v.getTag() != null && TAG_SEND.intValue() == ((Integer)v.getTag()).intValue()){
				ChatUtils.sendTextMsg(mEditTextContent.getText().toString(), chatterInfo.getUserId(), houseDetailsData.getHouse_id(),
						houseDetailsData.getMaster_id(),SqliteData.getInstance(context).getLoginData().getData().getUserId());
				firshMessage(false);
			}else{
				bookTimePickerView.show();
			}

			break;

		default:
			break;
		}
	}



	/**
	 * Sets the keyboard manager, keeps the soft keyboard hidden on entry, reads chatType and then
	 * opens the conversation.
	 */
	private void setUpView() {

		Log.d("zy", chatterInfo.getNickname() + "___________");
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		onConversationInit();
	}

	/**
	 * The house master gets a greyed sign-up control, no report link and a fixed send button.
	 * Other users get a list touch that closes the keyboard and both pickers, plus a watcher that
	 * turns an emptied input back into booking mode. The adapter's last argument is false only
	 * when the viewing status starts with 预约成功 or 预约失败.
	 */
	@SuppressLint("ClickableViewAccessibility")
	protected void onListViewCreation() throws EaseMobException {

		//取出套话句
		if(cozeInfoData != null && cozeInfoData.getMsg() != null){
			commPhrasePickerView.setPicker(cozeInfoData.getMsg());
		}
		//等于自己ID为房东
		if(houseDetailsData != null && houseDetailsData.getMaster_id().equals(userId)){
			//房东的UI样式
			((ImageView) findViewById(R.id.activity_coze_ap)).setImageResource(R.drawable.sign_apply_grey);
			((TextView) findViewById(R.id.coze_signed)).setTextColor(Color.GRAY);
			findViewById(R.id.sign_apply_layout).setEnabled(false);
			mReport.setVisibility(View.GONE);
			((TextView) findViewById(R.id.btn_send)).setText("发送");
			findViewById(R.id.btn_send).setTag(TAG_SEND);
			findViewById(R.id.btn_send).setEnabled(true);
			bindDetails(false);
		}else{
			listView.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						hideKeyboard();//隐藏键盘
						commPhrasePickerView.dismiss();
						bookTimePickerView.dismiss();
						return false;
					}
				});
				
			
			bindDetails(true);
			mEditTextContent.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					if(mEditTextContent.getText().toString().equals("")){
						((TextView)findViewById(R.id.btn_send)).setText("看房时间");
						findViewById(R.id.btn_send).setTag(TAG_BOOKTIMES);
						if(chatterInfo.getUserId().equals(SqliteData.getInstance(CozeActivity.this).getLoginData().getData().getUserId())){//自己不可自看时间
							findViewById(R.id.btn_send).setEnabled(false);
						}
					}
				}
			});
		}
		// 实例化聊天适配器
		if(cozeInfoData != null && cozeInfoData.getLookStatus()!=null&&cozeInfoData.getLookStatus().length()>3){
			// The length check above ensures that substring(0, 4) has four characters to take.
			if(cozeInfoData.getLookStatus().substring(0, 4).equals("预约成功")||cozeInfoData.getLookStatus().substring(0, 4).equals("预约失败")){
				adapter = new CozeMessageAdapter(this, chatterInfo, cozeInfoData, chatType, false);
				listView.setAdapter(adapter);
			}else{
				Toast.makeText(this, cozeInfoData.getLookStatus().substring(0, 4)+"______"+cozeInfoData.getLookStatus(), Toast.LENGTH_LONG).show();
				adapter = new CozeMessageAdapter(this, chatterInfo, cozeInfoData, chatType, true);
				listView.setAdapter(adapter);
				
			}
		}else{
			adapter = new CozeMessageAdapter(this, chatterInfo, cozeInfoData, chatType, true);
			listView.setAdapter(adapter);
		}

		// Scrolls to the newest message after each rebuild.
		adapter.refreshSelectLast();
		listView.setSelection(adapter.getCount() - 1);

		if(cozeInfoData!=null){
			if (cozeInfoData!=null&&!StringUtils.isEmpty(cozeInfoData.getLookDate())) {
				Log.e("--cozeinfodata--", cozeInfoData.getLookDate().substring(0, cozeInfoData.getLookDate().length()-3));
				// Drops the last three characters of the viewing date; for example, "10:30:00"
				// shows as "10:30".
				houseInterviewTime.setText(cozeInfoData.getLookDate().substring(0, cozeInfoData.getLookDate().length()-3));
			}
			houseImg.setImageURI(Uri.parse(JsonTool.getUrl(houseImg, cozeInfoData.getImg())));
			Log.e("--houseImg--", cozeInfoData.getImg());
			if(!StringUtils.isEmpty(cozeInfoData.getCommunityName())) houseCommunity.setText(cozeInfoData.getCommunityName());
			if(!StringUtils.isEmpty(cozeInfoData.getRooms())) houseRoomNo.setText(cozeInfoData.getRooms());
			rentMoney.setText(cozeInfoData.getRent() + "元/月");
			// 会话为空或最后一条消息不是这套房子时，发送关注房子的消息
			if (conversation.getMsgCount() < 1 || !cozeInfoData.getHouseId().equals(conversation.getLastMessage().getStringAttribute("HouseID"))) {
				// houseDetailsData is non-null here, because this path runs only from the
				// house-details success callback.
				ChatUtils.sendTextMsg("您好，我正在关注您["+cozeInfoData.getCommunityName()+"]的房子",chatterInfo.getUserId(), houseDetailsData.getHouse_id(),
						houseDetailsData.getMaster_id(),SqliteData.getInstance(context).getLoginData().getData().getUserId());
				firshMessage(false);
			}
		}

	}

	/**
	 * Shows a success toast only for code "00", then always shows the error text from the bean.
	 */
	public void runThread(NullDataVo bean) {
		if (bean.getCode().equals("00")) {
			Toast.makeText(context, "操作已成功", Toast.LENGTH_LONG).show();
		}
		Toast.makeText(context, bean.getErro(), Toast.LENGTH_LONG).show();
	}

	/**
	 * 刷新消息列表并清空输入框
	 * 
	 * @param isRefresh
	 */

	public void firshMessage(boolean isRefresh) {
		if (adapter != null) {
			if (isRefresh) {
				if (adapter != null) {
				}
			} else {
				adapter.refreshSelectLast();
				listView.setSelection(adapter.getCount() - 1);
				mEditTextContent.setText("");
				this.setResult(RESULT_OK);
			}
		}
	}
	
	/**
	 * The view argument is not used; the picker only opens.
	 */
	private void showPopUp(View view){
		commPhrasePickerView.show();
	}
	
	
}
