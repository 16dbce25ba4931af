/*
 * Shows the lease contract for the order_id from the intent. setModel fetches the order details
 * and builds one text block from the landlord, the tenant, the house, the rent, the lease term and
 * the total. A deposit line is added according to the "way" extra, and the status comes last. The
 * info button opens ContractMessage and back closes the screen.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.vo.OrderDetailDataVo;
import com.lorlenix.network.model.OrderDetailData;
import com.lorlenix.network.rpc.OrderDetailRPCManager;
import com.lorlenix.network.rpc.SingleModelCallback;

/**
 * 查看合同: 订单order_id的租赁合同, way为"3"时押金由平台托管, "2"时交付房东
 */
public class Compact extends BaseNewActivity implements View.OnClickListener {
	private String orderId, way;
	private TextView mText;

	@Override
	public boolean getIntentValue() {
		orderId = getIntent().getStringExtra("order_id");
		// way is "3" or "2" when the screen is opened from CheckContractAty; if the extra is
		// absent it is null.
		way = getIntent().getStringExtra("way");
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_compact);
	}

	@Override
	public void setupView() {
		mText = (TextView) findViewById(R.id.compact_text);
		findViewById(R.id.compact_back).setOnClickListener(this);
		findViewById(R.id.compact_info).setOnClickListener(this);
	}

	@Override
	public void setModel() {
		new OrderDetailRPCManager(this).getOrderDetail(orderId, new SingleModelCallback<OrderDetailData>() {
			@Override
			public void onSucc(OrderDetailData data) {
				OrderDetailDataVo.HouseInfo house = data.getHouse_info();
				OrderDetailDataVo.OrderInfo order = data.getOrder_info();
				StringBuilder text = new StringBuilder();
				// The landlord (master) is written as party A and the tenant (slaver) as party B.
				// The floor is shown as floor/total, for example "5/18层".
				text.append("出租方(甲方): ").append(data.getUser_info().getMaster().getNickname())
						.append("\n承租方(乙方): ").append(data.getUser_info().getSlaver().getNickname())
						.append("\n房屋: ").append(house.getCommunity_name()).append(" ").append(house.getBedroom_amount())
						.append("室").append(house.getParlor_amount()).append("厅 ").append(house.getBuild_size()).append("平米 ")
						.append(house.getFloor()).append("/").append(house.getFloor_total()).append("层")
						.append("\n月租金: ").append(order.getDeal_price()).append("元")
						.append("\n租期: ").append(order.getLease()).append(", 自").append(order.getStart_time()).append("至")
						.append(order.getEnd_time())
						.append("\n合同总金额: ").append(order.getTotal_price()).append("元");
				// Any way other than "3" or "2", including null, adds no deposit line.
				if ("3".equals(way)) {
					text.append("\n押金: 由平台托管");
				} else if ("2".equals(way)) {
					text.append("\n押金: 交付房东");
				}
				text.append("\n合同状态: ").append(order.getStatus());
				mText.setText(text);
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(Compact.this, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNetError(Throwable e) {
				Toast.makeText(Compact.this, "网络出错啦！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only back and info have this listener, so every other click is the info button.
		if (v.getId() == R.id.compact_back) {
			finish();
		} else {
			startActivity(new Intent(this, ContractMessage.class));
		}
	}
}
