/*
 * Shows the entries returned by LookHouseListRPCManager in a paged pull-to-refresh expandable
 * list, twenty per request. getBookList is the only loader. onResume, a pull-down, CopyClick and
 * refresh set page to 1 before calling it, while a pull-up keeps page as it is. Each success
 * replaces or extends the list the adapter wraps, advances page, hides the error reminder and ends
 * the refresh. Errors end the loading and show the reminder only when no rows are held.
 */
package com.lorlenix.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lorlenix.activity.R;
import com.lorlenix.home.CopySearchClickListener;
import com.lorlenix.home.action.RefreshAble;
import com.lorlenix.home.activity.ClientAty;
import com.lorlenix.home.adapter.LookExpanableAdapter;
import com.lorlenix.home.db.SqliteData;
import com.lorlenix.home.inter.onTouchListener;
import com.lorlenix.home.tool.LoadingTool;
import com.lorlenix.network.model.LookHouseListData;
import com.lorlenix.network.rpc.ICallback;
import com.lorlenix.network.rpc.LookHouseListRPCManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ListFragment extends Fragment implements CopySearchClickListener,
		PullToRefreshBase.OnRefreshListener2<ExpandableListView>, RefreshAble, onTouchListener {
	private View face;
	private RelativeLayout mrelativelayout;
	private PullToRefreshExpandableListView refreshableView;
	private LookExpanableAdapter mAdapter;
	private List<LookHouseListData> list;
	private int num = 20;
	private int page = 1;
	private ExpandableListView refreshListView;
	private LoadingTool tool;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("----list-----", "----onCreateView-----");
		face = inflater.inflate(R.layout.fragment_face, null);
		 if(SqliteData.getInstance(getActivity()).getLoginData().getData()!=null)
		 {
		 }
		return face;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("----list-----", "----onActivityCreated-----");
		initView();
		// The loading indicator is dismissed when the list response or its error arrives.
		tool = LoadingTool.getInstance();
		tool.getLoading(getActivity());
		
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Every resume reloads from page 1, so the list is rebuilt from the first page.
		page = 1;
		  Log.d("----req page---resum--","---------"+page);
			
		getBookList();
		Log.d("----list-----", "----onResume-----");
		MobclickAgent.onPageStart("ListFragment");
		Log.d("----list-----", "----onResume-----tututututututtu");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("----list-----", "----onpause-----");
		MobclickAgent.onPageEnd("ListFragment");
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ExpandableListView> refreshView) {
		page = 1;
	  Log.d("----req page--dowm---","---------"+page);
	
		getBookList();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ExpandableListView> refreshView) {
		// Keeps page, which the last success left one past the page it answered.
		Log.d("----req page---up--","---------"+page);
		getBookList();
	}

	private void initView() {
		mrelativelayout = (RelativeLayout) face
				.findViewById(R.id.face_linear_reminder);
		refreshableView = (PullToRefreshExpandableListView) face
				.findViewById(R.id.face_pull_refresh_lists);
		refreshListView = refreshableView.getRefreshableView();
		refreshableView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshableView.setOnRefreshListener(this);
	
		
		// The adapter wraps this list instance, so getBookList changes it in place and then
		// notifies the adapter. This fragment is passed as both listeners.
		list = new ArrayList<LookHouseListData>();
		mAdapter = new LookExpanableAdapter(list, getActivity(),
				this, this);
		refreshListView.setAdapter(mAdapter);


	}

	@Override
	public void CopyClick() {
		//重新进行联网请求更新订单列表
		page = 1;
		getBookList();
	}

	@Override
	public void refresh() {
		// Takes the same path as a pull-down: page 1 is requested, and the reply replaces the
		// list.
		onPullDownToRefresh(refreshableView);
	}

	/**
	 * 停止加载
	 */
	public void finishLoading(){
		// tool stays null until onActivityCreated, hence the check.
		if(tool!=null){
			tool.deleteLoading(getActivity());
		}
	}
	/**
	 * 获取看房数据列表
	 */
	private void getBookList() {
		LookHouseListRPCManager manager = new LookHouseListRPCManager(getActivity());
		// The page number is captured per request, so each reply sets page from the page it asked
		// for. A reply to page 2 leaves page at 3.
		final int asked = page;
		manager.getLookHouseList(num, page, new ICallback<LookHouseListData>() {
			
			@Override
			public void onSucc(LookHouseListData data) {
				
			}

			@Override
			public void onSuccWithListResult(List<LookHouseListData> data) {
				for(int i=0;i<data.size();i++){
					
					Log.d("---looklist--data---","----"+data.get(i).toString());
				}
				// The reply to page 1 replaces the list and later pages append. page moves past the
				// page this reply answers after any success, even when data is empty.
				if (asked < 2) {
					//当前是第一页，清空数据列表
					list.clear();
					list.addAll(data);
				} else {
					//非第一页，追加数据到列表
					list.addAll(data);
				}
				page = asked + 1;
				//停止加载控件
				tool.deleteLoading(getActivity());
				mrelativelayout.setVisibility(View.GONE);
				if (refreshableView.isRefreshing()){
					refreshableView.onRefreshComplete();
				}
				//更新数据列表
				mAdapter.notifyDataSetChanged();
				// When the host is ClientAty, it is asked to load its booking order after the list
				// updates.
				if(getActivity() instanceof ClientAty){
					((ClientAty) getActivity()).getBookOrder();
				}
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				finishLoading();
				//停止刷新控件刷新
				if (refreshableView.isRefreshing()){
					refreshableView.onRefreshComplete();
				}
				//判断如果请求出错的情况数据为空
				if (list.size() == 0){
					//设置网络请求出错时图片可见
					mrelativelayout.setVisibility(View.VISIBLE);
				}else{
					//若有数据，则隐藏重置;继续保持原列表页面
					mrelativelayout.setVisibility(View.GONE);
				}
			}

			@Override
			
			public void onNetError(Throwable e) {
				finishLoading();
				//停止刷新控件刷新
				if (refreshableView.isRefreshing()){
					refreshableView.onRefreshComplete();
				}
				// No toast once the fragment is detached: it has no context then.
				if (getContext() != null) {
					Toast.makeText(getContext(), "网络出错啦", Toast.LENGTH_SHORT).show();
				}
			}

		});
	}

	@Override
	public void onTouchTopListener() {
		// Rebuilds the views with a new empty list and adapter. Rows shown before disappear until
		// the next successful load.
		initView();
	}

	@Override
	public void setTrue() {
		
	}

	@Override
	public void setFalse() {
		
	}

}
