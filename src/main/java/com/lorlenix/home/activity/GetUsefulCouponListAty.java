/*
 * Shows the user's coupons fetched from the server, lets them pick at most one, and returns the
 * chosen coupon's id and amount to the calling screen when they press return. setContent inflates
 * the layout and reads the "isItemClicked" extra. setModel then wires the views in initView before
 * starting the ReStartPrivilege request, whose updateUI wraps each coupon as unselected and
 * installs a new adapter. The item click listener and the return button share datas, quan_id and
 * quan_money: clicks update them, and the return button hands them back as the result.
 */
package com.lorlenix.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.adapter.GetCouponAdapter;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.vo.GetCouponListVo;
import com.lorlenix.home.vo.SelectedQuanVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class GetUsefulCouponListAty extends BaseNewActivity{
	private View mGetCouponView;
	private ListView mListView;
	private RelativeLayout btn_return;
	private List<GetCouponListVo.GetCouponList> mCouponList;
	private GetCouponListVo.Coupon coupon;
	private GetCouponAdapter mAdapter;
	private List<SelectedQuanVo> datas;
	private Map<String, Object> map = new HashMap<String, Object>();
	private Queue<Integer> queue;
	/**
	 * Id and amount of the currently selected coupon; set to empty strings on deselect and null if
	 * nothing was ever tapped.
	 */
	private String quan_id;
	private String quan_money;
	/**
	 * Taken from the launching intent's "isItemClicked" extra, false when absent.
	 */
	private boolean isItemClicked = false;
	private int useNum = 1;
	
	@Override
	public void setupView() {
		
	}
	@Override
	public void setContent() {
		mGetCouponView = LayoutInflater.from(context).inflate(R.layout.activity_useful_coupon_list, null);
		if(getIntent()!=null){
			isItemClicked = getIntent().getBooleanExtra("isItemClicked", false);
		}
		setContentView(mGetCouponView);
	}
	@Override
	public void setModel() {
		initView();
		// Started after initView so mListView exists when updateUI swaps in the loaded adapter.
		new ReStartPrivilege(context).execute();
	}
	private void initView(){
		mListView = (ListView) mGetCouponView.findViewById(R.id.get_list_coupon_view);
		mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// datas is still null at this point; updateUI installs a fresh adapter once the server
		// list arrives.
		mAdapter = new GetCouponAdapter(datas, this);
		mListView.setAdapter(mAdapter);
		btn_return = (RelativeLayout) mGetCouponView.findViewById(R.id.get_list_return);
		btn_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Result is RESULT_OK even with no selection, in which case both extras are null
				// or empty.
				Intent intent = new Intent();
				intent.putExtra("quan_id",quan_id);
				intent.putExtra("quan_money",quan_money);
				setResult(RESULT_OK,intent);
				finish();
			}
		});
		queue = new LinkedList<Integer>();
		// Tapping a selected coupon deselects it; tapping another selects only that one
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example with three coupons and item 1 selected: tapping 1 clears it and empties
				// quan_id and quan_money; tapping 2 instead sets 2 true and 0 and 1 false, keeping
				// a single selection.
				if(datas.get(position).getSelectState()){
					datas.get(position).setSelectState(false);
					quan_id = "";
					quan_money = "";
				}else{
					for (int i = 0; i < datas.size(); i++) {
						if(i==position){
							datas.get(i).setSelectState(true);
							quan_id = datas.get(i).getCoupon().getUc_id();
							quan_money = datas.get(i).getCoupon().getMoney();
						}else{
							datas.get(i).setSelectState(false);
						}
					}
				}
				// Redraws rows so the adapter reflects the changed select states.
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LezuApplication.getInstance().removeActivity(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		LezuApplication.getInstance().addActivity(this);
	}

	/**
	 * Loads the coupon list: doTask posts the request and stores the parsed response in
	 * mGetCouponList, which updateUI then reads, so updateUI depends on doTask having filled it.
	 */
	class ReStartPrivilege extends HandlerHelp {
		private GetCouponListVo mGetCouponList;

		public ReStartPrivilege(Context context) {
			super(context);
		}
		@Override
		public void updateUI() {
				// "00" marks a successful response
				if (mGetCouponList.getCode().equals("00")) {
					mCouponList = mGetCouponList.getData();
					// A new list on each load, so every coupon starts unselected and earlier
					// selection flags are dropped.
					datas = new ArrayList<SelectedQuanVo>();
					Log.d("zy", datas.toString());
					for (int i = 0; i < mCouponList.size(); i++) {
						datas.add(new SelectedQuanVo(mCouponList.get(i),false));
					}
					// Replaces the adapter built in initView, which was given the earlier null
					// list rather than this one.
					mAdapter = new GetCouponAdapter(datas, context);
					mListView.setAdapter(mAdapter);
				} else {
					// On a non-"00" code the server's error text is shown and the list is left
					// unchanged.
					Toast.makeText(context, mGetCouponList.getErro(), Toast.LENGTH_SHORT).show();
				}
		}

		@Override
		public void doTask(Message msg) throws Exception {
				// Coupon type "2" goes into both the request object and the extra parameter map
				// passed to getParams.
				coupon = new GetCouponListVo.Coupon("2");
				map.put("type", "2");
				mGetCouponList = (GetCouponListVo) BaseService.postData(context, "http://api.homes.example/app/GetCouponList", GetCouponListVo.class, new JsonTool(context).getParams(coupon, true, map));
			}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {

		}
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}
	
    
}
