package com.lorlenix.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlenix.activity.R;
import com.lorlenix.home.activity.AddSubscribeAty;
import com.lorlenix.home.adapter.SubscriptionAdapter;
import com.lorlenix.network.model.SubHouseData;
import com.lorlenix.network.rpc.GetSubHouseListRPCManager;
import com.lorlenix.network.rpc.ListModelCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of subscribed houses. Pulling down reloads from the first page, and pulling up
 * fetches the next page.
 */
public class SubscriptionFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private View mSubscriptionView;

	private List<SubHouseData> subList;

	private PullToRefreshListView mPulltoRefresh;
	private SubscriptionAdapter mAdapter; // 订阅房源适配器
	private ListView refreshableView;
	private RelativeLayout noDataAalert;

	private Button order_btn;

	// 订阅房源列表接口参数
	private int num = 10;
	/**
	 * Each pull sets from to page * num; for example, page 2 with num 10 gives offset 20.
	 */
	private int page = 0;
	private int from = 0;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mSubscriptionView = inflater.inflate(R.layout.fragment_subscription, container, false);
		return mSubscriptionView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		// The first load starts at offset 0.
		getSubHouseLit(num, from);
	}

	private void initView() {
		noDataAalert = (RelativeLayout) mSubscriptionView.findViewById(R.id.linear_reminder);
		mPulltoRefresh = (PullToRefreshListView) mSubscriptionView.findViewById(R.id.subscription_list_view);
		refreshableView = mPulltoRefresh.getRefreshableView();
		mPulltoRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		mPulltoRefresh.setOnRefreshListener(this);
		subList = new ArrayList<SubHouseData>();
		mAdapter = new SubscriptionAdapter(getActivity(), subList);
		refreshableView.setAdapter(mAdapter);
		order_btn = (Button) mSubscriptionView.findViewById(R.id.order_btn);
		order_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), AddSubscribeAty.class);
				intent.putExtra("show_type", "normal");
				startActivity(intent);
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The list is cleared before the request, so the results replace the old rows instead of
		// being appended to them; the adapter is told at once, so the list view stays in step.
		page = 0;
		from = page * num;
		subList.clear();
		mAdapter.notifyDataSetChanged();
		getSubHouseLit(num, from);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request, and the new offset is derived from it. A failed
		// request takes it back, so the next pull asks for the same rows again.
		page = page + 1;
		from = page * num;
		getSubHouseLit(num, from);
	}

	/**
	 * The parameters shadow the fields of the same name, and callers pass the fields.
	 */
	private void getSubHouseLit(int num, int from) {
		GetSubHouseListRPCManager manager = new GetSubHouseListRPCManager(getContext());
		manager.getSubHouseList(num, from, new ListModelCallback<SubHouseData>() {

			@Override
			public void onSuccWithListResult(List<SubHouseData> result) {
				// The spinner is stopped only when one is running, because the first load starts
				// without a pull.
				if (mPulltoRefresh.isRefreshing()) {
					mPulltoRefresh.onRefreshComplete();
				}
				// Pages are appended, so order depends on pull-down clearing the list first.
				subList.addAll(result);
				mAdapter.notifyDataSetChanged();
				// The empty-state view replaces the list only when nothing at all has loaded.
				if (subList.size() == 0) {
					mPulltoRefresh.setVisibility(View.GONE);
					noDataAalert.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onError(String errorcode, String desc) {
				if (from > 0) {
					page--;
				}
				// Returns when the fragment is detached, as in onNetError.
				if(getActivity() == null){
					return;
				}
				mPulltoRefresh.onRefreshComplete();
				Toast.makeText(getContext(), desc, Toast.LENGTH_SHORT).show();
				// Only error "02" on an empty list shows the empty state. Other errors only show
				// the toast.
				if (errorcode.equals("02") && subList.size() == 0) {
					mPulltoRefresh.setVisibility(View.GONE);
					noDataAalert.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onNetError(Throwable description) {
				if (from > 0) {
					page--;
				}
				// Returns when the fragment is detached, because the Toast would need a context.
				if(getActivity() == null){
					return;
				};
				
				if (mPulltoRefresh != null && mPulltoRefresh.isRefreshing())
					mPulltoRefresh.onRefreshComplete();

				Toast.makeText(getContext(), "网络出错啦", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
