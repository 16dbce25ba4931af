/*
 * Edits the rental terms of a trade and hands them back to the calling screen. The terms are the
 * payment cycle, start and handover dates, rent and deposit, contract side, deposit custody, the
 * baitiao option and the fee types. setContent reads the current terms from intent extras, then
 * initView binds the views, initClickListener routes their clicks to onClick, and initData fills
 * them in. The flags isContractToLezu, isPayToLezu, isSelectedBaitiao and selectedRentWay are
 * shared by the click handlers and the dialogs, and the selected* and *Baitiao helpers keep the
 * check marks in step with them. Confirming returns everything in a RESULT_OK intent and saves
 * pay_type and is_blank through DbUtils, while cancelling sends state "4" to the server through
 * updateTrade.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gghl.view.wheelview.ScreenInfo;
import com.gghl.view.wheelview.WheelMain;
import com.lorlenix.activity.R;
import com.lorlenix.db.DbUtils;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.db.SqliteData;
import com.lorlenix.network.model.UserProfile;
import com.lorlenix.network.rpc.ICallback;
import com.lorlenix.network.rpc.Randommanager;
import com.lorlenix.network.rpc.UserProfileRPCManager;
import com.zf.iosdialog.widget.MyAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 获取房子信息
 */
public class RandomHouseinfo extends BaseNewActivity implements View.OnClickListener {
    private RelativeLayout contractBack;//返回
    private TextView cancleContract;//取消合同
    private LinearLayout contractRoom;//合同

    /**
     * Baitiao views: showBaitiao makes them visible and enabled, while grayBaitiao greys the text
     * and clears the selection whenever the cycle is not quarterly.
     */
    private RelativeLayout lezuBaitiaoAlert;
    private RelativeLayout selecteBaitiaoLayout;
    private ImageView selecteBaitiaoState;
    private TextView baitiaoDetail;
    
    private TextView baitiaoText;

    //租期
    private RelativeLayout addRentTime;
    private RelativeLayout reduceRentTime;
    private TextView rentTime;
    //日期选择
    private WheelMain wheelMain;
    private RelativeLayout startTimeSelect;
    private RelativeLayout giveHouseTimeSelect;
    private TextView startTime;
    private TextView endTime;
    private TextView giveHouseTime;

    private LinearLayout rentEdit;
    private LinearLayout yajinEdit;

    private EditText rentNumber;
    private TextView yajinRentNumber;
    private RelativeLayout reduceRentCount;
    private RelativeLayout addRentCount;


    private TextView rentWay;

    private RelativeLayout payToLezu;
    private RelativeLayout payToLandlord;
    private RelativeLayout contractToLezu;
    private RelativeLayout contractToLandlord;


    private ImageView checkContractToLezu;
    private ImageView checkContractToLandlord;
    private ImageView checkPayToLezu;
    private ImageView checkPayToLandlord;

    private TextView contractToLezuText;
    private TextView contractToLandlordText;
    private TextView payToLezuText;
    private TextView payToLandlordText;


    private RelativeLayout landlordPayFeeType;
    private TextView landlordFeeTypes;
    private RelativeLayout clientPayFeeType;
    private TextView clientFeeTypes;


    private ImageView houseRentInfoOk;

    /**
     * Trade id from the caller; it is used only by the cancel request in updateTrade.
     */
    private String easilyTradeId;
    private String houseId;


    private boolean isInfoCompleted = false;//是否信息完整
    private boolean isContractToLezu = true;//默认乐租合同
    private boolean isPayToLezu = true;//默认乐租托管
    /**
     * Set asynchronously by getUserInfo from the profile's is_name value; it stays false until
     * that reply arrives.
     */
    private boolean isIdentifyed = false;//是否实名认证
    private boolean isSelectedBaitiao = false;//是否选中了乐租白条
    /**
     * Index 0 to 2 into rentWaySet and rentWayCodes; addRentTime and reduceRentTime keep it inside
     * that range, and only index 0 (quarterly) allows baitiao.
     */
    int selectedRentWay;//选择的支付方式
    private String typeid;
    /**
     * rentWaySet and rentWayCodes are indexed together by selectedRentWay (0 to 2). The label at an
     * index pairs with the code at the same index, and the code is what gets stored and sent as
     * pay_type.
     */
    String[] rentWaySet = {"季付 1年/3月", "半年付 1年/6月", "年付 1年/12月"};
    String[] rentWayCodes = {"13", "16", "112"};
    /**
     * On confirm: 3 means contract to Lezu with baitiao, 2 means contract to Lezu without it, and
     * 1 means contract to the landlord.
     */
    private int pactType;
    /**
     * On confirm: 1 means the deposit goes to Lezu (isPayToLezu), and 2 means it goes to the
     * landlord.
     */
    private int depositType;
    /**
     * On confirm: 2 when baitiao is selected and 1 when it is not; on entry only the value 2
     * restores the selection.
     */
    private int isBlank = 1;

    /**
     * Comma-separated fee type numbers from 1 to 13, as parsed in onActivityResult; otherRentB is
     * recomputed there as the numbers missing from otherRentA.
     */
    private String otherRentA = "";//业主选择的费用类型
    private String otherRentB = "";//租客要交的费用
    private String otherRentC = "";


    private String lease = "";
    private String startTimeValue = "";
    private String roomTime = "";
    private int rent;
    private int depositPrice;

    /**
     * Parsed from rentNumber on every edit; it is sent back as rent, and confirm refuses to
     * proceed while it is 0.
     */
    private int realRentNum;//真实租金

    /**
     * Follows realRentNum on each valid edit, so the deposit always shows one month's rent after
     * the user types.
     */
    private int yajinRentNum;//押金

    /**
     * The rent passed in on entry; the text watcher falls back to it when the typed number cannot
     * be parsed.
     */
    private int originMoney;//原始租金

    /**
     * Cycle code saved by the last confirm; initData maps it back to selectedRentWay.
     */
    private String payType;

    @Override
    public void setupView() {

    }

    @Override
    public void setContent() {
        // Extras are read before initData runs because initData builds the screen from them.
        setContentView(R.layout.activity_house_rent_info);
        easilyTradeId = getIntent().getStringExtra("easily_trade_id");
        Log.d("easiTradeId", "传过来的随意签订单号是RandomHouseinfo = " + easilyTradeId);
        houseId = getIntent().getStringExtra("house_id");
        lease = getIntent().getStringExtra("lease");
        startTimeValue = getIntent().getStringExtra("start_time");
        roomTime = getIntent().getStringExtra("room_time");
        rent = getIntent().getIntExtra("rent", 0);
        // A missing pact_type counts as 2, so the contract starts on the isContractToLezu side.
        pactType = getIntent().getIntExtra("pact_type", 2);


        if (pactType == 2) {
            isContractToLezu = true;
        } else {
            isContractToLezu = false;
        }
        otherRentA = getIntent().getStringExtra("otherRentA");
        otherRentB = getIntent().getStringExtra("otherRentB");
        otherRentC = getIntent().getStringExtra("otherRentC");

        depositPrice = getIntent().getIntExtra("deposit_price", 0);
        depositType = getIntent().getIntExtra("deposit_type", 0);
        // A missing is_blank gives 0, which, like 1, leaves baitiao unselected in initData.
        isBlank = getIntent().getIntExtra("is_blank", 0);
        // Only deposit_type 1 starts with the deposit going to Lezu; any other value, including
        // the missing-extra default 0, starts with it going to the landlord.
        if (depositType == 1) {
            isPayToLezu = true;
        } else {
            isPayToLezu = false;
        }

        // Order matters: views must be bound before listeners are attached and before initData
        // writes into them.
        initView();
        initClickListener();
        initData();
    }

    private void initView() {
        contractBack = (RelativeLayout) findViewById(R.id.contract_back);
        cancleContract = (TextView) findViewById(R.id.cancle_contract);
        contractRoom = (LinearLayout) findViewById(R.id.contract_room);
        // The contract room block is hidden on this screen whatever the layout declares.
        contractRoom.setVisibility(View.GONE);
        lezuBaitiaoAlert = (RelativeLayout) findViewById(R.id.lezu_baitiao_alert);
        selecteBaitiaoLayout = (RelativeLayout) findViewById(R.id.selecte_baitiao_layout);
        selecteBaitiaoState = (ImageView) findViewById(R.id.selecte_baitiao_state);
        baitiaoDetail = (TextView) findViewById(R.id.baitiao_detail);
        // The agreement title is underlined through Html.fromHtml; clicking it opens
        // BaitiaoDetailAaty in onClick.
        baitiaoDetail.setText(Html.fromHtml("<u>《乐租白条协议》</u>"));
        baitiaoText = (TextView) findViewById(R.id.baitiao_text);


        addRentTime = (RelativeLayout) findViewById(R.id.add_rent_time);
        reduceRentTime = (RelativeLayout) findViewById(R.id.reduce_rent_time);
        rentTime = (TextView) findViewById(R.id.rent_time);

        startTimeSelect = (RelativeLayout) findViewById(R.id.start_time_select);
        giveHouseTimeSelect = (RelativeLayout) findViewById(R.id.give_house_time_select);
        startTime = (TextView) findViewById(R.id.start_time);
        endTime = (TextView) findViewById(R.id.end_time);
        giveHouseTime = (TextView) findViewById(R.id.give_house_time);

        rentEdit = (LinearLayout) findViewById(R.id.rent_edit);
        yajinEdit = (LinearLayout) findViewById(R.id.yajin_edit);

        rentNumber = (EditText) findViewById(R.id.rent_number);
        yajinRentNumber = (TextView) findViewById(R.id.yajin_number);
        reduceRentCount = (RelativeLayout) findViewById(R.id.reduce_rent_count);
        addRentCount = (RelativeLayout) findViewById(R.id.add_rent_count);
        rentWay = (TextView) findViewById(R.id.rent_way);

        payToLezu = (RelativeLayout) findViewById(R.id.pay_to_lezu);
        payToLandlord = (RelativeLayout) findViewById(R.id.pay_to_landlord);
        contractToLezu = (RelativeLayout) findViewById(R.id.contract_to_lezu);
        contractToLandlord = (RelativeLayout) findViewById(R.id.contract_to_landlord);

        checkContractToLezu = (ImageView) findViewById(R.id.check_contract_to_lezu);
        checkContractToLandlord = (ImageView) findViewById(R.id.check_contract_to_landlord);
        checkPayToLezu = (ImageView) findViewById(R.id.check_pay_to_lezu);
        checkPayToLandlord = (ImageView) findViewById(R.id.check_pay_to_landlord);

        contractToLezuText = (TextView) findViewById(R.id.contract_to_lezu_text);
        contractToLandlordText = (TextView) findViewById(R.id.contract_to_landlord_text);
        payToLezuText = (TextView) findViewById(R.id.pay_to_lezu_text);
        payToLandlordText = (TextView) findViewById(R.id.pay_to_landlord_text);

        landlordPayFeeType = (RelativeLayout) findViewById(R.id.landlord_pay_fee_type);
        landlordFeeTypes = (TextView) findViewById(R.id.landlord_fee_types);
        clientPayFeeType = (RelativeLayout) findViewById(R.id.client_pay_fee_type);
        clientFeeTypes = (TextView) findViewById(R.id.client_fee_types);


        houseRentInfoOk = (ImageView) findViewById(R.id.house_rent_info_ok);
    }

    private void initClickListener() {
        contractBack.setOnClickListener(this);
        cancleContract.setOnClickListener(this);
        reduceRentTime.setOnClickListener(this);
        addRentTime.setOnClickListener(this);
        startTimeSelect.setOnClickListener(this);
        giveHouseTimeSelect.setOnClickListener(this);

        rentEdit.setOnClickListener(this);
        yajinEdit.setOnClickListener(this);
        reduceRentCount.setOnClickListener(this);
        addRentCount.setOnClickListener(this);
        baitiaoText.setOnClickListener(this);
        baitiaoDetail.setOnClickListener(this);
        selecteBaitiaoState.setOnClickListener(this);

        contractToLezu.setOnClickListener(this);
        checkContractToLezu.setOnClickListener(this);
        contractToLandlord.setOnClickListener(this);
        payToLezu.setOnClickListener(this);
        payToLandlord.setOnClickListener(this);

        landlordPayFeeType.setOnClickListener(this);
        clientPayFeeType.setOnClickListener(this);

        houseRentInfoOk.setOnClickListener(this);
    }

    private void initData() {
        // Starts the profile request; its answer arrives later and only updates isIdentifyed.
        getUserInfo(SqliteData.getInstance(context).getLoginData().getData().getUserId());
        // Restores the cycle saved by the last confirm; when nothing is stored it falls back to
        // "13", which is quarterly.
        payType = DbUtils.getInstance().getVal("pay_type", String.class);
        Log.d("payType", "获取的支付周期类型 = " + payType);
        if (payType == null) {
            payType = "13";
        }
        // Maps the code back to its index in rentWayCodes. A code outside the three leaves
        // selectedRentWay unchanged (0 on a fresh start) and calls neither baitiao helper.
        if (payType.equals("112")) {
            selectedRentWay = 2;
            grayBaitiao();
        } else if (payType.equals("16")) {
            selectedRentWay = 1;
            grayBaitiao();
        } else if (payType.equals("13")) {
            selectedRentWay = 0;
            showBaitiao();
        }
        rentWay.setText(rentWaySet[selectedRentWay]);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间   
        String time = formatter.format(curDate);

        // With no start date passed in, the start is today and the end is the same month and day
        // one year later. getYear counts years from 1900, so adding 1 still moves exactly one
        // calendar year.
        if (startTimeValue.equals("")) {
            startTime.setText(time);
            //根据开始日期，得到结束日期
            int yearE = curDate.getYear();
            int monthE = curDate.getMonth();
            int dayE = curDate.getDate();
            Date endDate = new Date();
            endDate.setYear(yearE + 1);
            endDate.setMonth(monthE);
            endDate.setDate(dayE);
            endTime.setText(formatter.format(endDate));
        } else {
            startTime.setText(startTimeValue);

            // Adds one to the year text and keeps the month and day text as they are, so the value
            // must be in yyyy-MM-dd form or parseInt fails.
            String[] times = startTime.getText().toString().split("-");
            int year1 = Integer.parseInt(times[0]) + 1;
            endTime.setText(year1 + "-" + times[1] + "-" + times[2]);
        }

        if (roomTime.equals("")) {
            giveHouseTime.setText(time);
        } else {
            giveHouseTime.setText(roomTime);
        }


        // The rent, the deposit and the fallback all start from the passed-in values; the fallback
        // originMoney is never changed afterwards.
        realRentNum = rent;
        yajinRentNum = depositPrice;
        originMoney = rent;
        rentNumber.setText("" + rent);
        yajinRentNumber.setText("" + depositPrice);

        // Applies the starting flags to the check marks, since the flags alone do not change the
        // views.
        if (isContractToLezu) {
            selectedLezuContract();
        } else {
            selectedLandordContract();
        }
        if (isPayToLezu) {
            selectedLezuPay();
        } else {
            selectedLandordPay();
        }
        // Baitiao is restored only for a quarterly cycle. selectedBaitiao runs after the two lines
        // above, so it forces the contract and the deposit over to Lezu again.
        if (isBlank == 2 && selectedRentWay == 0) {
            selectedBaitiao();
        }


        rentNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every valid edit copies the rent into the deposit, overwriting the deposit
                // passed in. For example, typing 3000 sets realRentNum and yajinRentNum to 3000
                // and shows 3000 as the deposit.
                if (!TextUtils.isEmpty(rentNumber.getText())) {
                    try {
                        realRentNum = Integer.parseInt(rentNumber.getText().toString());
                        yajinRentNum = realRentNum;
                        yajinRentNumber.setText("" + realRentNum);
                    } catch (Exception e) {
                        // A number too large for an int, such as 3000000000 (over 2147483647),
                        // lands here and resets the field to originMoney. The setText call fires
                        // this watcher again, but that text parses, so it does not loop.
                        Toast.makeText(getApplicationContext(), "输入的数字超出正常范围，\n请重新输入！", Toast.LENGTH_LONG).show();
                        rentNumber.setText("" + originMoney);
                        yajinRentNumber.setText("" + originMoney);
                        realRentNum = originMoney;
                        yajinRentNum = realRentNum;
                    }
                } else {
                    // Clearing the field blanks only the shown deposit; realRentNum and
                    // yajinRentNum keep their last parsed values.
                    yajinRentNumber.setText("");
                }
            }
        });
        landlordFeeTypes.setText(otherRentA);
        clientFeeTypes.setText(otherRentB);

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
        // Central click dispatcher for every view registered in initClickListener; each case
        // changes the shared flags only through the helper methods.
        int id = v.getId();
        switch (id) {
            case R.id.contract_back:
                finish();
                break;
            case R.id.cancle_contract:
                // The toast and navigation wait for the server's answer to the cancel request.
                updateTrade(easilyTradeId, "4");
                break;
            case R.id.baitiao_detail:
                Intent intent4 = new Intent(context, BaitiaoDetailAaty.class);
                startActivity(intent4);
                break;
            case R.id.rent_edit:
                // Makes the rent field focusable when its row is tapped.
                rentNumber.setFocusable(true);
                break;
            case R.id.start_time_select:
                // Saving this dialog also recomputes the end date; the handover dialog below only
                // sets its own field.
                timeSelectDialog("合同起始时间", startTime);
                break;
            case R.id.give_house_time_select:
                timeSelectDialog("房东交房日期", giveHouseTime);
                break;
            case R.id.reduce_rent_count:
                reduceRentTime();
                break;
            case R.id.add_rent_count:
                addRentTime();
                break;
            case R.id.selecte_baitiao_layout:
                // Shows a toast only when baitiao is off and the cycle is not quarterly; it
                // changes no state.
                if (!isSelectedBaitiao && selectedRentWay != 0) {
                    Toast.makeText(this, "支付周期为季付，才可使用乐租白条", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.selecte_baitiao_state:
                // Toggles baitiao. Turning it on is allowed only for a quarterly cycle.
                // grayBaitiao clears the flag whenever the cycle leaves quarterly, so the case of
                // baitiao on with another cycle is not reached through these paths.
                if (!isSelectedBaitiao && selectedRentWay == 0) {
                    selectedBaitiao();
                } else if (!isSelectedBaitiao && selectedRentWay > 0) {
                    Toast.makeText(this, "只有季付才可使用乐租白条", Toast.LENGTH_SHORT).show();
                    noSelectedBaitiao();
                } else if (isSelectedBaitiao && selectedRentWay == 0) {
                    Toast.makeText(this, "您取消了乐租白条", Toast.LENGTH_SHORT).show();
                    noSelectedBaitiao();
                }
                break;
            case R.id.baitiao_text:
                // Same three-way toggle as the state icon, so tapping the label behaves like
                // tapping the check mark.
                if (!isSelectedBaitiao && selectedRentWay == 0) {
                    selectedBaitiao();
                } else if (!isSelectedBaitiao && selectedRentWay > 0) {
                    noSelectedBaitiao();
                    Toast.makeText(this, "只有季付才可使用乐租白条", Toast.LENGTH_SHORT).show();
                } else if (isSelectedBaitiao && selectedRentWay == 0) {
                    Toast.makeText(this, "您取消了乐租白条", Toast.LENGTH_SHORT).show();
                    noSelectedBaitiao();
                }
                break;
            case R.id.contract_to_lezu:
                // Returning the contract to Lezu also moves the deposit to Lezu custody.
                if (!isContractToLezu) {
                    selectedLezuContract();
                    selectedLezuPay();
                }
                break;
            case R.id.contract_to_landlord:
                // Moving to the landlord contract only opens a warning dialog, and the dialog's
                // buttons make the actual change. When the landlord contract is already chosen,
                // nothing happens.
                if (isSelectedBaitiao && isContractToLezu) {
                    String content1 = "使用普通合同无法享受乐租白条服务。\n" +
                            "白条协议附加条款：如分期客户违约,业主会收到一个月房租做为的违约金，如租户不能及时提供，将由乐租先行垫付，如房东手里的房租超过一个月，则将多余房租退还乐租。";
                    contractTypeDialog(content1, 1);
                } else if (!isSelectedBaitiao && isContractToLezu) {
                    String content1 = "普通合同无法享受乐租保障先行赔付服务，建议选择乐租保障。";
                    contractTypeDialog(content1, 1);
                }
                break;
            case R.id.pay_to_lezu:
                if (!isPayToLezu) {
                    selectedLezuPay();
                }
                break;
            case R.id.pay_to_landlord:
                // With baitiao on, choosing to pay the landlord uses contractTypeDialog type 2,
                // which moves both the contract and the deposit to the landlord. Without baitiao,
                // payTypeDialog handles the choice.
                if (isSelectedBaitiao && isPayToLezu) {
                    String content2 = "直接支付房东无法享受乐租白条服务。\n" +
                            "白条协议附加条款：如分期客户违约,业主会收到一个月房租做为的违约金，如租户不能及时提供，将由乐租先行垫付，如房东手里的房租超过一个月，则将多余房租退还乐租。";
                    contractTypeDialog(content2, 2);
                } else if (!isSelectedBaitiao && isPayToLezu) {
                    String content1 = "押金由平台托管安全有保障，直接交付房东无法享受乐租保障和先行赔付。";
                    payTypeDialog(content1, 1);
                }
                break;
            case R.id.landlord_pay_fee_type:
                // Request code 1; the chosen types come back through onActivityResult, which also
                // rebuilds the tenant's list.
                Intent intent1 = new Intent(getApplicationContext(), PayTypeSelectAty.class);
                intent1.putExtra("otherRentA", otherRentA);
                intent1.putExtra("otherRentC", otherRentC);
                startActivityForResult(intent1, 1);
                break;
            case R.id.client_pay_fee_type:
                // Opened with startActivity, so nothing comes back; the tenant's list is only
                // shown there.
                Intent intent2 = new Intent(getApplicationContext(), LookPayTypeActivity.class);
                intent2.putExtra("otherRentB", otherRentB);
                intent2.putExtra("otherRentC", otherRentC);
                startActivity(intent2);
                break;
            case R.id.house_rent_info_ok:
                // Stops a zero rent. An emptied field still holds its last parsed value, so it
                // passes this check unless that value was 0.
                if (realRentNum == 0) {
                    Toast.makeText(this, "请填写租金", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent = new Intent(this, HouseContractAty.class);
                Bundle args = new Bundle();
                args.putString("house_id", houseId);
                // Lease is always sent as 12 months, matching the one-year end date set on this
                // screen.
                args.putString("lease", "12");
                args.putString("pay_type", rentWayCodes[selectedRentWay]);
                args.putString("start_time", startTime.getText().toString());
                args.putString("room_time", giveHouseTime.getText().toString());
                args.putInt("rent", realRentNum);
                Log.d("----payType--2", "---编辑好的数据，回传" + rentWayCodes[selectedRentWay]);
                // Baitiao counts toward the contract type only on the Lezu side. With the landlord
                // contract the result is 1 whatever isSelectedBaitiao holds.
                if (isSelectedBaitiao && isContractToLezu) {
                    pactType = 3;
                } else if (!isSelectedBaitiao && isContractToLezu) {
                    pactType = 2;
                } else {
                    pactType = 1;
                }
                if (isPayToLezu) {
                    depositType = 1;
                } else {
                    depositType = 2;
                }
                if (isSelectedBaitiao) {
                    isBlank = 2;
                } else {
                    isBlank = 1;
                }
                args.putInt("pact_type", pactType);
                args.putInt("deposit_type", depositType);
                args.putInt("deposit_price", yajinRentNum);
                args.putString("otherRentA", otherRentA);
                args.putString("otherRentB", otherRentB);
                args.putString("otherRentC", otherRentC);
                args.putInt("is_blank", isBlank);

                intent.putExtras(args);
                // Saved so that the next initData restores this cycle and the baitiao state.
                DbUtils.getInstance().putVal("pay_type", rentWayCodes[selectedRentWay]);
                DbUtils.getInstance().putVal("is_blank", isBlank);
                // The caller receives the edited terms as a result and not as a new screen.
                setResult(RESULT_OK, intent);

                finish();
                break;
        }
    }

    private void callToCheck() {
        // Hotline prompt; the positive button opens the dialer with the number filled in through
        // ACTION_DIAL and does not place the call.
        MyAlertDialog dialog = new MyAlertDialog(this).builder().setTitle("乐租服务热线")
                .setMsg("010 0000 0000")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        dialog.setPositiveButton("拨打", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("tel:010 0000 0000");
                Intent intent4 = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent4);
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles any RESULT_OK without checking the request code, and expects data to carry both
        // otherRentA and otherRentC.
        if (resultCode == RESULT_OK) {
            otherRentA = data.getExtras().getString("otherRentA");
            otherRentC = data.getExtras().getString("otherRentC");
            landlordFeeTypes.setText(otherRentA);
            String otherRentClient = "";
            // When the landlord picks no types, the tenant gets all 13. The trailing comma is cut
            // off further down, like the one the loop adds.
            if (otherRentA.equals("")) {
                otherRentA = "";
                otherRentClient = "1,2,3,4,5,6,7,8,9,10,11,12,13,";
            }else {
                // 租客费用为 1~13 中业主未选的类型
                String[] arrA = otherRentA.split(",");
                // Adds i only when the inner loop reaches the last entry with no match, and a
                // match breaks out early. For example, with A = "2,5" the result is
                // "1,3,4,6,7,8,9,10,11,12,13,". Every entry must parse as an int.
                for (int i = 1; i <= 13; i++) {
                    for (int j = 0; j < arrA.length; j++) {
                        if (i != Integer.parseInt(arrA[j])) {
                            if (j == arrA.length - 1) {
                                otherRentClient += i + ",";
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
            // Removes the single trailing comma. If the landlord picked all 13 types, the list is
            // empty and the tenant pays none.
            if (!otherRentClient.equals("")) {
                clientFeeTypes.setText(otherRentClient.substring(0, otherRentClient.length() - 1));
                otherRentB = clientFeeTypes.getText().toString();
            } else {
                clientFeeTypes.setText("");
                otherRentB = "";
            }
        }
    }

    private void getUserInfo(String userId) {
        UserProfileRPCManager manager = new UserProfileRPCManager(context);
        manager.myInfo(userId, new ICallback<UserProfile>() {
            @Override
            public void onSucc(UserProfile data) {
                // Only is_name equal to 1 counts as identified; any other value resets the flag.
                if (data.getIs_name() == 1) {
                    isIdentifyed = true;
                } else {
                    isIdentifyed = false;
                }
            }

            @Override
            public void onSuccWithListResult(List<UserProfile> data) {

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Failures are only shown as a toast, so isIdentifyed keeps its current value.
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(Throwable e) {
                Toast.makeText(context, "网络出错啦", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @param title 对话框标题
     * @param showView 显示所选日期的控件
     */
    public void timeSelectDialog(String title, final TextView showView) {
        // The wheel offers years from this year to 20 years ahead, and it always opens on today
        // rather than on the date shown in the field.
        View timepickerview=LayoutInflater.from(this).inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        Calendar c = Calendar.getInstance();
        int yearNow = c.get(Calendar.YEAR);
        int yearEnd = yearNow + 20;
        wheelMain = new WheelMain(timepickerview,yearNow,yearEnd);
        wheelMain.screenheight = screenInfo.getHeight();  

        Calendar calendar = Calendar.getInstance();   
        int year = calendar.get(Calendar.YEAR);   
        int month = calendar.get(Calendar.MONTH);   
        int day = calendar.get(Calendar.DATE);  
        wheelMain.initDateTimePicker(year,month,day);

        final MyAlertDialog dialog1 = new MyAlertDialog(this).builder().
                setTitle(title)
                .setView(timepickerview)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        dialog1.setPositiveButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field takes the wheel's text as it is; the end date is recomputed only when
                // the edited view is the start date.
                showView.setText(wheelMain.getTime());
                // Reference comparison against the startTime field, so only that view gets an end
                // date.
                if (showView != startTime) {
                    return;
                }
                // Same one-year rule as initData: the year plus one, with the month and day text
                // kept. The split expects "-" between the year, month and day.
                String[] times = startTime.getText().toString().split("-");
                int year1 = Integer.parseInt(times[0]) + 1;
                endTime.setText(year1 + "-" + times[1] + "-" + times[2]);
            }
        });
        dialog1.show();
    }

    private void reduceRentTime() {
        // Lower bound 0. Stepping down to quarterly makes baitiao available again but does not
        // select it.
        if (selectedRentWay > 0) {
            selectedRentWay -= 1;
            if (selectedRentWay == 0) {
                showBaitiao();
            } else {
                grayBaitiao();
            }
            rentWay.setText(rentWaySet[selectedRentWay]);
        }
    }

    private void addRentTime() {
        // Upper bound 2. Any step up leaves quarterly, so baitiao is greyed out and deselected.
        if (selectedRentWay < 2) {
            selectedRentWay += 1;
            rentWay.setText(rentWaySet[selectedRentWay]);
            grayBaitiao();
        }
    }

    private void selectedBaitiao() {
        // Baitiao requires the contract and the deposit both on the Lezu side, so selecting it
        // forces both.
        selecteBaitiaoState.setSelected(true);
        isSelectedBaitiao = true;
        selectedLezuContract();
        selectedLezuPay();
    }

    private void noSelectedBaitiao() {
        // Only clears the baitiao mark and flag; the contract and deposit choices stay as they
        // are.
        selecteBaitiaoState.setSelected(false);
        isSelectedBaitiao = false;
    }

    private void selectedLezuContract() {
        // Each of these four helpers keeps its pair of check marks mutually exclusive and sets the
        // matching flag, so callers never touch the flags directly.
        checkContractToLezu.setSelected(true);
        contractToLezuText.setTextColor(getResources().getColor(R.color.text_color_black));
        checkContractToLandlord.setSelected(false);
        contractToLandlordText.setTextColor(getResources().getColor(R.color.contract_text_gray));
        isContractToLezu = true;
    }

    private void selectedLandordContract() {
        checkContractToLandlord.setSelected(true);
        contractToLandlordText.setTextColor(getResources().getColor(R.color.text_color_black));
        checkContractToLezu.setSelected(false);
        contractToLezuText.setTextColor(getResources().getColor(R.color.contract_text_gray));
        isContractToLezu = false;
    }

    private void selectedLezuPay() {
        checkPayToLezu.setSelected(true);
        payToLezuText.setTextColor(getResources().getColor(R.color.text_color_black));
        checkPayToLandlord.setSelected(false);
        payToLandlordText.setTextColor(getResources().getColor(R.color.contract_text_gray));
        isPayToLezu = true;
    }

    private void selectedLandordPay() {
        checkPayToLandlord.setSelected(true);
        payToLandlordText.setTextColor(getResources().getColor(R.color.text_color_black));
        checkPayToLezu.setSelected(false);
        payToLezuText.setTextColor(getResources().getColor(R.color.contract_text_gray));
        isPayToLezu = false;
    }

    private void showBaitiao() {
        // Makes baitiao available without selecting it; the user still has to tick it.
        lezuBaitiaoAlert.setVisibility(View.VISIBLE);
        selecteBaitiaoLayout.setVisibility(View.VISIBLE);
        selecteBaitiaoState.setFocusable(true);
        baitiaoText.setTextColor(getResources().getColor(R.color.text_color_black));
        baitiaoText.setFocusable(true);
    }

    private void hideBaitiao() {
        // Removes both baitiao rows from the layout altogether, unlike grayBaitiao, which keeps
        // them visible but disabled.
        lezuBaitiaoAlert.setVisibility(View.GONE);
        selecteBaitiaoLayout.setVisibility(View.GONE);
    }

    private void grayBaitiao() {
        // Also clears isSelectedBaitiao, so a baitiao selection never survives a move away from
        // the quarterly cycle.
        selecteBaitiaoState.setSelected(false);
        selecteBaitiaoState.setFocusable(false);
        baitiaoText.setTextColor(getResources().getColor(R.color.contract_text_gray));
        baitiaoText.setFocusable(false);
        isSelectedBaitiao = false;
    }

    /**
     * 提示框
     *
     * @param content 提示信息
     * @param contractDialogType 1 合同类型提示，2 支付方式提示
     */
    private void contractTypeDialog(String content, int contractDialogType) {
        // With type 1, choosing the landlord contract keeps the deposit with Lezu. With type 2,
        // both contract and deposit move to the landlord. Either positive button selects both Lezu
        // options, and baitiao too when the cycle is quarterly (type 2 opens only with baitiao on).
        switch (contractDialogType) {
            case 1:
                MyAlertDialog dialog6 = new MyAlertDialog(this).builder().
                        setTitle("乐租提示")
                        .setMsg(content)
                        .setNegativeButton("普通合同", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                noSelectedBaitiao();
                                selectedLandordContract();
                                selectedLezuPay();
                            }
                        });
                dialog6.setPositiveButton("安全保障合同", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Baitiao comes back only when the cycle is quarterly; the Lezu contract
                        // and deposit are restored either way.
                        if (selectedRentWay == 0) {
                            selectedBaitiao();
                        }
                        selectedLezuContract();
                        selectedLezuPay();
                    }
                });
                dialog6.show();
                break;
            case 2:
                MyAlertDialog dialog7 = new MyAlertDialog(this).builder().
                        setTitle("乐租提示")
                        .setMsg(content)
                        .setNegativeButton("支付房东", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Drops baitiao first, because the landlord contract and direct
                                // payment cannot keep it.
                                noSelectedBaitiao();
                                selectedLandordContract();
                                selectedLandordPay();
                            }
                        });
                dialog7.setPositiveButton("平台托管", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedBaitiao();
                        selectedLezuContract();
                        selectedLezuPay();
                    }
                });
                dialog7.show();
                break;
        }
    }

    /**
     * 提示框
     *
     * @param content 提示信息
     * @param payDialogType 提示类型
     */
    private void payTypeDialog(String content, int payDialogType) {
        // Only type 1 is handled; any other value shows no dialog at all.
        switch (payDialogType) {
            case 1:
                MyAlertDialog dialog4 = new MyAlertDialog(this).builder().
                        setTitle("乐租提示")
                        .setMsg(content)
                        .setNegativeButton("支付房东", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Paying the landlord directly also moves the contract to the
                                // landlord, while the positive button keeps only the deposit with
                                // Lezu.
                                selectedLandordPay();
                                selectedLandordContract();
                            }
                        });
                dialog4.setPositiveButton("平台托管", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedLezuPay();
                    }
                });
                dialog4.show();

                break;
        }
    }

    /**
     * 提示框
     *
     * @param content 提示信息
     */
    private void baitiaoDialog(String content) {
        // Information-only dialog; its single button just closes it and changes no state.
        MyAlertDialog dialog1 = new MyAlertDialog(this).builder().
                setTitle("乐租提示")
                .setMsg(content)
                .setNegativeButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialog1.show();

    }
    
 /**
  * Sends the given state for the trade. Success shows a toast, opens ClientAty and closes this
  * screen, while failures only show a toast and the screen stays open.
  */
 private void updateTrade(String id, String state) {
   final Randommanager randommanager=new Randommanager(this);       
       randommanager.getRandomUpdateTrade(id,state, new ICallback<Object>() {  

           	@Override
			public void onSucc(Object data) {
				Log.d("data", data.toString());
				Toast.makeText(RandomHouseinfo.this, "取消成功", Toast.LENGTH_SHORT).show();
				// The client screen is started before finish, so closing this one does not drop
				// the user back to the caller.
				startActivity(new Intent(RandomHouseinfo.this, ClientAty.class));
				finish();
			}

			@Override
			public void onSuccWithListResult(List data) {
				
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(RandomHouseinfo.this, errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNetError(Throwable e) {
				Toast.makeText(RandomHouseinfo.this, "网络出错啦", Toast.LENGTH_SHORT).show();
			}
	});
   }

}
