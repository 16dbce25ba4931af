/*
 * Shows house search results in a pull-to-refresh list, with a footer panel where a logged-in user
 * subscribes to a community with a bedroom count and rent range, and long-presses existing
 * subscription tags to delete them. The host activity pushes results in through the onClick
 * overloads. Each overload hands the list to a Mythread, which posts it to handler on the main
 * looper; there the adapter is created or updated and the refresh spinner is stopped. Pull
 * gestures go back to the host activity, cast to MyAty. The footer appears when fewer than 15 or
 * no results arrive. Typing in its community box fetches suggestions into a popup, and picking one
 * sets the communityName and communityId that sendRequest submits.
 */
package com.lorlenix.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlenix.activity.R;
import com.lorlenix.home.activity.Comminvo;
import com.lorlenix.home.activity.DialogActivity;
import com.lorlenix.home.activity.MyAty;
import com.lorlenix.home.adapter.HomeListAdapter;
import com.lorlenix.home.adapter.HomeListTopAdapter;
import com.lorlenix.home.adapter.PopupwindowAdapter;
import com.lorlenix.home.adapter.SubPopuwindowAdapter;
import com.lorlenix.home.db.SqliteData;
import com.lorlenix.home.tool.LoginStateTool;
import com.lorlenix.home.util.UICommonUtil;
import com.lorlenix.home.view.BothWaySeekBar;
import com.lorlenix.home.vo.AddHouseRefVo;
import com.lorlenix.home.vo.GetHouseAddressVo;
import com.lorlenix.home.vo.RssRuleAddVo;
import com.lorlenix.network.model.NullData;
import com.lorlenix.network.model.SearchHouseItem;
import com.lorlenix.network.model.SubCommunityData;
import com.lorlenix.network.model.SubRuleListData;
import com.lorlenix.network.rpc.ComminRPCManager;
import com.lorlenix.network.rpc.ICallback;
import com.lorlenix.network.rpc.ListModelCallback;
import com.lorlenix.network.rpc.SingleModelCallback;
import com.lorlenix.network.rpc.SubRoleListRPCManager;
import com.lorlenix.network.rpc.SubRuleDelRPCManager;
import com.lorlenix.network.rpc.SubSearchDataRPCManager;
import com.umeng.analytics.MobclickAgent;
import com.zf.iosdialog.widget.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Implements OnRefreshListener2 rather than the single-direction listener because the list is set
 * to refresh from both ends.
 */
public class HomeListFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>{
	private TextView mtitle;
	private ImageView mArrow;
	private View mHomeListView;
	private PullToRefreshListView prfslv;
	public ListView mListView;
	private Context mContext;
	private View footerView;
	private List<SearchHouseItem> list;
	private HomeListAdapter adapter;

	private RelativeLayout mRoom;
	private boolean isFinish; // 屏幕加载完成状态标记
	// 布局容器对象，必须成员变量
	private ViewGroup container;
	private EditText searchaddress;
	// 手动配置每个标签的左右上下边距
	int itemMargins = 50;
	/**
	 * Pixel top margin for every tag row after the first.
	 */
	int lineMargins = 50;

	private TextView commin;
	private boolean hasResults=false;

	/**
	 * The five bedroom options in registration order; an option's tag equals its index here, which
	 * selectState relies on.
	 */
	private List<TextView> mlist;

	private String mXiaoqu;

	private String bedrooms;
	private String item_id;
	private String item_name;
	private PopupwindowAdapter adapter1;
	private PopupWindow popupWindow;
	private List<SubCommunityData> communityList;
	private SubPopuwindowAdapter adapterpop;

	private TextView room_num1;

	private TextView room_num2;

	private TextView room_num3;

	private TextView room_num4;

	private TextView room_num5;
	
	private boolean isOnclick;
	
	private TextView rent_height_num;
	
	private TextView rent_low_num;
	private List<SubRuleListData> subHousese;
	/**
	 * Index (0 to 4) of the chosen bedroom option, sent as the bedrooms value; stays 0 until one
	 * is tapped.
	 */
	private int style;
	private BothWaySeekBar bothWaySeekBar;
	private RssRuleAddVo.RssRuleAdd add;
	/**
	 * Set by the seek bar listener as bare digits, without the unit suffix that the rent text
	 * views carry.
	 */
	private String heightMoney;
	private String lowMoney;
	private ScrollView mScrollView;
	private ArrayList<String> mStylelist;
	private AddHouseRefVo.TypeData mTypeData;
	private PopupWindow mPopupWindowstyle;
	private String community_id;
	private List<GetHouseAddressVo.Community> mCommunityData;
	/**
	 * Name of the last picked suggestion; afterTextChanged compares the box text with it to tell a
	 * pick from typing.
	 */
	public String communityName;
	/**
	 * Id of the picked community, or 0 once the text is edited by hand.
	 */
	private int communityId;
	private String userId;
	private boolean isCommHaveValue;
	private PopupWindow mPopupWindow;
	private LinearLayout houselistmainlayout;
	private ConcurrentMap<String, Object> map = new ConcurrentHashMap<String, Object>();
	
	/**
	 * Clears list before creating the thread, so Mythread captures null; with startNum 1 the
	 * handler takes its empty branch, shows the no-data toast and loads the subscription tags.
	 */
	public void onClick(){
		list=null;
		Mythread m =new Mythread(1);
		m.start();
	}

	/**
	 * num is parsed with Integer.valueOf, so a non-numeric count throws NumberFormatException. For
	 * example, num "8" shows the footer and the title "共有8条搜索结果", while "20" leaves the footer as
	 * it was. An empty num with a non-null list shows the sold-out message and sets bedrooms to
	 * "1".
	 */
	public void onClick( List<SearchHouseItem> list,Context context, String num){
		this.list=list;
		mtitle.setVisibility(View.VISIBLE);
		if(list!=null){
			mListView.setSelection(0);
			if(!TextUtils.isEmpty(num)){
				if((Integer.valueOf(num))<15){
					footerView.setVisibility(View.VISIBLE);
					mScrollView.setVisibility(View.VISIBLE);
				}
				prfslv.setVisibility(View.VISIBLE);
				mtitle.setText("共有"+num+"条搜索结果");
				Log.i("JAVA", "onClick---------num--------:" + num+"***");
				
			}else{
				bedrooms="1";
				footerView.setVisibility(View.VISIBLE);
				mScrollView.setVisibility(View.VISIBLE);
				mtitle.setText("符合您条件的房子已经租完，看看类似的房源吧");
			}
			Toast.makeText(context, "本页面为您展示了"+list.size()+"套房源", Toast.LENGTH_SHORT).show();
			prfslv.onRefreshComplete();
		}else{
			footerView.setVisibility(View.VISIBLE);
			mScrollView.setVisibility(View.VISIBLE);
			mtitle.setText("符合您条件的房子已经租完，看看类似的房源吧");
		}
		// The listener is attached just after startAnimation; the end callback still comes later
		// on the main thread and hides the banner once it fades.
		Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.homelist_title_fade_out);
		mtitle.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				mtitle.setVisibility(View.GONE);
			}
		});
		// startNum 0 makes the handler call adapter.setAdapter(list, true) once an adapter exists.
		Mythread m1 =new Mythread(0);
		m1.start();
	}

	/**
	 * Handles filtered results. A null or empty list leaves this.list untouched, so Mythread(1)
	 * posts whatever the field holds, which after any handler run is the empty list the handler
	 * left behind.
	 */
	public void onClick( List<SearchHouseItem> list,Context context,boolean b){
		Toast.makeText(context, "本次为您筛选出了"+(list==null?0:list.size())+"套房源", Toast.LENGTH_LONG).show();
		prfslv.onRefreshComplete();
		// The footer with the subscription panel is shown when fewer than 15 houses come back,
		// including none.
		if(list==null||list.size()<15){
			footerView.setVisibility(View.VISIBLE);
			mScrollView.setVisibility(View.VISIBLE);
		}
		if(list!=null&&list.size()!=0){
			this.list=list;
		}
		Mythread m1 =new Mythread(1);
		m1.start();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates with a null root, so the fragment's root view does not take layout params from
		// the passed container; the activity context is kept here for later toasts and inflating.
		mHomeListView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_homelist, null);
		mContext=getActivity();
		return mHomeListView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Views must be looked up before listeners are attached to them, and initData also needs
		// mHomeListView, so this order is required.
		initView();
		initonlistener();
		initData();
	}

	

	private void initData() {
		mlist = new ArrayList<TextView>();
		// Tags come out as 0 to 4 in this call order, so reordering these lines changes which
		// bedroom value each option sends.
		setTextViewOnclick(room_num1, R.id.room_num1);
		setTextViewOnclick(room_num2, R.id.room_num2);
		setTextViewOnclick(room_num3, R.id.room_num3);
		setTextViewOnclick(room_num4, R.id.room_num4);
		setTextViewOnclick(room_num5, R.id.room_num5);
	}

	private void setTextViewOnclick(TextView textView, int roomId) {
		// The passed TextView is replaced by the lookup; only the id decides which view is
		// registered.
		textView = (TextView) mHomeListView.findViewById(roomId);
		textView.setOnClickListener(listener);
		// The tag is mlist's size before the add, so the first registered view gets 0 and the
		// fifth gets 4.
		textView.setTag(mlist == null ? 0 : mlist.size());
		mlist.add(textView);
	}

	private void initView() {
		prfslv = (PullToRefreshListView) mHomeListView
				.findViewById(R.id.pull_refresh_list);
		mtitle = (TextView) mHomeListView.findViewById(R.id.home_top_title);
		// 同时支持下拉刷新和上拉加载
		prfslv.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置事件监听
		prfslv.setOnRefreshListener(this);
		mListView = prfslv.getRefreshableView();
		mListView.setDividerHeight(0);
		// The empty-results panel is a list footer, so it scrolls with the results and stays
		// hidden (GONE) until the onClick overloads reveal it.
		footerView = ListView.inflate(getActivity(),
				R.layout.fragment_homelist_empty, null);
		mScrollView = (ScrollView)footerView.findViewById(R.id.homelist_scrollview);
		footerView.setVisibility(View.GONE);
		mScrollView.setVisibility(View.GONE);
		mListView.addFooterView(footerView);
		// 获取容器对象
		container = (ViewGroup) footerView.findViewById(R.id.sub_commuinties);
		bothWaySeekBar = (BothWaySeekBar) footerView.findViewById(R.id.bothWaySeekBar);
		rent_height_num = (TextView) footerView.findViewById(R.id.rent_height_num);
		rent_low_num = (TextView) footerView.findViewById(R.id.rent_low_num);
		BothWaySeekBar bothWaySeekBar=(BothWaySeekBar)footerView.findViewById(R.id.bothWaySeekBar);
		commin=(TextView)footerView.findViewById(R.id.commit_ok);
		searchaddress=(EditText)footerView.findViewById(R.id.my_search_edit);
	}

	
	
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HomeListFragment");
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HomeListFragment");
	}

	/**
	 * Hands the current list to the main-thread handler. The list is taken when the thread is
	 * created, so a handler run in between (which resets the field) cannot replace it.
	 */
	class Mythread extends Thread{
		/**
		 * Passed through msg.arg1: 0 from the counted-results path, 1 from the filter and no-data
		 * paths.
		 */
		private int startNum=0;
		private final List<SearchHouseItem> data=list;
		public Mythread(int startNum){
			this.startNum=startNum;
		}
		@Override
		public void run() {
			super.run();
			// Runs on the worker thread; the message carries the captured list in obj and startNum
			// in arg1.
			Message  msg =new Message();
			msg.obj=data;
			msg.arg1=startNum;
			handler.sendMessage(msg);
		}
	}
	/**
	 * Created with the no-argument constructor, it binds to the looper of the thread that
	 * constructs the fragment, and handleMessage runs there.
	 */
	Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// A null list gets an adapter over null and triggers a subscription fetch. A non-null
			// list builds the first adapter, or else updates the existing one, passing true only
			// when startNum is 0.
			list =(List<SearchHouseItem>) msg.obj;
			int startNum=msg.arg1;
			if(list==null){
				Log.d("aa", "暂无数据");
				Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_LONG).show();
				adapter = new HomeListAdapter(
						list, getActivity());
				mListView.setAdapter(adapter);
				
				getSubHouseseList();
			}else{
					hasResults=true; 
					if (adapter == null) {
						// 第一次运行
						adapter = new HomeListAdapter(
								list, getActivity());
						mListView.setAdapter(adapter);
					} else {
						// 第n次进入界面，或者刷新并且数据发生变化时更新界面
						
						adapter.setAdapter(list, startNum<1? true : false);
					}				
			}
			// The shown list stays with the adapter; the field is pointed at a fresh empty list so
			// later assignments do not touch it.
			list = new ArrayList<SearchHouseItem>();
			Log.i("jia**", "-----------prfslv.onRefreshComplete();");
			// Called for every message, so the spinner stops whichever branch ran.
			prfslv.onRefreshComplete();
		}
	};

	// 下拉刷新方法
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		((MyAty) getActivity()).onPullDown(prfslv);
	}

	// 上拉加载更多方法
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		((MyAty) getActivity()).onPullUp(prfslv);
	}
	/**
	 * Highlights the tapped bedroom option and records its index, read from the tag set in
	 * setTextViewOnclick.
	 */
	View.OnClickListener listener =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			selectState((Integer) v.getTag());
			style=(Integer) v.getTag();
		}
	};
	/**
	 * Exactly one option turns red when index is 0 to 4; any other index leaves all five gray.
	 */
	private void selectState(int index){
		for (int i = 0; i < mlist.size(); i++) {
			if(index==i){
				mlist.get(i).
				setTextColor(getActivity().getResources().getColor(R.color.text_color_red));
				mlist.get(i).setBackgroundResource(R.drawable.textview_border_red);
			}else{
				mlist.get(i).
				setTextColor(getActivity().getResources().getColor(R.color.text_gray));
				mlist.get(i).setBackgroundResource(R.drawable.textview_border_gray);
			}

		}
	}
	/**
	 * Builds a subscription request from the bedroom index, picked community id, box text and both
	 * rent labels, then reloads the tags on success.
	 */
	private void sendRequest() {
		final Comminvo comminvo=new Comminvo();
		comminvo.setBedrooms(String.valueOf(style));
		comminvo.setItem_id(String.valueOf(communityId));
		comminvo.setItem_name(searchaddress.getText().toString());
		// Drops the last character, the "元" the seek bar listener appends: "3000元" becomes "3000".
		// Each label must end in that one-character unit.
		comminvo.setMoney(rent_height_num.getText()
				.toString().substring(0, rent_height_num.getText().toString().length()-1));
		comminvo.setUpmoney(rent_low_num.getText()
				.toString().substring(0, rent_low_num.getText().toString().length()-1));
		// The user id is set only when every link of the stored login chain exists; otherwise the
		// request goes without it.
		if(SqliteData.getInstance(getActivity())!=null 
				&& SqliteData.getInstance(getActivity()).getLoginData()!=null
				&& SqliteData.getInstance(getActivity()).getLoginData().getData()!=null
				&& SqliteData.getInstance(getActivity()).getLoginData().getData().getUserInfo()!=null){
			comminvo.setUser_id(SqliteData.getInstance(getActivity()).getLoginData().getData().getUserId());
		}
		comminvo.setType("1");
		ComminRPCManager mComminRPCManager =new ComminRPCManager(getActivity());
		mComminRPCManager.getStringRequest(comminvo, new ICallback() {
			
			@Override
			public void onSuccWithListResult(List data) {
				
			}

			@Override
			public void onSucc(Object data) {
				// Refetching redraws the tag area, so the new subscription shows up as a tag.
				getSubHouseseList();
			}

			@Override
			public void onNetError(Throwable e) {
				
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * 显示标签
	 */
	private void showSubHouses() {
		// An empty subscription list adds nothing. Tags are placed by greedy line wrapping: with a
		// 600px container, 200px tags and the 50px margin, the first tag leaves 350, the second
		// leaves 100, and the third starts a new row, leaving 350 again.
		if(subHousese.size()!=0){
			// 第一步：获取View容器宽度
			if(container==null){
				Log.d("containerWidth","null");
			}else{
				Log.d("containerWidth","false");
			}
			// Depends on the container having been measured; at width 0 the remaining width starts
			// at or below zero, so every tag opens its own row.
			int containerWidth = container.getMeasuredWidth()
					- container.getPaddingRight() - container.getPaddingLeft();
			// 第二步：定义临时变量
			int tempWidth = containerWidth;
			// 线性布局对象
			LinearLayout rowLayout = null;
			
			
			
			LayoutInflater inflater = getActivity().getLayoutInflater();
			Paint paint = new Paint();
			// Inflated only to read the tag's compound padding and text size for width estimates;
			// it is never added to the layout.
			TextView view = (TextView)inflater.inflate(R.layout.item_add_subscrib, null);
			int paddingLR = view.getCompoundPaddingLeft()
					+ view.getCompoundPaddingRight();
			// 动态生成标签布局参数，并且配置左右上下外边距
			LinearLayout.LayoutParams itemparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			itemparams.setMargins(0, 0, itemMargins, 0);
			// 设置画笔的字体
			paint.setTextSize(view.getTextSize());
			// 第三步：遍历标签集合
			rowLayout = new LinearLayout(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			rowLayout.setLayoutParams(params);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			container.addView(rowLayout); 
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0,lineMargins,0,0);
			for (int i = 0; i < subHousese.size(); i++) {
				// 第四步：动态绘制标签放置在容器中
				// 获取TextView宽度
				String tagName =subHousese.get(i).getItem_name();
				float textSize = paint.measureText(tagName);
				float itemWidth = textSize + paddingLR;
				// 剩余宽度大于标签宽度
				if (tempWidth > itemWidth) {
					// 第五步：标签直接放置在线性布局中
					addItemView(inflater, rowLayout, itemparams, tagName,i);
				}else{
					// 第六步：建立新的线性布局
					resetTextViewMarginsRight(rowLayout);
					rowLayout = new LinearLayout(
							getActivity());
					rowLayout.setLayoutParams(params);
					rowLayout.setOrientation(LinearLayout.HORIZONTAL);

					// 第六步：标签直接放置在线性布局中
					addItemView(inflater, rowLayout, itemparams, tagName,i);
					// The new row is attached after its first tag is in it, so no empty row is
					// left in the container here.
					container.addView(rowLayout);
					// 第六步：重置剩余宽度
					tempWidth = containerWidth;
				}
				// 得到剩余宽度
				tempWidth = (int) (tempWidth - itemWidth + 0.5f);
				tempWidth = tempWidth - itemMargins;
			}// Fo循环结束标记
			// 处理最后一行线性布局标签外边距
			resetTextViewMarginsRight(rowLayout);
		}
	}

	/**
	 * 去掉行内最后一个标签的右边距
	 */
	private void resetTextViewMarginsRight(LinearLayout rowLayout) {
		// getChildAt returns null for index -1 when the row is empty, which the check below
		// handles; fresh WRAP_CONTENT params carry no margins, removing the trailing gap.
		TextView tempTextView = (TextView) rowLayout.getChildAt(rowLayout
				.getChildCount() - 1);
		// 空行没有标签
		if (tempTextView == null) {
			return;
		}
		LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(
				 LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		tempTextView.setLayoutParams(tempParams);
	}
	private void getSubHouseseList() {
		SubRoleListRPCManager manager =new SubRoleListRPCManager(getActivity());
		manager.getSubRoleList(new ListModelCallback<SubRuleListData>() {

			@Override
			public void onSuccWithListResult(List<SubRuleListData> data) {
				Log.d("data", "返回的data数据 = "+data);
				// A new list replaces the old one, and the old tags are cleared before redrawing,
				// so repeated fetches never duplicate tags; on error the current tags stay.
				subHousese=new ArrayList<SubRuleListData>();
				if(container!=null){
					container.removeAllViews();
				}
				subHousese.addAll(data);
				showSubHouses();
			}

			@Override
			public void onNetError(Throwable e) {
				Toast.makeText(mContext, "网络出错啦", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
			}
		});

	}
	private void delSubRule(int id){
		SubRuleDelRPCManager  manager =new SubRuleDelRPCManager(getActivity());
		// On success the tags are refetched, so the deleted subscription disappears.
		manager.delSubRole(id, new SingleModelCallback<NullData>() {
			@Override
			public void onSucc(NullData data) {
				Toast.makeText(getActivity(), "删除成功！",Toast.LENGTH_SHORT).show();
				getSubHouseseList();
			}
			
			@Override
			public void onNetError(Throwable e) {
				Toast.makeText(mContext, "网络出错啦！", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * 绘制标签并放入行布局，长按标签可删除对应订阅
	 */
	private void addItemView(LayoutInflater inflater,ViewGroup rowLayout,
			ViewGroup.LayoutParams itemParam,String tagName, final int position ) {
		// 实例化标签布局
		TextView itemTextView =(TextView) inflater.inflate(R.layout.item_add_subscrib, null);
		// 配置标签显示内容
		itemTextView.setText(tagName);
		// 配置标签长按删除事件
		itemTextView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// position indexes subHousese as it is when the long press happens, which matches
				// the drawn tags because every refetch redraws them from the new list.
				MyAlertDialog dialog=new MyAlertDialog(getActivity()).builder().
				setTitle("乐租提示").
				setMsg("确定要删除订阅过的 <"+subHousese.get(position).getItem_name()+"> 吗？").
				setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				dialog.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						delSubRule(subHousese.get(position).getRule_id());
					}
				});
				dialog.show();
				// Returning false leaves the long press unconsumed, so the view's own click
				// handling can still run.
				return false;
			}
		});
		// 添加到线性集合中
		rowLayout.addView(itemTextView, itemParam);

	}
	private void initonlistener() {
		// One popup is created here and reused; each suggestion fetch replaces its content view.
		popupWindow = new PopupWindow(getActivity());
		commin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A logged-out user gets the login prompt; otherwise a blank box stops the
				// request, and typed text with no pick sends community id 0.
				if(!LoginStateTool.isLogin(getActivity())){
					loginNow();
				}else{
					String subResult=searchaddress.getText().toString().trim();
					if(subResult.length()==0){
						Toast.makeText(getActivity(),"请选择小区名",Toast.LENGTH_SHORT).show();
					}else{
						sendRequest();
					}
				}
			}
		});
		searchaddress.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
					String tmp = s.toString();
					Log.d("----*afterTextChanged--", "-----"+tmp+ "-----"+communityName);
					tmp = tmp.trim();
					// Blank text closes the suggestions without a request.
					if (tmp == null || tmp.length() < 1 || tmp.trim().length() < 1) {
						popupWindow.dismiss();
						return;
					}
					
					// Picking a suggestion calls setText, which fires this watcher again. Matching
					// communityName stops the popup from reopening for its own selection. Any other
					// text no longer names the picked community, so its id is dropped (0: typed).
					if(tmp.equals(communityName)){
						popupWindow.dismiss();
						return;
					}
					communityId = 0;
					
					getSearchCommunityList("community", tmp);
				}
		});
		bothWaySeekBar.setOnSeekBarChangeListener(new BothWaySeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(BothWaySeekBar bothWaySeekBar, double progressLow, double progressHigh) {
				int low=(int)progressLow;
				int height=(int)progressHigh;
				// Treats progress as a percentage of 20000 yuan: progress 15 gives 15/100*20000 =
				// 3000, shown as "3000元" and stored as "3000".
				rent_low_num.setText((int)(((double)low/100)*20000)+"元");
				rent_height_num.setText((int)(((double)height/100)*20000)+"元");
				lowMoney=""+(int)(((double)low/100)*20000);
				heightMoney=""+(int)(((double)height/100)*20000);
			}
			
			@Override
			public void onProgressBefore() {
			}
			@Override
			public void onProgressAfter() {
			}
		});
		
	}
	public void loginNow(){
		// Opens DialogActivity as a login prompt, passing its title, message and both button
		// labels as extras.
		Intent intent=new Intent(getActivity(),DialogActivity.class);
		intent.putExtra("msg","马上登录开启极速找房之旅");
		intent.putExtra("title","您还没有登陆");
		intent.putExtra("CODE_SHOW_DIALOG_TYPE", 1);
		intent.putExtra("agree", "立即登陆");
		intent.putExtra("refuse", "取消");
		getActivity().startActivity(intent);
	}
	private void initPopupStyleWindow(List<String> mList, View mView) {
		LayoutInflater tempInflater = LayoutInflater.from(mContext);
		View view = tempInflater.inflate(
				R.layout.popupwindows_list_data, null);
		ListView data = (ListView) view.findViewById(R.id.home_popuptop_lv);
		//设置popuwindow的数据
		HomeListTopAdapter mAdapter = new HomeListTopAdapter(mStylelist, mContext, null);
		
		
	}
	/**
	 * Asks the server for communities matching type_info and shows them in the shared popup, sized
	 * to the results.
	 */
	private void getSearchCommunityList(String type,String type_info) {
		new SubSearchDataRPCManager(getActivity()).getSearchCommunityList(type,type_info,new ListModelCallback<SubCommunityData>(){
			@Override
			public void onSuccWithListResult(List<SubCommunityData> data) {
				communityList=new ArrayList<SubCommunityData>();
				communityList.addAll(data);
				adapterpop= new SubPopuwindowAdapter(communityList,getActivity());
				View view =LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_house_list,null);
				
				
				popupWindow.setContentView(view);
				popupWindow.setWidth(searchaddress.getWidth());
				popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				ListView listview=(ListView)view.findViewById(R.id.popupwindow_house_listview);
		        RelativeLayout.LayoutParams params  = (RelativeLayout.LayoutParams) listview.getLayoutParams();
		        
		        // Each row gets 50dp, capped at 230dp past four results: 3 results give 150dp and
		        // 6 give 230dp; no results give zero height.
		        if(communityList.size()>4){
			        int heightpx=UICommonUtil.dip2px(getActivity(),230);
			        params.height = heightpx;
			        popupWindow.setHeight(heightpx);
		        }else{
		        	int heightpx=UICommonUtil.dip2px(getActivity(),50*(communityList==null?0:communityList.size()));
			        params.height = heightpx;
			        popupWindow.setHeight(heightpx);
		        }
		        listview.setLayoutParams(params);
		        ColorDrawable dw = new ColorDrawable(Color.WHITE);
		        popupWindow.setBackgroundDrawable(dw);
				listview.setAdapter(adapterpop);
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View itemView,final int position, long id) {
						 Log.d("----*setOnItemClick--", "-----");
						// communityName is set before setText, so the watcher that setText fires
						// sees a match and closes the popup instead of querying again and zeroing
						// the id. communityId is set afterwards, and parseInt throws on a
						// non-numeric id.
						communityName=communityList.get(position).getCommunity_name();{
						searchaddress.setText(communityList.get(position).getCommunity_name());
						Log.d("----equal-click-", "-----community----" + communityName);
						communityId=Integer.parseInt(communityList.get(position).getCommunity_id());
						popupWindow.dismiss();
						isCommHaveValue=true;
					}}
				});
				popupWindow.showAsDropDown(searchaddress, searchaddress.getWidth(), 0, Gravity.BOTTOM);
			}
			@Override
			public void onNetError(Throwable e) {
			}
			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(mContext,errorMsg,Toast.LENGTH_LONG).show();
			}
		});
	}
	
}
