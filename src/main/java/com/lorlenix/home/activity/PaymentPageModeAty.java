/*
 * Lets the user pick one of four payment channels for an order, optionally with a coupon, then
 * requests a payment charge and hands it to a payment activity. setModel reads the order id, total
 * price and mode flag from the launching Intent, builds the views, shows the amounts and selects
 * the first channel; for ordinary orders it also fetches coupons and applies the first usable one.
 * The pay button dispatches on payType to one of four pay methods, and each success callback
 * stores the reply as JSON in charge and calls initCharge. onActivityResult handles both the
 * payment outcome and the coupon picked on GetUsefulCouponListAty, sharing youhuijuan and the
 * amount views with the RPC callbacks.
 */
package com.lorlenix.home.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.db.SqliteData;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.tool.LogUtils;
import com.lorlenix.home.vo.GetCouponListVo;
import com.lorlenix.home.vo.LoginVo;
import com.lorlenix.home.vo.PayPingDataVo;
import com.lorlenix.home.vo.PayPingVo;
import com.lorlenix.network.model.PayTotalMoney;
import com.lorlenix.network.model.WeixinData;
import com.lorlenix.network.model.YiBaoData;
import com.lorlenix.network.model.YinlianData;
import com.lorlenix.network.model.ZhifubaoData;
import com.lorlenix.network.rpc.PayRPCManager;
import com.lorlenix.network.rpc.SingleModelCallback;
import com.lorlenix.network.rpc.WeixinPayRPCManager;
import com.lorlenix.network.rpc.YiBaoPayRPCManager;
import com.lorlenix.network.rpc.YinlianRPCManager;
import com.lorlenix.network.rpc.ZhifubaoPayRPCManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付方式选择界面
 */
public class PaymentPageModeAty extends BaseNewActivity implements
		View.OnClickListener {
	/** 提交订单返回的order_id **/
	private String order;
	private ImageView mode_image_fan;
	private RelativeLayout btn_wei;
	private RelativeLayout btn_zhi;
	private RelativeLayout btn_yin;
	private RelativeLayout btn_yibao;
	/**
	 * 优惠卷使用布局
	 * */
	private RelativeLayout quan_relativelayout;
	private RelativeLayout goto_quan;
	private RelativeLayout linealayout_popupwindow;
	private TextView text_this_use;
	private TextView goto_pay;
	private EditText edit_privilege;
	/**
	 * 显示实际支付的剩余金额
	 * */
	private TextView text_surplus_price;
	private ImageView state_zifubao;
	private ImageView state_weixn;
	private ImageView state_yibao;
	private ImageView state_yinlian;
	/**
	 * Channel string sent with every pay request; only setPayState sets it, and setModel selects
	 * code 1 before returning, so a pay click always finds it filled.
	 */
	private String channel = null;
	private Gson gson = new Gson();
	private String charge;
	private String json;
	private PayPingDataVo.Data data;
	private String[] ids = new String[1];
	/** 优惠券部分 **/
	private String userId;
	private String totalprice;// 总价
	/**
	 * Request object built with "2" in setModel; ReStartPrivilege.doTask turns it into the
	 * coupon-list request parameters.
	 */
	private GetCouponListVo.Coupon coupon;
	private List<GetCouponListVo.GetCouponList> mCouponList;
	private PayPingVo payPing;
	/**
	 * 判断是不是来自信用卡支付界面，如果是，则显示信用卡支付界面
	 * */
	private int isCridet;
	/**
	 * Last code passed to setPayState; onClick uses it to choose which pay method runs, and a
	 * value outside 1 to 4 makes the pay button do nothing.
	 */
	private int payType;
	/**
	 * Request codes that onActivityResult uses to tell a payment result from a coupon pick; they
	 * must stay distinct because both result branches are plain ifs rather than else-ifs.
	 */
	private static final int REQUEST_CODE_PAYMENT = 1;
	private static final int REQUEST_CODE_COUPONLISTATY = 2;
	/** 信用卡支付的肩部 **/
	private LinearLayout credit_pay_head;
	/** 信用卡支付 **/
	private int CRIDETPAY = 1;
	/** 普通支付，在这个页面需要获取优惠券 **/
	private int ORDINARYPAY = 0;
	private TextView text_should_money;
	private TextView text_practical_money;
	/**
	 * Cleared by getTotalMoney when the real amount is under 2000, after which taps on the coupon
	 * row no longer open the coupon list.
	 */
	private boolean isClicked=true;
	/**优惠卷的ID **/
	private String quan_id;
	/** 优惠券部分结束 **/
	@Override
	public void setupView() {
	}

	/**
	 * Sets the layout and reads the user id from the stored login; every level of the login object
	 * is null-checked, so userId stays null if any part is missing.
	 */
	@Override
	public void setContent() {
		setContentView(R.layout.payment_page_mode);
		LoginVo loginVo = SqliteData.getInstance(context).getLoginData();
		if (loginVo != null && loginVo.getData() != null
				&& loginVo.getData().getUserInfo() != null
				&& loginVo.getData().getUserInfo().getDetail() != null
				&& loginVo.getData().getUserInfo().getDetail().getUser_id()!=null) {
			userId = loginVo.getData().getUserInfo().getDetail().getUser_id();
		}
	}

	/** 使用的优惠券ID **/
	private String youhuijuan;

	@Override
	public void setModel() {
		// Only isUseQuan 0 (ORDINARYPAY) starts the coupon fetch, and only 1 (CRIDETPAY) together
		// with a non-null totalprice skips the server total.
		order = getIntent().getStringExtra("order_id");
		totalprice = getIntent().getStringExtra("totalprice");
		isCridet =getIntent().getIntExtra("isUseQuan", 0);
		Log.e("--页面--", isCridet+"--"+order+"--"+totalprice);
		LogUtils.e("支付页面订单金额"+totalprice);
		coupon = new GetCouponListVo.Coupon("2");
		if (isCridet == ORDINARYPAY) {
			new ReStartPrivilege(context).execute();
		}
		// initView must run before initListener and before the amount text is set, because both
		// dereference the view fields it fills.
		initView();
		initListener();
		if (isCridet == CRIDETPAY && totalprice!=null) {
			text_should_money.setText(totalprice);
			text_practical_money.setText(totalprice);
		} else {
			// Credit mode without a totalprice extra also falls through to fetching the amounts
			// from the server.
			getTotalMoney();
		}
		// Alipay is preselected, so payType and channel are set before any click can reach the pay
		// button.
		setPayState(1);
	}

	private void initListener() {
		btn_wei.setOnClickListener(this);
		btn_zhi.setOnClickListener(this);
		btn_yin.setOnClickListener(this);
		btn_yibao.setOnClickListener(this);
		goto_pay.setOnClickListener(this);
		mode_image_fan.setOnClickListener(this);
		goto_quan.setOnClickListener(this);
		text_this_use.setOnClickListener(this);
		quan_relativelayout.setOnClickListener(this);
	}

	/**
	 * Looks up every view used later, then shows either the coupon row (ordinary mode) or the
	 * credit-card header (credit mode), never both.
	 */
	private void initView() {
		mode_image_fan = (ImageView) findViewById(R.id.mode_image_fan);
		btn_zhi = (RelativeLayout) findViewById(R.id.btn_zhifubao);
		btn_wei = (RelativeLayout) findViewById(R.id.btn_weixin);
		btn_yin = (RelativeLayout) findViewById(R.id.btn_yinlian);
		btn_yibao = (RelativeLayout) findViewById(R.id.btn_yibao);
		text_this_use = (TextView) findViewById(R.id.text_this_use);
		credit_pay_head = (LinearLayout) findViewById(R.id.credit_pay_head);

		state_zifubao = (ImageView) findViewById(R.id.state_zifubao);
		state_weixn = (ImageView) findViewById(R.id.state_weixin);
		state_yibao = (ImageView) findViewById(R.id.state_yibao);
		state_yinlian = (ImageView) findViewById(R.id.state_yinlian);
		goto_pay = (TextView) findViewById(R.id.goto_pay);
		quan_relativelayout = (RelativeLayout) findViewById(R.id.quan_relativelayout);
		text_should_money = (TextView) findViewById(R.id.text_should_money);
		text_practical_money = (TextView) findViewById(R.id.text_practical_money);
		goto_quan = (RelativeLayout) findViewById(R.id.goto_quan);
		if (isCridet == CRIDETPAY) {
			quan_relativelayout.setVisibility(View.GONE);
			credit_pay_head.setVisibility(View.VISIBLE);
		} else {
			quan_relativelayout.setVisibility(View.VISIBLE);
			credit_pay_head.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Back finishes the screen, the four channel rows only change the selection, and the pay
		// button starts the request for whatever channel is selected.
		switch (v.getId()) {
		case R.id.mode_image_fan:
			finish();
			break;
		case R.id.quan_relativelayout:
			// The coupon list opens only while isClicked is true; its choice returns through
			// onActivityResult under REQUEST_CODE_COUPONLISTATY.
			if(isClicked){
				Intent privilege = new Intent(this, GetUsefulCouponListAty.class);
				privilege.putExtra("isItemClicked", true);
				startActivityForResult(privilege, REQUEST_CODE_COUPONLISTATY);
			}
			
			break;
		case R.id.btn_zhifubao:
			setPayState(1);
			break;
		case R.id.btn_weixin:
			setPayState(2);
			break;
		case R.id.btn_yinlian:
			setPayState(3);
			break;
		case R.id.btn_yibao:
			setPayState(4);
			break;
		case R.id.goto_pay:
			// Each pay method gets the same order, channel and coupon id; youhuijuan is null when
			// no coupon has been applied.
			switch (payType) {
			case 1:
				zhifubaoPay(order, channel, youhuijuan);
				break;
			case 2:
				weixinPay(order, channel, youhuijuan);
				break;
			case 3:
				yinlianPay(order, channel, youhuijuan);
				break;
			case 4:
				yibaoPay(order, channel, youhuijuan);
				break;
			}
		}
	}

	/**
	 * Maps the code to a channel string and marks exactly one state image selected, e.g. 3 gives
	 * "upacp" with only state_yinlian selected; an unknown code leaves channel and selection
	 * untouched but is still stored in payType.
	 */
	private void setPayState(int typeCode) {
		switch (typeCode) {
		case 1:
			channel = "alipay";
			state_zifubao.setSelected(true);
			state_yibao.setSelected(false);
			state_yinlian.setSelected(false);
			state_weixn.setSelected(false);
			break;
		case 2:
			channel = "wx";
			state_weixn.setSelected(true);
			state_zifubao.setSelected(false);
			state_yibao.setSelected(false);
			state_yinlian.setSelected(false);
			break;
		case 3:
			channel = "upacp";
			state_yinlian.setSelected(true);
			state_weixn.setSelected(false);
			state_zifubao.setSelected(false);
			state_yibao.setSelected(false);
			break;
		case 4:
			channel = "yeepay_wap";
			state_yibao.setSelected(true);
			state_yinlian.setSelected(false);
			state_weixn.setSelected(false);
			state_zifubao.setSelected(false);
			break;
		}
		payType = typeCode;
	}

	/**
	 * Asks the server for the order's total and real amounts and shows them, unless a coupon is
	 * already applied.
	 */
	private void getTotalMoney() {
		PayRPCManager payRPCManager = new PayRPCManager(this);
		payRPCManager.getTotalMoney(order, new SingleModelCallback<PayTotalMoney>() {
			@Override
			public void onSucc(PayTotalMoney data) {
				// Once a coupon is picked its amounts (getLeastMoney) stand, whichever reply comes last.
				if (youhuijuan == null) {
					text_should_money.setText(data.getTotalMoney());
					text_practical_money.setText(data.getRealMoney());
				}
				// The real amount is checked even when a coupon is already applied, so a reply of
				// "1999.5" replaces the coupon text and disables the picker.
				if(Double.valueOf(data.getRealMoney())<2000){
					text_this_use.setText("租金低于2000元不能使用优惠劵");
					isClicked=false;
				}
			}

			@Override
			public void onNetError(Throwable e) {
			}

			@Override
			public void onError(String errorCode, String errorMsg) {

			}
		});
	}

	// 易宝支付
	private void yibaoPay(String order, String channel, String youhuijuan) {
		// Credit mode calls the overload without a coupon id; the ordinary path below passes
		// youhuijuan.
		if (isCridet == CRIDETPAY) {
			LogUtils.e("信用卡支付调取" + order + "....." + channel);
			YiBaoPayRPCManager yiBaoPayRPCManager = new YiBaoPayRPCManager(
					context);
			yiBaoPayRPCManager.yiBaoPay(order, channel,
					new SingleModelCallback<YiBaoData>() {
						@Override
						public void onSucc(YiBaoData data) {
							// The reply is serialized back to JSON with Gson so initCharge can
							// pass it as a String extra; the other three pay methods do the same
							// with their own reply type.
							charge = gson.toJson(data);
							Toast toast = Toast.makeText(context, "易宝支付",
									Toast.LENGTH_SHORT);
							toast.show();
							initCharge();
						}

						@Override
						public void onNetError(Throwable e) {
							Toast.makeText(context, "网络出错啦！", Toast.LENGTH_SHORT)
									.show();
						}

						@Override
						public void onError(String errorCode, String errorMsg) {
							Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT)
									.show();
						}
					});
			return;
		}
		YiBaoPayRPCManager yiBaoPayRPCManager = new YiBaoPayRPCManager(context);
		yiBaoPayRPCManager.yiBaoPay(order, channel, youhuijuan,
				new SingleModelCallback<YiBaoData>() {
					@Override
					public void onSucc(YiBaoData data) {
						charge = gson.toJson(data);
						Toast toast = Toast.makeText(context, "易宝支付",
								Toast.LENGTH_SHORT);
						toast.show();
						initCharge();
					}

					@Override
					public void onNetError(Throwable e) {
						Toast.makeText(context, "网络出错啦！", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onError(String errorCode, String errorMsg) {
						Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	// 支付宝支付
	private void zhifubaoPay(String order, String channel, String youhuijuan) {
		// Same split as yibaoPay: credit mode omits the coupon id, ordinary mode sends youhuijuan.
		if (isCridet == CRIDETPAY) {
			ZhifubaoPayRPCManager zhifubaoPayRPCManager = new ZhifubaoPayRPCManager(
					context);
			zhifubaoPayRPCManager.zhifubaoPay(order, channel,
					new SingleModelCallback<ZhifubaoData>() {
						@Override
						public void onSucc(ZhifubaoData data) {
							charge = gson.toJson(data);
							Toast toast = Toast.makeText(context, "支付宝支付",
									Toast.LENGTH_SHORT);
							toast.show();
							initCharge();
						}

						@Override
						public void onNetError(Throwable e) {
							Toast.makeText(context, "网络出错啦！", Toast.LENGTH_SHORT)
									.show();
						}

						@Override
						public void onError(String errorCode, String errorMsg) {
							Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT)
									.show();
						}
					});
			return;
		}
		ZhifubaoPayRPCManager zhifubaoPayRPCManager = new ZhifubaoPayRPCManager(
				context);
		zhifubaoPayRPCManager.zhifubaoPay(order, channel, youhuijuan,
				new SingleModelCallback<ZhifubaoData>() {
					@Override
					public void onSucc(ZhifubaoData data) {
						charge = gson.toJson(data);
						Toast toast = Toast.makeText(context, "支付宝支付",
								Toast.LENGTH_SHORT);
						toast.show();
						initCharge();
					}

					@Override
					public void onNetError(Throwable e) {
						Toast.makeText(context, "网络出错啦！", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onError(String errorCode, String errorMsg) {
						Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	// 微信支付
	private void weixinPay(String order, String channel, String youhuijuan) {
		// Same split as yibaoPay: credit mode omits the coupon id, ordinary mode sends youhuijuan.
		if (isCridet == CRIDETPAY) {
			WeixinPayRPCManager weixinPayRPCManager = new WeixinPayRPCManager(
					context);
			weixinPayRPCManager.weixinPay(order, channel,
					new SingleModelCallback<WeixinData>() {
						@Override
						public void onSucc(WeixinData data) {
							charge = gson.toJson(data);
							Toast toast = Toast.makeText(context, "微信支付",
									Toast.LENGTH_SHORT);
							toast.show();
							initCharge();
						}

						@Override
						public void onNetError(Throwable e) {
							Toast.makeText(context, "网络出错啦！", Toast.LENGTH_SHORT)
									.show();
						}

						@Override
						public void onError(String errorCode, String errorMsg) {
							Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT)
									.show();
						}
					});
			return;
		}
		WeixinPayRPCManager weixinPayRPCManager = new WeixinPayRPCManager(
				context);
		weixinPayRPCManager.weixinPay(order, channel, youhuijuan,
				new SingleModelCallback<WeixinData>() {
					@Override
					public void onSucc(WeixinData data) {
						charge = gson.toJson(data);
						Toast toast = Toast.makeText(context, "微信支付",
								Toast.LENGTH_SHORT);
						toast.show();
						initCharge();
					}

					@Override
					public void onNetError(Throwable e) {
						Toast.makeText(context, "网络出错啦！", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onError(String errorCode, String errorMsg) {
						Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	// 银联支付
	private void yinlianPay(String order, String channel, String youhuijuan) {
		// Same split as yibaoPay: credit mode omits the coupon id, ordinary mode sends youhuijuan.
		if (isCridet == CRIDETPAY) {
			YinlianRPCManager yinlianRPCManager = new YinlianRPCManager(context);
			yinlianRPCManager.yinlianPay(order, channel,
					new SingleModelCallback<YinlianData>() {
						@Override
						public void onSucc(YinlianData data) {
							charge = gson.toJson(data);
							Toast toast = Toast.makeText(context, "银联支付",
									Toast.LENGTH_SHORT);
							toast.show();
							initCharge();
						}

						@Override
						public void onNetError(Throwable e) {
							Toast.makeText(context, "网络出错啦！", Toast.LENGTH_SHORT)
									.show();
						}

						@Override
						public void onError(String errorCode, String errorMsg) {
							Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT)
									.show();
						}
					});

			return;

		}
		YinlianRPCManager yinlianRPCManager = new YinlianRPCManager(context);
		yinlianRPCManager.yinlianPay(order, channel, youhuijuan,
				new SingleModelCallback<YinlianData>() {
					@Override
					public void onSucc(YinlianData data) {
						charge = gson.toJson(data);
						Toast toast = Toast.makeText(context, "银联支付",
								Toast.LENGTH_SHORT);
						toast.show();
						initCharge();
					}

					@Override
					public void onNetError(Throwable e) {
						Toast.makeText(context, "网络出错啦！", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onError(String errorCode, String errorMsg) {
						Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	// 把 charge 交给支付界面处理
	private void initCharge() {
	// Targets the activity by a class name built from this app's package, e.g. package p yields
	// p.wxapi.WXPayEntryActivity, so an activity with that name must be declared in the app; its
	// result comes back to onActivityResult under REQUEST_CODE_PAYMENT.
	Intent intent = new Intent();
	String packageName = getPackageName();
	ComponentName componentName = new ComponentName(packageName,
			packageName + ".wxapi.WXPayEntryActivity");
	intent.setComponent(componentName);
	intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
	this.startActivityForResult(intent,
			REQUEST_CODE_PAYMENT);

}

	/**
	 * onActivityResult 获得支付结果和选择的优惠券
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 支付页面返回处理
		if (requestCode == REQUEST_CODE_PAYMENT) {
			// A null Intent counts as cancellation and ends handling, so no dialog is shown.
			if (data == null) {
				String msg = "支付取消";
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
				return;
			}
			// A result code other than RESULT_OK with non-null data is ignored with no message.
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				/** 支付失败详情 **/
				String errorMsg = data.getExtras().getString("error_msg"); 
				/** 提供失败过程中的详细信息 **/
				String extraMsg = data.getExtras().getString("extra_msg");
				// On success the title is blanked and the message set; in credit mode
				// startSuccessActy also finishes this screen, and showMsg suppresses the dialog
				// for that case.
				if ("success".equals(result)) {
					result = "";
					errorMsg = "支付成功！";
					if (isCridet == CRIDETPAY) {
						// 信用卡支付成功的界面
						startSuccessActy();
					}

				} else if ("fail".equals(result)) {
					result = "";
					errorMsg = "支付失败！";
					startFailActivity();
				} else if ("invalid".equals(result)) {
					result = "";
				} else if ("cancel".equals(result)) {
					result = "支付失败";
					errorMsg = "用户取消操作！";
					startFailActivity();
				} else {
					result = "未知错误";
					errorMsg = "支付失败！";
					startFailActivity();
				}
				// Every branch except invalid has already overwritten errorMsg, so this early
				// return can only happen for an invalid result; otherwise the dialog shows the
				// title, message and extra_msg.
				if ("unionpay_plugin_not_found".equals(errorMsg)) {
					return;
				} else {
					showMsg(result, errorMsg, extraMsg);
				}
			}

		}
		// Extras are read without a null check, so a RESULT_OK return from the coupon list must
		// carry an Intent.
		if (requestCode==REQUEST_CODE_COUPONLISTATY) {
			Log.d("jia**", "id2--------");
			if (resultCode == Activity.RESULT_OK) {
			
				quan_id = data.getExtras().getString("quan_id");
				if (quan_id != null && quan_id.trim().length() != 0) {
					youhuijuan = quan_id;
					String quan_money=data.getExtras().getString("quan_money");
					// quan_money must be an integer string; the shown amount is a quarter of it,
					// truncated, e.g. "100" shows 25 and "10" shows 2.
					text_this_use.setText("使用了"+1+"张优惠券，共"+(int) (Integer.parseInt(quan_money)*0.25)+"元");
					getLeastMoney(quan_id);
				} else {
					// A blank id clears the coupon and reruns the automatic fetch, which may apply
					// the first listed coupon again.
					youhuijuan=null;
					new ReStartPrivilege(PaymentPageModeAty.this).execute();
				}
			}

		}
	}

	/**
	 * Asks the server for the amounts with the given coupon applied and overwrites both amount
	 * views.
	 */
	private void getLeastMoney(String quan_id) {
		PayRPCManager  payRPCManager=new PayRPCManager(PaymentPageModeAty.this);
		payRPCManager.getLeastMoney(order, quan_id, new SingleModelCallback<PayTotalMoney>() {
			
			@Override
			public void onSucc(PayTotalMoney data) {
				text_should_money.setText(data.getTotalMoney());
				text_practical_money.setText(data.getRealMoney());
			}
			
			@Override
			public void onError(String errorCode, String errorMsg) {
				// A server rejection of the coupon is shown in place of the coupon text as well as
				// in a toast.
				text_this_use.setText(errorMsg);
				Toast.makeText(PaymentPageModeAty.this, errorMsg, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onNetError(Throwable e) {
			}
		});
		
		
	}

	private void startFailActivity() {
	}

	// 信用卡支付成功跳转的界面
	private void startSuccessActy() {
		// The success screen replaces this one, so Back from it does not return to payment
		// selection.
		Intent intent = new Intent(context, CridetCardPaySuccAty.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Joins the title with each non-empty message on its own line, e.g. title "支付失败", msg1
	 * "用户取消操作！" and empty msg2 give "支付失败\n用户取消操作！".
	 */
	public void showMsg(String title, String msg1, String msg2) {
		String str = title;
		if (null != msg1 && msg1.length() != 0) {
			str += "\n" + msg1;
		}
		if (null != msg2 && msg2.length() != 0) {
			str += "\n" + msg2;
		}
		// 信用卡支付成功时不再弹出支付成功的提示
		if (str.contains("支付成功！") && isCridet == CRIDETPAY) {
		} else {
			// In credit mode a success message gives no dialog, since that case already moved to
			// the success screen.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			Log.d("--支付--", str);
			builder.setMessage(str);
			builder.setTitle("支付提示");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only outside credit mode does confirming leave for ClientAty, after
							// setting the application code to CODE_JUMP_TRANSATION2.
							if (isCridet != CRIDETPAY) {
								Intent intent = new Intent(
										PaymentPageModeAty.this,
										ClientAty.class);
								LezuApplication.getInstance().setCode(LezuApplication.CODE_JUMP_TRANSATION2);
								startActivity(intent);
							}
						}
					});
			builder.create().show();
		}
	}

	/**
	 * Fetches the coupons usable on this order and applies the first one; setModel runs it for
	 * ordinary orders, and onActivityResult runs it again when a blank coupon is returned.
	 */
	class ReStartPrivilege extends HandlerHelp {
		private GetCouponListVo mGetCouponList;

		public ReStartPrivilege(Context context) {
			super(context);
		}

		@Override
		public void updateUI() {
			// Code "00" means success; the first coupon is applied only if it has both a use value
			// and an id, otherwise the coupon text is left as it was.
			if (mGetCouponList.getCode().equals("00")) {
				mCouponList = mGetCouponList.getData();
				if (mCouponList != null && !mCouponList.isEmpty() && mCouponList.get(0) != null
						&& mCouponList.get(0).getUse() != null
						&& mCouponList.get(0).getUc_id() != null) {
					youhuijuan=mCouponList.get(0).getUc_id();
					// getUse must be an integer string and is shown unchanged as the amount.
					text_this_use.setText("使用了"+1+"张优惠券，共"+Integer.parseInt(mCouponList.get(0)
							.getUse())+"元");
					getLeastMoney(mCouponList.get(0).getUc_id());
				}
			} else {
				// On failure the server's error text replaces the coupon text and is also toasted.
				text_this_use.setText(mGetCouponList.getErro());
				Toast.makeText(PaymentPageModeAty.this.context, mGetCouponList.getErro(),
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void doTask(Message msg) throws Exception {
			// The request carries type "2" and the order number, plus the fields JsonTool builds
			// from coupon.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("type", "2");
			map.put("order_no", order);
			mGetCouponList = (GetCouponListVo) BaseService.postData(PaymentPageModeAty.this.context,
					"http://api.rental.example/app/GetCouponList", GetCouponListVo.class,
					new JsonTool(PaymentPageModeAty.this.context).getParams(coupon, true, map));
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {

		}
	}

}
