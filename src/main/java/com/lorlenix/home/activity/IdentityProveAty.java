/*
 * Lets the user submit a real name and ID card number for verification, or shows a read-only
 * "verified" state whenever show_type is anything other than "show_commit_btn". In submit mode, a
 * click builds an AuthHandler that copies the trimmed field text when it is constructed. Its
 * doTask posts that text, and its updateUI shows the server's message and closes the page only
 * when the code is "00". In read-only mode, setModel hides the submit button and the card row,
 * disables the name field and fills it from the profile RPC's real name.
 */
package com.lorlenix.home.activity;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.vo.NullDataVo;
import com.lorlenix.network.model.UserProfile;
import com.lorlenix.network.rpc.ICallback;
import com.lorlenix.network.rpc.UserProfileRPCManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实名认证: show_type为"show_commit_btn"时填写姓名和身份证号提交(UserAuthInfo), "hide_commit_btn"时只显示已认证的姓名
 */
public class IdentityProveAty extends BaseNewActivity {
	private EditText realName, idCard;
	private boolean showCommit;

	@Override
	public boolean getIntentValue() {
		// A missing extra gives null, equals then returns false, and the page falls back to
		// read-only mode.
		showCommit = "show_commit_btn".equals(getIntent().getStringExtra("show_type"));
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_identity_prove);
	}

	@Override
	public void setupView() {
		realName = (EditText) findViewById(R.id.identity_name);
		idCard = (EditText) findViewById(R.id.identity_card);
		findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.identity_commit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AuthHandler(context).execute(true);
			}
		});
	}

	@Override
	public void setModel() {
		// Submit mode keeps the layout as inflated and loads no profile data.
		if (showCommit) {
			return;
		}
		findViewById(R.id.identity_commit).setVisibility(View.GONE);
		findViewById(R.id.identity_card_layout).setVisibility(View.GONE);
		((TextView) findViewById(R.id.identity_state)).setText("已认证");
		realName.setEnabled(false);
		new UserProfileRPCManager(this).myInfo(null, new ICallback<UserProfile>() {
			@Override
			public void onSucc(UserProfile data) {
				if (data != null) {
					realName.setText(data.getReal_name());
				}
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
				Toast.makeText(context, "网络出错啦", Toast.LENGTH_SHORT).show();
			}
		});
	}

	class AuthHandler extends HandlerHelp {
		private Map<String, Object> map = new HashMap<String, Object>();
		private NullDataVo result;

		public AuthHandler(Context context) {
			super(context);
			// The field text is captured when the handler is built, so edits made after the click
			// are not part of this request.
			map.put("real_name", realName.getText().toString().trim());
			map.put("id_card", idCard.getText().toString().trim());
		}

		@Override
		public void doTask(Message msg) throws Exception {
			// doTask and updateUI share state only through result, which stays null unless this
			// assignment completes.
			result = (NullDataVo) BaseService.postData(context, "https://api.rental.example/app/UserAuthInfo",
					NullDataVo.class, new JsonTool(context).getParams(null, true, map));
		}

		@Override
		public void updateUI() {
			// A null result, meaning the post produced nothing, is reported as a network error.
			if (result == null) {
				Toast.makeText(context, "网络出错啦", Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(context, result.getErro(), Toast.LENGTH_SHORT).show();
			// Any other code leaves the page open with the server's message shown, so the user can
			// correct the input and submit again.
			if ("00".equals(result.getCode())) {
				finish();
			}
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
		}
	}
}
