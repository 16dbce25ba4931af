/*
 * Lets a signed-in user change the password: setContent inflates the layout, setModel then binds
 * the views and click listeners, and the confirm click validates the three fields before anything
 * is sent. A valid submission is hashed with JsonTool.md5, stored both in the data object and in
 * map, and handed to a fresh RegisterHandler. Its doTask posts the hashes, and its updateUI shows
 * the server's message, closing the screen only on code "00". The activity registers itself with
 * LezuApplication in onStart and removes itself in onDestroy.
 */
package com.lorlenix.home.activity;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.vo.LoginVo;
import com.lorlenix.home.vo.UpdatePasswordVo;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class UpdatePasswordAty extends BaseNewActivity implements
		View.OnClickListener {
	private LoginVo loginVo;
	private EditText mEdit_former_passwrod;
	private EditText mEdit_new_passwrod;
	private EditText mEdit_news_passwrod;
	private RelativeLayout mImg_return;
	private View UpdatePasswordlayout;
	private String json;
	private String accesstoken;
	private String userId;
	private Gson gson = new Gson();
	private String erro;
	private TextView mText_affirm;
	/**
	 * Hashed old, new and confirm passwords from the latest valid confirm click;
	 * RegisterHandler.doTask passes this object together with map to JsonTool.getParams.
	 */
	private UpdatePasswordVo.Data data;
	/**
	 * Holds the same three hashes under password, npassword and rnpassword; each valid click
	 * overwrites those keys, so a retry never sends stale values.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();

	@Override
	public void setContent() {
		UpdatePasswordlayout = LayoutInflater.from(this).inflate(
				R.layout.activity_update_password_aty, null);
		setContentView(UpdatePasswordlayout);
	}

	@Override
	public void setupView() {

	}

	@Override
	public void setModel() {
		// initView looks its views up in UpdatePasswordlayout, so this needs setContent to have
		// run first.
		initView();
		initListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		LezuApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		LezuApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	private void initView() {
		mEdit_former_passwrod = (EditText) UpdatePasswordlayout
				.findViewById(R.id.edit_former_passwrod);
		mEdit_new_passwrod = (EditText) UpdatePasswordlayout
				.findViewById(R.id.edit_new_passwrod);
		mEdit_news_passwrod = (EditText) UpdatePasswordlayout
				.findViewById(R.id.edit_news_passwrod);
		mImg_return = (RelativeLayout) UpdatePasswordlayout
				.findViewById(R.id.update_image_fan);
		mText_affirm = (TextView) UpdatePasswordlayout
				.findViewById(R.id.update_text_affirm);

	}

	// 初始化点击事件
	private void initListener() {
		mImg_return.setOnClickListener(this);
		mText_affirm.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_image_fan:
			finish();
			break;
		case R.id.update_text_affirm:
			if ( !TextUtils.isEmpty(mEdit_former_passwrod.getText().toString())
					&& !TextUtils.isEmpty(mEdit_new_passwrod.getText()
							.toString())
					&& !TextUtils.isEmpty(mEdit_news_passwrod.getText()
							.toString())) {
				// Only the new password's length is tested here; the confirm field is covered by
				// the equality check below. A 5-character entry clears both new-password fields
				// and stops, but leaves the old password filled in.
				if(mEdit_new_passwrod.getText().length()<6){
					Toast.makeText(UpdatePasswordAty.this, "密码位数不能小于6位", Toast.LENGTH_LONG).show();
					mEdit_new_passwrod.setText("");
					mEdit_news_passwrod.setText("");
					break;
				}
				if (!mEdit_new_passwrod.getText().toString().equals(
						mEdit_news_passwrod.getText().toString())) {
					Toast.makeText(UpdatePasswordAty.this, "两次输入的密码不一致，请重新输入！",
							Toast.LENGTH_LONG).show();
					mEdit_news_passwrod.setText("");
					mEdit_new_passwrod.setText("");
					break;
				} else {
					// All three fields, including the confirm copy, are hashed before they leave
					// the screen, so the server receives only digests of them.
					String password=JsonTool.md5(mEdit_former_passwrod.getText()
							.toString());
					String npassword = JsonTool.md5(mEdit_new_passwrod.getText()
							.toString());
					String rnpassword = JsonTool.md5(mEdit_news_passwrod.getText()
							.toString());

					// 取得用户填写的密码信息
					data = new UpdatePasswordVo.Data(password,
							npassword,rnpassword);
					map.put("password", password);
					map.put("npassword", npassword);
					map.put("rnpassword", rnpassword);
					// Each valid click starts its own request with the current data and map.
					new RegisterHandler(context).execute();
				}
			} else {
				Toast.makeText(UpdatePasswordAty.this, "信息不完整，无法提交",
						Toast.LENGTH_LONG).show();

			}
			break;
		}
	}

	class RegisterHandler extends HandlerHelp {
		private UpdatePasswordVo passwordVo;

		public RegisterHandler(Context context) {
			super(context);
		}

		@Override
		public void updateUI() {
			// Code "00" is taken as success. Both branches toast the server's getErro text, but
			// only success closes the screen; otherwise the fields stay for a retry.
			if (passwordVo.getCode().equals("00")) {
				Toast.makeText(UpdatePasswordAty.this, passwordVo.getErro(), Toast.LENGTH_SHORT)
						.show();
				finish();
			} else {
				Toast.makeText(UpdatePasswordAty.this, passwordVo.getErro(), Toast.LENGTH_SHORT)
						.show();
			}
		}

		@Override
		public void doTask(Message msg) throws Exception {
			// Stores the parsed response in passwordVo, the field updateUI reads.
			passwordVo = (UpdatePasswordVo) BaseService.postData(context,
					"https://api.rental.example/app/UpdatePassword", UpdatePasswordVo.class,
					new JsonTool(getApplicationContext()).getParams(data, true,
							map));
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {

		}

	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

}
