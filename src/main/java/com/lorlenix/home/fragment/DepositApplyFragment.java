/*
 * Shows the withdrawable amount held in DepositAty.advance, checks the amount the user typed, and
 * posts it to the ADDWITHDRAW address through a HandlerHelp task. The reply's message is shown as
 * a toast; on code "00" the input is cleared and the activity's pager moves to page 1.
 */
package com.lorlenix.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.activity.DepositAty;
import com.lorlenix.home.api.LezuUrlApi;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.vo.NullDataVo;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请提交: 提现到已绑定的银行卡, 成功后切到提现列表
 */
public class DepositApplyFragment extends Fragment implements View.OnClickListener {

	private EditText mMoney;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_deposit_apply, container, false);
		((TextView) view.findViewById(R.id.deposit_advance)).setText("可提现金额: " + DepositAty.advance + "元");
		mMoney = (EditText) view.findViewById(R.id.deposit_money);
		view.findViewById(R.id.deposit_commit).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		String money = mMoney.getText().toString().trim();
		// Accepts digits with at most two decimals: "12", "12.5" and "12.50" pass, while "",
		// "12.", ".5" and "12.345" are rejected before any request is made.
		if (!money.matches("\\d+(\\.\\d{1,2})?")) {
			Toast.makeText(getActivity(), "请输入正确的金额", Toast.LENGTH_SHORT).show();
			return;
		}
		// The activity serves as the context both for the network check and for building the
		// request parameters.
		new Apply(getActivity(), money).execute();
	}

	class Apply extends HandlerHelp {
		private Context context;
		private Map<String, Object> map = new HashMap<String, Object>();
		private NullDataVo mReply;

		public Apply(Context context, String money) {
			super(context);
			this.context = context;
			map.put("money", money);
		}

		@Override
		public void updateUI() {
			// Stops when no reply was stored or the fragment has lost its activity, since the
			// toast and the cast to DepositAty need one.
			if (mReply == null || getActivity() == null) {
				return;
			}
			Toast.makeText(context, mReply.getErro(), Toast.LENGTH_SHORT).show();
			if ("00".equals(mReply.getCode())) {
				mMoney.setText("");
				((DepositAty) getActivity()).getPager().setCurrentItem(1);
			}
		}

		@Override
		public void doTask(Message msg) throws Exception {
			// Runs on HandlerHelp's background thread; the map carries only "money", and JsonTool
			// adds the common parameters and the signature.
			mReply = (NullDataVo) BaseService.postData(context, LezuUrlApi.ADDWITHDRAW, NullDataVo.class, new JsonTool(context).getParams(null, true, map));
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
		}
	}
}
