/*
 * Runs the settings screen, which loads the logged-in user's profile and shows verification
 * fields, and lets the user bind or unbind WeChat, QQ and Weibo, change image quality, clear the
 * image cache and log out. setContent builds the views and starts an asynchronous profile request
 * whose result initData stores in userInfo. Every onResume clears the three bind flags through
 * resetState and then refills them from queryBindList. Clicks go through onClick to dialogs built
 * by showAlertDialog: binding runs ShareSDK authorization, then thirdPartBind, while unbinding
 * calls unBindThird with the stored id. Each successful bind or unbind repeats resetState and
 * queryBindList, so the labels follow the server.
 */
package com.lorlenix.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.db.SqliteData;
import com.lorlenix.home.util.PreferencesUtils;
import com.lorlenix.network.model.NullData;
import com.lorlenix.network.model.ThirdInfoListData;
import com.lorlenix.network.model.UserProfile;
import com.lorlenix.network.rpc.ICallback;
import com.lorlenix.network.rpc.ListModelCallback;
import com.lorlenix.network.rpc.LogoutRPCManager;
import com.lorlenix.network.rpc.QueryBindListRPCManager;
import com.lorlenix.network.rpc.SingleModelCallback;
import com.lorlenix.network.rpc.ThirdPartBindRPCManager;
import com.lorlenix.network.rpc.ThirdUnBindRPCManager;
import com.lorlenix.network.rpc.UserProfileRPCManager;
import com.zf.iosdialog.widget.MyAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 设置页面
 */
@SuppressLint({ "ShowToast", "InflateParams", "HandlerLeak" })
public class SettingAty extends BaseNewActivity implements OnClickListener
{

	private RelativeLayout goBack, clearImgCacheLayout, noWifiLayout,
			bindWeixinLayout, bindQQLayout, bindWeiboLayout, quitLoginLayout,
			phone, email, username,userinformation,work;
	/**
	 * 显示缓存大小的控件
	 */
	private TextView cacheSize, imageQuitySwitch,mEmailvalue,mWorkValue,mUsernamevalue,mphonevalue;
	private TextView bindQQText, bindWeixinText, bindWeiboText;
	// Set by authorize to "1", "2" or "3" and read in the authorization callback as the
	// thirdpart_type value sent to the bind request.
	private String thirdPartType;
	/**
	 * 微信，QQ,微博是否已经绑定
	 */
	private boolean isWeixinBind = false, isWeiboBind = false, isQQBind = false;
	/***
	 * 用户id和新的第三方id
	 */
	private String qqID, weiboID, weiXinID,thirdUserId;

	// Platform chosen by the latest authorize call; its listener and stored account data are read
	// in onComplete.
	private Platform platform;
	// Stays null until the profile request succeeds; the real-name click checks it before reading
	// is_name.
	private UserProfile userInfo;//用户的所有数据
	/* 第三方登陆获取的信息 */
	private String token, userName, userIcon, userSex;
	@Override
	public boolean getIntentValue()
	{
		return false;
	}

	// The layout must be set before initView looks up views, and ShareSDK.initSDK runs here so
	// that authorize can later fetch platforms. The user id comes from the stored login record, so
	// a saved login is required. The profile request returns later, so its fields fill in after
	// the listeners are attached.
	@Override
	public void setContent()
	{
		setContentView(R.layout.activity_setting);
		ShareSDK.initSDK(this);
		initView();
		
		getUserInfo(SqliteData.getInstance(getApplicationContext()).getLoginData().getData().getUserId());
		Log.e("--getUserInfo--", SqliteData.getInstance(getApplicationContext()).getLoginData().getData().getUserId());
		
		initListener();
	}

	// Binds every view used elsewhere in the class. The cache label is the value of getCacheFile
	// followed by "M".
	private void initView()
	{
		goBack = (RelativeLayout) findViewById(R.id.go_back);
		clearImgCacheLayout = (RelativeLayout) findViewById(R.id.clear_img_cache_layout);
		noWifiLayout = (RelativeLayout) findViewById(R.id.un_wifi_image_layout);
		bindWeixinLayout = (RelativeLayout) findViewById(R.id.bind_weixin_layout);
		bindQQLayout = (RelativeLayout) findViewById(R.id.bind_qq_layout);
		bindWeiboLayout = (RelativeLayout) findViewById(R.id.bind_weibo_layout);
		quitLoginLayout = (RelativeLayout) findViewById(R.id.quit_login_layout);
		userinformation = (RelativeLayout) findViewById(R.id.userinformation);
		bindQQText = (TextView) findViewById(R.id.bind_qq_text);
		bindWeixinText = (TextView) findViewById(R.id.bind_weixin_text);
		bindWeiboText = (TextView) findViewById(R.id.bind_weibo_text);
		phone =(RelativeLayout) findViewById(R.id.phone_num_layout);
		email =(RelativeLayout) findViewById(R.id.email_layout);
		username =(RelativeLayout) findViewById(R.id.username_layout);
		work = (RelativeLayout) findViewById(R.id.lezuwork_layout);
		mEmailvalue=(TextView) findViewById(R.id.email_value);
		mWorkValue=(TextView) findViewById(R.id.work_value);
		mphonevalue=(TextView) findViewById(R.id.phone_value);
		mUsernamevalue=(TextView) findViewById(R.id.username_value);
		cacheSize = (TextView) findViewById(R.id.cache_size);
		imageQuitySwitch = (TextView) findViewById(R.id.image_quity_switch);
		cacheSize.setText(getCacheFile() + "M");
		// A stored true shows 普通 and anything else shows 高清, matching what the quality dialog
		// writes: true for 普通 and false for 高清.
		imageQuitySwitch
				.setText(PreferencesUtils.getSharePreBoolean(this, "image_quity_type") ? "普通"
						: "高清");
		
	}

	@Override
	public void setupView() {
		
	}

	private void initListener()
	{
		goBack.setOnClickListener(this);
		clearImgCacheLayout.setOnClickListener(this);
		noWifiLayout.setOnClickListener(this);
		bindWeixinLayout.setOnClickListener(this);
		bindQQLayout.setOnClickListener(this);
		bindWeiboLayout.setOnClickListener(this);
		quitLoginLayout.setOnClickListener(this);
		phone.setOnClickListener(this);
		email.setOnClickListener(this);
		username.setOnClickListener(this);
		work.setOnClickListener(this);
		userinformation.setOnClickListener(this);
	}
	@Override
	public void setModel() {
		
	}
	// A null or empty value shows the 未认证 placeholder instead of a blank field.
	private void  initSmailView(TextView textview,String text)
	{
		if (text != null && !text.toString().equals("")) {
			textview.setText(text);
		} else {
			textview.setText("未认证");
		}
	}
	// Keeps the profile for later clicks; the company email goes into the work row.
	private void initData(UserProfile data){
		userInfo = data;
		initSmailView(mEmailvalue,data.getEmail());
		
		initSmailView(mphonevalue,data.getMobile());
		
		initSmailView(mUsernamevalue,data.getReal_name());
		
			initSmailView(mWorkValue,data.getCompany_email());

	}
	/**
	 * 获取我的资料信息
	 *
	 * @param userId
	 *            用户id
	 */
	private void getUserInfo(String userId) {
		// Only onSucc updates the screen. The list callback is left empty, a server error shows
		// its message, and a network error shows a toast only when context is non-null.
		new UserProfileRPCManager(context).myInfo(userId,
				new ICallback<UserProfile>() {

					@Override
					public void onSucc(UserProfile data) {
						// 更新UI
						initData(data);
					}

					@Override
					public void onSuccWithListResult(List<UserProfile> data) {

					}

					@Override
					public void onError(String errorCode, String errorMsg) {
						Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onNetError(Throwable e) {
						if (context != null) {
							Toast.makeText(context, "网络出错啦", Toast.LENGTH_SHORT).show();
						}
					}

				});
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.go_back:
			this.finish();
			break;
		case R.id.userinformation:
			Intent intent1= new Intent(this,MyInfoEditAty.class);
			startActivity(intent1);
			break;
		case R.id.phone_num_layout:
			Toast.makeText(context, "您的手机已被验证通过！",
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.email_layout:
			Intent Intentemail = new Intent(context,MyEmailAty.class);
			startActivity(Intentemail);
			break;
		case R.id.username_layout:
			// userInfo is assigned only in initData, after the profile request succeeds; before
			// that nothing opens. An is_name value of 0 opens the proof page with the commit
			// button. A value of 1 opens it with the button hidden. Any other value opens nothing.
			if (userInfo == null) {
				break;
			}
			if (userInfo.getIs_name() == 0) {// 未认证
				Intent intent3 = new Intent(context,
						IdentityProveAty.class);
				intent3.putExtra("show_type", "show_commit_btn");
				startActivity(intent3);
			} else if (userInfo.getIs_name() == 1) {// 认证中或者已认证 跳进去隐藏btn
				Intent intent3 = new Intent(context,
						IdentityProveAty.class);
				intent3.putExtra("show_type", "hide_commit_btn");
				startActivity(intent3);
			}
			break;
		case R.id.lezuwork_layout:
			Intent intent5= new Intent(context,WorkActivity.class);
			startActivity(intent5);
			break;
		// The size is read again after clearing, so the label shows what remains in the cache.
		case R.id.clear_img_cache_layout:
			clearImage();
			cacheSize.setText(getCacheFile() + "M");
			break;
		case R.id.un_wifi_image_layout:
			// With isQuity true, the guid, type and thirdType arguments are unused and the buttons
			// only write the quality preference.
			showAlertDialog("您正在修改图片质量", "高清", "普通", null,null,-1,-1,true);
			break;
		// For each platform the flag from the last queryBindList picks the dialog. type 1 binds
		// and 2 unbinds, and thirdType 1, 2 and 3 mean WeChat, QQ and Weibo. For example, a bound
		// QQ row passes qqID with type 2, so confirming calls unBindThird(qqID).
		case R.id.bind_weixin_layout:
			if (isWeixinBind)
			{
				showAlertDialog("确定要解除微信绑定吗？", "确定", "取消", weiXinID,"解除绑定",2,1,false);
			}
			else
			{
				showAlertDialog("要绑定微信吗？", "确定", "取消", weiXinID,"绑定微信",1,1,false);
			}
			break;
		case R.id.bind_qq_layout:
			if (isQQBind)
			{
				showAlertDialog("确定要解除QQ绑定吗？", "确定", "取消", qqID,"解除绑定",2,2,false);
			}
			else
			{
				showAlertDialog("要绑定QQ吗？", "确定", "取消", qqID,"绑定QQ",1,2,false);
			}
			break;
		case R.id.bind_weibo_layout:
			if (isWeiboBind)
			{
				showAlertDialog("确定要解除微博绑定吗？", "确定", "取消", weiboID,"解除绑定",2,3,false);
			}
			else
			{
				showAlertDialog("要绑定微博吗？", "确定", "取消", weiboID,"绑定微博",1,3,false);
			}
			break;
		case R.id.quit_login_layout:
			// The 好的 button calls logout(2) and the 重新登录 button calls logout(1).
			MyAlertDialog dialog1 =  new MyAlertDialog(this).builder()
			.setTitle("友情提示")
			.setMsg("确定要退出吗？")
			.setNegativeButton("好的",new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					logout(2);
				}
			});
			dialog1.setPositiveButton("重新登录",new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					logout(1);
				}
			});
			dialog1.show();
			break;
		default:
			break;
		}

	}

	/**
	 * 退出登录
	 * @param gotoPageFlag 1,跳转到登录页面,2跳转到首页
	 */
	private void logout(final int gotoPageFlag)
	{
		// onError and onNetError both call onSucc(null), so the local logout below runs whether or
		// not the server request succeeds; the data argument is never read.
		new LogoutRPCManager(this).logout(new SingleModelCallback<NullData>()
		{
			
			@Override
			public void onSucc(NullData data)
			{
				//环信退出
				if (EMChat.getInstance().isLoggedIn()) {
					EMChatManager.getInstance().logout();
				}
				// Sets the login flag in the "login" preferences to 0.
				SharedPreferences preferences=getSharedPreferences("login", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor=preferences.edit();
				editor.putInt("login",0);
				editor.commit();
				Toast.makeText(getApplicationContext(), "已退出登录", Toast.LENGTH_LONG).show();
				// Flag 1 opens QuickLogin and finishes. Any other flag resets "wel" in the
				// "landlord" preferences to 0 and finishes, but only flag 2 also opens ClientAty
				// with logout_asTravel set to true.
				if(gotoPageFlag == 1){
					startActivity(new Intent(getApplicationContext(),
							QuickLogin.class));
					finish();
				}else{
					if(gotoPageFlag == 2){
						Intent intent = new Intent(SettingAty.this,
								ClientAty.class);
						intent.putExtra("logout_asTravel", true);
						startActivity(intent);
					}
					SharedPreferences preferencesi = getSharedPreferences("landlord", Activity.MODE_PRIVATE);
					SharedPreferences.Editor edit = preferencesi.edit();
					edit.putInt("wel", 0);
					edit.commit();
					finish();
				}
				
			}
			
			@Override
			public void onError(String errorCode, String errorMsg)
			{
				// 服务器退出失败(如登录已失效)时同样退出本地登录
				onSucc(null);
			}
			
			@Override
			public void onNetError(Throwable e)
			{
				onSucc(null);
			}
		});
	}
	/**
	 * 接口返回绑定的跟多的信息
	 */
	public void queryBindList()
	{
		// Only sets flags to true, so callers run resetState first to clear bindings that are
		// gone. Types other than "1", "2" and "3" are skipped, and a repeated type keeps the last
		// id. For example, a reply holding one entry of type "2" marks QQ as bound, stores its id
		// in qqID, and leaves WeChat and Weibo at the 未绑定 state set by resetState.
		new QueryBindListRPCManager(this)
				.queryBindList(new ListModelCallback<ThirdInfoListData>()
				{

					@Override
					public void onSuccWithListResult(
							List<ThirdInfoListData> data)
					{
						for (ThirdInfoListData t : data)
						{
							Log.d("--绑定--", t.toString());

							switch (t.getThirdpart_type())
							{
							case "1":
								bindWeixinText.setText("已绑定");
								weiXinID = t.getId();
								isWeixinBind = true;
								break;
							case "2":
								bindQQText.setText("已绑定");
								qqID = t.getId();
								isQQBind = true;
								break;
							case "3":
								bindWeiboText.setText("已绑定");
								weiboID = t.getId();
								isWeiboBind = true;
								break;
							}
						}
					}

					@Override
					public void onError(String errorCode, String errorMsg)
					{
						Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onNetError(Throwable e)
					{
						Toast.makeText(context, "网络出错啦！", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 自定义showdialog 如果不需要返回接口则guid 填null 减少不必要 麻烦
	 * 
	 * @param message  
	 * @param positive
	 *            第一个button文字
	 * @param negative
	 *            第二个button文字
	 * @param type
	 *            1 绑定 2 解绑
	 * @param isQuity
	 *            是否改变图片质量
	 */
	public void showAlertDialog(String message, String positive,
			String negative, final String guid,String option,final int type,final int thirdType,final boolean isQuity)
	{
		// The negative button acts only in quality mode, where it stores true and shows 普通. The
		// positive button stores false and shows 高清 in quality mode; otherwise type 1 starts
		// authorization for thirdType and any other type unbinds guid.
		MyAlertDialog dialog = new MyAlertDialog(this).builder().setTitle("友情提示").setMsg(message)
				.setNegativeButton(negative, new OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						if(isQuity){
							PreferencesUtils.putSharePre(SettingAty.this, "image_quity_type", true);
							imageQuitySwitch.setText("普通");
						}

					}
				});
		dialog.setPositiveButton(positive, new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if(isQuity){
					PreferencesUtils.putSharePre(SettingAty.this, "image_quity_type", false);
					imageQuitySwitch.setText("高清");
					
				}else{
					if(type==1){
						//绑定
						authorize(thirdType);
					}else{
						//解绑
						unBindThird(guid);
					}
				}
				
			}
		});
		dialog.show();
	}

	/**
	 * 解绑接口返回
	 * @param guid
	 */
	private void unBindThird(String guid) {
		// On success the flags are cleared and queried again, so the row for the removed binding
		// returns to 未绑定.
		new ThirdUnBindRPCManager(this).thirdUnBind(guid, new SingleModelCallback<NullData>() {
			
			@Override
			public void onSucc(NullData data) {
				Toast.makeText(SettingAty.this, "已解除绑定", Toast.LENGTH_SHORT).show();
				resetState();
				queryBindList();
			}
			
			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(SettingAty.this, errorMsg, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onNetError(Throwable e) {
				Toast.makeText(SettingAty.this, "网络出错啦", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	// Runs on every return to this screen, so bindings changed elsewhere show up again. The labels
	// read 未绑定 until the asynchronous query answers.
	@Override
	protected void onResume()
	{
		super.onResume();
		resetState();
		queryBindList();

	}

	/**
	 * 授权方面 type 1 微信 2 qq 3 微博
	 * @param type
	 */
	private void authorize(int type)
	{
		// Maps type 1, 2 and 3 to the WeChat, QQ and Weibo platforms and stores the same number as
		// a string in thirdPartType. Only Weibo turns on SSO.
		switch (type)
		{
		case 1:
			platform = ShareSDK.getPlatform(this, Wechat.NAME);
			thirdPartType = "1";
			break;
		case 2:
			platform = ShareSDK.getPlatform(this, QQ.NAME);
			thirdPartType = "2";
			break;
		case 3:
			platform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			platform.SSOSetting(true);
			thirdPartType = "3";
			break;
		default:
			break;
		}
		// The listener is attached before authorize is called, so the authorization result reaches
		// onComplete or onCancel.
		platform.setPlatformActionListener(new PlatformActionListener()
		{

			@Override
			public void onError(Platform platform, int action, Throwable throwable)
			{

			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res)
			{
				// The third-party account id, name, gender, icon and token come from the
				// platform's stored account data after authorization.
				thirdUserId = platform.getDb().getUserId();
				userName = platform.getDb().getUserName();
				userSex = platform.getDb().getUserGender();
				userIcon = platform.getDb().getUserIcon();
				token = platform.getDb().getToken();
				Log.d("------plantfrom---", thirdUserId);
				Log.d("------plantfrom---", userName);
				Log.d("------plantfrom---", userSex);
				Log.d("------plantfrom---", userIcon);

				// Converts the platform gender to the server code: "f" becomes "1", "m" becomes
				// "2" and any other value becomes "0". For example, an account reporting "m" is
				// sent with sex "2".
				if (userSex.equals("f"))
				{
					userSex = "1";
				}
				else if (userSex.equals("m"))
				{
					userSex = "2";
				}
				else
				{
					userSex = "0";
				}
				// The keys guid, thirdpart_type, nickname, sex, head_img and token make up the
				// bind request body.
				Map<String, Object> paramsMap = new HashMap<String, Object>();
				paramsMap.put("guid", thirdUserId);
				paramsMap.put("thirdpart_type", thirdPartType);
				paramsMap.put("nickname", userName);
				paramsMap.put("sex", userSex);
				paramsMap.put("head_img", userIcon);
				paramsMap.put("token", token);
				
				thirdPartBind(paramsMap);
			}

			@Override
			public void onCancel(Platform platform, int action)
			{
				Toast.makeText(SettingAty.this, "已取消", Toast.LENGTH_SHORT).show();
			}
		});
		platform.authorize();
	}

	/**
	 * 绑定接口
	 * 
	 * @param paramsMap
	 */
	private void thirdPartBind(Map<String, Object> paramsMap)
	{
		// Success clears the flags and queries again so the newly bound row shows 已绑定. Error code
		// "104" shows a fixed message, and any other error shows the server's message.
		new ThirdPartBindRPCManager(this).thirdPartBind(paramsMap, new SingleModelCallback<NullData>()
				{
					
					@Override
					public void onSucc(NullData data) {
						Toast.makeText(SettingAty.this, "操作成功！", Toast.LENGTH_SHORT).show();
						resetState();
						queryBindList();
						
					}
					
					@Override
					public void onError(String errorCode, String errorMsg)
					{
						if(errorCode.equals("104")){
							Toast.makeText(context, "该QQ号已被别的乐租账号绑定！", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(SettingAty.this, errorMsg, Toast.LENGTH_SHORT).show();
						}
					}
					
					@Override
					public void onNetError(Throwable e) {
						Toast.makeText(SettingAty.this, "网络出错啦", Toast.LENGTH_SHORT).show();
					}
				});
	}
	/**
	 * 重设状态
	 */
	private void resetState(){
		// Clears the three flags and labels but leaves the stored ids. An id is only passed to
		// unbind when its flag is set, and queryBindList sets the flag and id together.
		isWeixinBind=false;
		isWeiboBind=false;
		isQQBind=false;
		bindWeixinText.setText("未绑定");
		bindQQText.setText("未绑定");
		bindWeiboText.setText("未绑定");
		
		
	}
}
