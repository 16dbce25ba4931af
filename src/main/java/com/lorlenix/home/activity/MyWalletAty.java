/*
 * Shows the user's wallet amounts and withdrawal records, and links to the withdraw and fund
 * screens. onCreate sets the layout and calls initView, which binds the views and starts two
 * HandlerHelp requests: ReStartData2 posts to UserIndex and fills the three amount views, and
 * ReStartData posts to GetWithdraws and shows the returned records in the list. onRestart starts
 * both requests again. Both click targets pass along the text currently in allow_cache, so they
 * see whatever the last successful UserIndex response wrote there.
 */
package com.lorlenix.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.adapter.DepositListAdapter;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.vo.GetWithdrawsVo;
import com.lorlenix.home.vo.UserIndex;

import java.util.List;

/**
 * 支出明细
 */
public class MyWalletAty extends BaseNewActivity implements View.OnClickListener {

	private TextView balance;
	private TextView allow_cache;
	private TextView frozen_cache;
	private TextView goto_cache;
	private RelativeLayout message_image_fan;
	private ListView catch_detail_list;
	private DepositListAdapter adapter;
	/**
	 * User data from the latest UserIndex response; ReStartData2.updateUI replaces it on every
	 * response.
	 */
	private UserIndex.UserData data;

	/**
	 * Withdrawal records stored by ReStartData.doTask and handed to a new adapter by its updateUI.
	 */
	private List<GetWithdrawsVo.Withdraws> dataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet);
		initView();
		
	}

	private void initView() { 
		    
		balance = (TextView)findViewById(R.id.balance);
		allow_cache = (TextView)findViewById(R.id.allow_cache);
		frozen_cache = (TextView)findViewById(R.id.frozen_cache);
		
		goto_cache = (TextView)findViewById(R.id.goto_cache);
		catch_detail_list = (ListView)findViewById(R.id.catch_detail_list);		
		message_image_fan = (RelativeLayout) findViewById(R.id.message_image_fan);
        // Started only after the amount views are looked up, because its updateUI writes into
        // balance, allow_cache and frozen_cache.
        new ReStartData2(this).execute();      
		goto_cache.setOnClickListener(this);
		balance.setOnClickListener(this);
		message_image_fan.setOnClickListener(this); 	
		new ReStartData(this).execute();
		
	}
	
	@Override
	public void setupView() {
		 

	}

	@Override
	public void setContent() {
		 
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		LezuApplication.getInstance().addActivity(this);
	}

	@Override
	public void setModel() {
	 
		
	}

	@Override
	public boolean getIntentValue() {
		 
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LezuApplication.getInstance().removeActivity(this);
	}

	
	@Override
	public void onClick(View v) {
		 
		int id = v.getId();
		switch (id) {
		case R.id.message_image_fan:
			finish();
			break;
		case R.id.goto_cache: //跳转到申请提现界面
		 {

			Intent intent = new Intent(MyWalletAty.this,WithdrawAty.class);
			// Passes the on-screen available amount, so before ReStartData2 succeeds the withdraw
			// screen gets the layout's initial text.
			intent.putExtra("allow_advance", allow_cache.getText().toString());
			startActivity(intent);
		}
		break;
		case R.id.balance: // 余额: 申请提现与提现记录
		{
			Intent intent = new Intent(MyWalletAty.this, FundAty.class);
			// FundAty gets the available amount under the key "advance", not the total shown in
			// the tapped balance view.
			intent.putExtra("advance", allow_cache.getText().toString());
			startActivity(intent);
		}
		break;

		default:
			break;
		}
		
	}
 
 
	 
	/**
	 * 初始化数据
	 */
	class ReStartData extends HandlerHelp {

		private GetWithdrawsVo mWithdraws;

		public ReStartData(Context context) {
			super(context);
		}

		@Override
		public void updateUI() {
			// Code "00" means success; any other code shows the server's error text and leaves the
			// list as it was.
			if (mWithdraws.getCode().equals("00")) { 
				// A new adapter is built on each successful refresh, so the list shows the
				// dataList just stored by doTask.
				adapter = new DepositListAdapter(dataList, MyWalletAty.this);
				catch_detail_list.setAdapter(adapter);
				adapter.notifyDataSetChanged();	 
			} else {
				Toast.makeText(MyWalletAty.this, mWithdraws.getErro(), Toast.LENGTH_SHORT).show(); 
			}
		}

		@Override
		public void doTask(Message msg) throws Exception {
			// updateUI relies on this response being stored in mWithdraws; the request carries no
			// body object and no extra map, only what JsonTool.getParams adds itself.
			mWithdraws = (GetWithdrawsVo) BaseService.postData(MyWalletAty.this, "https://api.homestay.example" + "/app/GetWithdraws", GetWithdrawsVo.class, new JsonTool(MyWalletAty.this).getParams(null, true, null));
			dataList = mWithdraws.getData();
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
		}
	}
 
	/**
	 * Coming back to this screen, for example from WithdrawAty or FundAty, runs both requests
	 * again so the amounts and records are current.
	 */
	@Override
	protected void onRestart() { 
		super.onRestart();
		new ReStartData2(this).execute();
        new ReStartData(this).execute();
		
	}
	
	class ReStartData2 extends HandlerHelp {

		private UserIndex userjson;

		public ReStartData2(Context context) {
			super(context);
		}

		@Override
		public void updateUI() {
			// Data is read before the code is checked, so even a failed response replaces the
			// stored user data.
			data = userjson.getData();
			if (userjson.getCode().equals("00")) {
				if (data != null) {
					
					// balance shows the total (all_advance), allow_cache the available part
					// (advance) and frozen_cache the frozen part.
					balance.setText(data.getAll_advance());				
					allow_cache.setText(data.getAdvance());
					frozen_cache.setText(data.getFrozen_advance());
				
				}

			} else {
				Toast.makeText(MyWalletAty.this, userjson.getErro(), Toast.LENGTH_SHORT).show();

			}
		}
		
		@Override
		public void doTask(Message msg) throws Exception {
			// Same parameter set as the withdrawal request; the response is kept in userjson for
			// updateUI.
			userjson = (UserIndex) BaseService.postData(MyWalletAty.this, "https://api.homestay.example" + "/app/UserIndex", UserIndex.class, new JsonTool(MyWalletAty.this).getParams(null, true, null));
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
		}
	}
}
