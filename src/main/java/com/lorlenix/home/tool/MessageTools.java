/*
 * Holds the state of one chat screen in a lazily built singleton: the peer id, own user id and
 * house id read from application state when it is built, plus the conversation and house fields
 * set by callers. getIdentity loads the conversation and reloads the chat adapter, then returns a
 * flag and sets an identity code from the application code, the peer name and the landlord name.
 * initBottomDialog and runRegister send requests and report results or server errors through
 * IChat. getInstance ignores its arguments once built, so clearMsg or destoryTools must run before
 * chatting with another peer.
 */
package com.lorlenix.home.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.exceptions.EaseMobException;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.activity.CozeActivity;
import com.lorlenix.home.db.SqliteData;
import com.lorlenix.home.inter.IChat;
import com.lorlenix.home.vo.Amount;
import com.lorlenix.home.vo.NullDataVo;
import com.lorlenix.network.rpc.HouseDetail;
import com.lorlenix.network.rpc.MessageToolsHttpRequest;
import com.lorlenix.network.rpc.SingleModelCallback;

import java.util.ArrayList;
import java.util.List;

public class MessageTools {
	// 创建单例模式

	private static volatile MessageTools instance;

	/**
	 * Created by loadMessageArray or getConversation; loadFirsh reads it without a null check, so
	 * one of them must run first.
	 */
	private EMConversation conversation;
	private EMChatManager manager;
	private String mySqliteUserName;
	private Context context;
	private EditText mSearch;
	private String toUserName;
	/**
	 * Set only through the setter; while it is null, getIdentity returns false unless the
	 * signed-detail code or the admin peer applies.
	 */
	private String LandlordUsername;
	private String houseid;

	private String firstMessage;
	private String mFirshsendmessage;
	/**
	 * 1 for the signed-detail code, 2 for the admin peer, 3 when the own id is the landlord; any
	 * other outcome of getIdentity keeps the previous value, 0 at first.
	 */
	private int midentity;
	/**
	 * book_id is set only in the signed-detail branch of getIdentity, and runRegister sends
	 * whatever it holds, null before then.
	 */
	private String market_id, book_id;

	// 消息列表
	private IChat ichat;
	private CozeActivity activity;
	//房源信息
	private String Nickname;
	
	private String bedroom_amount;

	private String build_size;
	private String community;
	private String parlor_amount;
	private String price;
	private String date;
	
	
	private boolean check;

	// 单例模式

	private MessageTools(CozeActivity activity, IChat ichat) {
		// Reads the peer id and own user id once. The user icon map must already hold a UserDatas
		// entry for the peer, or getHouse_id fails here.
		super();
		this.ichat = ichat;
		this.activity = activity;

		// 这里获取相应的数据对象
		toUserName = LezuApplication.getInstance().getOtherUserID();

		mySqliteUserName = SqliteData.getInstance(activity).getLoginData()
				.getData().getUserId();

		houseid = LezuApplication.getInstance().getUser_icon().get(toUserName)
				.getHouse_id(); // 服务器返回
	}

	/**
	 * Double-checked locking on the class with the volatile field builds at most one instance;
	 * later calls return it still bound to the first activity and chat.
	 */
	public static MessageTools getInstance(CozeActivity activity,
			IChat ichat) {

		if (instance == null) {
			synchronized (MessageTools.class) {
				if (instance == null) {
					instance = new MessageTools(activity, ichat);
				}
			}
		}

		return instance;
	}

	public String getToUserName() {
		return toUserName;
	}

	// 获取身份
	public boolean getIdentity() {

		// 装载数据
		boolean flag = false;
		// Runs first because the last branch below reads the conversation's message count.
		loadMessageArray();

		// The signed-detail code wins over the peer and landlord checks and takes the book id from
		// the application's oid.
		if (LezuApplication.getInstance().getCode() == LezuApplication.CODE_SINGEDDETAIL) {

			book_id = LezuApplication.getInstance().getOid();
			midentity = 1;
			flag = true;

		} else {

			if (toUserName.equals("admin")) {

				// 管理员消息
				midentity = 2;
				flag = true;

			} else {

				// 获取房东和租客的身份
				if (LandlordUsername != null
						&& LandlordUsername.equals(mySqliteUserName)) {
					midentity = 3;
					flag = true;

				} else {

					// Example: landlord L, own id U and 3 stored messages give true but leave
					// midentity unchanged; with 0 messages the result is false.
					if (LandlordUsername != null && !LandlordUsername.equals(mySqliteUserName)
							&& conversation.getAllMsgCount() != 0) {

						// 房东接了别人的单子
						flag = true;

					} else {

						// 既不是房东也没有看房记录
						flag = false;
					}

				}

			}

		}

		return flag;

	}

	// /装载数据
	private void loadMessageArray() {

		// The first call creates a conversation for the peer; later calls replace it with the chat
		// manager's conversation only when its user name equals the own id.
		if (conversation == null) {
			conversation = new EMConversation(toUserName);

		} else {

			if (conversation.getUserName().equals(mySqliteUserName)) {
				conversation = EMChatManager.getInstance().getConversation(
						toUserName);
			}

		}

		ichat.loadAdapter();

	}

	public void loadFirsh() {
		try {
			// 没有消息或最后一条消息不是当前房源时发送首条消息
			if (conversation.getLastMessage() == null
					|| !TextUtils.equals(conversation.getLastMessage()
							.getStringAttribute("HouseID"), houseid)) {

				ichat.firshMessage(true);
			}

		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}

	// 初始化底部弹出图层
	public void initBottomDialog(final IChat chat) {

		HouseDetail housedetail = new HouseDetail(activity);

		housedetail.getHouseDetail(toUserName,
				new SingleModelCallback<Amount>() {

					@Override
					public void onSucc(Amount data) {

						FragmentTransaction ftran = activity
								.getSupportFragmentManager()
								.beginTransaction();

						// More than one house goes to the list handler; one or zero go to the
						// single-house handler.
						if (data.getData().size() > 1) {

							chat.getHouseDetails(data,ftran);
						} else {

							chat.getHouseDetail(data, ftran);
						}

					}

					// A network failure reaches neither chat nor the error handler, here and in
					// runRegister.
					@Override
					public void onNetError(Throwable e) {

					}

					@Override
					public void onError(String errorCode, String errorMsg) {
						chat.erroMessage(errorMsg);
					}
				});

	}

	public void runRegister(String status, final IChat chat) {

		MessageToolsHttpRequest regisHttpRequest = new MessageToolsHttpRequest(
				activity);

		// Sends the book id and status; success hands the empty result to chat.runThread, and a
		// server error passes its message to chat.erroMessage.
		regisHttpRequest.getMessageHttpRequest(book_id, status,
				new SingleModelCallback<NullDataVo>() {

					@Override
					public void onSucc(NullDataVo data) {

						// 这里启动线程进行相应的数据
						chat.runThread(data);

					}

					@Override
					public void onNetError(Throwable e) {

					}

					@Override
					public void onError(String errorCode, String errorMsg) {
						chat.erroMessage(errorMsg);
						
					}
				});
	}

	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}

	public void showDialog(Activity activity, String title, String yes,
			String no, DialogInterface.OnClickListener onclick) {

		new AlertDialog.Builder(activity).setMessage("此房源已成功加入预约看房清单")
				.setNegativeButton("继续找房", null)
				.setPositiveButton("查看预约", onclick).create().show();

	}

	// 设置表情

	public List<String> getExpressionRes(int count) {
		// Example: count 3 gives ee_1, ee_2, ee_3. Zero or a negative value gives an empty list.
		List<String> reslist = new ArrayList<String>();
		for (int x = 1; x <= count; x++) {
			String filename = "ee_" + x;

			reslist.add(filename);

		}
		return reslist;

	}

	public EMConversation getConversation() {
		// Returns null when neither a conversation nor a peer id is set.
		if (conversation == null) {
			if (toUserName != null) {
				conversation = new EMConversation(toUserName);
			}
		}
		return conversation;
	}
	
	public void clearMsg(){
		// Dropping the instance makes the next getInstance build a new one from current
		// application state.
		instance = null;
		
	}

	public void setConversation(EMConversation conversation) {
		this.conversation = conversation;
	}

	public EMChatManager getManager() {
		return manager;
	}

	public void setManager(EMChatManager manager) {
		this.manager = manager;
	}

	public String getLandlordUsername() {
		return LandlordUsername;
	}

	public void setLandlordUsername(String landlordUsername) {
		LandlordUsername = landlordUsername;
	}

	public String getHouseid() {
		return houseid;
	}

	public void setHouseid(String houseid) {
		this.houseid = houseid;
	}

	public void destoryTools() {

		instance = null;

	}

	public String getMarket_id() {
		return market_id;
	}

	public String getBook_id() {
		return book_id;
	}

	public int getMidentity() {
		return midentity;
	}

	public String getmFirshsendmessage() {
		return mFirshsendmessage;
	}

	public void setmFirshsendmessage(String mFirshsendmessage) {
		this.mFirshsendmessage = mFirshsendmessage;
	}

	public String getBedroom_amount() {
		return bedroom_amount;
	}

	public void setBedroom_amount(String bedroom_amount) {
		this.bedroom_amount = bedroom_amount;
	}

	public String getBuild_size() {
		return build_size;
	}

	public void setBuild_size(String build_size) {
		this.build_size = build_size;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getParlor_amount() {
		return parlor_amount;
	}

	public void setParlor_amount(String parlor_amount) {
		this.parlor_amount = parlor_amount;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
