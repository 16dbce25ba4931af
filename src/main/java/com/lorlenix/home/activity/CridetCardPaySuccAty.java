/*
 * Payment success screen: setModel toasts a success message, an underlined service number starts a
 * phone call when tapped, and both the title-bar back button and the hardware back key open
 * ClientAty with the application code set to 20 and close this screen.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.tool.LogUtils;

/**
 * 功能：信用卡代缴成功展示页面
 */
public class CridetCardPaySuccAty extends BaseNewActivity {
	private RelativeLayout contractBack;
	private TextView callPhone;
	@Override
	public void setupView() {

	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_cridetcard_pay_succ);
		contractBack = (RelativeLayout) findViewById(R.id.contract_back);
		callPhone = (TextView) findViewById(R.id.call_phone);
		// Html.fromHtml renders the number underlined so it reads as a link.
		callPhone.setText(Html.fromHtml("<u>400-555-0100</u>"));
		contractBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 
				Intent intent = new Intent(context, ClientAty.class);
				// The code is stored on the application before ClientAty starts; onKeyDown sets
				// the same value so both exits behave alike.
				LezuApplication.getInstance().setCode(20);
				startActivity(intent);
				finish();
			}
		});
		callPhone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_CALL dials at once; if starting it throws, e.g. without call permission,
				// the failure is only logged.
				Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-555-0100"));
		        try{
		        	startActivity(intent);
		        }catch(Exception e){
		        	LogUtils.d("用户没有开启权限");
		        }
			}
		});
	}

	@Override
	public void setModel() {
		Toast.makeText(CridetCardPaySuccAty.this, "支付成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}
	/**
	 * 重写该方法为点击返回键时的处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back press is handled here; repeats from holding the key fall through to
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			
			Intent intent = new Intent(context, ClientAty.class);
			LezuApplication.getInstance().setCode(20);
			startActivity(intent);
			finish();
			return true;
		}
		return  super.onKeyDown(keyCode, event);
	}
}
