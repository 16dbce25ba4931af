/*
 * Shows a landlord's own house listings in a pull-to-refresh list, ten per page, under a banner of
 * activity images, and lets the user switch to the tenant side. onActivityCreated builds the views
 * and shows a loading dialog for logged-in users. onResume either empties the rows or, when the
 * stored login flag is 2, starts a reload, and then fetches the banner data. A pull in either
 * direction runs ReStartHandler: its doTask fills mListStr and advances page, and its updateUI
 * hands the rows to the adapter and ends the refresh. The page counter, the row list and the
 * request map are fields that all these runs share.
 */
package com.lorlenix.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlenix.activity.R;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.MyClickListener;
import com.lorlenix.home.activity.AppsAcitivity;
import com.lorlenix.home.activity.LandlordAty;
import com.lorlenix.home.adapter.BannerViewAdapter;
import com.lorlenix.home.adapter.FindFragmentAdapter;
import com.lorlenix.home.handler.CallBackOnMainThread;
import com.lorlenix.home.handler.IRunInMainThread;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.tool.LoadingTool;
import com.lorlenix.home.tool.LogUtils;
import com.lorlenix.home.tool.LoginStateTool;
import com.lorlenix.home.tool.SwitchStatusTool;
import com.lorlenix.home.vo.GetLandlorHouseVo;
import com.lorlenix.home.vo.RssListVo;
import com.lorlenix.network.model.GetActivitysData;
import com.lorlenix.network.rpc.GetActivitysRPCManager;
import com.lorlenix.network.rpc.ListModelCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @function 房东 ： 马上招租与 我的房源 切换功能
 */
public class LandlordFindFragment extends Fragment implements MyClickListener,PullToRefreshBase.OnRefreshListener2<ListView>,View.OnClickListener{
	
	private BannerViewAdapter bannerAdapter;
	private PullToRefreshListView mPullToRefresh;
	private volatile ListView mListView;
	private volatile FindFragmentAdapter mAdapter;
	private RelativeLayout mLandlordBanner;
	private ViewPager mViewPage;
	/**
	 * Row store shared by the adapter and ReStartHandler. A page 1 reply replaces its contents and
	 * later pages append to it. FindFragmentAdapter is built on this same instance.
	 */
	private List<GetLandlorHouseVo.GetLandlorHouseData> mListStr = new ArrayList<GetLandlorHouseVo.GetLandlorHouseData>();
	private View landlordfgm;
	private Context mContext;
	/**
	 * 页码
	 */
	private int page = 1;
	private TextView mSwitch;
	private GetLandlorHouseVo houseVo;
	/**
	 * Request parameters reused across requests; each doTask overwrites the "num" and "page" keys
	 * before it posts.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	private List<String> mBannerList = new ArrayList<String>();
	private LoadingTool tool;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		landlordfgm = inflater.inflate(R.layout.fragment_landlord_find, null,false);
		mContext = getActivity();
		return landlordfgm;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.initView();
		
		// The loading dialog is shown only for logged-in users; ReStartHandler.updateUI later
		// dismisses it.
		if(LoginStateTool.isLogin(getActivity())){
			tool	= LoadingTool.getInstance();
			tool.getLoading(getActivity());
		}else{
			Toast.makeText(getActivity(), "你好，没有登陆", Toast.LENGTH_SHORT).show();
			LogUtils.d("onActivityCreated--------------------------");
		}
	}
	
	
	 @Override  
	public void onResume() {
		 	super.onResume();
		 	// A stored value of 2 under "login" selects a reload. Any other value empties the rows
		 	// instead, including the default 0 used when nothing is stored.
		 	SharedPreferences pref_login = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
			int login = pref_login.getInt("login", 0);
		 	if(login != 2){
		 		mListStr.clear();
		 	}else{
		 		// The callback receives the hosting LandlordAty and refreshes the fragment that
		 		// activity returns, so page 1 is loaded again. The cast needs the host to be a
		 		// LandlordAty.
		 		Thread t = new CallBackOnMainThread<LandlordAty>(((LandlordAty) getActivity()), new IRunInMainThread<LandlordAty>() {
					@Override
					public void runInMainThread(LandlordAty context,
							Message msg) {
						LandlordFindFragment self = context.getLandlordFindFragment();
						self.onPullDownToRefresh(self.mPullToRefresh);
					}
				});
				t.start();
		 	}
		 	// Runs in both branches. The adapter is handed mListStr, which is empty right after a
		 	// clear, and the banner is fetched again on every resume.
		 	mPullToRefresh.setVisibility(View.VISIBLE);
			mAdapter.add(mListStr,true);
			initBannerData();
	 }
	 
	 @Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.d("zy","landlordfindhidden");
		
	}
	 
	 @Override
	public void onClick(View v) {
		 switch (v.getId()) {
		case R.id.tv_landlord_switch:
			// 房东端切换租客端     
			 LezuApplication.getInstance().setCode(LezuApplication.CODE_JUMP_TO_INDEX);
			 // The jump code is stored on the application before switchStatus(false, ...) runs.
			 SwitchStatusTool.getInstance().switchStatus(false, getActivity());
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onStart() {
		 super.onStart();
		 LogUtils.i("onStart: -----------------");
	}
	
	/**
	 * @Description 初始化View
	 */
	private void initView() {
		// Must have run before onResume, which uses mPullToRefresh and mAdapter. Mode BOTH sends
		// pulls from either end to onPullDownToRefresh or onPullUpToRefresh.
		mViewPage = (ViewPager) landlordfgm.findViewById(R.id.vp_landlord_banner);
		mLandlordBanner = (RelativeLayout) landlordfgm.findViewById(R.id.rl_landlord);
		mSwitch = (TextView) landlordfgm.findViewById(R.id.tv_landlord_switch);
		
		mSwitch.setOnClickListener(this);
		mPullToRefresh = (PullToRefreshListView) landlordfgm.findViewById(R.id.landlord_find_list_view);
		mListView = mPullToRefresh.getRefreshableView();
		mListView.setDividerHeight(0);
		mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefresh.setOnRefreshListener(this);
		// The adapter wraps mListStr itself, so calling notifyDataSetChanged after that list
		// changes redraws the rows.
		mAdapter = new FindFragmentAdapter(mListStr,getActivity());
		mAdapter.setClickListener(this);
		mListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();//仅为适配器的数据集发生了变化
	}
	
	/** banner初始化数据*/
    private void initBannerData() {
        // Sends an activity-list request with the argument "1". On success the image URLs replace
        // mBannerList in reply order, and a new BannerViewAdapter is built and started. Server
        // errors are only logged; network failures show a toast.
        if(mBannerList.size()>0){
            mBannerList.clear();
        }
        
        GetActivitysRPCManager manager = new GetActivitysRPCManager(mContext);
        manager.getActivitysList("1", new ListModelCallback<GetActivitysData>() {

            @Override
            public void onSuccWithListResult(final List<GetActivitysData> data) {
                LogUtils.d("LandlordFindFragment---------------GetActivitysData:"+data.size()+"个----------"+data);
                if(mBannerList != null){
                    mBannerList.clear();
                }
                for (GetActivitysData item : data) {
                	mBannerList.add(item.getImg_url());
				}
                // Replacing the field drops the earlier adapter, so onPause removes only the
                // scroll task of the adapter held now.
                bannerAdapter = new BannerViewAdapter(mBannerList,mContext, mViewPage, mLandlordBanner,true){
                    @Override
                    public void CreateInnerView() {
                    }
                    @Override
                    public void setPicOnclick(int i, int size) {
                        // The pager index i can exceed the image count, so it is wrapped: i = 7
                        // with size = 3 gives position 1. The reply list data is indexed directly;
                        // it lines up with mBannerList because both keep reply order.
                        int position = i % size;
                        GetActivitysData bean = data.get(position);
                        // Act type "1" opens AppsAcitivity with the item's url. When options
                        // exist, each null option field is sent as an empty string.
                        if ("1" .equals(bean.getAct_type())) {//1.跳转本地
                             Intent intent = new Intent(mContext,AppsAcitivity.class);
							 intent.putExtra("url", bean.getUrl());
                             if (bean.getOptions() != null) {
								intent.putExtra("actid", bean.getOptions().getAct_id() == null ? "" : bean.getOptions().getAct_id());
								intent.putExtra("activity_content", bean.getOptions().getActivity_content() == null ? "" :bean.getOptions().getActivity_content());
								intent.putExtra("activity_img", bean.getOptions().getActivity_img() == null ? "" :bean.getOptions().getActivity_img());
								intent.putExtra("activity_title", bean.getOptions().getActivity_title() == null ? "" :bean.getOptions().getActivity_title());
                             }
                             mContext.startActivity(intent);
                            
                        }else if("0" .equals(bean.getAct_type())){//0.后台消息不做处理

                        }
                    }
                };
                bannerAdapter.initBanner();
            }
            
            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.i("errorcode:" + errorCode + ",errorMsg:" + errorMsg);
            }
            @Override
            public void onNetError(Throwable e) {
                Toast.makeText(mContext, "网络连接错误", Toast.LENGTH_SHORT).show();
            }
        });
    }
    
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down always asks for page 1, which doTask treats as a replacement of the rows.
		page = 1;
		new ReStartHandler(getActivity()).execute();
		
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-up asks for the current page, which sits one past the last page that returned
		// rows.
		new ReStartHandler(getActivity()).execute();
	}
	
	@Override
	public void SaveHouseListener(String house_id,String state) {
		Log.d("zy","msg");
	}
	
	@Override
	public void SaveHouseStatus(int position, String data) {
		// 收藏房源的网络请求回调
		mListStr.get(position).setState(data);
		// The row at position in mListStr takes the new state, and then the adapter redraws.
		mAdapter.notifyDataSetChanged();
		Log.d("zy",data);
	}
	
	
	class ReStartHandler extends HandlerHelp{
		private RssListVo.Parameter parameter;

		public ReStartHandler(Context context) {
			super(context);
			
		}

		/**
		 * @Description 更新UI步骤：
		 * 			1.关闭加载框；
		 * 			2.停止刷新控件刷新；
		 * 			3.提交数据给适配器
		 */
		@Override
		public void updateUI() {
			LoadingTool.getInstance().deleteLoading(getActivity());
			if(mPullToRefresh.isRefreshing()){
				mPullToRefresh.onRefreshComplete();
			}
			mAdapter.add(mListStr,true);
		}
		
		@Override
		public void doTask(Message msg) throws Exception {
			// page is read once, so the request and the clear check use the same value. Example:
			// page 1 returns 10 rows, the list is replaced and page becomes 2; the next pull-up
			// requests page 2 and appends to the list.
			int tmpPage = page;
			parameter = new RssListVo.Parameter("10",tmpPage);
			map.put("num", "10");
			map.put("page", tmpPage+"");
			houseVo = (GetLandlorHouseVo) BaseService.postData(getActivity(), "https://api.rental-app.example/app/GetLandlorHouse", GetLandlorHouseVo.class, new JsonTool(getActivity()).getParams(parameter, true, map));
			// Rows are taken only for code "00" with at least one item. Otherwise the list and
			// page stay as they were, so the next pull-up asks for the same page again.
			if (houseVo != null && houseVo.getCode().equals("00") && houseVo.getData() != null
					&&houseVo.getData().size()>=1){
				if(tmpPage==1) {
					mListStr.clear();
				}
				mListStr.addAll(houseVo.getData());
				page = page+1;
			}
		}
		
		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
			
		}
		
	}

	@Override
	public void onPause() {
		super.onPause();
		// The next load after resuming therefore starts from the first page. bannerAdapter stays
		// null until the first banner reply succeeds.
		page = 1;
		// 移除定时任务
		if (bannerAdapter != null) {
			LezuApplication.getHandler().removeCallbacks(bannerAdapter.getRunnableTask());
		}
		LogUtils.d("onPause");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.d("onDestroyView--------------------------");

	}
	

	
}
