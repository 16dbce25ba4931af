/*
 * Collects the details for an easy-sign rental application and submits them. The launching Intent
 * supplies a trade id and, optionally, pre-filled party and house details. Two sub-pages are
 * opened with request codes 1 and 2, and their results overwrite the activity's fields and tick
 * the matching check boxes. The lease, payment, rent, fee and deposit fields start from defaults,
 * go out to the house-info page and come back from it. Submitting builds a parameter map, with
 * party and house details nested under "info", and sends it through OrderApplyRPCManager, while
 * the give-up action sends a status through Randommanager.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.tool.LoadingTool;
import com.lorlenix.network.model.NullData;
import com.lorlenix.network.rpc.OrderApplyRPCManager;
import com.lorlenix.network.rpc.Randommanager;
import com.lorlenix.network.rpc.SingleModelCallback;
import com.zf.iosdialog.widget.MyAlertDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 随意签提交申请的页面
 */
public class RandomSignedAty extends BaseNewActivity implements View.OnClickListener {

	private Button commit;
	private RelativeLayout ramsign_layout1;
	private RelativeLayout ramsign_layout2;
	/**
	 * Read from the Intent in initViews and also copied into the submit button's tag, which is
	 * what the submit branch reads back.
	 */
	private String easilyTradeId;
	/**
	 * Set to "1" only when all nine party and house strings from request 1 are non-empty,
	 * otherwise "0"; houseInfoCompleted becomes "1" whenever page 2 returns data.
	 */
	private String bothInfoCompleted;
	private String houseInfoCompleted;
	private String slaverMobile;
	private String slaverName;
	private String slaverIdCard;
	private String masterMobile;
	private String masterName;
	private String masterIdCard;
	private String houseBelong;
	private String houseNumber;
	private String houseAddress;
	/**
	 * These three are filled only from the request-1 result and are sent as city_id,
	 * community_name and build_size, so they stay null until that page returns.
	 */
	private String housecity;
	private String housecounty;
	private String housesize;
	private String houseId ;
	private ImageView mBack;
	private TextView mRemove;
	private Button mSign;//申请签约的按钮
	private Button mRamsign;//查看合同样本
	/**
	 * The house-info page receives these defaults until it has returned once; after that they hold
	 * whatever it sent back.
	 */
	private String lease = "12"; // 租期
	private String payType = "112";//付款方式
	private int rent;//物业租金信息
	private String startTime = "";//可开始看房时间
	private String roomTime = "";//可入住时间
	private int pactType = 2;//签署主体
	private int depositType = 1;
	private String otherRentA = "5,8"; // 杂费A
	private String otherRentB = "1,2,3,4,6,7,9,10,11,12,13";//杂费B
	private String otherRentC = "";//杂费C
	/**
	 * Never assigned in this class, so it keeps Java's default 0, which becomes the fallback rent
	 * and deposit when page 2 omits those extras.
	 */
	private int defaultRent ;
	private int depositPrice;// 押金
	private CheckBox mDoubleId;
	private CheckBox mHouseMessage;
	/**
	 * Values 1 and 2 decide in onActivityResult whether the notice dialog appears.
	 */
	private int isBlank = 1;//是否使用白条信息
	
	@Override
	public void setupView() {
		setContentView(R.layout.activity_ramsigned);
		// Pre-filled details are taken only when slaver_idcard is present; city, community and
		// size are not read here, so they are still null after this step.
		if (getIntent().getStringExtra("slaver_idcard") != null) {
			initGetIntents();//从其他界面获取的信息，跳转到这个界面的时候显示
		}
		// initViews must run before initListeners, since the listeners attach to views found there
		// and the button tag copies the trade id read there; in the other order these calls would
		// throw NullPointerException.
		initViews();
		initListeners();
		
	}
//绑定点击事件
	private void initListeners() {
		ramsign_layout1.setOnClickListener(this);
		ramsign_layout2.setOnClickListener(this);
		commit.setOnClickListener(this);
		// The tag holds the id as it was at setup; the submit branch reads the tag, not the field.
		commit.setTag(easilyTradeId);
		mRamsign.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mRemove.setOnClickListener(this);
	}
	//获取其他界面传递过来的Intent信息
	private void initGetIntents() {
		slaverMobile = getIntent().getStringExtra("slaver_mobile");
		slaverName = getIntent().getStringExtra("slaver_name");
		slaverIdCard = getIntent().getStringExtra("slaver_idcard");
		masterMobile = getIntent().getStringExtra("master_mobile");
		masterName = getIntent().getStringExtra("master_name");
		masterIdCard = getIntent().getStringExtra("master_idcard");
		houseBelong = getIntent().getStringExtra("house_belong");
		houseNumber = getIntent().getStringExtra("house_number");
		houseAddress = getIntent().getStringExtra("house_address");
		
	}

	private void initViews() {
		easilyTradeId = getIntent().getStringExtra("easily_trade_id");
		Log.d("easiTradeId", "传过来的随意签订单号是RandomSigned = "+easilyTradeId);
		commit = (Button) findViewById(R.id.ramsignedbtn);
		ramsign_layout1 = (RelativeLayout) findViewById(R.id.ramsign_layout1);
		ramsign_layout2 = (RelativeLayout) findViewById(R.id.ramsign_layout2);
		mBack = (ImageView) findViewById(R.id.ramsigned_back);
		mRemove = (TextView) findViewById(R.id.ramsigned_remove);
        // Looks up the same view id as commit, so both fields refer to one button.
        mSign = (Button) findViewById(R.id.ramsignedbtn);
        mRamsign = (Button) findViewById(R.id.ramsign_tosee);
        mDoubleId = (CheckBox) findViewById(R.id.ramsigned_check1);
        mHouseMessage = (CheckBox) findViewById(R.id.ramsigned_check2);
		
	}

	@Override
	public void setContent() {
		
	}

	@Override
	public void setModel() {
		
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ramsigned_back:
			//返回按钮，直接关闭当前Activity
			RandomSignedAty.this.finish();
			break;
		case R.id.ramsigned_remove:
			//放弃签约  把状态置为4  已放弃
			updateTrade(easilyTradeId,"4");//4 为放弃签约状态码
			break;
		case R.id.ramsign_layout1: 
			//跳转到填写信息的页面
			Intent intent = new Intent(RandomSignedAty.this,
					RandomUserInfoAty.class);
			intent.putExtra("easily_trade_id", easilyTradeId);
			// Request code 1 is matched by case 1 in onActivityResult.
			startActivityForResult(intent,1);
			break;
		case R.id.ramsign_layout2:
			//跳到房产信息的页面
			Intent intent1 = new Intent(RandomSignedAty.this,
					RandomHouseinfo.class);
			intent1.putExtra("easily_trade_id", easilyTradeId);
			intent1.putExtra("lease", lease);
			intent1.putExtra("start_time", startTime);
			intent1.putExtra("room_time", roomTime);
			// rent, pact_type, deposit_price, deposit_type and is_blank travel as int extras, so
			// the receiver has to read them with getIntExtra.
			intent1.putExtra("rent", rent);
			Log.d("----rent--2", "-----传给租金页面的值"+payType);
			intent1.putExtra("pact_type", pactType);
			intent1.putExtra("otherRentA", otherRentA);
			intent1.putExtra("otherRentB", otherRentB);
			intent1.putExtra("otherRentC", otherRentC);
			intent1.putExtra("deposit_price", depositPrice);
			intent1.putExtra("deposit_type", depositType);
			intent1.putExtra("is_blank",isBlank);
			// Request code 2 is matched by case 2 in onActivityResult.
			startActivityForResult(intent1,2);
			break;
		case R.id.ramsignedbtn:
			Log.d("randomsignedaty", commit.getTag()+""+housecity+"城市Id"+housesize+"房屋面积"+housecounty+"房屋小区·");
			//提交签约申请
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("house_id", houseId);
			map.put("lease", lease);
			map.put("pay_type", payType);
			Log.d("----payType--", "---提交的数据，回传"+payType);
			map.put("start_time", startTime);
			map.put("room_time", roomTime);
			map.put("rent", rent);
			map.put("pact_type", pactType);
			map.put("otherRentA", otherRentA);
			map.put("otherRentB", otherRentB);
			map.put("otherRentC", otherRentC);
			map.put("deposit_price", depositPrice);
			map.put("deposit_type", depositType);
			map.put("is_blank", isBlank);
			map.put("version", "1.0.2");
			// The id comes from the tag set in initListeners.
			String easyTradeId = (String) commit.getTag();
			map.put("easily_trade_id", easyTradeId);
			Map<String, String> infoMap = new HashMap<String, String>();
			infoMap.put("slaver_mobile", slaverMobile);
			infoMap.put("slaver_name", slaverName);
			infoMap.put("slaver_idcard", slaverIdCard);
			infoMap.put("master_mobile", masterMobile);
			infoMap.put("master_name", masterName);
			infoMap.put("master_idcard", masterIdCard);
			infoMap.put("house_belong", houseBelong);
			infoMap.put("house_number", houseNumber);
			infoMap.put("house_address", houseAddress);
			infoMap.put("city_id", housecity);
			infoMap.put("community_name", housecounty);
			infoMap.put("build_size", housesize);
			map.put("info", infoMap);
			orderApply(map);
			break;
		case R.id.ramsign_tosee://查看合同样本
			Intent intent2 = new Intent(RandomSignedAty.this,
					YuYueYangBen.class);
			startActivity(intent2);
			break;
		}
	}
	//申请签约  已提交
	private void orderApply(Map<String, Object> paramsMap) {
		new OrderApplyRPCManager(this).orderApply(paramsMap, true, new SingleModelCallback<NullData>() {
			
			@Override
			public void onSucc(NullData data) {
				Toast.makeText(RandomSignedAty.this, "签约申请成功", Toast.LENGTH_SHORT).show();
				// A jump code is stored on the application singleton before ClientAty starts, and
				// finish() takes this page off the back stack so Back does not return to a
				// submitted form.
				Intent intent = new Intent(context, ClientAty.class);
				LezuApplication.getInstance().setCode(LezuApplication.CODE_JUMP_TRANSATION2);
				startActivity(intent);
				finish();
			}
			
			@Override
			public void onError(String errorCode, String errorMsg) {
				// The server's message is shown and the page stays open with its data, so the user
				// can submit again.
				Toast.makeText(RandomSignedAty.this, errorMsg, Toast.LENGTH_SHORT).show();
				Log.d("dadada", "随意签提交后返回的信息 = "+errorMsg);
			}
			
			@Override
			public void onNetError(Throwable e) {
				Toast.makeText(RandomSignedAty.this, "网络出错啦", Toast.LENGTH_SHORT).show();
				
			}
		});
		
	}

	/**
	 * 接收双方信息页面(1)和房产信息页面(2)的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Results count only with RESULT_OK and non-null data; a cancelled page leaves the
			// earlier values and the check box unchanged.
			if (resultCode == RESULT_OK && data != null) {
				slaverMobile = data.getStringExtra("slaver_mobile");
				slaverIdCard = data.getStringExtra("slaver_idcard");
				slaverName = data.getStringExtra("slaver_name");
				masterIdCard = data.getStringExtra("master_idcard");
				masterMobile = data.getStringExtra("master_mobile");
				masterName = data.getStringExtra("master_name");
				housecity = data.getStringExtra("city_id");
				housecounty = data.getStringExtra("community_name");
				houseBelong = data.getStringExtra("house_belong");
				houseNumber = data.getStringExtra("house_number");
				houseAddress = data.getStringExtra("house_address");
				housesize = data.getStringExtra("build_size");
				// City, community and size are not part of this completeness check.
				if (TextUtils.isEmpty(slaverMobile)
						|| TextUtils.isEmpty(slaverIdCard)
						|| TextUtils.isEmpty(slaverName)
						|| TextUtils.isEmpty(masterIdCard)
						|| TextUtils.isEmpty(masterMobile)
						|| TextUtils.isEmpty(masterName)
						|| TextUtils.isEmpty(houseBelong)
						|| TextUtils.isEmpty(houseNumber)
						|| TextUtils.isEmpty(houseAddress)) {
					bothInfoCompleted = "0";
					
				}else {
					bothInfoCompleted = "1";
				}
				// The box is checked whatever the flag says: an empty slaver_name gives "0" but
				// still checks it.
				mDoubleId.setChecked(true);
			}
			break;
		case 2:
			// On RESULT_OK the box is checked even when data is null, but the fields change only
			// when data is present.
			if (resultCode == RESULT_OK) {
				if (data != null) {
					payType = data.getStringExtra("pay_type");// 付款方式
					lease = data.getStringExtra("lease"); // 租期
					startTime = data.getStringExtra("start_time");//可以看房时间
					roomTime = data.getStringExtra("room_time");//可以入住时间
					// A missing rent extra falls back to defaultRent, that is 0.
					rent = data.getIntExtra("rent", defaultRent);//租金
					Log.d("----rent--3", "-----租金页面传回的值"+payType);
					pactType = data.getIntExtra("pact_type", 2);//签署主体
					// getStringExtra returns null for a missing key, so an absent fee extra
					// replaces the default with null, and that null is later submitted.
					otherRentA = data.getStringExtra("otherRentA");//杂费
					otherRentB = data.getStringExtra("otherRentB");
					otherRentC = data.getStringExtra("otherRentC");
					depositPrice = data.getIntExtra("deposit_price", defaultRent);//押金
					depositType = data.getIntExtra("deposit_type", 1);
					isBlank = data.getIntExtra("is_blank", 1);
					// The notice appears when isBlank is 2, or when isBlank is 1 with pactType 2
					// and depositType 1; for example isBlank 1, pactType 2, depositType 3 shows
					// nothing.
					if (isBlank == 2) {
						String str =  "请在合同生成后72小时内完成双方身份实名认证及房产实名认证，保障合同即时生效，超过72小时未认证或认证未通过则保障条款不生效。";
						baitiaoDialog(str);
					}else if(isBlank == 1 && pactType == 2 && depositType == 1){
						String str =  "请在合同生成后72小时内完成双方身份实名认证及房产实名认证，保障合同即时生效，超过72小时未认证或认证未通过则保障条款不生效。";
						baitiaoDialog(str);
					}
					houseInfoCompleted = "1";
				}
				mHouseMessage.setChecked(true);
			}
			break;
		default:
			break;
		}
	}

	//放弃签约  状态码是4
	private void updateTrade(String easilyTradeId, String status) {
		// Every callback below removes the loading view. The page closes once giving up on the
		// trade succeeded; on a failure it stays open and says why.
		LoadingTool.getInstance().getLoading(RandomSignedAty.this);
		// The easilyTradeId parameter shadows the field of the same name, and this call uses the
		// argument.
		new Randommanager(RandomSignedAty.this).getRandomUpdateTrade(easilyTradeId, status, new SingleModelCallback<Object>() {
			
			@Override
			public void onSucc(Object data) {
				LoadingTool.getInstance().deleteLoading(RandomSignedAty.this);	
				Log.d("data", data.toString());
				// Only a successful update closes the page.
				RandomSignedAty.this.finish();
			}
			
			@Override
			public void onError(String errorCode, String errorMsg) {
				LoadingTool.getInstance().deleteLoading(RandomSignedAty.this);
				
				Toast.makeText(RandomSignedAty.this, errorMsg, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onNetError(Throwable e) {
					LoadingTool.getInstance().deleteLoading(RandomSignedAty.this);
				
				Toast.makeText(RandomSignedAty.this, "网络出错啦", Toast.LENGTH_SHORT).show();
					
				
			}
		});
	}

	// 白条弹出框
	private void baitiaoDialog(String str) {
		// The negative button's listener does nothing itself; the dialog only informs and has no
		// follow-up action.
		MyAlertDialog dialog = new MyAlertDialog(RandomSignedAty.this).builder()
				.setTitle("乐租提示").setMsg(str).setNegativeButton("知道了", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				});
		dialog.show();
	}

}
