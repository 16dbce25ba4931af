/*
 * Shows one of several dialog panels from the custon_dialog layout and reacts to its buttons. The
 * panel is chosen by the numeric "type" string in the "lezu" bundle extra and is filled with the
 * bundle's title, content, L1 and L2 texts. onCreate parses the type and calls one init method,
 * which finds that panel's views, makes it visible and records the active flow in the client or
 * style field. onClick reads those fields with the clicked view id and either runs a HandlerHelp
 * subclass that posts to the rental API, or sets a LezuApplication code and hands SwitchStatusTool
 * a job that starts another activity. Every click ends by clearing the LruTool cache and finishing
 * the activity.
 */
package com.lorlenix.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.IExtraJob;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.tool.LruTool;
import com.lorlenix.home.tool.SwitchStatusTool;
import com.lorlenix.home.vo.Email;
import com.lorlenix.home.vo.LoginVo;
import com.lorlenix.home.vo.NullDataVo;
import com.lorlenix.home.vo.Offline;
import com.lorlenix.home.vo.OrderEdit;
import com.lorlenix.home.vo.OrderEditPara;
import com.lorlenix.home.vo.OrderEditVo;
import com.lorlenix.network.model.UserRefInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is the click listener for every button wired by the init methods, so all button
 * handling goes through onClick.
 */
public class CustonActivity extends BaseNewActivity implements View.OnClickListener
{

	/**
	 * These view fields are rebound by whichever init method runs, so the same field can point at
	 * views of different panels; onClick therefore switches on view ids, not on these fields.
	 */
	private RelativeLayout mlayout;
	private TextView mtitle;
	private TextView mbody;
	private TextView mhouse;
	private TextView mPriceEnd;
	private TextView mFirstText;
	private TextView mSecondText;
	private TextView mThirdText;
	/**
	 * Set from slaver_id just before the chat job is handed to SwitchStatusTool, so doExtraJob can
	 * read it when it runs.
	 */
	private String user_id;
	/**
	 * Holds the "lezu" extra read in onCreate; the init methods and onClick read keys such as
	 * title, content, L1, L2, oid and book_id from it.
	 */
	private Bundle lezuBundle;
	/**
	 * Set only for type 101 (3), type 103 (2) and type 102 (1), otherwise 0. onClick uses it to
	 * pick the follow-up for dialog_3custon_btn and dialog_2custon_false.
	 */
	private int client = 0;
	/**
	 * Set to 1 by initFrish, 2 by initThr and 5 by initLandordMessage, otherwise 0. It selects the
	 * action for the dialog_6custon buttons, which those three methods share.
	 */
	private int style = 0;

	@Override
	protected void onDestroy()
	{

		super.onDestroy();
	}

	@Override
	protected void onResume()
	{

		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		// Each init method takes its views from this layout and makes only its own panel visible.
		setContentView(R.layout.custon_dialog);
		// An outside touch does not dismiss the dialog-styled window, so it normally closes
		// through onClick's finish or the empty-type path.
		this.setFinishOnTouchOutside(false);
		Intent intent = getIntent();
		lezuBundle = intent.getBundleExtra("lezu");
		Log.d("zy", lezuBundle == null ? "null" : "false");
		// Without the extra, no panel is made visible and the activity stays open.
		if (lezuBundle != null)
		{
			lezuBundle = intent.getBundleExtra("lezu");
			// A missing or empty type sets the application code to 30 and ends the activity at
			// once. A non-numeric type makes Integer.valueOf throw NumberFormatException.
			if (!TextUtils.isEmpty(lezuBundle.getString("type")))
			{
				int type = Integer.valueOf(lezuBundle.getString("type"));
				// Types 101, 103 and 102 share initLine and differ only in the client value set
				// before it. Unlisted types show no panel. Example: type "103" sets client 2, and
				// initLine then picks its panel from the bundle.
				switch (type)
				{ 
					case 101:
						client = 3;
						initLine();
						break;
					case 103:
						client = 2;
						initLine();
						break;
					case 12:
						initSecond();
						break;
					case 9:
						initCodeMessage();
						break;
					case 11:
						initFrish();
						break;
					case 102:
						client = 1;
						initLine();
						break;
					case 4:
						initLandordMessage();
						break;
					case 2:
						initThr();
						break;
					default:
						break;
				}
			}
			else
			{

				LezuApplication.getInstance().setCode(30);
				finish();
			}

		}

	}

	/**
	 * Chooses among three layouts. Type 102 gets dialog_2custon with a single confirm button,
	 * other types that have an L1 value get dialog_2custon with both buttons, and the rest get the
	 * one-button dialog_3custon. Example: type 101 with no L1 shows dialog_3custon, and its button
	 * then reaches onClick with client 3.
	 */
	private void initLine()
	{

		// The type is parsed again here because onCreate keeps it only as a local variable.
		int type = Integer.valueOf(lezuBundle.getString("type"));
		if (type == 102)
		{
			mlayout = (RelativeLayout) this.findViewById(R.id.dialog_2custon);
			mlayout.setVisibility(View.VISIBLE);
			mtitle = (TextView) this.findViewById(R.id.dialog_2custon_title);
			mbody = (TextView) this.findViewById(R.id.dialog_2custon_message);
			mhouse = (TextView) this.findViewById(R.id.dialog_2custon_address);
			mFirstText = (TextView) this.findViewById(R.id.dialog_2custon_time);
			mSecondText = (TextView) this
					.findViewById(R.id.dialog_2custon_true);
			mThirdText = (TextView) this.findViewById(R.id.dialog_2custon_false);
			mtitle.setText(lezuBundle.getString("title"));
			mbody.setText(lezuBundle.getString("content"));
			mhouse.setText(lezuBundle.getString("L1"));
			mFirstText.setText(lezuBundle.getString("L2"));
			// Only the "false" view stays shown, relabelled as a confirm text. onClick then
			// handles it in the dialog_2custon_false case with client 1, which does nothing
			// besides clearing the cache and finishing.
			mSecondText.setVisibility(View.GONE);
			mThirdText.setText("确定");
			mThirdText.setOnClickListener(this);
		}
		else if (lezuBundle.getString("L1") != null)
		{
			mlayout = (RelativeLayout) this.findViewById(R.id.dialog_2custon);
			mlayout.setVisibility(View.VISIBLE);
			mtitle = (TextView) this.findViewById(R.id.dialog_2custon_title);
			mbody = (TextView) this.findViewById(R.id.dialog_2custon_message);
			mhouse = (TextView) this.findViewById(R.id.dialog_2custon_address);
			mFirstText = (TextView) this.findViewById(R.id.dialog_2custon_time);
			mSecondText = (TextView) this
					.findViewById(R.id.dialog_2custon_true);
			mThirdText = (TextView) this.findViewById(R.id.dialog_2custon_false);
			if (lezuBundle != null)
			{
				mtitle.setText(lezuBundle.getString("title"));
				mbody.setText(lezuBundle.getString("content"));
				mhouse.setText(lezuBundle.getString("L1"));
				mFirstText.setText(lezuBundle.getString("L2"));
			}
			// The "true" button runs RegisterData, and the "false" button dispatches by client in
			// onClick.
			mSecondText.setOnClickListener(this);
			mThirdText.setOnClickListener(this);
		}
		else
		{

			mlayout = (RelativeLayout) this.findViewById(R.id.dialog_3custon);
			mlayout.setVisibility(View.VISIBLE);
			mtitle = (TextView) this.findViewById(R.id.dialog_3custon_title);
			mbody = (TextView) this.findViewById(R.id.dialog_3custon_message);
			mFirstText = (TextView) this.findViewById(R.id.dialog_3custon_btn);
			mFirstText.setOnClickListener(this);
			mtitle.setText(lezuBundle.getString("title"));
			mbody.setText(lezuBundle.getString("content"));
		}
	}

	/**
	 * Type 9 panel: shows title, content and L1 and wires two buttons. onClick maps them to
	 * TestHandler with type "10" or "12" for the bundle's oid.
	 */
	private void initCodeMessage()
	{

		mlayout = (RelativeLayout) this.findViewById(R.id.dialog_7custon);
		mlayout.setVisibility(View.VISIBLE);
		mtitle = (TextView) this.findViewById(R.id.dialog_7custon_title);
		mbody = (TextView) this.findViewById(R.id.dialog_7custon_user);
		mhouse = (TextView) this.findViewById(R.id.dialog_7custon_house);
		mFirstText = (TextView) this.findViewById(R.id.dialog_7custon_true);
		mSecondText = (TextView) this.findViewById(R.id.dialog_7custon_false);
		mtitle.setText(lezuBundle.getString("title"));
		mbody.setText(lezuBundle.getString("content"));
		mhouse.setText(lezuBundle.getString("L1"));
		mFirstText.setOnClickListener(this);
		mSecondText.setOnClickListener(this);

	}

	/**
	 * Type 4: dialog_6custon with only the "false" button, style 5 and two amount lines. With L1
	 * "3000" and L2 "1000" the lines read 总金额:3000元 and 本次支付金额：1000元.
	 */
	private void initLandordMessage()
	{

		mlayout = (RelativeLayout) this.findViewById(R.id.dialog_6custon);
		mlayout.setVisibility(View.VISIBLE);
		mtitle = (TextView) this.findViewById(R.id.dialog_6custon_title);
		mbody = (TextView) this.findViewById(R.id.dialog_6custon_user);
		mhouse = (TextView) this.findViewById(R.id.dialog_6custon_start_price);
		mPriceEnd = (TextView) this.findViewById(R.id.dialog_6custon_price_end);
		mFirstText = (TextView) this.findViewById(R.id.dialog_6custon_true);
		mFirstText.setVisibility(View.GONE);
		style = 5;
		mThirdText = (TextView) this.findViewById(R.id.dialog_6custon_false);
		mThirdText.setVisibility(View.VISIBLE);
		mThirdText.setOnClickListener(this);
		mtitle.setText(lezuBundle.getString("title"));
		mbody.setText(lezuBundle.getString("content"));
		mbody.setLines(2);
		mhouse.setText("总金额:" + lezuBundle.getString("L1") + "元");
		mPriceEnd.setText("本次支付金额："+lezuBundle.getString("L2")+"元");

	}

	/**
	 * Type 2: the dialog_6custon panel with style 2. The bundle's uid, oid and hid are stored on
	 * LezuApplication as soon as the panel is built, before any click.
	 */
	private void initThr()
	{

		mlayout = (RelativeLayout) this.findViewById(R.id.dialog_6custon);
		mlayout.setVisibility(View.VISIBLE);
		mtitle = (TextView) this.findViewById(R.id.dialog_6custon_title);
		mbody = (TextView) this.findViewById(R.id.dialog_6custon_user);
		mhouse = (TextView) this.findViewById(R.id.dialog_6custon_start_price);
		mPriceEnd = (TextView) this.findViewById(R.id.dialog_6custon_price_end);
		mFirstText = (TextView) this.findViewById(R.id.dialog_6custon_true);
		// The "true" button is hidden, so only the "false" button can be clicked. onClick's
		// dialog_6custon_true case also acts only for style 1.
		mFirstText.setVisibility(View.GONE);
		style = 2;
		mThirdText = (TextView) this.findViewById(R.id.dialog_6custon_false);
		if (lezuBundle != null)
		{
			mtitle.setText(lezuBundle.getString("title"));
			mbody.setText(lezuBundle.getString("content"));
			LezuApplication.getInstance().setUid(lezuBundle.getString("uid"));
			LezuApplication.getInstance().setOid(lezuBundle.getString("oid"));
			LezuApplication.getInstance().setHid(lezuBundle.getString("hid"));
			mhouse.setText("原始租金:" + lezuBundle.getString("L1") + "元");
			mPriceEnd.setText("实际租金:" + lezuBundle.getString("L2") + "元");
		}

		mFirstText.setOnClickListener(this);
		mThirdText.setOnClickListener(this);
	}

	/**
	 * Type 12: the one-button dialog_3custon. onClick recognises this case by parsing the type as
	 * 12 before it checks client.
	 */
	private void initSecond()
	{

		mlayout = (RelativeLayout) this.findViewById(R.id.dialog_3custon);
		mlayout.setVisibility(View.VISIBLE);
		mtitle = (TextView) this.findViewById(R.id.dialog_3custon_title);
		mbody = (TextView) this.findViewById(R.id.dialog_3custon_message);
		if (lezuBundle != null)
		{
			mtitle.setText(lezuBundle.getString("title"));
			mbody.setText(lezuBundle.getString("content"));
		}
		mFirstText = (TextView) this.findViewById(R.id.dialog_3custon_btn);
		mFirstText.setOnClickListener(this);
	}

	/**
	 * Type 11: dialog_6custon with both buttons and style 1, showing monthly rents from L1 and L2.
	 * The "true" button posts DealOrder for oid, and the "false" button opens LandlordAty with
	 * openDetails.
	 */
	private void initFrish()
	{

		mlayout = (RelativeLayout) this.findViewById(R.id.dialog_6custon);
		mlayout.setVisibility(View.VISIBLE);
		mtitle = (TextView) this.findViewById(R.id.dialog_6custon_title);
		mbody = (TextView) this.findViewById(R.id.dialog_6custon_user);
		mhouse = (TextView) this.findViewById(R.id.dialog_6custon_start_price);
		mPriceEnd = (TextView) this.findViewById(R.id.dialog_6custon_price_end);
		mFirstText = (TextView) this.findViewById(R.id.dialog_6custon_true);
		style = 1;
		mThirdText = (TextView) this.findViewById(R.id.dialog_6custon_false);
		mFirstText.setVisibility(View.VISIBLE);
		if (lezuBundle != null)
		{
			mtitle.setText(lezuBundle.getString("title"));
			mbody.setText(lezuBundle.getString("content"));
			mhouse.setText("原始租金:" + lezuBundle.getString("L1") + "元/月");
			mPriceEnd.setText("实际租金:" + lezuBundle.getString("L2") + "元/月");
		}

		mFirstText.setOnClickListener(this);
		mThirdText.setOnClickListener(this);
	}

	/**
	 * Posts a book status of "0" for the bundle's book_id and toasts the server result. The
	 * dialog_2custon_true button runs it.
	 */
	class RegisterData extends HandlerHelp
	{

		private NullDataVo mNullData;
		private OrderEditVo.UpdateBookStatus mUpdateBookStatus;

		public RegisterData(
				Context context)
		{

			super(context);
		}

		public RegisterData(Context context,
				OrderEditVo.UpdateBookStatus updateBookStatus, Map<String, Object> params)
		{

			super(context);
			mUpdateBookStatus = updateBookStatus;

		}

		@Override
		public void updateUI()
		{

			// Reads the mNullData set by doTask. A code of "00" adds a success toast before the
			// toast with the server's error text.
			if (mNullData.getCode().equals("00"))
			{

				Toast.makeText(CustonActivity.this.context, "操作已成功", Toast.LENGTH_SHORT).show();
			}
			Toast.makeText(CustonActivity.this.context, mNullData.getErro(), Toast.LENGTH_SHORT)
					.show();
		}

		@SuppressWarnings("null")
		@Override
		public void doTask(Message msg)
				throws Exception
		{

			// Rebuilt from book_id on every run, replacing any value given to the constructor. The
			// same two fields also go into the params map passed to JsonTool.getParams.
			mUpdateBookStatus = new OrderEditVo.UpdateBookStatus(lezuBundle.getString("book_id"), "0");
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("book_id", lezuBundle.getString("book_id"));
			params.put("status", "0");
			// The reply is parsed into NullDataVo and kept for updateUI.
			mNullData = (NullDataVo) BaseService.postData(CustonActivity.this.context,
					"https://api.rental.example/app/UpdateBookStatus", NullDataVo.class,
					new JsonTool(CustonActivity.this.context).getParams(mUpdateBookStatus, true, params));
		}

		@Override
		public void doTaskAsNoNetWork(Message msg)
				throws Exception
		{

		}

	}

	/**
	 * Posts a role-change request with no value object and no extra params, and drops the LoginVo
	 * reply.
	 */
	class ReStartHouse extends HandlerHelp
	{

		public ReStartHouse(Context context, int feed)
		{

			super(context);
		}

		@Override
		public void updateUI()
		{

		}

		@Override
		public void doTask(Message msg)
				throws Exception
		{

			BaseService.postData(CustonActivity.this,
					"https://api.rental.example/app/ChangeCurrentRole",
					LoginVo.class,
					new JsonTool(CustonActivity.this).getParams(null, true, null));

		}

		@Override
		public void doTaskAsNoNetWork(Message msg)
				throws Exception
		{

		}

	}

	/**
	 * Sends an order edit with type "0" for one order id. The style-1 dialog_6custon_true button
	 * runs it.
	 */
	class DealOrder extends HandlerHelp
	{

		private OrderEdit orderEdit;
		private String order_id;

		public DealOrder(Context context, String order_id)
		{

			super(context);
			this.order_id = order_id;
		}

		/**
		 * When set to true, updateUI also opens BargainParticulars for the same order after the
		 * result toast. The field defaults to false.
		 */
		public void setFeedBack(boolean isFeedBack)
		{

			this.isFeedBack = isFeedBack;
		}

		private boolean isFeedBack = false;

		@Override
		public void updateUI()
		{

			// orderEdit stays null if doTask did not assign it, so this check guards the getCode
			// call.
			if (orderEdit != null && orderEdit.getCode().equals("00"))
			{
				Toast.makeText(CustonActivity.this.context, "操作成功", Toast.LENGTH_LONG).show();
			}
			if (isFeedBack)
			{
				Intent intent = new Intent(CustonActivity.this.context,
						BargainParticulars.class);
				intent.putExtra("order_id", order_id);
				CustonActivity.this.context.startActivity(intent);
			}
		}

		@Override
		public void doTask(Message msg)
				throws Exception
		{

			// The order id and type "0" go both into OrderEditPara and into the params map handed
			// to JsonTool.getParams.
			OrderEditPara orderEditPara = new OrderEditPara(order_id, "0");

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("type", "0");
			params.put("order_id", order_id);
			orderEdit = (OrderEdit) BaseService.postData(CustonActivity.this.context,
					"https://api.rental.example/app/OrderEdit", OrderEdit.class,
					new JsonTool(CustonActivity.this.context).getParams(orderEditPara, true,
							params));
		}

		@Override
		public void doTaskAsNoNetWork(Message msg)
				throws Exception
		{

		}

	}

	/**
	 * Posts an order id with a caller-chosen type string to the order-edit endpoint, parsing the
	 * reply as Email and dropping it. dialog_7custon_true passes "10" and dialog_7custon_false
	 * passes "12".
	 */
	class TestHandler extends HandlerHelp
	{

		private String order_id;
		private String type;

		public TestHandler(Context context, String order_id, String type)
		{

			super(context);
			this.order_id = order_id;
			this.type = type;
		}

		@Override
		public void updateUI()
		{

			// The toast does not depend on the reply, since doTask keeps no result.
			Toast.makeText(CustonActivity.this, "操作已成功", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void doTask(Message msg)
				throws Exception
		{

			Offline offline = new Offline();
			offline.setOrder_id(order_id);
			offline.setType(type);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("order_id", order_id);
			map.put("type", type);
			BaseService.postData(CustonActivity.this,
					"https://api.rental.example/app/OrderEdit",
					Email.class,
					new JsonTool(
							CustonActivity.this).getParams(offline,
							true, map));

		}

		@Override
		public void doTaskAsNoNetWork(Message msg)
				throws Exception
		{

		}
	}

	/**
	 * Dispatches on the clicked view id, then always clears the LruTool cache and finishes, so the
	 * activity closes after any click. Actions that open another screen set a LezuApplication code
	 * and give SwitchStatusTool an IExtraJob to run. The boolean passed is true for the
	 * LandlordAty and CozeActivity targets and false for ClientAty.
	 */
	@Override
	public void onClick(View v)
	{

		int id = v.getId();
		switch (id)
		{
			// Only style 1 (type 11) acts here, because the other dialog_6custon styles hide this
			// button.
			case R.id.dialog_6custon_true:
				if (style == 1)
				{
					DealOrder dealOrder = new DealOrder(context, lezuBundle.getString("oid"));
					dealOrder.execute();
				}
				break;
			// Style picks the target. Style 1 stores oid and opens LandlordAty with openDetails,
			// style 2 opens ClientAty, and style 5 opens LandlordAty. Codes 11, 23 and 25 are set
			// before the switch call.
			case R.id.dialog_6custon_false:
				if (style == 1)
				{
					LezuApplication.getInstance().setCode(11);
					if (lezuBundle != null)
					{
						LezuApplication.getInstance().setOrder_id(lezuBundle.getString("oid"));
					}
					SwitchStatusTool.getInstance().switchStatus(true, this, new IExtraJob()
					{

						@Override
						public void doExtraJob()
						{

							// Code -1 is set around startActivity and 11 is restored after it, so
							// the application code ends as 11 once the job has run.
							LezuApplication.getInstance().setCode(-1);
							Intent intent = new Intent(CustonActivity.this,
									LandlordAty.class);
							intent.putExtra("openDetails", true);
							startActivity(intent);
							LezuApplication.getInstance().setCode(11);
						}
					});
				}
				else if (style == 2)
				{
					LezuApplication.getInstance().setCode(23);
					SwitchStatusTool.getInstance().switchStatus(false, this, new IExtraJob()
					{

						@Override
						public void doExtraJob()
						{

							Intent intent = new Intent(CustonActivity.this,
									ClientAty.class);
							startActivity(intent);
						}
					});
				}
				else if(style==5){
					LezuApplication.getInstance().setCode(25);
					SwitchStatusTool.getInstance().switchStatus(true, this, new IExtraJob(){

						@Override
						public void doExtraJob()
						{
							Intent intent = new Intent(CustonActivity.this,
									LandlordAty.class);
							startActivity(intent);
						}});
				}
				break;
			// Type 12 is checked first because initSecond leaves client at 0. Otherwise client
			// picks the code: 1 only resets, 2 sets code 1, 3 sets code 7, and 0 falls back to
			// code 6 like type 12. Example: type 101 with no L1 gives client 3, so this sets code
			// 7 and queues LandlordAty.
			case R.id.dialog_3custon_btn:
				if (Integer.valueOf(lezuBundle.getString("type")) == 12)
				{
					LezuApplication.getInstance().setCode(6);
					SwitchStatusTool.getInstance().switchStatus(true, this, new IExtraJob()
					{

						@Override
						public void doExtraJob()
						{

							Intent intent = new Intent(CustonActivity.this,
									LandlordAty.class);
							startActivity(intent);
						}
					});
					finish();
				}
				else if (client == 1)
				{
					client = 0;
				}
				else if (client == 2)
				{
					client = 0;
					LezuApplication.getInstance().setCode(1);
					SwitchStatusTool.getInstance().switchStatus(true, this, new IExtraJob()
					{

						@Override
						public void doExtraJob()
						{

							Intent intent = new Intent(CustonActivity.this,
									LandlordAty.class);
							startActivity(intent);
						}
					});
				}
				else if (client == 3)
				{
					client = 0;
					LezuApplication.getInstance().setCode(7);
					SwitchStatusTool.getInstance().switchStatus(true, this, new IExtraJob()
					{

						@Override
						public void doExtraJob()
						{

							Intent intent = new Intent(CustonActivity.this,
									LandlordAty.class);
							startActivity(intent);
						}
					});
				}
				else
				{
					LezuApplication.getInstance().setCode(6);
					SwitchStatusTool.getInstance().switchStatus(true, this, new IExtraJob()
					{

						@Override
						public void doExtraJob()
						{

							Intent intent = new Intent(CustonActivity.this,
									LandlordAty.class);
							startActivity(intent);
						}
					});
				}
				break;
			// Both dialog_7custon buttons run TestHandler with the application context for the
			// bundle's oid. Only the type string differs.
			case R.id.dialog_7custon_true:
				new TestHandler(getApplicationContext(), lezuBundle.getString("oid"), "10")
						.execute();
				break;
			case R.id.dialog_7custon_false:
				new TestHandler(getApplicationContext(), lezuBundle.getString("oid"), "12")
						.execute();
				break;
			case R.id.dialog_2custon_true:
				new RegisterData(getApplicationContext()).execute();
				break;
			case R.id.dialog_2custon_false:
				// Client 1 (type 102) has no action here, so the click only closes the dialog
				// below.
				if (client == 1)
				{
				}
				else if (client == 2)
				{
					LezuApplication.getInstance().setCode(1);
					SwitchStatusTool.getInstance().switchStatus(true, this, new IExtraJob()
					{

						@Override
						public void doExtraJob()
						{

							Intent intent = new Intent(CustonActivity.this,
									LandlordAty.class);
							startActivity(intent);// 跳转到房主的app
						}
					});
				}
				else if (client == 3)
				{
					// Chat ids from the bundle are stored on LezuApplication before the switch.
					// user_id is kept in a field so the job can read it.
					LezuApplication.getInstance().setCode(7);
					if (lezuBundle != null)
					{
						user_id = lezuBundle.getString("slaver_id");
						LezuApplication.getInstance().setChat_master_id(lezuBundle.getString("master_id"));
						LezuApplication.getInstance().setChat_user_id(lezuBundle.getString("slaver_id"));
						LezuApplication.getInstance().setChat_book_id(lezuBundle.getString("book_id"));
						LezuApplication.getInstance().setChat_house_id(lezuBundle.getString("hid"));
					}
					Toast.makeText(this, lezuBundle.getString("slaver_id"), Toast.LENGTH_LONG).show();
					SwitchStatusTool.getInstance().switchStatus(true, this, new IExtraJob()
					{

						@Override
						public void doExtraJob()
						{

							// Code -1 is set before CozeActivity opens with a UserRefInfo that
							// carries slaver_id under "chatterInfo".
							LezuApplication.getInstance().setCode(-1);
							Intent intent = new Intent(CustonActivity.this,
									CozeActivity.class);// 跳转到聊天界面
							UserRefInfo info = new UserRefInfo();
							info.setUserId(user_id);
							intent.putExtra("chatterInfo", info);
							startActivity(intent);
						}
					});
				}
				break;
			default:
				break;
		}
		// Runs for every id, including the default, after any action above has been started.
		LruTool.getinstens().cleanLru();// 清除缓存中的数据
		finish();
	}

	/**
	 * These BaseNewActivity hooks are left empty; this activity does its setup in onCreate and the
	 * init methods.
	 */
	@Override
	public boolean getIntentValue()
	{

		return false;
	}

	@Override
	public void setModel()
	{

	}

	@Override
	public void setupView()
	{

	}

	@Override
	public void setContent()
	{

	}
}
