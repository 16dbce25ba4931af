/*
 * Shows the student landing screen, whose identify button leads to StudentIdentify and whose other
 * button opens MyAty with house_type 2. On each onResume, a logged-in user's student record is
 * fetched, and initData turns its student_auth value into isIdenty and the identify button image.
 * That field then decides whether a tap on the identify button does anything. Because the fetch
 * repeats on resume, coming back from StudentIdentify refreshes the state. The activity registers
 * with the application in onStart and unregisters in onDestroy.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.db.SqliteData;
import com.lorlenix.home.tool.LoginStateTool;
import com.lorlenix.home.vo.LoginVo;
import com.lorlenix.network.model.UserStudentInfo;
import com.lorlenix.network.rpc.ICallback;
import com.lorlenix.network.rpc.UserStudentInfoRPCManager;

import java.util.List;

public class StudentSpecialAty extends BaseNewActivity implements View.OnClickListener{
	
	View mStudentSpecialView;
	private ImageView gotoidentify;
	private ImageView back;
	
	private RelativeLayout identify_button;
	private RelativeLayout findhouse_button;
	private ImageView findhouse;
	
	/**
	 * Stays 0 until a response arrives. initData sets it to 1, 2 or 3 from student_auth, and any
	 * other value leaves it as it was.
	 */
	private int isIdenty = 0;
	
	@Override
	protected void onResume() {
		super.onResume();
		//判断用户是否登录
		boolean islogin=LoginStateTool.isLogin(this);
		if(islogin){
			LoginVo login = SqliteData.getInstance(this).getLoginData();
			// The id here comes from getData().getUserId(), a different path from the one
			// StudentIdentify reads.
			String userId = login.getData().getUserId();
			getUserInfo(userId);
		}
	}
	@Override
	public void setupView() {
	}
	@Override
	public void setContent() {
		mStudentSpecialView = LayoutInflater.from(this).inflate(
				R.layout.activity_studentspecial, null);
		setContentView(mStudentSpecialView);
	}
	@Override
	public void setModel() {
		initView();
		initListener();
	}
	private void initView() {
		gotoidentify = (ImageView) mStudentSpecialView.findViewById(R.id.gotoidentify);
		findhouse = (ImageView) this.mStudentSpecialView.findViewById(R.id.openfindhouse);
		back  = (ImageView) mStudentSpecialView.findViewById(R.id.iv_student_back);
	}
	private void initListener() {
		gotoidentify.setOnClickListener(this);
		findhouse.setOnClickListener(this);
		back.setOnClickListener(this);
	}
	@Override
	public boolean getIntentValue() {
		return true;
	}
    @Override
	protected void onStart() {
		super.onStart();
		// onStart can run many times between create and destroy, so addActivity may receive this
		// instance more than once.
		LezuApplication.getInstance().addActivity(this);
	}
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		LezuApplication.getInstance().removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_student_back:
			finish();
			break;
		case R.id.gotoidentify:
			// With isIdenty 1 or 3 the tap does nothing. Before the first response the value is 0,
			// so the tap opens StudentIdentify.
			if(isIdenty == 0 || isIdenty == 2){
				Intent it = new Intent(this, StudentIdentify.class);
				startActivity(it);
			}
			break;
		case R.id.openfindhouse:
			Intent intent1 = new Intent(this, MyAty.class);
			Bundle bundle = new Bundle();
			// The extras are packed into a Bundle stored under the key bundle5, rather than put on
			// the intent directly.
			bundle.putInt("house_type", 2); 
			bundle.putString("typeName", "");				
			intent1.putExtra("bundle5", bundle);
			
			startActivity(intent1);
			break;
		}
	}
	
	public void getUserInfo(String userId){
		UserStudentInfoRPCManager rpc = new UserStudentInfoRPCManager(this);
		rpc.getStudentInfo(userId, new ICallback<UserStudentInfo>() {

			@Override
			public void onSucc(UserStudentInfo data) {
				// The button state changes only here, once the server has answered.
				initData(data);
			}

			@Override
			public void onSuccWithListResult(List<UserStudentInfo> data) {
				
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
	private void initData(UserStudentInfo data) {
		// equals is called on student_auth, so a null value would throw. For example, "2" sets
		// isIdenty to 2 and leaves the button image unchanged, so the identify tap stays active.
		if(data.getStudent_auth().equals("1")){
			isIdenty = 1;
			gotoidentify.setImageResource(R.drawable.rzz_button);
		}else if(data.getStudent_auth().equals("2")){
			isIdenty = 2;
		}else if(data.getStudent_auth().equals("3")){
			gotoidentify.setImageResource(R.drawable.yrz_button);
			isIdenty = 3;
		}
		
	}
}
