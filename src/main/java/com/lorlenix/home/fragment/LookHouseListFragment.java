/*
 * Shows the booking list from one unpaged request in a pull-to-refresh list that pulls only from
 * the top. onCreateView shows a loading dialog, and onActivityCreated starts the first
 * RegisterData run. Its doTask replaces mListStr with the reply's detail list. Its updateUI
 * dismisses the dialog, switches between the list and an empty-state reminder, and binds an
 * adapter when none holds rows. A pull-down clears the adapter and runs the request again.
 */
package com.lorlenix.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlenix.activity.R;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.adapter.LookHouseListAdapter;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.tool.LoadingTool;
import com.lorlenix.home.vo.GetLookHouseList;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookHouseListFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>{
	private View face;
	private ListView refreshaListView;
	/**
	 * Replaced as a whole by each reply rather than edited; it is null until the first doTask
	 * finishes.
	 */
	private List<GetLookHouseList.Detail> mListStr;
	private LookHouseListAdapter mAdapter;
	private Map<String, Object> map = new HashMap<String, Object>();
	private LoadingTool tool;
	private PullToRefreshListView refreshableView;
	private RelativeLayout mlayout;
	/**
	 *  在Fragement生命周期中被加载进View设备,通过LayoutInflater
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		face = inflater.inflate(R.layout.fragment_face_copy, null);
		tool	= LoadingTool.getInstance();
		tool.getLoading(getActivity());
		
		return face;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		new RegisterData(getActivity()).execute();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FacetoFaceFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FacetoFaceFragment");
	}
	
	/**
	 * 初始化View
	 */
	private void initView() {
		refreshableView = (PullToRefreshListView) face.findViewById(R.id.face_pull_refresh_listtwo);
		refreshaListView = refreshableView.getRefreshableView();
		// Only pulls from the top are enabled, so pulling up does not reach onPullUpToRefresh.
		refreshableView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshableView.setOnRefreshListener(this);
		refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
			}
		});
	
	}

	@Override
	public void onStart() {
		super.onStart();
		// Puts the control in the refreshing state at each start; updateUI binds an adapter only
		// while that state holds.
		refreshableView.setRefreshing();
	}
	/**
	 * 进行下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Before the first adapter is bound, a pull starts no request. After that, the adapter is
		// emptied first so that updateUI binds a new one to the fresh rows.
		if (mAdapter != null) {
			mAdapter.clear();
			new RegisterData(getActivity()).execute();
		}
	}

	/**
	 * 进行上拉刷新
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		
	}
	
	class RegisterData extends HandlerHelp {
		private GetLookHouseList mOrderList;
	
		public RegisterData(Context context) {
			super(context);
		}
		
		@Override
		public void updateUI() {
			// face, not getView(): the reply may come after the view was destroyed.
			mlayout = (RelativeLayout) face.findViewById(
					R.id.face_copy_reminder);
			Log.d("aa", "" + mListStr.size());
			tool.deleteLoading(getActivity());
			
			// An empty reply hides the list and shows the reminder; any rows reverse that.
			if (mListStr.size() == 0) {
				refreshableView.setVisibility(View.GONE);
				mlayout.setVisibility(View.VISIBLE);
			} else {
				mlayout.setVisibility(View.GONE);
				refreshableView.setVisibility(View.VISIBLE);
			}

			// An adapter is bound only when none exists or the old one has no rows (a pull-down
			// clears it), and only while refreshing. It wraps the list from the latest response.
			// The list view itself always counts the pull header.
			if ((mAdapter == null || mAdapter.getCount() == 0)
					&& refreshableView.isRefreshing()) {
				refreshableView.onRefreshComplete();
				mAdapter = new LookHouseListAdapter(getActivity(), mListStr);
				refreshaListView.setAdapter(mAdapter);
			}

			if (refreshableView.isRefreshing()) {
				refreshableView.onRefreshComplete();
			}
		}

		@Override
		public void doTask(Message msg) throws Exception {
			mOrderList = (GetLookHouseList) BaseService.postData(getActivity(),
					"https://api.rental-app.example/app/GetBookList",GetLookHouseList.class,
					new JsonTool(getActivity()).getParams(null, true, null));
			// mListStr now points at the reply's list, and the adapter built in updateUI wraps
			// this instance.
			mListStr = mOrderList.getDetail();
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
		}

	}


}
