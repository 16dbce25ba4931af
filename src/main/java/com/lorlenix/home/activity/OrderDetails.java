/*
 * Displays one order's details, fetched from the OrderDetail endpoint. setContent inflates the
 * layout, and setModel binds views, reads "order_id" from the starting intent, puts it in both an
 * OrderId object and the request map, and starts RegisterData. RegisterData.doTask stores the
 * response and its data object, and updateUI fills the views from the house, order and owner
 * sections on code "00". Codes "01" to "05" show the server's message; any other code leaves the
 * screen unchanged.
 */
package com.lorlenix.home.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.vo.OrderDetailDataVo;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情界面
 */

public class OrderDetails extends BaseNewActivity implements View.OnClickListener {
	private RelativeLayout btn_return;
	private View mOrderDetailsView;
	private SimpleDraweeView image_heand_tx;
	/**  显示房源小区 */
	private TextView text_details_house_address;
	/**  显示房源几室 */
	private TextView text_details_house_bedroom;
	/**  显示房源面积 */
	private TextView text_details_house_build;
	/**  显示房源楼层 */
	private TextView text_details_house_floor;
	/**  显示订单状态 */
	private TextView text_details_zhuangtai;
	/**  显示房主名字 */
	private TextView text_details_house_username;
	/**  显示房租价格 */
	private TextView text_details_house_price;
	/**  租了几个月 */
	private TextView text_details_tenancy;
	/**  生成合同方式 */
	private TextView text_details_mode;
	/**  租房开始时间 */
	private TextView text_details_date;
	/** 租房结束时间 */
	private TextView text_date_details;
	/**  租房总金额 */
	private TextView text_details_sum_money;	
	/**   确认按钮 */
	private Button button_queren;
	/**
	 * Set in RegisterData.doTask and read only by updateUI; holds house_info, order_info and
	 * user_info.
	 */
	private OrderDetailDataVo.OrderData data;
	/**  订单详情参数 */
	private OrderDetailDataVo.OrderId id;
	/**  网络请求参数 */
	private Map<String, Object> map = new HashMap<String, Object>();

	@Override
	public void setupView() {

	}

	@Override
	public void setContent() {
		// Kept in mOrderDetailsView because initView finds every view through it.
		mOrderDetailsView = LayoutInflater.from(context).inflate(R.layout.activity_order_details, null);
		setContentView(mOrderDetailsView);
	}

	@Override
	public void setModel() {
		// Views are bound before the request starts because updateUI writes into them.
		initView();
		// 接收order_id  进行网络请求
		String order_id = getIntent().getStringExtra("order_id");
		// The order id is sent twice: as the OrderId object and as the "order_id" map entry.
		id = new OrderDetailDataVo.OrderId(order_id);
		map.put("order_id", order_id);
		new RegisterData(context).execute();
		// 监听事件
		initListener();

	}
	/** 添加监听  返回键  和 跳转到签约列表的按钮*/
	private void initListener() {
		btn_return.setOnClickListener(this);
		button_queren.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 加入集合
		LezuApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 移除集合
		LezuApplication.getInstance().removeActivity(this);
	}

	/** * 查找控件 */
	private void initView() {
		image_heand_tx = (SimpleDraweeView) mOrderDetailsView.findViewById(R.id.image_heand_tx);
		btn_return = (RelativeLayout) mOrderDetailsView.findViewById(R.id.btn_return_pay);
		text_details_house_address = (TextView) mOrderDetailsView.findViewById(R.id.text_details_house_address);
		text_details_house_bedroom = (TextView) mOrderDetailsView.findViewById(R.id.text_details_house_bedroom);
		text_details_house_build = (TextView) mOrderDetailsView.findViewById(R.id.text_details_house_build);
		text_details_house_floor = (TextView) mOrderDetailsView.findViewById(R.id.text_details_house_floor);
		text_details_zhuangtai = (TextView) mOrderDetailsView.findViewById(R.id.text_details_zhuangtai);
		text_details_house_username = (TextView) mOrderDetailsView.findViewById(R.id.text_details_house_username);
		text_details_house_price = (TextView) mOrderDetailsView.findViewById(R.id.text_details_house_price);
		text_details_tenancy = (TextView) mOrderDetailsView.findViewById(R.id.text_details_tenancy);
		text_details_mode = (TextView) mOrderDetailsView.findViewById(R.id.text_details_mode);
		text_details_date = (TextView) mOrderDetailsView.findViewById(R.id.text_details_date_dates);
		text_date_details = (TextView) mOrderDetailsView.findViewById(R.id.text_date_details_dates);
		text_details_sum_money = (TextView) mOrderDetailsView.findViewById(R.id.text_details_sum_money);
		button_queren = (Button) mOrderDetailsView.findViewById(R.id.button_queren);

	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return_pay:
			finish();
			break;
		case R.id.button_queren:
			Toast.makeText(context, "跳到签约列表", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * 网络请求  订单详情界面所需数据
	 */
	class RegisterData extends HandlerHelp {
		private OrderDetailDataVo mOrderdata;

		public RegisterData(Context context) {
			super(context); 
		}

		@Override
		public void updateUI() {
			// On "00": bedroom 3 and parlor 2 give "3室2厅", build size 89 gives "89平方米", floor
			// total 18 and floor 6 give "18底层/6层", and rent 2500 gives "2500元/月". The owner icon
			// URL comes from JsonTool.getUrl and is parsed into a Uri for the SimpleDraweeView.
			if (mOrderdata.getCode().equals("00")) {
				// 房源小区
				text_details_house_address.setText(data.getHouse_info().getCommunity_name());
				// 房源几室
				text_details_house_bedroom.setText(data.getHouse_info().getBedroom_amount() + "室" + data.getHouse_info().getParlor_amount() + "厅");
				// 房源面积
				text_details_house_build.setText(data.getHouse_info().getBuild_size() + "平方米");
				// 房源楼层
				text_details_house_floor.setText(data.getHouse_info().getFloor_total() + "底层" + "/" + data.getHouse_info().getFloor() + "层");
				// 订单状态
				text_details_zhuangtai.setText(data.getOrder_info().getStatus());
				// 房主名字
				text_details_house_username.setText(data.getUser_info().getMaster().getNickname());
				// 房租价格
				text_details_house_price.setText(data.getHouse_info().getRent() + "元/月");
				// 合同周期
				text_details_tenancy.setText(data.getOrder_info().getLease());
				// 租房开始时间
				text_details_date.setText(data.getOrder_info().getStart_time()); 
				// 总金额
				text_details_sum_money.setText(data.getOrder_info().getTotal_price());
			    // 房主头像
				image_heand_tx.setImageURI(Uri.parse(JsonTool.getUrl(image_heand_tx,data.getUser_info().getMaster().getIcon())));  
			} else if (mOrderdata.getCode().equals("01")) {
				// "01" to "05" each show the server's error text as a toast.
				Toast.makeText(OrderDetails.this.context, mOrderdata.getErro(), Toast.LENGTH_SHORT).show();
			} else if (mOrderdata.getCode().equals("02")) {
				Toast.makeText(OrderDetails.this.context, mOrderdata.getErro(), Toast.LENGTH_SHORT).show();
			} else if (mOrderdata.getCode().equals("03")) {
				Toast.makeText(OrderDetails.this.context, mOrderdata.getErro(), Toast.LENGTH_SHORT).show();
			} else if (mOrderdata.getCode().equals("04")) {
				Toast.makeText(OrderDetails.this.context, mOrderdata.getErro(), Toast.LENGTH_SHORT).show();
			} else if (mOrderdata.getCode().equals("05")) {
				Toast.makeText(OrderDetails.this.context, mOrderdata.getErro(), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void doTask(Message msg) throws Exception {
			// postData gets the activity context while JsonTool gets the application context; the
			// parameters combine the OrderId object and the map.
			mOrderdata = (OrderDetailDataVo) BaseService.postData(OrderDetails.this.context, "http://api.homestay.example/app/OrderDetail", OrderDetailDataVo.class, new JsonTool(getApplicationContext()).getParams(id, true, map));
			// The data part is taken here so updateUI can read it through the data field.
			data = mOrderdata.getData();
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {

		}
	}
}
