/*
 * Shows one order to either party. setModel starts two independent requests: one fills the house,
 * parties, rent, lease and dates, and the other fills the total line. They may finish in any order
 * because each writes only its own views. Intent extras decide which controls appear: ht shows the
 * contract link, a null detail shows the order log, and request together with the status "等待房东同意"
 * shows agree and refuse. Agree and refuse call orderEdit with "2" or "0"; contract and log open
 * Compact and XarAty with the order id.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.vo.NullDataVo;
import com.lorlenix.home.vo.OrderDetailDataVo;
import com.lorlenix.network.model.OrderDetailData;
import com.lorlenix.network.model.OrderTotalPriceData;
import com.lorlenix.network.rpc.OrderDetailRPCManager;
import com.lorlenix.network.rpc.OrderEditRPCManager;
import com.lorlenix.network.rpc.OrderTotalPriceRPCManager;
import com.lorlenix.network.rpc.SingleModelCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情(房客和房东): request 房东可同意/拒绝签约, ht 可查看合同, detail=landroid 为房东查看, 否则房客可查看订单记录
 */
public class PayDetails extends BaseNewActivity implements View.OnClickListener {
	/**
	 * All of these are raw intent extras and may be null. Only orderId is used in requests, and
	 * way is passed on unchanged to the contract page.
	 */
	private String orderId, request, ht, way, detail, img;
	private SimpleDraweeView mImg;
	private TextView mHouse, mHouseInfo, mStatus, mMaster, mSlaver, mRent, mLease, mTime, mTotal;
	private View mAgree, mRefuse;

	@Override
	public boolean getIntentValue() {
		Intent intent = getIntent();
		orderId = intent.getStringExtra("order_id");
		request = intent.getStringExtra("request");
		ht = intent.getStringExtra("ht");
		way = intent.getStringExtra("way");
		detail = intent.getStringExtra("detail");
		img = intent.getStringExtra("img");
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_pay_details);
	}

	@Override
	public void setupView() {
		mImg = (SimpleDraweeView) findViewById(R.id.pay_details_img);
		mHouse = (TextView) findViewById(R.id.pay_details_house);
		mHouseInfo = (TextView) findViewById(R.id.pay_details_house_info);
		mStatus = (TextView) findViewById(R.id.pay_details_status);
		mMaster = (TextView) findViewById(R.id.pay_details_master);
		mSlaver = (TextView) findViewById(R.id.pay_details_slaver);
		mRent = (TextView) findViewById(R.id.pay_details_rent);
		mLease = (TextView) findViewById(R.id.pay_details_lease);
		mTime = (TextView) findViewById(R.id.pay_details_time);
		mTotal = (TextView) findViewById(R.id.pay_details_total);
		mAgree = findViewById(R.id.pay_details_agree);
		mRefuse = findViewById(R.id.pay_details_refuse);
		// Only the presence of ht and detail matters; any value, even an empty string, counts.
		findViewById(R.id.pay_details_contract).setVisibility(ht != null ? View.VISIBLE : View.GONE);
		findViewById(R.id.pay_details_log).setVisibility(detail == null ? View.VISIBLE : View.GONE);
		for (int id : new int[] { R.id.pay_details_back, R.id.pay_details_agree, R.id.pay_details_refuse,
				R.id.pay_details_contract, R.id.pay_details_log }) {
			findViewById(id).setOnClickListener(this);
		}
		// A missing img becomes an empty URI instead of a null one.
		mImg.setImageURI(Uri.parse(img == null ? "" : img));
	}

	@Override
	public void setModel() {
		new OrderDetailRPCManager(this).getOrderDetail(orderId, new SingleModelCallback<OrderDetailData>() {
			@Override
			public void onSucc(OrderDetailData data) {
				// Expects data and its house, order and user parts to be non-null; a success
				// without any of them throws inside this callback.
				OrderDetailDataVo.HouseInfo house = data.getHouse_info();
				OrderDetailDataVo.OrderInfo order = data.getOrder_info();
				mHouse.setText(house.getCommunity_name());
				mHouseInfo.setText(house.getBedroom_amount() + "室" + house.getParlor_amount() + "厅 " + house.getBuild_size()
						+ "平米 " + house.getFloor() + "/" + house.getFloor_total() + "层");
				mStatus.setText(order.getStatus());
				mMaster.setText("房东: " + data.getUser_info().getMaster().getNickname());
				mSlaver.setText("房客: " + data.getUser_info().getSlaver().getNickname());
				mRent.setText("月租金: " + order.getDeal_price() + "元");
				mLease.setText("租期: " + order.getLease());
				mTime.setText("起止日期: " + order.getStart_time() + "至" + order.getEnd_time());
				// Example: opened with request set and a status of "等待房东同意", both buttons show.
				// Any other status, or a missing request extra, hides them.
				int show = request != null && "等待房东同意".equals(order.getStatus()) ? View.VISIBLE : View.GONE;
				mAgree.setVisibility(show);
				mRefuse.setVisibility(show);
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(PayDetails.this, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNetError(Throwable e) {
				Toast.makeText(PayDetails.this, "网络出错啦！", Toast.LENGTH_SHORT).show();
			}
		});
		// The total request takes a map while the detail request takes the id directly; both use
		// the same orderId.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("order_id", orderId);
		new OrderTotalPriceRPCManager(this).getOrderTotalPrice(map, new SingleModelCallback<OrderTotalPriceData>() {
			@Override
			public void onSucc(OrderTotalPriceData data) {
				// Example: total 7000, rent 2000, lease 3 and deposit 1000 read as "总金额:
				// 7000元(2000元×3个月+押金1000元)"; the values are only concatenated, not computed here.
				mTotal.setText("总金额: " + data.getTotal_price() + "元(" + data.getRent() + "元×" + data.getLease() + "个月+押金"
						+ data.getDeposit_price() + "元)");
			}

			// Failures of the total request are silent and leave the total line as laid out.
			@Override
			public void onError(String errorCode, String errorMsg) {
			}

			@Override
			public void onNetError(Throwable e) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_details_back:
			finish();
			break;
		case R.id.pay_details_agree:
			orderEdit("2");
			break;
		case R.id.pay_details_refuse:
			orderEdit("0");
			break;
		case R.id.pay_details_contract: {
			Intent intent = new Intent(this, Compact.class);
			intent.putExtra("order_id", orderId);
			intent.putExtra("way", way);
			startActivity(intent);
		}
			break;
		case R.id.pay_details_log: {
			Intent intent = new Intent(this, XarAty.class);
			intent.putExtra("xar", orderId);
			startActivity(intent);
		}
			break;
		}
	}

	/** 同意(2)、拒绝(0)签约 */
	private void orderEdit(String type) {
		// type is sent as given, and the buttons only pass "2" (agree) or "0" (refuse). Success
		// closes the page, while errors leave it open so the action can be retried.
		new OrderEditRPCManager(this).orderEdit(type, orderId, new SingleModelCallback<NullDataVo.NullData>() {
			@Override
			public void onSucc(NullDataVo.NullData data) {
				Toast.makeText(PayDetails.this, "操作已成功", Toast.LENGTH_SHORT).show();
				finish();
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(PayDetails.this, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNetError(Throwable e) {
				Toast.makeText(PayDetails.this, "网络出错啦！", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
