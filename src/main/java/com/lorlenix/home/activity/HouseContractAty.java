/*
 * Keeps a rental-contract draft for one house, identified by the "house_id" extra, and submits it
 * as an order. On creation it loads a saved draft row from ContractInfoDB, or marks the draft as
 * new and later takes rent and deposit from the server's house record. Two sub-screens, one for
 * both parties and one for rent terms, are opened for result. Their returned extras overwrite the
 * fields and set the completion flags, which onResume turns into checkmarks and into whether the
 * order button is enabled. Placing the order sends every field through OrderApplyRPCManager, and
 * onDestroy writes the fields back to the database unless deleteData has set discard.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.activity.R;
import com.lorlenix.db.DbUtils;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.db.ContractInfoDB;
import com.lorlenix.home.db.ContractInfoData;
import com.lorlenix.network.model.HouseRefInfo;
import com.lorlenix.network.model.NullData;
import com.lorlenix.network.rpc.HouseInfoRPCManager;
import com.lorlenix.network.rpc.ICallback;
import com.lorlenix.network.rpc.OrderApplyRPCManager;
import com.lorlenix.network.rpc.SingleModelCallback;
import com.zf.iosdialog.widget.MyAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseContractAty extends BaseNewActivity implements View.OnClickListener {
	private RelativeLayout contractBack;
	private TextView cancleContract;
	private View centreMessage;
	private ImageView homeItmeFidelity;
	private SimpleDraweeView homeItemImg;
	private TextView homeItemTitle;
	private TextView homeItemMoney;
	private TextView homeItemHome;
	private TextView homeItemArea;
	private TextView homeItemFloor;
	private TextView tvAdvantagePoint1;
	private TextView tvAdvantagePoint2;
	private TextView tvAdvantagePoint3;
	private RelativeLayout contractBothInfo;
	private RelativeLayout houseRentInfo;
	private ImageView bothInfoState;
	private ImageView houseRentInfoState;
	private ImageView gotoContract;
	private ImageView prelookContract;
	private String houseId;
	/**
	 * True only when setContent found no stored row for houseId. onDestroy uses it to choose
	 * insert over update, and clears it after the insert.
	 */
	private boolean isInsert = false;
	private ContractInfoDB contractInfoDB;
	/**
	 * When true, the first successful house fetch copies the server rent into both rent and
	 * depositPrice, so a new draft starts at the listed price.
	 */
	private boolean initRent=false;
	private int rent; 	// 租金
	/**
	 * These defaults only survive for a new draft; setContent replaces each of them when a stored
	 * row exists.
	 */
	private String lease = "12"; 	// 租期
	private String payType ="13"; 	// 支付方式
	private String startTime = ""; 	// 起租日期
	private String roomTime = "";	// 免租期
	private int pactType = 2; 	// 包修方式
	/**
	 * Last rent received from the server. It stays 0 until the fetch succeeds, and it is the
	 * fallback for rent and deposit_price when the rent-terms result lacks them.
	 */
	private int defaultRent;
	private int depositType = 1;	// 押金方式
	private String otherRentA = "5,8";	// 月摊费用项
	private String otherRentB = "1,2,3,4,6,7,9,10,11,12,13"; 	// 月摊费用项
	private String otherRentC = ""; 	// 月摊费用项
	private String slaverMobile="";
	private String slaverName;
	private String slaverIdCard;
	private String masterMobile;
	private String masterName;
	private String masterIdCard;
	private String houseBelong;
	private String houseNumber;
	private String houseAddress;
	private int depositPrice;
	/**
	 * Starts at 1; a returned value of 2 triggers the notice dialog in onActivityResult.
	 */
	private int isBlank=1;
	private ContractInfoData contractInfoData;
	/**
	 * Completion flags are kept as the strings "0" and "1" because they are stored and restored
	 * through ContractInfoDB in that form.
	 */
	private String houseInfoCompleted="0";
	private String bothInfoCompleted="0";
	/**
	 * Set by deleteData so that onDestroy skips saving; otherwise a cancelled or submitted draft
	 * would be written back.
	 */
	private boolean discard = false;
	@Override
	public void setupView() {
		
	}

	@Override
	public void setContent() {
		setContentView(R.layout.acticity_house_contract);
		houseId = getIntent().getStringExtra("house_id");
		contractInfoDB = new ContractInfoDB(this);
		contractInfoDB.open();
		// A stored draft is recognised by a non-null house id on the query result. The result
		// itself is dereferenced directly, then queried a second time to read the fields.
		if (contractInfoDB.queryOneData(houseId).getHOUSE_ID() != null) {
			initRent=false;
			contractInfoData = contractInfoDB.queryOneData(houseId);
			houseId= contractInfoData.getHOUSE_ID();
			lease = contractInfoData.getLEASE();
			payType = contractInfoData.getPAY_TYPE();
			Log.d("HouseContractAty","返回来的支付周期类型 = "+ payType);
			startTime = contractInfoData.getSTART_TIME();
			roomTime = contractInfoData.getROOM_TIME();
			rent = contractInfoData.getRENT();
			Log.d("----paytype--0","---在数据库中查询"+ payType);
			pactType = contractInfoData.getPACT_TYPE();
			depositType = contractInfoData.getDESPOSIT_TYPE();
			otherRentA = contractInfoData.getOTHER_RENT_A();
			otherRentB = contractInfoData.getOTHER_RENT_B();
			otherRentC = contractInfoData.getOTHER_RENT_C();
			depositPrice=contractInfoData.getDESPOSIT_PRICE();
			isBlank=contractInfoData.getIS_BLANK();
			slaverMobile=contractInfoData.getSLAVER_MOBILE();
			slaverName =contractInfoData.getSLAVER_NAME();
			slaverIdCard=contractInfoData.getSLAVER_IDCARD();
			masterMobile=contractInfoData.getMASTER_MOBILE();
			masterName=contractInfoData.getMASTER_NAME();
			masterIdCard=contractInfoData.getMASTER_IDCARD();
			houseBelong=contractInfoData.getHOUSE_BELONG();
			houseNumber=contractInfoData.getHOUSE_NUMBER();
			houseAddress=contractInfoData.getHOUSE_ADDRESS();
			houseInfoCompleted=contractInfoData.getHOUSE_INFO_COMPLETED();
			bothInfoCompleted=contractInfoData.getBOTH_INFO_COMPLETED();
		} else {
			Log.d("----paytype--1","---没有数据时要进行数据插入"+ payType);
			isInsert = true;
			initRent=true; //如果数据库无租金信息则初始化租金
		}

		// The view lookups must come first, because the listeners and the async header fill both
		// use the view fields.
		initView();
		initClickListener();
		initData();
	}

	@Override
	public void setModel() {
	}

	@Override
	public boolean getIntentValue() {
		return false;
	}

	private void initView() {
		contractBack = (RelativeLayout) findViewById(R.id.contract_back);
		cancleContract = (TextView) findViewById(R.id.cancle_contract);
		centreMessage = findViewById(R.id.centre_message);
		homeItmeFidelity = (ImageView) findViewById(R.id.home_itme_fidelity);
		homeItemImg = (SimpleDraweeView) findViewById(R.id.home_item_img);
		homeItemTitle = (TextView) findViewById(R.id.home_item_title);
		homeItemMoney = (TextView) findViewById(R.id.home_item_money);
		homeItemHome = (TextView) findViewById(R.id.home_item_home);
		homeItemArea = (TextView) findViewById(R.id.home_item_area);
		homeItemFloor = (TextView) findViewById(R.id.home_item_floor);

		tvAdvantagePoint1 = (TextView) findViewById(R.id.tv_advantage_point1);
		tvAdvantagePoint2 = (TextView) findViewById(R.id.tv_advantage_point2);
		tvAdvantagePoint3 = (TextView) findViewById(R.id.tv_advantage_point3);

		contractBothInfo = (RelativeLayout) findViewById(R.id.contract_both_info);
		houseRentInfo = (RelativeLayout) findViewById(R.id.house_rent_info);
		bothInfoState = (ImageView) findViewById(R.id.both_info_state);
		houseRentInfoState = (ImageView) findViewById(R.id.house_rent_info_state);
		gotoContract = (ImageView) findViewById(R.id.goto_contract);
		prelookContract = (ImageView) findViewById(R.id.prelook_contract);
	}
    @Override
    protected void onResume(){
    	super.onResume();
    	// Android calls onActivityResult before onResume when a sub-screen returns, so the flags
    	// it has just set are shown here. For example, both info "1" and house info "0" selects
    	// only the first mark and leaves the order button disabled.
    	if("1".equals(bothInfoCompleted)){
    		bothInfoState.setSelected(true);
    	}else{
    		bothInfoState.setSelected(false);
    	}
    	if("1".equals(houseInfoCompleted)){
    		houseRentInfoState.setSelected(true);
    	}else{
    		houseRentInfoState.setSelected(false);
    	}
    	if("1".equals(bothInfoCompleted)&&"1".equals(houseInfoCompleted)){
    		gotoContract.setEnabled(true);
    	}else{
    		gotoContract.setEnabled(false);
    	}
    }
	
	private void initClickListener() {
		contractBack.setOnClickListener(this);
		cancleContract.setOnClickListener(this);
		centreMessage.setOnClickListener(this);
		contractBothInfo.setOnClickListener(this);
		houseRentInfo.setOnClickListener(this);
		gotoContract.setOnClickListener(this);
		prelookContract.setOnClickListener(this);
	}

	private void initData() {
		getHouseRefInfo(houseId);
		
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.contract_back:
			HouseContractAty.this.finish();
			break;
		case R.id.cancle_contract:
			// deleteData runs before finish so that discard is already true when onDestroy runs.
			deleteData();
			HouseContractAty.this.finish();
			break;
		case R.id.centre_message:
			intent = new Intent(HouseContractAty.this, HomeDetailActivity.class);
			intent.putExtra("house_id", houseId);
			startActivity(intent);
			break;
		case R.id.contract_both_info: 	// 双方信息
			// Passes the current party values so the sub-screen can prefill them. Request code 1
			// is matched by case 1 in onActivityResult.
			intent = new Intent(HouseContractAty.this, ContractBothInfoAty.class);
			intent.putExtra("house_id", houseId);
			intent.putExtra("slaver_mobile", slaverMobile);
			intent.putExtra("slaver_name", slaverName);
			intent.putExtra("slaver_idcard", slaverIdCard);
			intent.putExtra("master_mobile", masterMobile);
			intent.putExtra("master_name", masterName);
			intent.putExtra("master_idcard", masterIdCard);
			intent.putExtra("house_belong", houseBelong);
			intent.putExtra("house_number", houseNumber);
			intent.putExtra("house_address", houseAddress);
			startActivityForResult(intent,1);
			break;
		case R.id.house_rent_info: 	// 房屋、租金信息
			// Passes every rent term, with request code 2 matched by case 2 in onActivityResult.
			intent = new Intent(HouseContractAty.this, HouseRentInfoAty.class);
			intent.putExtra("house_id", houseId);
			intent.putExtra("lease", lease);
			intent.putExtra("pay_type", payType);
			intent.putExtra("start_time", startTime);
			intent.putExtra("room_time", roomTime);
			intent.putExtra("rent", rent);
			Log.d("----rent--2","-----传给租金页面的值" + payType);
			intent.putExtra("pact_type", pactType);
			intent.putExtra("otherRentA", otherRentA);
			intent.putExtra("otherRentB", otherRentB);
			intent.putExtra("otherRentC", otherRentC);
			intent.putExtra("deposit_price", depositPrice);
			intent.putExtra("deposit_type", depositType);
			intent.putExtra("is_blank", isBlank);
			startActivityForResult(intent,2);
			break;
		case R.id.goto_contract: 	// 去下单
			// Builds a flat map of the rent terms plus a nested "info" map of the party fields.
			// Values go in as held, so fields never filled stay null.
			Map<String, Object> map = new HashMap<String, Object>(); // 需要传递的参数
			map.put("house_id", houseId);
			map.put("lease", lease);
			map.put("pay_type", payType);
			Log.d("----payType--","---提交的数据，回传"+ payType);
			map.put("start_time", startTime);
			map.put("room_time", roomTime);
			map.put("rent", rent);
			map.put("pact_type", pactType);
			map.put("otherRentA", otherRentA);
			map.put("otherRentB", otherRentB);
			map.put("otherRentC", otherRentC);
			map.put("deposit_price",depositPrice);
			map.put("deposit_type",depositType);
			map.put("is_blank", isBlank);
			Map<String, String> infoMap = new HashMap<String, String>();
			infoMap.put("slaver_mobile",slaverMobile);
			infoMap.put("slaver_name",slaverName);
			infoMap.put("slaver_idcard",slaverIdCard);
			infoMap.put("master_mobile",masterMobile);
			infoMap.put("master_name",masterName);
			infoMap.put("master_idcard",masterIdCard);
			infoMap.put("house_belong",houseBelong);
			infoMap.put("house_number",houseNumber);
			infoMap.put("house_address",houseAddress);
			map.put("info", infoMap);
			
			orderApply(map);
			break;
		case R.id.prelook_contract: 	// 合同样本
			intent = new Intent(HouseContractAty.this, YuYueYangBen.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}
	

	
    public void getHouseRefInfo(String house_id) {
		// Network and server errors are ignored, so the header views keep their layout contents
		// and defaultRent stays 0.
		new HouseInfoRPCManager(this).getHouseInfo(house_id, new ICallback<HouseRefInfo>() {
			
			@Override
			public void onNetError(Throwable e) {
				
			}
			
			@Override
			public void onError(String errorCode, String errorMsg) {

			}

			@Override
			public void onSucc(HouseRefInfo data) {
				homeItemImg.setImageURI(Uri.parse(data.getImg()));
				homeItemTitle.setText(data.getCommunity_name());
				homeItemMoney.setText(data.getRent()+"元/月");
				// Recorded on every success, even for a stored draft, because it is the fallback
				// in onActivityResult.
				defaultRent=data.getRent();
				// A stored draft keeps its saved rent and deposit; only a new draft takes the
				// server rent.
				if(initRent)
				{	
					rent=data.getRent();
					depositPrice=data.getRent();
					
				}
				homeItemHome.setText(data.getBedroom_amount()+"室"+data.getParlor_amount()+"厅");
				homeItemArea.setText(data.getBuild_size()+"平方米");
				homeItemFloor.setText(data.getFloor()+"/"+data.getFloor_total()+"层");
				// Tags are comma-separated, and split always yields at least one element. "a,b"
				// gives 2, so the third view is cleared. Four or more tags match no case, and the
				// three views keep their previous text.
				String[] tags=data.getTags().split(",");
				int tagNum=tags.length;
				switch(tagNum)
				{
				case 1:
					tvAdvantagePoint1.setText(tags[0]);
					tvAdvantagePoint2.setText("");
					tvAdvantagePoint3.setText("");
					break;
				case 2:
					tvAdvantagePoint1.setText(tags[0]);
					tvAdvantagePoint2.setText(tags[1]);
					tvAdvantagePoint3.setText("");
					break;
				case 3:
					tvAdvantagePoint1.setText(tags[0]);
					tvAdvantagePoint2.setText(tags[1]);
					tvAdvantagePoint3.setText(tags[2]);
					break;
				}
				// A verified value of "1" shows the verified mark, and any other value hides it.
				if(data.getVerified().equals("1")){
					homeItmeFidelity.setVisibility(View.VISIBLE);
				}else{
					homeItmeFidelity.setVisibility(View.GONE);
				}
				
			}

			@Override
			public void onSuccWithListResult(List<HouseRefInfo> data) {
				
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// A cancelled or data-less result leaves all fields unchanged. On success, each extra
			// replaces its field, and a missing extra becomes null.
			if(resultCode == RESULT_OK&&data!=null){
				slaverMobile =data.getStringExtra("slaver_mobile");
				slaverIdCard = data.getStringExtra("slaver_idcard");
				slaverName= data.getStringExtra("slaver_name");
				masterIdCard=data.getStringExtra("master_idcard");
				masterMobile=data.getStringExtra("master_mobile");
				masterName=data.getStringExtra("master_name");
				houseBelong=data.getStringExtra("house_belong");
				houseNumber=data.getStringExtra("house_number");
				houseAddress=data.getStringExtra("house_address");
				// The parties flag becomes "1" only when all nine values are non-empty. A single
				// blank value, for example an empty master name, resets it to "0".
				if(TextUtils.isEmpty(slaverMobile)||TextUtils.isEmpty(slaverIdCard)||TextUtils.isEmpty(slaverName)||
						TextUtils.isEmpty(masterIdCard)||TextUtils.isEmpty(masterMobile)||TextUtils.isEmpty(masterName)
						||TextUtils.isEmpty(houseBelong)||TextUtils.isEmpty(houseNumber)||TextUtils.isEmpty(houseAddress)){
					bothInfoCompleted="0";
				}else{
					bothInfoCompleted="1";
				}
			}
			break;
		case 2:
			if(resultCode==RESULT_OK&&data!=null){
				payType=data.getStringExtra("pay_type");
				lease=data.getStringExtra("lease");
				startTime=data.getStringExtra("start_time");
				roomTime=data.getStringExtra("room_time");
				// Missing int extras fall back to defaultRent for rent and deposit, 2 for pact
				// type, and 1 for deposit type and is_blank.
				rent=data.getIntExtra("rent", defaultRent);
				Log.d("----rent--3","-----租金页面传回的值" + payType);
				pactType=data.getIntExtra("pact_type",2);
				otherRentA=data.getStringExtra("otherRentA");
				otherRentB=data.getStringExtra("otherRentB");
				otherRentC=data.getStringExtra("otherRentC");
				depositPrice=data.getIntExtra("deposit_price",defaultRent);
				depositType=data.getIntExtra("deposit_type",1);
				isBlank=data.getIntExtra("is_blank", 1);
				// The same notice is shown when is_blank is 2, or for the combination is_blank 1,
				// pact type 2 and deposit type 1; other combinations show nothing.
				if(isBlank==2){//如果是白条
					String content = "请在合同生成后72小时内完成双方身份实名认证及房产实名认证，保障合同即时生效，超过72小时未认证或认证未通过则保障条款不生效。";
					baitiaoDialog(content);
				}else if(isBlank==1&&pactType==2&&depositType==1){
					String content = "请在合同生成后72小时内完成双方身份实名认证及房产实名认证，保障合同即时生效，超过72小时未认证或认证未通过则保障条款不生效。";
					baitiaoDialog(content);
				}
				// Unlike the parties flag, this flag is set on any successful result without
				// checking the returned values.
				houseInfoCompleted="1";
			}
			
			break;
		}
	}
	
	private void orderApply(Map<String, Object> params) {
		// On success the draft is deleted before this activity finishes. On either error path only
		// a toast appears and the screen stays open, so the draft is still saved by onDestroy.
		new OrderApplyRPCManager(this).orderApply(params,false, new SingleModelCallback<NullData>() {

			@Override
			public void onSucc(NullData data) {
				Toast.makeText(HouseContractAty.this, "签约申请成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent( context, ClientAty.class);
				// The code is set on the application before ClientAty starts. The placed draft is
				// discarded.
				LezuApplication.getInstance().setCode(24);
				deleteData();
				startActivity(intent);
				HouseContractAty.this.finish();
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(HouseContractAty.this, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNetError(Throwable e) {
				Toast.makeText(HouseContractAty.this, "网络出错啦", Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * Every exit saves all current fields to ContractInfoDB, except after deleteData (cancel or
	 * order placed).
	 */
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if (discard) {
			return;
		}
		// A fresh record is built from the current fields; this local shadows the field loaded in
		// setContent, which is not reused.
		ContractInfoData contractInfoData = new ContractInfoData();
		contractInfoData.setHOUSE_ID(houseId);
		contractInfoData.setLEASE(lease);
		contractInfoData.setPAY_TYPE(payType);
		contractInfoData.setSTART_TIME(startTime);
		contractInfoData.setROOM_TIME(roomTime);
		contractInfoData.setRENT(rent);
		contractInfoData.setIS_BLANK(isBlank);
		contractInfoData.setPACT_TYPE(pactType);
		contractInfoData.setOTHER_RENT_A(otherRentA);
		contractInfoData.setOTHER_RENT_B(otherRentB);
		contractInfoData.setOTHER_RENT_C(otherRentC);
		contractInfoData.setDESPOSIT_PRICE(depositPrice);
		contractInfoData.setDESPOSIT_TYPE(depositType);
		contractInfoData.setSLAVER_MOBILE(slaverMobile);
		contractInfoData.setSLAVER_NAME(slaverName);
		contractInfoData.setSLAVER_IDCARD(slaverIdCard);
		contractInfoData.setMASTER_MOBILE(masterMobile);
		contractInfoData.setMASTER_NAME(masterName);
		contractInfoData.setMASTER_IDCARD(masterIdCard);
		contractInfoData.setHOUSE_BELONG(houseBelong);
		contractInfoData.setHOUSE_NUMBER(houseNumber);
		contractInfoData.setHOUSE_ADDRESS(houseAddress);
		contractInfoData.setHOUSE_INFO_COMPLETED(houseInfoCompleted);
		contractInfoData.setBOTH_INFO_COMPLETED(bothInfoCompleted);
		// A new draft is inserted once, and later saves for an existing row go through update.
		if (isInsert) {
			contractInfoDB.insertOneData(contractInfoData);
			isInsert = false;
		} else {
			contractInfoDB.updateOneData(contractInfoData);
		}
	}
	//白条提示
	private void baitiaoDialog(String content) {
    	// The button's listener has an empty body; the dialog only displays the notice.
    	MyAlertDialog dialog = new MyAlertDialog(this).builder().setTitle("乐租提示").setMsg(content).setNegativeButton("知道了",new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    
    		}
    	});
    	dialog.show();
    	
    }
	/**
	 * Removes the ContractInfoDB row of this house and these DbUtils keys; onDestroy then saves nothing.
	 */
	public void deleteData(){
		discard = true;
		contractInfoDB.deleteOneData(houseId);
		// Clears the party and house values kept under these DbUtils keys. The three house keys
		// carry a "Value" suffix that the field names here do not have.
		DbUtils.getInstance().DeleteVal("slaverMobile");
		DbUtils.getInstance().DeleteVal("slaverName");
		DbUtils.getInstance().DeleteVal("slaverIdCard");
		DbUtils.getInstance().DeleteVal("masterIdCard");
		DbUtils.getInstance().DeleteVal("masterMobile");
		DbUtils.getInstance().DeleteVal("masterName");
		DbUtils.getInstance().DeleteVal("houseAddressValue");
		DbUtils.getInstance().DeleteVal("houseNumberValue");
		DbUtils.getInstance().DeleteVal("houseBelongValue");
	}
}
