/*
 * Settings screen that offers password change, update checks, help, feedback, an about page,
 * WeChat sharing and logout. setContent inflates the layout, reads the logged-in user id from
 * SqliteData and registers the WeChat API. setModel then looks up the rows in that layout and
 * routes their clicks to onClick, so it needs setContent to have run first. Logout runs through
 * the inner RegisterRefuse task: doTask posts the logout request and updateUI clears the login
 * flags and navigates according to gotoPageFlag. The activity adds itself to the application's
 * activity list in onStart and removes itself in onDestroy.
 */
package com.lorlenix.home.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.db.SqliteData;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.util.ButtonUtils;
import com.lorlenix.home.vo.GetUserInfoVo;
import com.lorlenix.home.vo.NullDataVo;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * Implements IWXAPIEventHandler so that WeChat request and response callbacks arrive in onReq and
 * onResp.
 */
public class InstallAty extends BaseNewActivity implements View.OnClickListener,IWXAPIEventHandler{
	private RelativeLayout mChange_password,mDetection,mOpinion,mWe,mImg_return,mFenxiang,help;
	private Button mBtn_quit;
	private View mInstallayout;
	private IWXAPI wxApi;
	/**
	 * User id taken from the stored login data in setContent and passed to UpdatePasswordAty.
	 */
	private String master_id;
	private GetUserInfoVo.Data data;
	/**
	 * Builds a webpage share message, and any flag other than 0 sends it to the timeline instead
	 * of a chat session. The transaction is the current time in milliseconds, which tags this
	 * request.
	 */
	private void wechatShare(int flag) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://share.example/Activity/Activity/LuckyTurntable";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "安居\n一家直联房东的信誉保障租房平台";
		msg.description = "安居\n一家直联房东的信誉保障租房平台";

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}
	/**
	 * The two axes are scaled independently, so the aspect ratio is not kept: a 200x100 bitmap
	 * scaled to 100x100 gives factors 0.5 and 1.0. Passing true as the filter argument smooths the
	 * resampled pixels.
	 */
	protected Bitmap scaleImg(Bitmap bm, int newWidth, int newHeight) {
		// 获得图片的宽，高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
	}
	@Override
	public void setModel() {
		initView();
		initListener();
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	private void initView() {
		mChange_password = (RelativeLayout) mInstallayout
				.findViewById(R.id.change_password);
		mDetection = (RelativeLayout) mInstallayout
				.findViewById(R.id.detection);
		mOpinion = (RelativeLayout) mInstallayout.findViewById(R.id.opinion);
		mWe = (RelativeLayout) mInstallayout.findViewById(R.id.we);
		mImg_return = (RelativeLayout) mInstallayout
				.findViewById(R.id.install_image_fan);
		mBtn_quit = (Button) mInstallayout.findViewById(R.id.btn_quit);
		mFenxiang = (RelativeLayout) mInstallayout
				.findViewById(R.id.weq);
		help = (RelativeLayout) mInstallayout
				.findViewById(R.id.help);
		// Only the share row gets its listener here; initListener attaches the rest, and all of
		// them go to onClick.
		mFenxiang.setOnClickListener(this);
	}

	@Override
	public void setContent() {
		mInstallayout = LayoutInflater.from(InstallAty.this).inflate(
				R.layout.activity_install_aty, null);
		SqliteData sd = SqliteData.getInstance(InstallAty.this.context);
		master_id = sd.getLoginData().getData().getUserInfo().getDetail().getUser_id();
		setContentView(mInstallayout);
		// The API must be created and registered here before wechatShare can call sendReq on it.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	public void setupView() {

	}

	private void initListener() {
		mChange_password.setOnClickListener(this);
		mDetection.setOnClickListener(this);
		mOpinion.setOnClickListener(this);
		mWe.setOnClickListener(this);
		mImg_return.setOnClickListener(this);
		mBtn_quit.setOnClickListener(this);
		help.setOnClickListener(this);
		// The land extra defaults to false when absent; when it is true, the help row is hidden.
		boolean land = getIntent().getBooleanExtra("land", false);
		if(land){
			help.setVisibility(View.GONE);
		}
	}

	
	/**
	 * Dispatches on the clicked view's id, and each case either finishes the screen, starts
	 * another activity, shares, checks for updates or opens the logout dialog.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.install_image_fan:
			this.finish();
			break;
		case R.id.change_password:
			Intent intent = new Intent(InstallAty.this, UpdatePasswordAty.class);
			intent.putExtra("user_id", master_id);
			startActivity(intent);
			break;
		case R.id.detection:
			// These three settings are global to UmengUpdateAgent and must be in place before
			// update(this). With auto popup off, the listener decides the outcome: an update opens
			// the dialog, and the other three statuses show a toast. Any other status does
			// nothing.
			UmengUpdateAgent.setUpdateOnlyWifi(false);// 目前我们默认在Wi-Fi接入情况下才进行自动提醒。如需要在其他网络环境下进行更新自动提醒，则请添加该行代码
			UmengUpdateAgent.setUpdateAutoPopup(false);// 设置将自动弹出的UpdateDialog修改为Toast提示,需要与update()及自动更新监听器一起使用
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {// 设置自动更新监听器
					@Override
					public void onUpdateReturned(int updateStatus,
							UpdateResponse updateInfo) {
						switch (updateStatus) {
						case UpdateStatus.Yes: // has update
							UmengUpdateAgent
									.showUpdateDialog(InstallAty.this, updateInfo);
							break;
						case UpdateStatus.No: // has no update
							Toast.makeText(InstallAty.this, "没有更新",
									Toast.LENGTH_SHORT).show();
							break;
						case UpdateStatus.NoneWifi: // none wifi
							Toast.makeText(InstallAty.this, "没有wifi连接， 只在wifi下更新",
									Toast.LENGTH_SHORT).show();
							break;
						case UpdateStatus.Timeout: // time out
							Toast.makeText(InstallAty.this, "超时", Toast.LENGTH_SHORT)
									.show();
							break;
						}
					}
				});
				UmengUpdateAgent.update(this);
				break;
		case R.id.help:
			Intent intent11 = new Intent(InstallAty.this, HelpAty.class);
			startActivity(intent11);
			break;
		case R.id.opinion:
			Intent intent1 = new Intent(InstallAty.this, OpinionAty.class);
			startActivity(intent1);
			break;
		case R.id.weq:
			wechatShare(0);
			break;
		case R.id.we:
			Intent intent2 = new Intent(InstallAty.this, WeAty.class);
			startActivity(intent2);
			break;
		case R.id.btn_quit:
			// A rapid second tap is ignored so that a second dialog is not stacked on the first.
			if (ButtonUtils.isFastDoubleClick()) {
			} else {		
				android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(InstallAty.this);
	    		builder.setMessage("确定要退出吗？");
	    		builder.setTitle("友情提示");
	    		// The positive button logs out with flag 2 and the negative button with flag 1;
	    		// flag 0 is only the field's default.
	    		builder.setPositiveButton("好的",
	    				new android.content.DialogInterface.OnClickListener() {
	    					public void onClick(DialogInterface dialog,
	    							int which) {
	    	    		        RegisterRefuse reg = new RegisterRefuse(InstallAty.this.context);

	    			    		reg.setGotoPageFlag(2); //2退出登录，页面跳转至ClientAty
	    			    		reg.execute();

	    					}
	    				});
	    		builder.setNegativeButton("重新登陆",
	    				new android.content.DialogInterface.OnClickListener() {
	    					public void onClick(DialogInterface dialog,
	    							int which) {
	    			        RegisterRefuse reg = new RegisterRefuse(
	    			        		InstallAty.this.context);

	    				    		reg.setGotoPageFlag(1); //1退出登录，页面跳转至登陆页面
	    				    		reg.execute();
	    					}
	    				});
	    		builder.create().show();
			}
			break;

		}
	}
	/**
	 * Logout task run through HandlerHelp, with doTask doing the network call and updateUI the
	 * local cleanup and navigation.
	 */
	class RegisterRefuse extends HandlerHelp {
		private NullDataVo mNullData;
		
		private int gotoPageFlag = 0;
		public RegisterRefuse(Context context) {
			super(context);
		}
		/**
		 * 处理页面跳转及相关的数据处理
		 * @param gotoPage 0退出登录，关闭当前页面 ; 1退出登录，页面跳转至登陆页面 ;
		 * 					2退出登录，页面跳转至ClientAty并关闭当前页面
		 */
		public void setGotoPageFlag(int gotoPage) {
			this.gotoPageFlag = gotoPage;
		}
		@Override
		public void updateUI() {
			// The chat logout is only attempted when a chat session exists. The login preference
			// is then set to 0 whichever flag is used.
			if(EMChat.getInstance().isLoggedIn())
				EMChatManager.getInstance().logout(); //登出环信服务器
			SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
			SharedPreferences.Editor edit = preferences.edit();
			edit.putInt("login", 0);
			// commit writes the flag synchronously, before the next screen is started.
			edit.commit();
			Toast.makeText(getApplicationContext(), "已退出登录", Toast.LENGTH_LONG).show();
			// Flag 1 opens QuickLogin but leaves this activity open and the landlord wel value
			// untouched. Flags 0 and 2 reset wel to 0 and finish this screen, and flag 2 first
			// opens ClientAty with logout_asTravel set to true.
			if (gotoPageFlag == 1) {
				startActivity(new Intent(getApplicationContext(),QuickLogin.class));
			}
			else {
				if (gotoPageFlag == 2){
					Intent intent = new Intent(InstallAty.this, ClientAty.class);
					intent.putExtra("logout_asTravel", true);
					startActivity(intent);
				}
				SharedPreferences preferences1 = getSharedPreferences("landlord", MODE_PRIVATE);
				SharedPreferences.Editor edit1 = preferences1.edit();
				edit1.putInt("wel", 0);
				edit1.commit();
				InstallAty.this.finish();
			}
		}

		@Override
		public void doTask(Message msg) throws Exception {
			// Posts to the logout endpoint with the parameters JsonTool builds, and parses the
			// reply as NullDataVo.
			mNullData = (NullDataVo) BaseService.postData(InstallAty.this.context,
					"http://api.app.example/app/LoginOut", NullDataVo.class, new JsonTool(InstallAty.this.context)
							.getParams(null, true, null));
			
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
		}

	}
	@Override
	public void onReq(BaseReq req) {
		
	}
	@Override
	public void onResp(BaseResp resp) {
		Log.v("devuser", "hello world");
		String result;

		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "errcode_success";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "errcode_cancel";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "errcode_deny";
			break;
		default:
			result = "errcode_unknown";
			break;
		}

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with addActivity in onStart, so the application list drops the activity once
		// it is destroyed.
		LezuApplication.getInstance().removeActivity(this);
	}
	@Override
	protected void onStart() {
		super.onStart();
		LezuApplication.getInstance().addActivity(this);
	}
}
