/*
 * Order summary for a bargained order: setModel fetches the order named by the order_id extra and
 * fills the house, landlord, original and deal rent, lease and total fields. The sign button is
 * shown only when the status text equals the waiting-for-tenant-signature string. Pressing it
 * sends orderEdit with "3" for this order and closes the page on success. way is only passed on to
 * Compact.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.vo.NullDataVo;
import com.lorlenix.network.model.OrderDetailData;
import com.lorlenix.network.rpc.OrderDetailRPCManager;
import com.lorlenix.network.rpc.OrderEditRPCManager;
import com.lorlenix.network.rpc.SingleModelCallback;

/**
 * 议价详情: 房东同意后房客查看原始租金与实际租金, 签署合同(OrderEdit 3)
 */
public class BargainParticulars extends BaseNewActivity implements View.OnClickListener {
	private String orderId, way;
	private TextView mHouse, mMaster, mOldRent, mRent, mLease, mTotal;
	private View mSign;

	@Override
	public boolean getIntentValue() {
		orderId = getIntent().getStringExtra("order_id");
		way = getIntent().getStringExtra("way");
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_bargain_particulars);
	}

	@Override
	public void setupView() {
		mHouse = (TextView) findViewById(R.id.bargain_house);
		mMaster = (TextView) findViewById(R.id.bargain_master);
		mOldRent = (TextView) findViewById(R.id.bargain_old_rent);
		mRent = (TextView) findViewById(R.id.bargain_rent);
		mLease = (TextView) findViewById(R.id.bargain_lease);
		mTotal = (TextView) findViewById(R.id.bargain_total);
		mSign = findViewById(R.id.bargain_sign);
		// All four ids share this listener; onClick dispatches on the view id.
		for (int id : new int[] { R.id.bargain_back, R.id.bargain_contract, R.id.bargain_info, R.id.bargain_sign }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void setModel() {
		new OrderDetailRPCManager(this).getOrderDetail(orderId, new SingleModelCallback<OrderDetailData>() {
			@Override
			public void onSucc(OrderDetailData data) {
				// These getter chains assume house_info, user_info with master, and order_info are
				// all present. A missing part throws inside the callback.
				mHouse.setText(data.getHouse_info().getCommunity_name());
				mMaster.setText("房东: " + data.getUser_info().getMaster().getNickname());
				mOldRent.setText("原始租金: " + data.getHouse_info().getRent() + "元/月");
				mRent.setText("实际租金: " + data.getOrder_info().getDeal_price() + "元/月");
				mLease.setText("租期: " + data.getOrder_info().getLease() + "(" + data.getOrder_info().getStart_time() + "至"
						+ data.getOrder_info().getEnd_time() + ")");
				mTotal.setText("订单总金额: " + data.getOrder_info().getTotal_price() + "元");
				// Exact string match, so any other status hides the button. Until the response
				// arrives, the button keeps its layout visibility.
				mSign.setVisibility("等待房客签署合同".equals(data.getOrder_info().getStatus()) ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(BargainParticulars.this, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNetError(Throwable e) {
				Toast.makeText(BargainParticulars.this, "网络出错啦！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bargain_back:
			finish();
			break;
		// The braces scope intent to this case.
		case R.id.bargain_contract: {
			Intent intent = new Intent(this, Compact.class);
			intent.putExtra("order_id", orderId);
			intent.putExtra("way", way);
			startActivity(intent);
		}
			break;
		case R.id.bargain_info:
			// Opened with no extras.
			startActivity(new Intent(this, ContractMessage.class));
			break;
		case R.id.bargain_sign:
			new OrderEditRPCManager(this).orderEdit("3", orderId, new SingleModelCallback<NullDataVo.NullData>() {
				@Override
				public void onSucc(NullDataVo.NullData data) {
					Toast.makeText(BargainParticulars.this, "签约成功", Toast.LENGTH_SHORT).show();
					// Closes only on success; errors leave the page open so the user can retry.
					finish();
				}

				@Override
				public void onError(String errorCode, String errorMsg) {
					Toast.makeText(BargainParticulars.this, errorMsg, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onNetError(Throwable e) {
					Toast.makeText(BargainParticulars.this, "网络出错啦！", Toast.LENGTH_SHORT).show();
				}
			});
			break;
		}
	}
}
