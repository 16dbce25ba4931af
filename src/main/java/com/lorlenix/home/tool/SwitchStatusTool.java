/*
 * Switches the app between the landlord and client home screens through one eagerly built
 * singleton. If the landlord screen's display state already matches the request, only the extra
 * job runs. Otherwise a stored login value of 2 shows a loading indicator and runs a role change
 * request on a HandlerHelp task, whose updateUI saves the returned token, records the new identity
 * and opens the matching screen. Any other login value just opens the matching screen and finishes
 * the root activity. The optional extra job runs after the switch on both paths, and in updateUI
 * whatever the response code.
 */
package com.lorlenix.home.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.lorlenix.activity.LoginBack;
import com.lorlenix.activity.R;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.IExtraJob;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.activity.ClientAty;
import com.lorlenix.home.activity.LandlordAty;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.vo.LoginVo;
import com.lorlenix.home.vo.Role;

import java.util.HashMap;
import java.util.Map;

/**
 * 切换身份工具类
 */
public class SwitchStatusTool {

	private static SwitchStatusTool instance = new SwitchStatusTool();
	/**
	 * Shared loading indicator, set on each switch and hidden by ReStartHouse when the request
	 * finishes.
	 */
	private LoadingTool tool;
	
	private SwitchStatusTool(){}
	
	public static SwitchStatusTool getInstance(){
		return instance;
	}
	
	public void switchStatus(boolean isLandlord, Context context){
		switchStatus(isLandlord, context, null);
	}
	
	public void switchStatus(boolean isLandlord, Context context, IExtraJob extraJob) {
		tool = LoadingTool.getInstance();
		LezuApplication instance = LezuApplication.getInstance();
		// 先判断是否与要切换的身份相同
		if (instance.isLandlordActivityOnDisplay() == isLandlord) {
			if (extraJob != null) {
				extraJob.doExtraJob();
			}
		} else {
			// 切换身份
			if(context != null){
				SharedPreferences sp = context.getSharedPreferences("login",
						Context.MODE_PRIVATE);
				// A missing value reads as 0 and takes the direct screen switch.
				int login = sp.getInt("login", 0);
				if (login == 2) {
					tool.getLoading(context);
					new ReStartHouse(context, isLandlord, extraJob).execute();
				} else {

					Intent newIntent;
					if (isLandlord) {
						newIntent = new Intent(context, LandlordAty.class);
					} else {
						newIntent = new Intent(context, ClientAty.class);
					}
					// 记住原来的Activity,在后续Activity启动好后关闭
					Activity oriActivity = instance.getRootActivity();
					context.startActivity(newIntent);
					oriActivity.finish();
					((Activity) context).overridePendingTransition(
							R.anim.card_flip_left_in, R.anim.card_flip_left_out);
					if (extraJob != null) {
						extraJob.doExtraJob();
					}
				}
			}
		}
	}
	
	// 切换状态
	class ReStartHouse extends HandlerHelp {
		private LoginVo postData;
		private Context context;
		private boolean isLandlord;
		private IExtraJob extraJob;

		public ReStartHouse(Context context, boolean isLandlord, IExtraJob extraJob) {
			super(context);
			this.context = context;
			this.isLandlord = isLandlord;
			this.extraJob = extraJob;
		}

		@Override
		public void updateUI() {
			// context must be a FragmentActivity; the indicator is hidden only while it is not
			// finishing.
			if(context != null && !((FragmentActivity) context).isFinishing()){
				tool.deleteLoading(context);
			}
			// Code 00 saves the new access token with a synchronous commit before the identity and
			// screen change.
			if (postData != null && postData.getCode().equals("00")) {
				context.getSharedPreferences("accesstoken", Context.MODE_PRIVATE).edit()
						.putString("token", postData.getData().getAccesstoken()).commit();

				if(context != null && !((FragmentActivity) context).isFinishing()){
					Toast.makeText(context, "切换成功", Toast.LENGTH_SHORT).show();
				}
				// 切换至房东身份
				if (isLandlord) {
					// 设置当前身份为房东
					DentityTool.getPreferences(context).switchLandlordDentity();
					Intent intent = new Intent(context, LandlordAty.class);
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(
							R.anim.card_flip_left_in, R.anim.card_flip_left_out);
				} else {
					// 切换状态到常客
					DentityTool.getPreferences(context).switchClientDentity();
					Intent intent = new Intent(context, ClientAty.class);
					intent.putExtra("landToClient", true);
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(
							R.anim.card_flip_left_in, R.anim.card_flip_left_out);
				}
			} else {
				// Code 01 opens the login screen; other codes or no response only run the extra
				// job below.
				if (postData != null && postData.getCode().equals("01")) {
					// 登录已失效
					context.startActivity(new Intent(context, LoginBack.class));
				}
			}
			if (extraJob != null) {
				extraJob.doExtraJob();
			}
		}

		@Override
		public void doTask(Message msg) throws Exception {
			Role role = new Role();
			// 1 asks for the landlord role and 0 for the client role, set on both the Role object
			// and the parameter map.
			role.setTo_role(isLandlord ? "1" : "0");
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("to_role", isLandlord ? "1" : "0");

			postData = (LoginVo) BaseService
					.postData(
							context,
							"https://api.rentals.example/app/ChangeCurrentRole",
							LoginVo.class,
							new JsonTool(context)
									.getParams(role, true,
											map));

		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {

		}
	}
}
