/*
 * Sends a verification mail to the address the user typed. A click creates an EmailHandler, which
 * captures the trimmed address and posts it to the EmailSend endpoint expecting an Email response.
 * Its updateUI then shows the server's message and closes the page only when the code is "00".
 */
package com.lorlenix.home.activity;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.vo.Email;

import java.util.HashMap;
import java.util.Map;

/**
 * 邮箱认证: 向填写的邮箱发送验证邮件(EmailSend)
 */
public class MyEmailAty extends BaseNewActivity {
	private EditText email;

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_my_email);
	}

	@Override
	public void setupView() {
		email = (EditText) findViewById(R.id.my_email);
		findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.my_email_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new EmailHandler(context).execute(true);
			}
		});
	}

	@Override
	public void setModel() {
	}

	class EmailHandler extends HandlerHelp {
		private Map<String, Object> map = new HashMap<String, Object>();
		private Email result;

		public EmailHandler(Context context) {
			super(context);
			// Captured at construction, so each click sends the text present at that moment. An
			// empty address is still posted, and the server's reply decides what happens.
			map.put("email", email.getText().toString().trim());
		}

		@Override
		public void doTask(Message msg) throws Exception {
			// result is the only state passed from doTask to updateUI; it stays null if the post
			// does not return.
			result = (Email) BaseService.postData(context, "https://api.rental.example/app/EmailSend", Email.class,
					new JsonTool(context).getParams(null, true, map));
		}

		@Override
		public void updateUI() {
			// A null result is shown as a network error.
			if (result == null) {
				Toast.makeText(context, "网络出错啦", Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(context, result.getErro(), Toast.LENGTH_SHORT).show();
			// Any other code keeps the page open so the address can be changed and sent again.
			if ("00".equals(result.getCode())) {
				finish();
			}
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
		}
	}
}
