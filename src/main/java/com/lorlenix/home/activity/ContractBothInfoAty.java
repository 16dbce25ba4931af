/*
 * Collects the tenant's and landlord's name, mobile and ID number plus the house address, property
 * certificate number and owner name before a contract is made, and hands them back to the calling
 * screen as a result. All setup runs in setContent: values come from the launching intent, or from
 * values stored in DbUtils when the intent carries neither party's name, and are then copied into
 * the edit fields. Two server requests fill the house summary card and the signed-in account's
 * mobile. Every exit path except cancel first runs putData, which copies the fields back into the
 * string members and stores them; cancel instead deletes the stored values.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.activity.R;
import com.lorlenix.db.DbUtils;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.network.model.ClientAuthInfo;
import com.lorlenix.network.model.HouseRefInfo;
import com.lorlenix.network.rpc.ClientAuthInfoRPCManager;
import com.lorlenix.network.rpc.HouseInfoRPCManager;
import com.lorlenix.network.rpc.ICallback;

import java.util.List;

public class ContractBothInfoAty extends BaseNewActivity implements View.OnClickListener {
    private RelativeLayout contractBack;//返回
    private TextView cancleContract;//取消
    private View centreMessage;//中间房屋信息
    private ImageView homeItmeFidelity;//质信
    private SimpleDraweeView homeItemImg;//图片
    private TextView homeItemTitle, homeItemMoney, homeItemHome, homeItemArea, homeItemFloor;//房屋文字描述信息
    private TextView tvAdvantagePoint1,tvAdvantagePoint2,tvAdvantagePoint3;//房屋优势说明
    private EditText clientId, clientPhone, clientName, landId, landPhone, landName, houseAddress, houseNumber, houseBelong;//房东房客姓名，电话，证件，房屋地址，权属证编号，所有人姓名
    private ImageView contractBothOk;//确定


    /**
     * Account details returned by the "user" lookup in getClientInfo; only assigned here.
     */
    private ClientAuthInfo clientInfo;
    /**
     * Read from the "house_id" extra; used to load the summary card, to open the detail screen and
     * as part of the returned result.
     */
    private String houseId;
    /**
     * The slaver values back the tenant fields and the master values the landlord fields, going by
     * the fields and toasts they are paired with; each is null until set from the intent, from
     * storage or by putData.
     */
    private String slaverName;
    private String slaverIdCard;
    private String slaverMobile;
    private String masterIdCard;
    private String masterMobile;
    private String masterName;
    /**
     * Filled from the "tags" extra but not read anywhere in this class; the advantage labels come
     * from the server reply instead.
     */
    private String mTags;

    /**
     * Back the address, certificate number and owner fields; putData trims all three before
     * storing them.
     */
    private String houseAddressValue,houseNumberValue,houseBelongValue;

    @Override
    public void setupView() {

    }

    @Override
    public void setContent() {
        // The steps run in a fixed order: extras and stored values are read before any view
        // exists, and views are looked up before listeners are attached and before initData writes
        // into them.
        setContentView(R.layout.activity_contract_both_info);
        if (getIntent() != null) {
            initGetIntents();
            initView();
            initClickListener();
            initData();
        }
    }

    private void initGetIntents() {
        houseId = getIntent().getStringExtra("house_id");
        mTags = getIntent().getStringExtra("tags");
        slaverMobile = getIntent().getStringExtra("slaver_mobile");
        slaverName = getIntent().getStringExtra("slaver_name");
        slaverIdCard = getIntent().getStringExtra("slaver_idcard");
        masterMobile = getIntent().getStringExtra("master_mobile");
        masterName = getIntent().getStringExtra("master_name");
        masterIdCard = getIntent().getStringExtra("master_idcard");
        houseBelongValue = getIntent().getStringExtra("house_belong");
        houseNumberValue = getIntent().getStringExtra("house_number");
        houseAddressValue = getIntent().getStringExtra("house_address");
        // The caller holds no confirmed party info yet: show what was typed here last time.
        if (slaverName == null && masterName == null) {
            getData();
        }
    }

    private void getData() {
        // Keys here must match those written in putData and removed in deleteData; a key that was
        // never stored or was deleted gives back whatever DbUtils returns for it.
        slaverMobile = DbUtils.getInstance().getVal("slaverMobile", String.class);
        slaverName = DbUtils.getInstance().getVal("slaverName", String.class);
        slaverIdCard = DbUtils.getInstance().getVal("slaverIdCard", String.class);
        Log.d("ContractBothInfo", "获取的slaverMobile" + slaverMobile);
        Log.d("ContractBothInfo", "获取的slaverName" + slaverName);
        Log.d("ContractBothInfo", "获取的slaverIdCard" + slaverIdCard);
        masterIdCard = DbUtils.getInstance().getVal("masterIdCard", String.class);
        masterMobile = DbUtils.getInstance().getVal("masterMobile", String.class);
        masterName = DbUtils.getInstance().getVal("masterName", String.class);

        houseAddressValue = DbUtils.getInstance().getVal("houseAddressValue", String.class);
        houseNumberValue = DbUtils.getInstance().getVal("houseNumberValue", String.class);
        houseBelongValue = DbUtils.getInstance().getVal("houseBelongValue", String.class);
    }

    /**
     * Only looks views up; showing values in them is left to initData.
     */
    private void initView() {
        //返回和中间和确定
        contractBack = (RelativeLayout) findViewById(R.id.contract_back);
        cancleContract = (TextView) findViewById(R.id.cancle_contract);
        centreMessage = findViewById(R.id.centre_message);


        //返回房屋信息
        homeItmeFidelity = (ImageView) findViewById(R.id.home_itme_fidelity);

        homeItemImg = (SimpleDraweeView) findViewById(R.id.home_item_img);//房屋图片

        homeItemTitle = (TextView) findViewById(R.id.home_item_title);//标题
        homeItemMoney = (TextView) findViewById(R.id.home_item_money);//房租
        homeItemHome = (TextView) findViewById(R.id.home_item_home);//几室几厅
        homeItemArea = (TextView) findViewById(R.id.home_item_area);//面积
        homeItemFloor = (TextView) findViewById(R.id.home_item_floor);//层数

        tvAdvantagePoint1 = (TextView) findViewById(R.id.tv_advantage_point1);//房屋优势说明
        tvAdvantagePoint2 = (TextView) findViewById(R.id.tv_advantage_point2);
        tvAdvantagePoint3 = (TextView) findViewById(R.id.tv_advantage_point3);

        clientId = (EditText) findViewById(R.id.client_id);
        clientPhone = (EditText) findViewById(R.id.client_phone);
        clientName = (EditText) findViewById(R.id.client_name);
        landId = (EditText) findViewById(R.id.land_id);
        landPhone = (EditText) findViewById(R.id.land_phone);
        landName = (EditText) findViewById(R.id.land_name);
        houseAddress = (EditText) findViewById(R.id.house_address);
        houseBelong = (EditText) findViewById(R.id.house_belong);
        houseNumber = (EditText) findViewById(R.id.house_number);

        contractBothOk = (ImageView) findViewById(R.id.contract_both_ok);
    }

    /**
     * Only these four views react to taps; every one is routed to onClick.
     */
    private void initClickListener() {
        contractBack.setOnClickListener(this);
        cancleContract.setOnClickListener(this);
        centreMessage.setOnClickListener(this);
        contractBothOk.setOnClickListener(this);
    }

    /**
     * Both server requests are started before the fields are filled, so whichever callback writes
     * last decides what the tenant phone field shows.
     */
    private void initData() {

        getHouseRefInfo(houseId);
        getClientInfo();

        clientPhone.setText(slaverMobile);
        clientName.setText(slaverName);
        clientId.setText(slaverIdCard);
        landPhone.setText(masterMobile);
        landName.setText(masterName);
        // Puts the cursor after the prefilled text, for example after the fourth character when
        // the name has four, so typing appends rather than inserts at the start.
        landName.setSelection(landName.getText().toString().length());
        landId.setText(masterIdCard);
        landId.setSelection(landId.getText().toString().length());

        houseAddress.setText(houseAddressValue);
        houseAddress.setSelection(houseAddress.getText().toString().length());

        houseNumber.setText(houseNumberValue);
        houseNumber.setSelection(houseNumber.getText().toString().length());

        houseBelong.setText(houseBelongValue);
        houseBelong.setSelection(houseBelong.getText().toString().length());
    }

    private void getClientInfo() {
        // Asks for the "user" record; on success the account mobile replaces whatever the tenant
        // phone field held, and failures only show a toast.
        ClientAuthInfoRPCManager infoRPCManager = new ClientAuthInfoRPCManager(this);
        infoRPCManager.requestInfo("user", new ICallback<ClientAuthInfo>() {
            @Override
            public void onSucc(ClientAuthInfo data) {
                clientInfo = data;
                Log.e("--clientInfo--", data.toString());
                clientPhone.setText(data.getMobile());
            }

            @Override
            public void onSuccWithListResult(List<ClientAuthInfo> data) {

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The server's own message is shown; the fields keep their current text.
                Toast.makeText(ContractBothInfoAty.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(Throwable e) {
                Toast.makeText(ContractBothInfoAty.this, "网络连接错误！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setModel() {

    }

    @Override
    public boolean getIntentValue() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id, matching the four listeners set in initClickListener.
        int id = v.getId();
        switch (id) {
            case R.id.contract_back:
                // Back saves the typed text first, so the next visit without names in the intent
                // can restore it.
                putData();
                finish();
                break;
            case R.id.cancle_contract:
                // Cancel removes the stored values before closing, so a later visit without names
                // starts with empty fields.
                deleteData();
                finish();
                break;

            case R.id.centre_message:
                // Opens the house detail screen without closing this one, so the typed text stays
                // on screen on return.
                Intent intent = new Intent(this, HomeDetailActivity.class);
                intent.putExtra("house_id", houseId);
                startActivity(intent);
                break;

            case R.id.contract_both_ok:


                // Reads the fields again right before checking, so the checks see what is on
                // screen now and the stored copy is refreshed even when a check fails.
                putData();
                //电话号码位数不足
                if (slaverMobile.trim().length() < 11) {
                    Toast.makeText(context, "房客手机号码位数小于11位！", Toast.LENGTH_SHORT).show();
                }else if (masterMobile.trim().length() < 11) {
                    Toast.makeText(context, "房东手机号码位数小于11位！", Toast.LENGTH_SHORT).show();
                }else if(slaverMobile.trim().equals(masterMobile.trim())){
                    Toast.makeText(context, "房东房客的手机号不能一致！请重新输入。", Toast.LENGTH_SHORT).show();
                }else if(slaverName.trim().length()<2){//房客姓名小于两位
                    Toast.makeText(context, "房客姓名字数少于两位！请重新输入。", Toast.LENGTH_SHORT).show();
                }else if(masterName.trim().length()<2){//房东姓名小于两位
                    Toast.makeText(context, "房东姓名字数少于两位！请重新输入。", Toast.LENGTH_SHORT).show();
                }else if (slaverIdCard.trim().length() != 18) {
                    Toast.makeText(context, "房客的身份证号码位数不是18位！", Toast.LENGTH_SHORT).show();

                } else if (masterIdCard.trim().length() != 18) {
                    Toast.makeText(context, "房东的身份证号码位数不是18位！", Toast.LENGTH_SHORT).show();
                } else if (slaverIdCard.trim().equals(masterIdCard.trim())) {
                    Toast.makeText(context, "房东房客的身份证号不能一致！请重新输入。", Toast.LENGTH_SHORT).show();
                } else if (houseBelongValue.trim().length() < 2) {
                    Toast.makeText(context, "房屋所有人的姓名字数少于两位！请重新输入", Toast.LENGTH_SHORT).show();
                } else if(houseNumberValue.trim().length()<1){
                    Toast.makeText(context, "房产证编号不能为空！请重新输入", Toast.LENGTH_SHORT).show();
                } else if(houseAddressValue.trim().length()<1){
                    Toast.makeText(context, "房屋地址不能为空！请重新输入", Toast.LENGTH_SHORT).show();
                }else {
                    // Result extras use the same keys that initGetIntents reads, so the caller can
                    // pass them back in to reopen this screen prefilled.
                    Intent intentAty = new Intent(this,HouseContractAty.class);
                    intentAty.putExtra("house_id",houseId);

                    intentAty.putExtra("slaver_mobile",slaverMobile);
                    intentAty.putExtra("slaver_name",slaverName);
                    intentAty.putExtra("slaver_idcard",slaverIdCard);

                    intentAty.putExtra("master_mobile",masterMobile);
                    intentAty.putExtra("master_name",masterName);
                    intentAty.putExtra("master_idcard",masterIdCard);

                    intentAty.putExtra("house_belong",houseBelongValue);
                    intentAty.putExtra("house_number",houseNumberValue);
                    intentAty.putExtra("house_address",houseAddressValue);
                    setResult(RESULT_OK,intentAty);
                    finish();
                }
                break;

            default:
                break;
        }
    }


    /**
     * Copies every field into its member and stores it under a key of the same name, together with
     * the current user id.
     */
    public void putData() {
        slaverMobile = clientPhone.getText().toString();
        slaverName = clientName.getText().toString();
        slaverIdCard = clientId.getText().toString();
        masterIdCard = landId.getText().toString();
        masterMobile = landPhone.getText().toString();
        // Only the landlord name and the three house values are trimmed here; the tenant values
        // and the landlord mobile and ID are stored and returned with any surrounding spaces, even
        // though the checks in onClick compare trimmed copies.
        masterName = landName.getText().toString().trim();

        houseAddressValue = houseAddress.getText().toString().trim();
        houseNumberValue = houseNumber.getText().toString().trim();
        houseBelongValue = houseBelong.getText().toString().trim();
        String user_id = LezuApplication.getInstance().getUser_id(this);
        DbUtils.getInstance().putVal("user_id", user_id);
        DbUtils.getInstance().putVal("slaverMobile", slaverMobile);
        DbUtils.getInstance().putVal("slaverName", slaverName);
        DbUtils.getInstance().putVal("slaverIdCard", slaverIdCard);
        DbUtils.getInstance().putVal("masterIdCard", masterIdCard);
        DbUtils.getInstance().putVal("masterMobile", masterMobile);
        DbUtils.getInstance().putVal("masterName", masterName);

        DbUtils.getInstance().putVal("houseAddressValue", houseAddressValue);
        DbUtils.getInstance().putVal("houseNumberValue", houseNumberValue);
        DbUtils.getInstance().putVal("houseBelongValue", houseBelongValue);
    }

    /**
     * Fills the summary card from the server reply; on failure the card keeps the layout's text
     * and only a toast is shown.
     */
    public void getHouseRefInfo(String house_id) {
        HouseInfoRPCManager houseInfoRPCManager = new HouseInfoRPCManager(this);
        houseInfoRPCManager.getHouseInfo(house_id, new ICallback<HouseRefInfo>() {
            @Override
            public void onSucc(HouseRefInfo data) {
                homeItemImg.setImageURI(Uri.parse(data.getImg()));
                homeItemTitle.setText(data.getCommunity_name());
                homeItemMoney.setText(data.getRent() + "元/月");
                homeItemHome.setText(data.getBedroom_amount() + "室" + data.getParlor_amount() + "厅");
                homeItemArea.setText(data.getBuild_size() + "平方米");
                // Shows the floor over the building total, for example floor 3 of 18 as "3/18层".
                homeItemFloor.setText(data.getFloor() + "/" + data.getFloor_total() + "层");

                // Tags arrive as one comma-separated string, for example "a,b" becomes two labels.
                String [] tags = data.getTags().split(",");//获取房屋优势位置信息

                //根据数组个数设置显示内容
                switch (tags.length) {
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
            }

            @Override
            public void onSuccWithListResult(List<HouseRefInfo> data) {

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Toast.makeText(ContractBothInfoAty.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(Throwable e) {
                Toast.makeText(ContractBothInfoAty.this, "网络连接错误！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home both save the typed text and close the screen; returning true consumes the
        // key so the default handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // 保存输入后退出
            putData();
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes the nine contract values but leaves "user_id" stored.
     */
    public void deleteData() {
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
