/*
 * Fetches the withdrawal records from GETWITHDRAWS and shows them in a ListView built in code. A
 * fetch starts when the view is created while the fragment is visible, and again each time the
 * fragment becomes visible afterwards; a reply with code "00" replaces the adapter.
 */
package com.lorlenix.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorlenix.home.BaseService;
import com.lorlenix.home.adapter.DepositListAdapter;
import com.lorlenix.home.api.LezuUrlApi;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.vo.GetWithdrawsVo;

/**
 * 提现列表: 每次切到此页时重新读取
 */
public class DepositListFragment extends Fragment {

	private ListView mList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mList = new ListView(getActivity());
		// setUserVisibleHint may run before the view exists, while mList is still null, so the
		// first visible fetch has to start here.
		if (getUserVisibleHint()) {
			new Withdraws(getActivity()).execute();
		}
		return mList;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The null check skips hints that arrive before onCreateView; each later visible hint
		// starts a new request, so several can be running and the last to finish sets the adapter.
		if (isVisibleToUser && mList != null) {
			new Withdraws(getActivity()).execute();
		}
	}

	class Withdraws extends HandlerHelp {
		private Context context;
		private GetWithdrawsVo mWithdraws;

		public Withdraws(Context context) {
			super(context);
			this.context = context;
		}

		@Override
		public void updateUI() {
			if (mWithdraws != null && "00".equals(mWithdraws.getCode())) {
				mList.setAdapter(new DepositListAdapter(mWithdraws.getData(), context));
			}
		}

		@Override
		public void doTask(Message msg) throws Exception {
			mWithdraws = (GetWithdrawsVo) BaseService.postData(context, LezuUrlApi.GETWITHDRAWS, GetWithdrawsVo.class, new JsonTool(context).getParams(null, true, null));
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
		}
	}
}
