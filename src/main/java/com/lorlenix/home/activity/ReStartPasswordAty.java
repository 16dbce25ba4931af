/*
 * Lets the user set a new password using a token passed in the "data" extra. Submit checks the
 * entries, hashes both with JsonTool.md5 and sends them with the token through
 * ResetPassRPCManager. Success opens QuickLogin and closes; a server error shows its message. The
 * activity registers with LezuApplication in onStart and unregisters in onDestroy.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.vo.PhoneStartvo;
import com.lorlenix.network.model.NullData;
import com.lorlenix.network.rpc.ICallback;
import com.lorlenix.network.rpc.ResetPassRPCManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 忘记密码、手机找回密码
 */
public class ReStartPasswordAty extends BaseNewActivity implements View.OnClickListener {
	
	private Button mRegisterCommin;
	private RelativeLayout mclear;
	private EditText mNewPassword;
	private EditText mRePassword;
	private EditText mPasswordto;
	private PhoneStartvo registervo;
	private View mRegisterview;
	private Map<String,Object> map = new HashMap<String, Object>();
	
	
	/**
	 * Token read from the launching Intent; it stays null if the "data" extra is absent.
	 */
	private String token;

	@Override
	public void setupView() {
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so it repeats each time the screen comes back to the foreground;
		// removal happens once in onDestroy.
		LezuApplication.getInstance().addActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LezuApplication.getInstance().removeActivity(this);
	}
	
	@Override
	public void setContent() {
		// initView looks up views through this inflated root, so it must be set before initView
		// runs.
		mRegisterview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_remove_pass, null);
		setContentView(mRegisterview);
		initView();
	}
	private void initView() {
		//从上一个界面将token传过来
		Intent intent = getIntent();
		if (intent!=null) {
			token = intent.getStringExtra("data");
		}
		mRegisterCommin = (Button) mRegisterview.findViewById(R.id.restart_two_commin);
		mRegisterCommin.setOnClickListener(this);
		mclear = (RelativeLayout) mRegisterview.findViewById(R.id.restart_two_img);
		mNewPassword = (EditText) mRegisterview.findViewById(R.id.restart_two_email);
		mRePassword = (EditText) mRegisterview.findViewById(R.id.restart_two_password);
		// The clear area leaves for RegisterAty and closes this screen.
		mclear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), RegisterAty.class));
				finish();
			}
		});
	}
	@Override
	public void setModel() {
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.restart_two_commin://提交
			// The first field is only checked for being empty and the second only for length:
			// "abc" with "abcdef" passes, while "abcdef" with "abc" is rejected.
			if (mNewPassword.getText().toString().equals("") || mRePassword.getText().toString().length()<6) {
				Toast.makeText(getApplicationContext(), "对不起，您输入的密码少于6位", Toast.LENGTH_SHORT).show();
			}else {
				resetPassword(token, mNewPassword.getText().toString(), mRePassword.getText().toString());//请求重置密码接口
			}
			break;
			
		default:
			break;
		}
	}
	
	//重置密码成功跳回登录界面
	public void resetPassword(String token,String password, String rePassword) {
		ResetPassRPCManager manager = new ResetPassRPCManager(this);
		// Both entries are hashed before the call, so the manager receives only the md5 values
		// along with the token.
		manager.resetPass(token, JsonTool.md5(password),JsonTool.md5(rePassword), new ICallback<NullData>() {
			
			@Override
			public void onSucc(NullData data) {
				Toast.makeText(getApplicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(getApplicationContext(), QuickLogin.class));
				finish();
			}
			
			@Override
			public void onSuccWithListResult(List<NullData> data) {
			}
			
			// Network failures are ignored here: no message, and the screen stays as it is.
			@Override
			public void onNetError(Throwable e) {
			}
			
			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
