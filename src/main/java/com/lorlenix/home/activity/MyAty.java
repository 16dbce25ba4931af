/*
 * Runs a rental-listing search screen with a keyword box that shows suggestions, four filter tabs
 * (area, rent, room layout, rental type) and a sort menu, each opening its own full-screen
 * PopupWindow, and hands results to HomeListFragment. The current query lives in fields:
 * searchType with its matching key field, rentStart/rentEnd, bedRoomCount, houseType, sortType and
 * page. Each pick in a popup updates those fields, usually sets page back to 1 and calls
 * searchHouse(), which dispatches on searchType to the request method. That request cancels any
 * request still running, builds the filter map, and passes the reply to the fragment, advancing
 * page so pull-up loading continues. setContent inflates the layout before initView, which also
 * reads the launching intent's bundles to seed the first filters.
 */
package com.lorlenix.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.model.LatLng;
import com.android.volley.toolbox.StringRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.adapter.CustonMyAdapter;
import com.lorlenix.home.adapter.HomeAdapter;
import com.lorlenix.home.adapter.HomeDataAdapter;
import com.lorlenix.home.adapter.HomeListTopAdapter;
import com.lorlenix.home.adapter.RailwayAdapter;
import com.lorlenix.home.fragment.HomeListFragment;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.GpsTool;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.tool.LogUtils;
import com.lorlenix.home.tool.StringUtils;
import com.lorlenix.home.vo.SearchVo;
import com.lorlenix.home.vo.Suggestion;
import com.lorlenix.net.EnumFilterType;
import com.lorlenix.net.EnumHouseType;
import com.lorlenix.net.EnumSearchType;
import com.lorlenix.net.EnumSortType;
import com.lorlenix.network.model.CountItem;
import com.lorlenix.network.model.DistrictItem;
import com.lorlenix.network.model.GetRailwayData;
import com.lorlenix.network.model.SearchHouseResult;
import com.lorlenix.network.rpc.GetRailwayListRPCManager;
import com.lorlenix.network.rpc.ListModelCallback;
import com.lorlenix.network.rpc.SearchHouseRPCManager;
import com.lorlenix.network.rpc.SingleModelCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MyAty extends BaseNewActivity implements View.OnClickListener {
	private View mMyview;
	// 区域标签
	private TextView maddress;
	// 价格标签
	private TextView mMoney;
	// 户型标签
	private TextView mStyle;
	// 类型标签
	private TextView mType;
	// 区域小标签
	private ImageView mAddressimg;
	// 价格小标签
	private ImageView mMoneyimg;
	// 户型小标签
	private ImageView mStyleimg;
	// 类型小标签
	private ImageView mTypeimg;
	/**
	 * Popups for the area, room-layout, rental-type, rent and sort tabs; each is replaced by a new
	 * instance every time its tab is tapped.
	 */
	private PopupWindow mPopupWindowId;
	private PopupWindow mPopupWindowstyle;
	private PopupWindow mPopupWindow;
	private PopupWindow mPopupWindowmoney;
	private PopupWindow mRankPopupWindow;
	private EditText eSearch;
	private TextView ivDeleteText;
	private ListView mListView;
	private HomeListFragment fragment;
	/**
	 * Suggestions stored by NewsHandler.doTask and read by position in the suggestion list's click
	 * handler.
	 */
	private List<Suggestion.Data> mlist;
	private SearchVo vo;
	private View childview;
	/**
	 * adapter3 is shared by setNearbyData and initPopupMoneyWindow; each replaces it with the
	 * adapter of the list it just built.
	 */
	private HomeListTopAdapter areaTabAdapter;
	private HomeListTopAdapter adapter3;
	private HomeListTopAdapter styleAdapter;
	private RelativeLayout maddresslayout;
	private View mSquence;
	private View mfilter;
	private View msearch;
	/**
	 * Static region adapter, rebuilt by regionCallback on every region-list reply; its item click
	 * reads regions back from it.
	 */
	static HomeDataAdapter adapter;
	private ListView lv1;
	private ListView lv2;
	private ListView lv3;
	/**
	 * Rebuilt by every single-list popup, so it holds the items of the popup opened last; the
	 * room-layout click handler reads its labels from it by position.
	 */
	private ArrayList<String> mStylelist;
	private HomeListTopAdapter rankAdapter;

	// 第四选项
	private HomeListTopAdapter typeAdapter;

	// 价格数据，选中的条目
	private String price = null;
	// [][0][1]它是一组，表示一个价格区间
	private String[][] priceRanges = {
			{ null, null },
			{ "0", "2000" },
			{ "2000", "4000" },
			{ "4000", "6000" },
			{ "6000", "8000" },
			{ "8000", "10000" },
			{ "10000", String.valueOf(Integer.MAX_VALUE) }, };
	private String num[] = { "1", "2", "4", "6", "10" };
	// 区域选项标志
	private String countId = null;
	/**
	 * Name of the picked region, used to label the prepended county-wide district row.
	 */
	private String regionName = "";
	// 附近选项一级选中标记
	private String checkedNear = null;
	// 地铁选择标志
	private String checkedRailwayLine = null;
	/**
	 * District id that the district list marks as selected when it is rebuilt.
	 */
	private String checkedDistrictId = null;
	// 选项一级标志
	private String ischeck = null;

	// 关键字
	private String searchStr;
	/**
	 * Chooses which key field searchHouse() sends: searchStr, communityId, districtIds, countId,
	 * railWayStationId, railWayLineId, or the lat/lng/distance trio.
	 */
	private EnumSearchType searchType = EnumSearchType.SEARCH_TYPE_STR;
	private String communityId;
	private String districtIds;
	private String lat;
	private String lng;
	private String distance;
	private String railWayStationId;
	private String railWayLineId;

	/**
	 * Rent bounds copied from one row of priceRanges; both must be non-empty for the rent filter
	 * to be sent.
	 */
	private String rentStart;
	private String rentEnd;
	/**
	 * Room-count filter as the decimal position of the picked layout, e.g. "两室" gives "2".
	 */
	private String bedRoomCount;
	/**
	 * One-based result page; the request offset is (page - 1) * size, so page 3 with size 15
	 * starts at 30.
	 */
	private int page = 1;
	private int size = 15;
	/**
	 * Sort code parsed with Integer.parseInt in searchHouse; "0" until a sort item is picked, then
	 * 1 to 3.
	 */
	private String sortType = "0";

	private FragmentTransaction transaction;
	/**
	 * Rental type as a decimal string parsed with Integer.parseInt in searchHouse, so it must stay
	 * numeric.
	 */
	private String houseType = "0";
	private LinearLayout mTop;
	private String checkedStyle = null;
	private String mbottombody;
	private TextView mbottom;
	private LinearLayout mRank;
	private TextView tvRank;
	private ImageView mBack;
	/**
	 * Set once a value is picked in the matching popup; its dismiss listener then keeps the tab
	 * label and arrow red instead of resetting them to black.
	 */
	private boolean isAddress;
	private boolean isStyle;
	private boolean isMoney;
	private boolean isType;
	private ImageView mBackGround;
	private ImageView mForward;
	private GpsTool mGpsTool;

	/**
	 * Looks up tab views through mMyview, so setContent must inflate and assign mMyview before
	 * calling this.
	 */
	private void initView() {
		mTop = (LinearLayout) findViewById(R.id.search_top);
		tvRank = (TextView) findViewById(R.id.tv_myview_rank);
		mRank = (LinearLayout) findViewById(R.id.ll_myview_rank);
		mRank.setOnClickListener(this);
		TextView config_hidden = (TextView) findViewById(R.id.config_hidden);
		config_hidden.requestFocus();

		mHomefilter = (RelativeLayout) findViewById(R.id.home_filter);
		eSearch = (EditText) findViewById(R.id.my_search_edit);
		ImageView mMap = (ImageView) findViewById(R.id.iv_myview_map);

		mListView = (ListView) findViewById(R.id.search_lv);
		mBack = (ImageView) findViewById(R.id.se_restart_a);
		mBack.setOnClickListener(this);
		mMap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(MyAty.this, AmapActivity.class);
				startActivity(mIntent);

			}
		});

		vo = new SearchVo();
		maddress = (TextView) mMyview.findViewById(R.id.home_Sequence_text1);
		mMoney = (TextView) mMyview.findViewById(R.id.home_Sequence_text);
		mStyle = (TextView) mMyview.findViewById(R.id.home_filter_text);
		mType = (TextView) mMyview.findViewById(R.id.home_search_text);
		// 设置默认区域
		maddress.setText("区域");
		mMoney.setText("租金");
		mStyle.setText("户型");
		mType.setText("类型");
		maddress.setTextColor(Color.BLACK);

		mAddressimg = (ImageView) mMyview.findViewById(R.id.home_sequence_1);
		mMoneyimg = (ImageView) mMyview.findViewById(R.id.home_sequence);
		mStyleimg = (ImageView) mMyview.findViewById(R.id.home_filter_right);
		mTypeimg = (ImageView) mMyview.findViewById(R.id.home_search);
		// Hides the keyboard using the window token of the view that currently has focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		eSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty or whitespace-only box shows the filter area; any text hides it, shows
				// the suggestion list and starts a suggestion request for the current text.
				if (TextUtils.isEmpty(s.toString().trim())) {
					mHomefilter.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				} else {
					mHomefilter.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					new NewsHandler(getApplicationContext()).execute();

				}
			}
		});

		// 列表
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		fragment = new HomeListFragment();
		transaction.replace(R.id.home_fragment, fragment);
		transaction.commit();

		maddresslayout = (RelativeLayout) mMyview
				.findViewById(R.id.home_count);
		mSquence = mMyview.findViewById(R.id.home_sequence_layout);
		mfilter = mMyview.findViewById(R.id.home_filter_right_layout);
		msearch = mMyview.findViewById(R.id.home_search_layout);
		maddresslayout.setOnClickListener(this);
		mSquence.setOnClickListener(this);
		mfilter.setOnClickListener(this);
		msearch.setOnClickListener(this);
		mSquence.setOnClickListener(this);
		mfilter.setOnClickListener(this);
		msearch.setOnClickListener(this);

		// The bundles are checked in this order and only the first one present is applied.
		Intent intent = getIntent();

		if (intent != null) {
			if (intent.getBundleExtra("bundle2") != null) {
				mHomefilter.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				Bundle bundle = intent.getBundleExtra("bundle2");
				lat = bundle.getString("lat");
				lng = bundle.getString("lng");
				// Location search within 3, the same value the "三公里" nearby option stores.
				distance = "3";
				searchType = EnumSearchType.SEARCH_TYPE_LOCATION;
			} else if (intent.getBundleExtra("bundle") != null) {
				mHomefilter.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				Bundle bundle1 = intent.getBundleExtra("bundle");
				bundle1.getInt("int");
				searchStr = bundle1.getString("data");
			} else if (intent.getBundleExtra("bundle3") != null) {
				searchHouse();
			} else if (intent.getBundleExtra("bundle4") != null) {
				Bundle addressbundle = intent.getBundleExtra("bundle4");
				String search = addressbundle.getString("data");
				// Seeds county and district from the caller and marks the "商圈" tab so the area
				// popup reopens on it.
				countId = addressbundle.getString("county");
				String district = addressbundle.getString("district");
				checkedDistrictId = district;
				ischeck = "商圈";
				page = 1;
				// regionCallback attaches its list only when lv2 exists, and lv2 is set only by
				// initNsPopup, so before the area popup is first opened this reply only rebuilds
				// the static adapter.
				new SearchHouseRPCManager(this).getRegionList("1",
						"110100", regionCallback, CountItem.class);
				districtIds = district;
				searchType = EnumSearchType.SEARCH_TYPE_DISTRICTIDS;
				searchHouse();
				if (!TextUtils.isEmpty(search)) {
					maddress.setText(search);
				}
			} else if (intent.getBundleExtra("bundle5") != null) {
				Bundle typeBundle = intent.getBundleExtra("bundle5");
				// The int extra becomes the decimal string houseType, e.g. 1 becomes "1".
				houseType = typeBundle.getInt("house_type") + "";
				String typeName = typeBundle.getString("typeName");

				searchType = EnumSearchType.SEARCH_TYPE_STR;
				searchHouse();
				mType.setText(typeName);
			}
		}
	}

	private void hideKeyboard() {
		// Hides the keyboard 10 ms later from a Timer thread instead of at once.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 10);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registers with the application on start; onDestroy removes it again.
		LezuApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideKeyboard();
	}

	@Override
	protected void onDestroy() {

		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
		LezuApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/*
	 * 选项恢复到初始状态
	 */
	public void initState() {

		maddress.setText("区域");
		maddress.setTextColor(Color.BLACK);
		mAddressimg.setImageResource(R.drawable.go_down);

		mMoney.setText("租金");
		mMoney.setTextColor(Color.BLACK);

		mMoneyimg.setImageResource(R.drawable.go_down);

		mStyle.setText("户型");
		mStyle.setTextColor(Color.BLACK);

		mStyleimg.setImageResource(R.drawable.go_down);
		mType.setText("不限");
		mType.setTextColor(Color.BLACK);
		mAddressimg.setImageResource(R.drawable.go_down);

	}
    @Override
    public void onPause() {
    	// Closes the area, rent, layout and type popups before pausing; the sort popup is not
    	// among them.
    	dismissPopups(true, true, true, true);
    	super.onPause();
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * doTask posts the current search text and stores the reply's data in mlist; updateUI binds
	 * mlist to mListView and handles a suggestion pick.
	 */
	class NewsHandler extends HandlerHelp {

		private Suggestion searchdatas;

		public NewsHandler(Context context) {
			super(context);
		}

		@Override
		public void updateUI() {

			CustonMyAdapter adapter = new CustonMyAdapter(mlist, getApplicationContext());
			mListView.setAdapter(adapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3){
					// A pick clears the suggestion list, restarts paging, and searches by
					// community id when the row has one, otherwise by district id.
					CustonMyAdapter adapter = new CustonMyAdapter(null, getApplicationContext());
					mListView.setAdapter(adapter);
					page = 1;
					if (!StringUtils.isEmpty(mlist.get(arg2).getCommunity_id())) {
						communityId = mlist.get(arg2).getCommunity_id();
						searchType = EnumSearchType.SEARCH_TYPE_COMMUNITYIDS;
					} else {
						districtIds = mlist.get(arg2).getDistrict_id();
						searchType = EnumSearchType.SEARCH_TYPE_DISTRICTIDS;
					}
					searchHouse();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					// Setting the box text below fires afterTextChanged, which shows the
					// suggestion list and starts another suggestion request; the last step hides
					// the list again.
					initState();
					if(mlist.get(arg2).getCommunity_name()!=null){
						eSearch.setText(mlist.get(arg2).getCommunity_name());
					}
					else{
						eSearch.setText(mlist.get(arg2).getDistrict_name());
					}
					mListView.setVisibility(View.GONE);

				}
			});
		}

		@Override
		public void doTask(Message msg) throws Exception {
			// The text and a zero offset go in both a SearchVo and mymap, and both are passed to
			// JsonTool.getParams.
			SearchVo vo = new SearchVo();
			vo.setSearch_string(eSearch.getText().toString());
			vo.setFrom(0);
			LogUtils.i("edit:" + eSearch.getText().toString());
			mymap.put("search_string", eSearch.getText().toString());
			mymap.put("from", 0);
			searchdatas = (Suggestion) BaseService.postData(MyAty.this, "http://api.rental.example/app/SearchSuggestion",
					Suggestion.class, new JsonTool(MyAty.this).getParams(vo, true, mymap));
			mlist = searchdatas.getData();
			LogUtils.d("lezu_:" + vo.toString());
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {

		}

	}

	private Map<String, Object> mymap = new HashMap<String, Object>();
	private Map<String, Object> map = new HashMap<String, Object>();
	private RelativeLayout mHomefilter;
	private ListView lvs;

	@Override
	public void onClick(View v) {
		transaction = getSupportFragmentManager().beginTransaction();
		switch (v.getId()) {
		case R.id.se_restart_a:
			finish();
			break;
		// 当点第一个
		case R.id.home_count:

			// Each tab tap builds a fresh popup and turns its tab red with an up arrow; the
			// popup's dismiss listener restores the tab.
			initNsPopup();
			maddress.setTextColor(Color.parseColor("#F75F4A"));
			mAddressimg.setImageResource(R.drawable.go_up_red);
			break;

		// 当点第二个
		case R.id.home_sequence_layout:
			initPopupMoneyWindow();
			mMoney.setTextColor(Color.parseColor("#F75F4A"));
			mMoneyimg.setImageResource(R.drawable.go_up_red);

			break;
		// 当点第三个
		case R.id.home_filter_right_layout:
			initPopupStyleWindow();
			mStyle.setTextColor(Color.parseColor("#F75F4A"));
			mStyleimg.setImageResource(R.drawable.go_up_red);

			break;
		// 当点第四个
		case R.id.home_search_layout:
			initPopupWindow();
			mType.setTextColor(Color.parseColor("#F75F4A"));

			mTypeimg.setImageResource(R.drawable.go_up_red);
			break;
		case R.id.ll_myview_rank:
			initRankPopupWindow();
			break;
		default:
			break;
		}
	}

	/**
	 * Sort menu; a pick stores its position plus one as sortType, e.g. "发布时间" at position 2 gives
	 * "3", then reloads from page 1.
	 */
	private void initRankPopupWindow() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.popupwindows_list_data, null);
		ListView lv = (ListView) view.findViewById(R.id.home_popuptop_lv);

		ImageView forward = (ImageView) view.findViewById(R.id.iv_bg_forward);

		// view开头的内容
		ImageView mAddressimg = (ImageView) view.findViewById(R.id.iv_bg);
		mAddressimg.setVisibility(View.GONE);
		forward.setVisibility(View.VISIBLE);
		initBackGround(view);

		mStylelist = new ArrayList<String>();
		final String[] str = { "租金从低到高", "租金从高到低", "发布时间" };

		mStylelist.add(str[0]);
		mStylelist.add(str[1]);
		mStylelist.add(str[2]);
		rankAdapter = new HomeListTopAdapter(mStylelist, this, sortType);
		lv.setAdapter(rankAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				sortType = (arg2 + 1) + "";
				page = 1;
				Log.d("myaty", str[arg2]);
				rankAdapter.setCheck(str[arg2]);
				searchHouse();
				mRankPopupWindow.dismiss();

			}
		});
		// Full-screen, focusable popup shown below the area tab; the background drawable plus
		// outside-touchable lets touches outside it close it.
		mRankPopupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		mRankPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mRankPopupWindow.setOutsideTouchable(true);
		mRankPopupWindow.showAsDropDown(maddresslayout);
	}
    /**
     * Each flag selects one popup to dismiss; popups never built (still null) are skipped.
     */
    private void dismissPopups(boolean address, boolean money, boolean style, boolean type) {

    	    if (address) {
    	    	if (mPopupWindowId != null) {
    	    		mPopupWindowId.dismiss();
				}
			}
    	    if (money) {
    	    	if (mPopupWindowmoney!=null) {
    	    		mPopupWindowmoney.dismiss();
				}
			}
    	    if (style) {
    	    	if (mPopupWindowstyle != null) {
    	    		mPopupWindowstyle.dismiss();
				}
			}
    	    if (type) {
    	    	if (mPopupWindow != null) {
					mPopupWindow.dismiss();
				}
			}
	}
//区域选择弹窗
	private void initNsPopup() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.popupwindows_list_data, null);
		final LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.popupwindow_layout);
		ListView lv = (ListView) view.findViewById(R.id.home_popuptop_lv);
		lvs = (ListView) view.findViewById(R.id.popuwindowlvmain);
		initBackGround(view);
		childview = view.findViewById(R.id.popupwindow_layout2);
		lv.setVisibility(View.GONE);
		layout.setVisibility(View.VISIBLE);

		lv1 = (ListView) layout.findViewById(R.id.popupwindow_lv1);
		lv2 = (ListView) layout.findViewById(R.id.popupwindow_lv2);
		lv3 = (ListView) layout.findViewById(R.id.popupwindow_lv3);
		// 区级一级标题
		final List<String> list = new ArrayList<String>();
		list.add("附近");
		list.add("商圈");
		list.add("地铁");
		areaTabAdapter = new HomeListTopAdapter(list, this, ischeck);
		lv1.setAdapter(areaTabAdapter);

		lvs.setVisibility(View.GONE);
		childview.setVisibility(View.VISIBLE);

		// Reopens on the last tab used; with nothing picked yet it starts on the nearby list.
		if (ischeck == null || "附近".equals(ischeck)) {
			setNearbyData();
		} else if ("商圈".equals(ischeck)) {
			new SearchHouseRPCManager(this).getRegionList("1",
					"110100", regionCallback, CountItem.class);
		} else if ("地铁".equals(ischeck)) {
			setRailwayList("0", "110100");
		}
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				areaTabAdapter.setCheck(list.get(arg2));
				switch (arg2) {
				case 0:// 附近
					ischeck = "附近";
					lvs.setVisibility(View.GONE);
					// lv3 is made INVISIBLE, keeping its space, until a region or line pick fills
					// it.
					lv3.setVisibility(View.INVISIBLE);
					childview.setVisibility(View.VISIBLE);
					setNearbyData();
					break;
				case 1:
					ischeck = "商圈";
					lvs.setVisibility(View.GONE);

					lv3.setVisibility(View.INVISIBLE);
					childview.setVisibility(View.VISIBLE);
					new SearchHouseRPCManager(MyAty.this).getRegionList("1",
							"110100", regionCallback, CountItem.class);
					break;
				case 2:
					ischeck = "地铁";
					lvs.setVisibility(View.GONE);
					lv3.setVisibility(View.INVISIBLE);

					childview.setVisibility(View.VISIBLE);
					setRailwayList("0", "110100");
					break;
				default:
					break;
				}
			}
		});
		mPopupWindowId = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		mPopupWindowId.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindowId.setOutsideTouchable(true);
		mPopupWindowId.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				// A completed area pick keeps the tab red with a down arrow; otherwise it returns
				// to black.
				if (isAddress) {
					maddress.setTextColor(Color.parseColor("#F75F4A"));
					mAddressimg.setImageResource(R.drawable.go_down_red);
				} else {
					maddress.setTextColor(Color.BLACK);
					mAddressimg.setImageResource(R.drawable.go_down);
				}
			}
		});

		mPopupWindowId.showAsDropDown(maddresslayout);
	}

	/**
	 * Fills lv2 with distance options and clears countId and checkedDistrictId, so the region and
	 * district lists lose their selection marks.
	 */
	public void setNearbyData() {
		final List<String> addressList = new ArrayList<String>();
		addressList.add("一公里");
		addressList.add("两公里");
		addressList.add("三公里");
		// Parallel to addressList: position 1, "两公里", sends distance "2".
		final String[] latlons = { "1", "2", "3" };
		countId = null;
		checkedDistrictId = null;
		adapter3 = new HomeListTopAdapter(addressList, this, checkedNear);
		lv2.setAdapter(adapter3);
		lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				isAddress = true;

				LatLng latlng = mGpsTool.ggToBd(LezuApplication.getInstance()
						.getLatitude(), LezuApplication.getInstance()
						.getLongitude());
				// Stored as strings; searchHouseByLocation sends them as "lat" and "lon".
				lat = latlng.latitude + "";
				lng = latlng.longitude + "";
				
				Log.i("JAVA", "getLocationcoord得到的: " + lat+","+lng);

				checkedNear = addressList.get(arg2);
				adapter3.setCheck(checkedNear);
				distance = latlons[arg2];
				page = 1;
				searchType = EnumSearchType.SEARCH_TYPE_LOCATION;
				searchHouse();
				mPopupWindowId.dismiss();
				maddress.setText(checkedNear);

			}
		});
	}

	// 获取地铁列表数据
	private void setRailwayList(final String type, String id) {
		new GetRailwayListRPCManager(this).getRailwayList(type, id,
				new ListModelCallback<GetRailwayData>() {

					@Override
					public void onSuccWithListResult(
							final List<GetRailwayData> data) {
						LogUtils.d("MyAty----------GetRailwayData:" + data);
						if ("0".equals(type)) {
							final RailwayAdapter railwayAdapter = new RailwayAdapter(
									MyAty.this, data, type);
							railwayAdapter.setColor(checkedRailwayLine);
							lv2.setAdapter(railwayAdapter);
							lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									String line_id = data.get(position)
											.getRailway_line();
									railwayAdapter.setColor(line_id);
									checkedRailwayLine = line_id;

									// Loads the stations of the picked line into lv3.
									setRailwayList("1", line_id);
								}
							});
						} else if ("1".equals(type)) {
							final RailwayAdapter railwayStationAdapter = new RailwayAdapter(
									MyAty.this, data, type);
							lv3.setVisibility(View.VISIBLE);
							lv3.setAdapter(railwayStationAdapter);
							lv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {

									String railwayStationId = data.get(
											position).getRailway_station_id();
									railwayStationAdapter
											.setColor(railwayStationId);

									maddress.setText(data.get(position)
											.getStation_name());

									// 搜索列表
									isAddress = true;
									// A station pick switches to station search, restarts paging
									// and closes the area popup.
									railWayStationId = railwayStationId;
									page = 1;
									searchType = EnumSearchType.SEARCH_TYPE_RAILWAY_STATION;
									searchHouse();
									mPopupWindowId.dismiss();
								}
							});
						}
					}

					@Override
					public void onError(String errorCode, String errorMsg) {
						// Server errors for the railway request are only logged; network errors
						// show a toast.
						LogUtils.i("errorcode:" + errorCode + ",errorMsg:"
								+ errorMsg);
					}

					@Override
					public void onNetError(Throwable e) {
						Toast.makeText(MyAty.this,
								"网络连接错误",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	// 户型
	private void initPopupStyleWindow() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.popupwindows_list_data, null);
		ListView lv = (ListView) view.findViewById(R.id.home_popuptop_lv);

		// view开头的内容

		initBackGround(view);

		mStylelist = new ArrayList<String>();
		/* 房间户型数据 */
		mStylelist.add("不限");
		mStylelist.add("一室");
		mStylelist.add("两室");
		mStylelist.add("三室");
		mStylelist.add("四室及以上");
		styleAdapter = new HomeListTopAdapter(mStylelist, this, checkedStyle);
		lv.setAdapter(styleAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				isStyle = true;
				mStyle.setText(mStylelist.get(arg2));

				styleAdapter.setCheck(mStylelist.get(arg2));

				checkedStyle = mStylelist.get(arg2);

				// Position is the room count: "不限" gives "0" and "四室及以上" gives "4".
				bedRoomCount = String.valueOf(arg2);

				page = 1;
				searchHouse();
				mPopupWindowstyle.dismiss();

			}
		});
		mPopupWindowstyle = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		mPopupWindowstyle.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindowstyle.setOutsideTouchable(true);

		mPopupWindowstyle.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				if (isStyle) {
					mStyle.setTextColor(Color.parseColor("#F75F4A"));
					mStyleimg.setImageResource(R.drawable.go_down_red);
				} else {
					mStyle.setTextColor(Color.BLACK);
					mStyleimg.setImageResource(R.drawable.go_down);
				}

			}
		});
		mPopupWindowstyle.showAsDropDown(maddresslayout);
	}

	/**
	 * Rent popup; the position indexes both the labels below and priceRanges.
	 */
	private void initPopupMoneyWindow() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.popupwindows_list_data, null);

		ListView lv = (ListView) view.findViewById(R.id.home_popuptop_lv);

		// view开头的内容

		initBackGround(view);

		mStylelist = new ArrayList<String>();
		/* 租金列表数据 */
		final String[] str = { "不限", "2000以下", "2000~4000元", "4000~6000元",
				"6000~8000元", "8000~10000元", "10000元以上" };

		mStylelist.add("不限");
		mStylelist.add("2000以下");
		mStylelist.add("2000~4000元");
		mStylelist.add("4000~6000元");
		mStylelist.add("6000~8000元");
		mStylelist.add("8000~10000元");
		mStylelist.add("10000元以上");
		adapter3 = new HomeListTopAdapter(mStylelist, this, price);
		lv.setAdapter(adapter3);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				isMoney = true;
				mMoney.setText(str[arg2]);
				price = str[arg2];
				adapter3.setCheck(str[arg2]);
				// For example "2000~4000元" at position 2 sets rentStart "2000" and rentEnd "4000";
				// position 0, "不限", stores nulls.
				rentStart = priceRanges[arg2][0];
				rentEnd = priceRanges[arg2][1];
				page = 1;
				searchHouse();
				mPopupWindowmoney.dismiss();

			}
		});
		mPopupWindowmoney = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		mPopupWindowmoney.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindowmoney.setOutsideTouchable(true);
		mPopupWindowmoney.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				// 返回你想要替换的图片
				if (isMoney) {
					mMoney.setTextColor(Color.parseColor("#F75F4A"));
					mMoneyimg.setImageResource(R.drawable.go_down_red);
				} else {
					mMoney.setTextColor(Color.BLACK);
					mMoneyimg.setImageResource(R.drawable.go_down);
				}

			}
		});
		mPopupWindowmoney.showAsDropDown(maddresslayout);
	}


	/**
	 * Wires the latest popup's iv_bg to dismiss any open filter popup and its iv_bg_forward to
	 * dismiss the sort popup; the fields are rebound each time a popup is built.
	 */
	private void initBackGround(View v) {
		mBackGround = (ImageView) v.findViewById(R.id.iv_bg);
		mForward = (ImageView) v.findViewById(R.id.iv_bg_forward);
		mBackGround.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
				}
				if (mPopupWindowId != null) {
					mPopupWindowId.dismiss();
				}
				if (mPopupWindowstyle != null) {
					mPopupWindowstyle.dismiss();
				}
				if (mPopupWindowmoney != null) {
					mPopupWindowmoney.dismiss();
				}
			}
		});
		mForward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 标题转发

				if (mRankPopupWindow != null) {
					mRankPopupWindow.dismiss();
				}

			}
		});
	}

	/**
	 * Rental-type popup; the picked position is stored in houseType and the search restarts at
	 * page 1.
	 */
	private void initPopupWindow() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.popupwindows_list_data, null);
		ListView lv = (ListView) view.findViewById(R.id.home_popuptop_lv);

		// view开头的内容
		initBackGround(view);

		mStylelist = new ArrayList<String>();
		final String[] str = { "不限", "整租", "合租" };

		mStylelist.add(str[0]);
		mStylelist.add(str[1]);
		mStylelist.add(str[2]);
		typeAdapter = new HomeListTopAdapter(mStylelist, this, houseType);
		lv.setAdapter(typeAdapter);
		if ("合租".equals(houseType)) {
			typeAdapter.setCheck(str[2]);
		}
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				isType = true;
				mType.setText(str[arg2]);
				// For example "整租" at position 1 gives houseType "1".
				houseType = arg2 + "";

				page = 1;
				Log.d("myaty", str[arg2]);
				typeAdapter.setCheck(str[arg2]);

				searchHouse();

				mPopupWindow.dismiss();
			}
		});
		mPopupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				// 返回你想要替换的图片

				if (isType) {
					mType.setTextColor(Color.parseColor("#F75F4A"));

					mTypeimg.setImageResource(R.drawable.go_down_red);
				} else {
					mType.setTextColor(Color.BLACK);
					mTypeimg.setImageResource(R.drawable.go_down);
				}
			}
		});
		mPopupWindow.showAsDropDown(maddresslayout);
	}

	/**
	 * 下拉刷新
	 * 
	 * @param refreshView
	 */
	public void onPullDown(PullToRefreshBase<ListView> refreshView) {
		// Kept so error callbacks can end this refresh; page 1 reloads from the first result.
		this.refreshView = refreshView;
		page = 1;
		searchHouse();
	}

	/**
	 * 上拉加载
	 * 
	 * @param lv
	 */
	public void onPullUp(PullToRefreshListView lv) {
		// Keeps page, which onSucc advanced after the last non-empty reply; after page 1 returns
		// rows, page is 2 and this requests offset 15.
		refreshView = lv;
		searchHouse();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Consumes Enter: hides the keyboard and logs the text without starting a search, and
		// returning true stops the key reaching the focused view.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			LogUtils.d("keyDown:" + eSearch.getText());
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void setupView() {

	}

	// 基类回调

	@Override
	public void setContent() {

		// mMyview must be set before initView, which looks up the tab views through it.
		mMyview = LayoutInflater.from(this).inflate(R.layout.activity_myview,
				null);
		setContentView(mMyview);
		initView();

	}

	@Override
	public void setModel() {

	}

	@Override
	public boolean getIntentValue() {
		return false;
	}

	/**
	 * Sends the key field that belongs to searchType; for example, after a station pick
	 * railWayStationId goes out with SEARCH_TYPE_RAILWAY_STATION, and any unmatched type falls
	 * back to text search.
	 */
	private void searchHouse() {
		switch (searchType) {
			case SEARCH_TYPE_STR:
				searchHouse(searchStr, EnumSearchType.SEARCH_TYPE_STR);
				break;
			case SEARCH_TYPE_COMMUNITYIDS:
				searchHouse(communityId, EnumSearchType.SEARCH_TYPE_COMMUNITYIDS);
				break;
			case SEARCH_TYPE_DISTRICTIDS:
				searchHouse(districtIds, EnumSearchType.SEARCH_TYPE_DISTRICTIDS);
				break;
			case SEARCH_TYPE_COUNTYID:
				searchHouse(countId, EnumSearchType.SEARCH_TYPE_COUNTYID);
				break;
			case SEARCH_TYPE_LOCATION:
				searchHouseByLocation();
				break;
			case SEARCH_TYPE_RAILWAY_STATION:
				searchHouse(railWayStationId, EnumSearchType.SEARCH_TYPE_RAILWAY_STATION);
				break;
			case SEARCH_TYPE_RAIL_LINE_ID:
				searchHouse(railWayLineId, EnumSearchType.SEARCH_TYPE_RAIL_LINE_ID);
				break;
			default:
				searchHouse(searchStr, EnumSearchType.SEARCH_TYPE_STR);
				break;
		}
	}

	/**
	 * 根据当前位置查找附近房源
	 */
	private void searchHouseByLocation() {
		// Sends whatever lat, lng and distance currently hold, including null when none were set.
		Map<String, String> nearBy = new HashMap<String, String>();
		nearBy.put("lat", lat);
		nearBy.put("lon", lng);
		nearBy.put("distance", distance);
		searchHouse(nearBy, EnumSearchType.SEARCH_TYPE_LOCATION);
	}

	// 请求网络再次读取信息
	private StringRequest netReq = null;
	// 最近一次下拉或上拉的刷新控件, 请求失败时结束它的刷新状态
	private PullToRefreshBase<ListView> refreshView;

	/**
	 * Only one search request is in flight at a time. A new call cancels the one in flight, whose
	 * reply is then never delivered, so the list always follows the latest filters. Each of the
	 * three callbacks clears netReq; the error callbacks also end a pull-to-refresh.
	 */
	private void searchHouse(Object searchResource, EnumSearchType searchType) {
		if (netReq != null) {
			netReq.cancel();
			netReq = null;
		}
		if (netReq == null) {
			// houseType and sortType are parsed here, so both must hold decimal strings.
			EnumHouseType houseTypeEnum = EnumHouseType
					.getByVal(Integer.parseInt(houseType));
			Map<EnumFilterType, Object> filterVals = new HashMap<>();
			// The rent filter is a two-item list [start, end], e.g. "10000元以上" sends ["10000",
			// String.valueOf(Integer.MAX_VALUE)].
			if (!StringUtils.isEmpty(rentStart) && !StringUtils.isEmpty(rentEnd)) {
				List<String> rentRangeList = new ArrayList<>();
				rentRangeList.add(rentStart);
				rentRangeList.add(rentEnd);
				filterVals.put(EnumFilterType.FILTER_TYPE_RENT, rentRangeList);
			}
			if (!StringUtils.isEmpty(bedRoomCount)) {
				filterVals.put(EnumFilterType.FILTER_TYPE_ROOM_AMOUNT, bedRoomCount);
			}
			EnumSortType sortTypeEnum = EnumSortType.getByVal(Integer.parseInt(sortType));
			Log.d("Sort", sortType);
			// Offset from page and size, e.g. page 2 with size 15 gives 15.
			int from = (page - 1) * size;
			netReq = new SearchHouseRPCManager(this).searchHouse(searchResource, searchType,
					filterVals, houseTypeEnum, sortTypeEnum, from, size,
					new SingleModelCallback<SearchHouseResult>() {
						@Override
						public void onSucc(SearchHouseResult data) {
							MyAty.this.netReq = null;
							// Any successful reply shows the filter area and hides the suggestion
							// list.
							mHomefilter.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);

							Log.d("aaaaaa", String.valueOf(page));
							// The first page goes to the fragment with the total count, or with
							// nulls when the reply has no list; later pages go with true.
							if (page == 1) {
								if (data != null && data.getList() != null) {
									fragment.onClick(data.getList(), MyAty.this, data.getTotal());
								} else {
									fragment.onClick(null, MyAty.this, null);
								}
							} else {
								fragment.onClick(data != null ? data.getList() : null, MyAty.this, true);
							}
							// Advances only when rows came back, so an empty page leaves page
							// unchanged and the next pull-up asks for the same offset.
							if (data != null && data.getList() != null && data.getList().size() > 0) {
								page++;
							}

						}

						@Override
						public void onError(String errorCode, String errorMsg) {
							MyAty.this.netReq = null;
							if (refreshView != null) {
								refreshView.onRefreshComplete();
							}
						}

						@Override
						public void onNetError(Throwable e) {
							MyAty.this.netReq = null;
							if (refreshView != null) {
								refreshView.onRefreshComplete();
							}
						}
					});
		}
	}

	// 区域选择回调
	private ListModelCallback<CountItem> regionCallback = new ListModelCallback<CountItem>() {

		@Override
		public void onSuccWithListResult(List<CountItem> data) {
			// Prepends a "不限" row with id "0" to the returned regions before binding them to lv2.
			if (data != null) {
				CountItem notLimited = new CountItem();
				notLimited.setRegionId("0");
				notLimited.setLocalName("不限");
				data.add(0, notLimited);

				adapter = new HomeDataAdapter(data, MyAty.this, countId);
				if (lv2 != null) {
					lv2.setAdapter(adapter);
					lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
												int arg2, long arg3) {
							CountItem tmp = (CountItem) adapter.getItem(arg2);
							if (tmp != null) {
								countId = tmp.getRegionId();
								regionName = tmp.getLocalName();
								adapter.setColor(countId);

								// 在市的基础上选区域
								if (countId != null
										&& TextUtils.equals(countId, "0")) {
									searchStr = "";
									searchType = EnumSearchType.SEARCH_TYPE_STR;
									page = 1;
									maddress.setText(regionName);
									searchHouse();
									mPopupWindowId.dismiss();
								} else {
									new SearchHouseRPCManager(MyAty.this).getRegionList("2", tmp.getRegionId(), districtCallback, DistrictItem.class);
								}
							}

						}
					});
				}
			}
		}

		// Server errors are only logged; network errors show a toast.
		@Override
		public void onError(String errorCode, String errorMsg) {
			LogUtils.i("errorcode:" + errorCode + ",errorMsg:" + errorMsg);
		}

		@Override
		public void onNetError(Throwable e) {
			Toast.makeText(MyAty.this, "网络连接错误",
					Toast.LENGTH_SHORT).show();
		}
	};

	// 区域列表
	private ListModelCallback<DistrictItem> districtCallback = new ListModelCallback<DistrictItem>() {
		// Kept so the click handler reads rows from the adapter built for the latest reply.
		private HomeAdapter districtAdapter = null;

		@Override
		public void onSuccWithListResult(List<DistrictItem> list) {
			if (list != null) {
				DistrictItem notLimited = new DistrictItem();
				// County-wide row whose id is countId plus "-0", e.g. region "12" gives "12-0",
				// labelled with regionName plus "-不限".
				notLimited.setDistrictId(countId + "-" + 0);
				notLimited.setDistrictName(regionName + "-不限");
				list.add(0, notLimited);
				districtAdapter = new HomeAdapter(list, MyAty.this, checkedDistrictId);
				lv3.setVisibility(View.VISIBLE);
				lv3.setAdapter(districtAdapter);
				lv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {
						DistrictItem tmp = (DistrictItem) districtAdapter
								.getItem(arg2);
						if (tmp != null) {
							isAddress = true;
							// checkedDistrictId holds the district pick used to mark it as selected the next
							// time the list is built.
							checkedDistrictId = tmp.getDistrictId();
							districtAdapter.setColor(checkedDistrictId);
							if (!TextUtils.isEmpty(tmp.getDistrictName())) {
								maddress.setText(tmp.getDistrictName());

							}
							districtIds = tmp.getDistrictId();
							// Picking the county-wide row, e.g. "12-0" while countId is "12",
							// searches by countId; any other row searches by its district id.
							if (districtIds != null && TextUtils.equals(districtIds, countId + "-" + 0)) {
								searchType = EnumSearchType.SEARCH_TYPE_COUNTYID;
							} else {
								searchType = EnumSearchType.SEARCH_TYPE_DISTRICTIDS;
							}

							page = 1;
							searchHouse();
							mPopupWindowId.dismiss();
						}
					}
				});
			}
		}

		@Override
		public void onError(String errorCode, String errorMsg) {
			// Server errors are only logged; network errors show a toast.
			LogUtils.i("errorcode:" + errorCode + ",errorMsg:" + errorMsg);
		}

		@Override
		public void onNetError(Throwable e) {
			Toast.makeText(MyAty.this, "网络连接错误",
					Toast.LENGTH_SHORT).show();
		}
	};

}
