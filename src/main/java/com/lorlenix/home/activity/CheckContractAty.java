/*
 * Shows the user's contracts as two-line rows and opens one when it is tapped. setModel issues a
 * single request with the fixed arguments 1 and 50. On success it builds the rows, sets the
 * adapter and the click listener, and shows or hides the empty text. A tap passes the order id,
 * the user id and a "way" flag to Compact.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.network.model.MyContractData;
import com.lorlenix.network.rpc.GetMyContractsRPCManager;
import com.lorlenix.network.rpc.ListModelCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的合同(签约列表): 点击进入合同
 */
public class CheckContractAty extends BaseNewActivity {
	private ListView mList;
	private TextView mEmpty;

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_check_contract);
	}

	@Override
	public void setupView() {
		mList = (ListView) findViewById(R.id.check_contract_list);
		mEmpty = (TextView) findViewById(R.id.check_contract_empty);
		findViewById(R.id.check_contract_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void setModel() {
		new GetMyContractsRPCManager(this).getMyContracts(1, 50, new ListModelCallback<MyContractData>() {
			@Override
			public void onSuccWithListResult(final List<MyContractData> data) {
				List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				for (MyContractData c : data) {
					Map<String, String> row = new HashMap<String, String>();
					// A contract with no house gets an empty title; otherwise the title is the
					// community name plus the rent, as in "name 3000元/月".
					row.put("title", c.getHouse() == null ? "" : c.getHouse().getCommunity_name() + " " + c.getHouse().getRent() + "元/月");
					row.put("info", "合同编号:" + c.getPact_id() + " 签约日期:" + c.getPactTime() + " " + c.getStatus());
					rows.add(row);
				}
				mList.setAdapter(new SimpleAdapter(CheckContractAty.this, rows, android.R.layout.simple_list_item_2,
						new String[] { "title", "info" }, new int[] { android.R.id.text1, android.R.id.text2 }));
				mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// data is captured from the callback, and the rows were built in the same
						// order, so the position indexes the matching contract.
						MyContractData c = data.get(position);
						Intent intent = new Intent(CheckContractAty.this, Compact.class);
						intent.putExtra("user_id", c.getUser() == null ? null : c.getUser().getUser_id());
						intent.putExtra("order_id", c.getOrder_id());
						// A security value of 1 maps to way "3" and any other value maps to "2".
						// Compact reads "3" as a platform-held deposit and "2" as a deposit paid
						// to the landlord.
						intent.putExtra("way", c.getSecurity() == 1 ? "3" : "2");
						startActivity(intent);
					}
				});
				// The text is reset on every success because onError may have replaced it with a
				// server message.
				mEmpty.setText("暂无合同");
				mEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onError(String code, String msg) {
				// A server error reuses the empty TextView to show its message, and any list
				// already shown stays in place.
				mEmpty.setText(msg);
				mEmpty.setVisibility(View.VISIBLE);
			}

			@Override
			public void onNetError(Throwable ex) {
				// A network error only shows a toast; the list and the empty text are left as they
				// were.
				Toast.makeText(CheckContractAty.this, "网络出错啦！", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
