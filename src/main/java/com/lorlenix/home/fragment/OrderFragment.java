/*
 * Loads the user's orders through OrderListRPCManager in pages of NUM into a FacetoFaceAdapter. It
 * reloads page 1 on every resume and every pull-down, and asks for the next page on pull-up. page
 * holds the last page actually shown, so load only moves it forward on success. Callbacks return
 * early once the fragment is detached, and showEmpty shows its text only when the adapter holds no
 * rows.
 */
package com.lorlenix.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlenix.activity.R;
import com.lorlenix.home.action.RefreshAble;
import com.lorlenix.home.adapter.FacetoFaceAdapter;
import com.lorlenix.network.model.OrderListData;
import com.lorlenix.network.rpc.ListModelCallback;
import com.lorlenix.network.rpc.OrderListRPCManager;

import java.util.List;

/**
 * 订单tab(房客端和房东端): 我的订单, 下拉刷新, 上拉加载下一页
 */
public class OrderFragment extends Fragment implements RefreshAble, PullToRefreshBase.OnRefreshListener2<ListView> {
	private static final int NUM = 10;
	private PullToRefreshListView mListView;
	private TextView mEmpty;
	private FacetoFaceAdapter mAdapter;
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order, container, false);
		mListView = (PullToRefreshListView) view.findViewById(R.id.order_list);
		mEmpty = (TextView) view.findViewById(R.id.order_empty);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);
		mAdapter = new FacetoFaceAdapter(getActivity(), null, this);
		mListView.setAdapter(mAdapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	public void refresh() {
		load(1);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		load(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		load(page + 1);
	}

	/**
	 * which is the 1-based page to fetch; page 1 replaces all rows and later pages append to them.
	 */
	private void load(final int which) {
		new OrderListRPCManager(getActivity()).getOrderList(NUM, which, new ListModelCallback<OrderListData>() {
			@Override
			public void onSuccWithListResult(List<OrderListData> data) {
				if (getActivity() == null) {
					return;
				}
				mListView.onRefreshComplete();
				if (which == 1) {
					mAdapter.replaceItems(data);
				} else if (data.isEmpty()) {
					Toast.makeText(getActivity(), "已是最后一页", Toast.LENGTH_SHORT).show();
				} else {
					mAdapter.addItems(data);
				}
				// An empty later page leaves page unchanged: with page 3 shown, a pull-up that
				// asks for 4 and gets nothing keeps page at 3, so the next pull-up asks for 4
				// again.
				if (which == 1 || !data.isEmpty()) {
					page = which;
				}
				showEmpty("暂无订单");
			}

			@Override
			public void onError(String code, String msg) {
				if (getActivity() == null) {
					return;
				}
				mListView.onRefreshComplete();
				if (which == 1) {
					// A failed first page clears the list so the error text can show; a failed
					// later page keeps the rows already loaded and only shows the message if the
					// list is empty.
					mAdapter.replaceItems(null);
				}
				showEmpty(msg);
			}

			@Override
			public void onNetError(Throwable ex) {
				if (getActivity() == null) {
					return;
				}
				mListView.onRefreshComplete();
				Toast.makeText(getActivity(), "网络出错啦！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void showEmpty(String text) {
		mEmpty.setText(text);
		mEmpty.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
