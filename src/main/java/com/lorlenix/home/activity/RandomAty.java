/*
 * Lets the user invite the other side of a rental by phone number, or withdraw an invitation that
 * is still pending. The "select" extra chooses the side: "0" asks for the landlord's number and
 * "1" for the tenant's. On setup it asks the server for the current invitation status. The reply's
 * "type" code is stored in a field, and that code decides what the commit and delete buttons do.
 * Code 101 lets commit send a new invitation through getRandomData. Code 102 fills in the pending
 * invitation's phone and id and lets delete cancel it through updateTrade. Code 103 leaves both
 * buttons idle.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.vo.Content;
import com.lorlenix.home.vo.OverOther;
import com.lorlenix.network.rpc.ICallback;
import com.lorlenix.network.rpc.Randommanager;
import com.zf.iosdialog.widget.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RandomAty extends BaseNewActivity implements OnClickListener {

	private EditText mPhonenum;
	private TextView mRemove, mCommit;
	private ImageView mback;
	/**
	 * type holds the server's status code as a string and stays null until a status reply is
	 * parsed. id is the pending invitation's id and is set only for code 102.
	 */
	private String type, content, id;
	/**
	 * Besides choosing the input hint and the dialog text, select is sent unchanged with the
	 * invite request.
	 */
	private String select;
	/**
	 * Filled from status_des only for code 102, and read by showDialog1.
	 */
	private List<Content> list;
	private String mMobile;
	
	@Override
	public void setupView() {
		setContentView(R.layout.activity_random);
		// initIntent sends the status request before initViews runs, while the reply handler
		// writes to mPhonenum, which initViews assigns right after.
		initIntent();
		initViews();
		initListeners();
	}

	private void initIntent() {
		select = getIntent().getStringExtra("select");
		getRandom();
	}

	@Override
	public void setContent() {
		
	}

	private void initListeners() {
		mback.setOnClickListener(this);
		mCommit.setOnClickListener(this);
		mRemove.setOnClickListener(this);
	}
	
	private void initViews() {
		mback = (ImageView) findViewById(R.id.random_back);
		mPhonenum = (EditText) findViewById(R.id.random_edit_1);
		// The phone input type brings up a dial-pad style keyboard for the number field.
		mPhonenum.setInputType(InputType.TYPE_CLASS_PHONE);
		mRemove = (TextView) findViewById(R.id.random_delete);
		mCommit = (TextView) findViewById(R.id.over_commit);
	}

	@Override
	public void setModel() {

	}
	/**
	 * Sends the typed number and select as a new invitation. If the reply's other field is "1", it
	 * toasts success and finishes at once. If it is "0", it shows an install notice in a dialog
	 * that finishes when dismissed. Any other value leaves the screen open.
	 */
	private void commitPhonenum(String phone,final String select){		
		new Randommanager(this).getRandomData(phone, select, new ICallback<OverOther>(){

			@Override
			public void onSucc(OverOther data) {
				Log.d("RandomAty", "请求的数据"+data);
				if(data.getOther().equals("0")){
					// Only select values "0" and "1" produce the notice; any other select shows
					// nothing and stays on this screen.
					if(select.equals("0")){
						String content = "<font color=#ff0000>房东</font>未安装乐租APP，系统已将安装地址发送至<font color=#ff0000>房东</font>手机，注意查收。也可前往应用市场搜索“乐租”下载，或直接登录m.rental.example下载。来体验乐租的安全快捷。";
						remindDialog(content);
					}else if(select.equals("1")){
						String content = "<font color=#ff0000>房客</font>未安装乐租APP，系统已将安装地址发送至<font color=#ff0000>房客</font>手机，注意查收。也可前往应用市场搜索“乐租”下载，或直接登录m.rental.example下载。来体验乐租的安全快捷。";
						remindDialog(content);
					}
				}else if(data.getOther().equals("1")){
						Toast.makeText(RandomAty.this, "邀请成功", Toast.LENGTH_SHORT).show();
						finish();
					}
				
			}

			@Override
			public void onSuccWithListResult(List<OverOther> data) {

			}
			
			@Override
			public void onError(String errorCode, String errorMsg) {
				// A server-side rejection shows the server's own message and keeps the screen
				// open.
				Toast.makeText(RandomAty.this, errorMsg, Toast.LENGTH_SHORT).show();
				
			}

			@Override
			public void onNetError(Throwable e) {

			}
			
		});
	}
	/**
	 * Requests the invitation status with the fixed argument "1" and stores the reply's type code.
	 * For 101, and for a 102 reply without a mobile, it only sets the hint to match select. A
	 * JSONException is printed; if "type" itself is missing, type stays null and both buttons do
	 * nothing.
	 */
	private void getRandom() {
		new Randommanager(this).getRandomManager("1", new ICallback<JSONObject>() {

			@Override
			public void onSucc(JSONObject data) {
				if(data != null){
					try {
						type = data.getString("type");
						switch (Integer.valueOf(type)) {
						case 103:
							break;
						case 101:
							if (select.equals("0")) {
								mPhonenum.setHint("请填写房东手机号");
							} else if (select.equals("1")) {
								mPhonenum.setHint("请填写房客手机号");
							}
							break;
						case 102:
							id = data.getString("id");
							String mMobile = data.getString("mobile");
							if(mMobile!=null){
								// A known mobile is shown and the field is made unfocusable, so
								// the pending invitation's number cannot be edited.
								mPhonenum.setText(mMobile);
								mPhonenum.setFocusable(false);
							}else{
								if (select.equals("0")) {
									mPhonenum.setHint("请填写房东手机号");
								} else if (select.equals("1")) {
									mPhonenum.setHint("请填写房客手机号");
								}
							}
							
							// The first element of status_des is a string, and each later element
							// is an array of objects with content and type. The loop skips index 0
							// and flattens the rest into list in order; for example, ["x", [a, b],
							// [c]] gives list [a, b, c].
							JSONArray array = data.getJSONArray("status_des");
							String status = "";
							status = (String) array.get(0);
							list = new ArrayList<Content>();
							for (int i = 0; i < array.length(); i++) {
								if(i==0){
									continue;
								}else{
									JSONArray array1 = array.getJSONArray(i);
									for (int j = 0; j < array1.length(); j++) {
										JSONObject obj = array1.getJSONObject(j);
										Content content = new Content();
										content.setContent(obj.getString("content"));
										content.setType(obj.getString("type"));
										list.add(content);
									}
								}
							}
							// The id is also published in the static LezuApplication.RANDOMID.
							LezuApplication.RANDOMID = id;
							break;
						default:
							break;
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onSuccWithListResult(List<JSONObject> data) {

			}

			@Override
			public void onError(String errorCode, String errorMsg) {

			}

			@Override
			public void onNetError(Throwable e) {
				// Only a network failure is reported here. onError is silent, so type stays as it
				// was and the buttons stay idle when it is still null.
				Toast.makeText(RandomAty.this, "网络无法连接，请检查网络！", Toast.LENGTH_SHORT).show();
			}

		});
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.random_back:
			finish();
			break;
		case R.id.over_commit:
			// Code 101 allows a new invitation to be submitted. Code 102 only reports the pending
			// one. Code 103, unknown codes and no code yet (the status reply has not arrived or
			// failed) do nothing.
			if (type == null) {
				break;
			}
			switch (Integer.valueOf(type)) {
			case 103:
				break;
			case 101:
				// Input that is blank after trimming only toasts; otherwise the untrimmed text is
				// sent.
				if (mPhonenum.getText().toString().trim().equals("")) {
					Toast.makeText(RandomAty.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
				}else if(!mPhonenum.getText().toString().trim().equals("")){
					commitPhonenum(mPhonenum.getText().toString(), select);
				}
				break;
			case 102:
				Toast.makeText(RandomAty.this, "该邀约还未处理", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			break;
		case R.id.random_delete:
			if (type == null) {
				break;
			}
			switch (Integer.valueOf(type)) {
			case 103:
				break;
			case 101:
				// Code 101 means nothing is pending, so delete only toasts.
				Toast.makeText(RandomAty.this, "您未有需要处理的邀约", Toast.LENGTH_SHORT).show();
				break;
			case 102:
				// The success toast and finish wait for the server's answer to the update request.
				updateTrade(id, "2");
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Shows content as the message of a dialog with one button, which toasts the same success text
	 * as the direct success path and closes this screen.
	 */
	private void remindDialog(String content){
		final MyAlertDialog dialog1 = new MyAlertDialog(this).builder()
				.setTitle("乐租提示").setMsg(content)
				.setNegativeButton("知道了", new OnClickListener() {

					@Override
					public void onClick(View v) {
						Toast.makeText(RandomAty.this, "邀请成功", Toast.LENGTH_SHORT).show();
						finish();
					}
				});
		dialog1.show();
	}
	/**
	 * Builds a dialog from list and maps button labels to trade states: "取消邀请" and "拒绝邀请" to 0,
	 * "取消签约" to 4, and "同意签约" to 3 while also opening RandomSignedAty with the trade id. An even
	 * size runs both cases, so list[1] becomes the negative button and list[0] the positive one;
	 * an odd size sets only the positive button from list[0].
	 */
	private void showDialog1(final List<Content> list, String content, final String id,int type) {
		int size = list.size();
		MyAlertDialog dialog1 = new MyAlertDialog(this).builder()
				.setTitle("随意签").setMsg(content);
		switch (size % 2) {
		case 0:
			final String btnmsg = list.get(1).getContent();
			dialog1.setNegativeButton(btnmsg,
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (btnmsg.equals("取消邀请")) {
								updateTrade(id, "0");
							} else if (btnmsg.equals("拒绝邀请")) {
								updateTrade(id, "0");
							} else if (btnmsg.equals("取消签约")) {
								updateTrade(id, "4");
							} else if (btnmsg.equals("同意签约")) {
								updateTrade(id, "3");
								Intent in = new Intent(RandomAty.this,
										RandomSignedAty.class);
								in.putExtra("easily_trade_id", id);
								startActivity(in);
							}
						}

					});
		case 1:
			final String btn = list.get(0).getContent();
			dialog1.setPositiveButton(btn,
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (btn.equals("取消邀请")) {
								updateTrade(id, "0");
							} else if (btn.equals("拒绝邀请")) {
								updateTrade(id, "0");
							} else if (btn.equals("取消签约")) {
								updateTrade(id, "4");
							} else if (btn.equals("同意签约")) {
								updateTrade(id, "3");
								Intent in = new Intent(RandomAty.this,
										RandomSignedAty.class);
								in.putExtra("easily_trade_id", id);
								startActivity(in);
							}
							// Unlike the negative button, this one toasts its own label after
							// acting.
							Toast.makeText(RandomAty.this, btn,
									Toast.LENGTH_LONG).show();
						}
					});

			// With type 103, the negative button is set to open RandomSignedAty directly, without
			// sending any state update.
			if(type == 103){
				dialog1.setNegativeButton("同意签约", new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent in = new Intent(RandomAty.this,RandomSignedAty.class);
						in.putExtra("easily_trade_id", id);
						startActivity(in);
					}
				});
			}
			break;
		default:
			break;
		}

		dialog1.show();

	}

	// 更新交易
	private void updateTrade(String id, final String state) {
		// Sends a state change for trade id. On success, only state "2", the delete button's
		// cancel, toasts and finishes; other states only log the reply. Errors toast and keep the
		// screen open.
		new Randommanager(RandomAty.this).getRandomUpdateTrade(id, state, new ICallback<Object>() {

			@Override
			public void onSucc(Object data) {
				Log.d("data", data.toString());
				if ("2".equals(state)) {
					Toast.makeText(RandomAty.this, "取消成功", Toast.LENGTH_SHORT).show();
					finish();
				}
			}

			@Override
			public void onSuccWithListResult(List<Object> data) {

			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(RandomAty.this, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNetError(Throwable e) {
				Toast.makeText(RandomAty.this, "网络无法连接，请检查网络！", Toast.LENGTH_SHORT).show();
			}

		});
	}
}
