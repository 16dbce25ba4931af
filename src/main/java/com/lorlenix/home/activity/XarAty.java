/*
 * Shows one rental order's details. setContent binds the views, and initData reads the order id
 * from the "xar" extra; when the id is present, it starts ReStartHandler. ReStartHandler's doTask
 * posts the id to the OrderDetail endpoint, and its updateUI fills the house, landlord, price,
 * date and payment labels and the order log list from the reply. The pay button opens the payment
 * page with the same id. The activity adds itself to the application's activity list on start and
 * removes itself on destroy.
 */
package com.lorlenix.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.adapter.XarAdapter;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.tool.TopTool;
import com.lorlenix.home.vo.Orderdetail;
import com.lorlenix.home.vo.OrderdetailVo;

import java.util.HashMap;
import java.util.Map;

public class XarAty extends BaseNewActivity implements View.OnClickListener{
	private View view;
	private TextView title,price,style,size,floor,time,landname,Button,countprice,finalprice,
	starttime,finaltime,todayprice,smailprice,nextprice,nextfprice;
	private LinearLayout landler,smoil;
	private Button mPaybtn,mthree;
	private ListView mlv;
	private Orderdetail detail;
	private OrderdetailVo vo;
	private Button xar_look_pay,xar_look_book;
	/**
	 * Form values for the detail request; initData adds "order_id" only when the id exists.
	 */
	private Map<String,Object> map=new HashMap<String,Object>();
	/**
	 * Order id from the "xar" extra, kept for both the detail request and the payment page.
	 */
	private String id;
	@Override
	protected void onStart() {
		super.onStart();
		LezuApplication.getInstance().addActivity(this);
	}
	@Override
	protected void onDestroy() {
		// Removes the activity from the application's list before the base class tears down, the
		// reverse of what onStart adds.
		LezuApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
	@Override
	public void setContent() {
		view=LayoutInflater.from(getApplicationContext()).inflate(R.layout.client_xargq, null);
		new TopTool(getApplicationContext()).MyTopTool(this, view, "订单详情", 1);
		setContentView(view);
		
		//查看详情
		title=(TextView) view.findViewById(R.id.xar_home_title);
		price=(TextView) view.findViewById(R.id.xar_money);
		style=(TextView) view.findViewById(R.id.xar_text_style);
		size=(TextView) view.findViewById(R.id.xar_text_size);
		floor=(TextView) view.findViewById(R.id.xar_text_num);
		time=(TextView) view.findViewById(R.id.xar_text_time);
		landname=(TextView) view.findViewById(R.id.xar_home_username);
		countprice=(TextView) view.findViewById(R.id.xar_text_money);
		finalprice=(TextView) view.findViewById(R.id.xar_hout_text1);
		starttime=(TextView) view.findViewById(R.id.xar_hout_time);
		finaltime=(TextView) view.findViewById(R.id.xar_hout_time2);
		todayprice=(TextView) view.findViewById(R.id.xar_pay_money);
		smailprice=(TextView) view.findViewById(R.id.xar_pay_smail);
		nextprice=(TextView) view.findViewById(R.id.xar_pay_next);
		nextfprice=(TextView) view.findViewById(R.id.xar_pay_nexttime);
		xar_look_pay=(Button) view.findViewById(R.id.xar_look_pay);
		xar_look_book=(Button) view.findViewById(R.id.xar_look_book);
		mlv=(ListView) view.findViewById(R.id.xar_log_list);
		// Runs after all the view lookups above, because the request it may start ends in
		// updateUI, which writes to those views.
		initData();
		xar_look_pay.setOnClickListener(this);
		xar_look_book.setOnClickListener(this);
	}

	 private void initData() {
		 Intent intent=getIntent();
		 id=intent.getStringExtra("xar");
		 // vo is built even when id is null, but the request starts only for a non-null id;
		 // without one, the labels keep whatever the layout gives them.
		 vo=new OrderdetailVo();
		 vo.setOrder_id(id);
		if(id!=null){
			map.put("order_id", id);
			new ReStartHandler(getApplicationContext()).execute();
		}
	}
	public void SetText(TextView textview,String str){
		textview.setText(str);
	}
	
	@Override
	public void setupView() {
		
	}
	@Override
	public void setModel() {
		
	}
	
	class ReStartHandler extends HandlerHelp{

		public ReStartHandler(Context context) {
			super(context);
		}

		@Override
		public void updateUI() {
			// Every label is read from detail, the reply stored by doTask, so this depends on
			// doTask having run first; the community name is also shown in a toast.
			SetText(title, detail.getData().getHouse_info().getCommunity_name());
			Toast.makeText(XarAty.this.context, detail.getData().getHouse_info().getCommunity_name(), Toast.LENGTH_SHORT).show();
			SetText(price, detail.getData().getOrder_info().getTotal_price());
			// Builds text such as "2室1厅" from a bedroom count of 2 and a parlor count of 1; the
			// size and floor labels below work the same way, so floor 5 of 18 reads "5/18层".
			SetText(style, detail.getData().getHouse_info().getBedroom_amount()+"室"+detail.getData().getHouse_info().getParlor_amount()+"厅");
			 SetText(size, detail.getData().getHouse_info().getBuild_size()+"平米");
		      SetText(floor, detail.getData().getHouse_info().getFloor()+"/"+detail.getData().getHouse_info().getFloor_total()+"层");
		      SetText(time, detail.getData().getHouse_info().getModify_time());
		      SetText(landname, detail.getData().getUser_info().getSlaver().getNickname());
		      // The price and date labels carry their caption in the text itself, e.g. a total of
		      // 3000 reads "订单总金额:3000".
		      SetText(countprice, "订单总金额:"+detail.getData().getOrder_info().getTotal_price());
		      SetText(finalprice, "成交金额:"+detail.getData().getOrder_info().getDeal_price());
		      SetText(starttime, "租赁起始日期:"+detail.getData().getOrder_info().getStart_time());
		      SetText(finaltime, "租赁结束日期:"+detail.getData().getOrder_info().getEnd_time());
		      SetText(todayprice, "已支付金额:"+detail.getData().getOrder_info().getPaid_price());
		      SetText(smailprice, "最近支付金额:"+detail.getData().getOrder_info().getLate_price());
		      SetText(nextprice, "下次支付金额:"+detail.getData().getOrder_info().getNext_price());
		      SetText(nextfprice, "下次截止支付日期:"+detail.getData().getOrder_info().getNext_time());
		      
		      // The order log list from the reply is handed to XarAdapter, which supplies the
		      // ListView's rows.
		      mlv.setAdapter(new XarAdapter(detail.getData().getOrder_log(), XarAty.this));
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
			
		}

		@Override
		public void doTask(Message msg) throws Exception {
			detail= (Orderdetail) BaseService.postData(XarAty.this.context, "https://api.rental.example/app/OrderDetail",
						Orderdetail.class,new JsonTool(getApplicationContext()).getParams(vo, true, map));
			// Logs the whole reply object under a fixed tag.
			Log.d("呵呵", detail.toString());
		}
	}
	//支付金额
	public void getColor(TextView textview,int start,int fina){
		// Colours the characters from start up to but not including fina. For example, on
		// "已支付金额:100", start 6 and fina 9 colour only "100". Indices beyond the text length make
		// setSpan throw.
		SpannableStringBuilder builder = new SpannableStringBuilder(textview.getText().toString());
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色  
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#f85f4a"));  
        builder.setSpan(redSpan, start, fina, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
        textview.setText(builder);  
	}
	@Override
	public boolean getIntentValue() {
		return true;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xar_look_pay:
			// Opens the payment page with the same order id this page was started with.
			Intent intent=new Intent(context,PaymentPageModeAty.class);
			// The order id is null if "xar" was absent.
			intent.putExtra("order_id", id);
			startActivity(intent);
			// The toast is centred on screen and is shown after the payment page has been started.
			Toast toast=Toast.makeText(context, "跳转支付页面，请稍等···", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;

		default:
			break;
		}
	}
}
