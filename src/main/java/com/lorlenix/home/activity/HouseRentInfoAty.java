/*
 * Collects the rental terms for one house (rent, deposit, payment cycle, start and hand-over
 * dates, contract type, who receives the deposit, the baitiao option and the fee-type lists) and
 * hands them back to the calling screen. setContent reads the starting values from intent extras,
 * binds the views, registers this activity as the single click listener, and then runs initData,
 * which fills the form and starts two remote requests whose callbacks fill the house card and the
 * identification flag. Choices are held in shared flags (isContractToLezu, isPayToLezu,
 * isSelectedBaitiao, selectedRentWay). The select helpers and the dialogs change these flags and
 * the check icons together. The confirm button turns the flags into numeric codes, stores three of
 * them through putData, and returns everything in a result intent before finishing.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gghl.view.wheelview.ScreenInfo;
import com.gghl.view.wheelview.WheelMain;
import com.lorlenix.activity.R;
import com.lorlenix.db.DbUtils;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.db.SqliteData;
import com.lorlenix.network.model.HouseRefInfo;
import com.lorlenix.network.model.UserProfile;
import com.lorlenix.network.rpc.HouseInfoRPCManager;
import com.lorlenix.network.rpc.ICallback;
import com.lorlenix.network.rpc.UserProfileRPCManager;
import com.zf.iosdialog.widget.MyAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Views and flags must be bound before any helper runs, because every select helper writes to both
 * a view and a flag.
 */
public class HouseRentInfoAty extends BaseNewActivity implements View.OnClickListener {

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

    private RelativeLayout lezuBaitiaoAlert;
    private RelativeLayout selecteBaitiaoLayout;
    private ImageView selecteBaitiaoState;
    private TextView baitiaoDetail;
    private TextView baitiaoText;

    private RelativeLayout addRentTime;
    private RelativeLayout reduceRentTime;
    private TextView rentTime;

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
    private RelativeLayout clientPayFeeType;

    private TextView landlordFeeTypes;
    private TextView clientFeeTypes;

    private ImageView houseRentInfoOk;
    private boolean isInfoCompleted = false;

    /**
     * Rewritten only by selectedLezuContract and selectedLandordContract. On confirm it is
     * combined with isSelectedBaitiao to choose pact_type.
     */
    private boolean isContractToLezu = true;//是否签订乐租合同
    private boolean isPayToLezu = true;//是否乐租支付
    private boolean isIdentifyed = false;//是否实名认证
    /**
     * Set to true only by selectedBaitiao. It is cleared by noSelectedBaitiao and by grayBaitiao,
     * so moving away from the quarterly cycle always switches baitiao off.
     */
    private boolean isSelectedBaitiao = false;//是否选择白条

    /**
     * Rent from the "rent" extra, 0 when the extra is absent. A 0 that reaches confirm blocks it
     * until the user types a rent.
     */
    private int rent;

    private String lease = "";
    private String startTimeValue = "";
    private String roomTime = "";
    /**
     * Deposit from the "deposit_price" extra. It is shown only as a starting value, because any
     * rent edit overwrites the deposit with the rent.
     */
    private int depositPrice;

    /**
     * Result codes: pactType 1, 2 or 3 and depositType 1 or 2, recomputed from the flags when the
     * user confirms.
     */
    private int pactType;
    private int depositType;
    /**
     * Working values sent back on confirm. The rent watcher keeps yajinRentNum equal to
     * realRentNum after every successful edit.
     */
    private int realRentNum;
    private int yajinRentNum;

    /**
     * Replaced each time timeSelectDialog opens. The save callback reads this field, so it always
     * reads the picker that was built most recently.
     */
    private WheelMain wheelMain;


    /**
     * Index 0..2 into rentWaySet and rentWayCodes. The step methods never move it outside that
     * range. Only index 0, the quarterly cycle, lets baitiao be selected.
     */
    int selectedRentWay;
    /**
     * Labels shown in rentWay, in the same order as rentWayCodes.
     */
    String[] rentWaySet = new String[]{"季付 1年/3月", "半年付 1年/6月", "年付 1年/12月"};
    /**
     * This array runs parallel to rentWaySet by index. selectedRentWay (0..2) picks from both. The
     * code is what putData stores under "pay_type" and what initData reads from the "pay_type" extra.
     */
    String[] rentWayCodes = new String[]{"13", "16", "112"};


    private String houseId;

    /**
     * Raw "pay_type" extra, used only while initData picks the starting cycle.
     */
    private String payType;

    /**
     * Rent as received. A rent entry that cannot be parsed is reset to this value.
     */
    private int originMoney;

    /**
     * Comma-separated lists of fee numbers. otherRentB is rebuilt in onActivityResult as every
     * number from 1 to 13 that is missing from otherRentA. otherRentC is only passed through.
     */
    private String otherRentA = "";
    private String otherRentB = "";
    private String otherRentC = "";

    /**
     * 2 means baitiao was chosen and 1 means it was not. The value read from the intent counts
     * only when it is 2 and the cycle is quarterly.
     */
    private int blank = 1;


    @Override
    public void setupView() {

    }


    /**
     * Reads all extras first, then runs initView, initClickListener and initData in that order.
     * The later two dereference the views, so they cannot run before initView.
     */
    @Override
    public void setContent() {

        setContentView(R.layout.activity_house_rent_info);

        houseId = getIntent().getStringExtra("house_id");

        // Kept in the field only. Confirm always sends a fixed "12" under "lease".
        lease = getIntent().getStringExtra("lease");//租期

        startTimeValue = getIntent().getStringExtra("start_time");

        roomTime = getIntent().getStringExtra("room_time");

        rent = getIntent().getIntExtra("rent", 0);

        // A missing extra gives 2, so the contract starts on the isContractToLezu side. Every
        // other value starts on the landlord contract.
        pactType = getIntent().getIntExtra("pact_type", 2);// 1 普通合同 2 乐租合同 3 白条合同；默认2
        if (pactType == 2) {
            isContractToLezu = true;
        } else {
            isContractToLezu = false;
        }

        otherRentA = getIntent().getStringExtra("otherRentA");
        otherRentB = getIntent().getStringExtra("otherRentB");
        otherRentC = getIntent().getStringExtra("otherRentC");

        depositPrice = getIntent().getIntExtra("deposit_price", 0);

        // A missing extra gives 0, which falls into the else branch, so the deposit starts as paid
        // to the landlord.
        depositType = getIntent().getIntExtra("deposit_type", 0);// 1 支付乐租 2 支付房东
        // A missing extra gives 0, which never equals 2, so baitiao is not preselected.
        blank = getIntent().getIntExtra("is_blank", 0);

        if (depositType == 1) {
            isPayToLezu = true;
        } else {
            isPayToLezu = false;
        }

        initView();

        initClickListener();

        initData();
    }

    /**
     * Looks up every view once. All later methods use these fields instead of searching the layout
     * again.
     */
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

        lezuBaitiaoAlert = (RelativeLayout) findViewById(R.id.lezu_baitiao_alert);
        selecteBaitiaoLayout = (RelativeLayout) findViewById(R.id.selecte_baitiao_layout);
        selecteBaitiaoState = (ImageView) findViewById(R.id.selecte_baitiao_state);
        baitiaoDetail = (TextView) findViewById(R.id.baitiao_detail);
        // Html.fromHtml renders the <u> tag, so the agreement title appears underlined like a
        // link.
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
        clientPayFeeType = (RelativeLayout) findViewById(R.id.client_pay_fee_type);
        landlordFeeTypes = (TextView) findViewById(R.id.landlord_fee_types);
        clientFeeTypes = (TextView) findViewById(R.id.client_fee_types);

        houseRentInfoOk = (ImageView) findViewById(R.id.house_rent_info_ok);

    }

    /**
     * Every view shares the same listener, and onClick tells them apart by view id. A view that is
     * not registered here never reaches onClick.
     */
    private void initClickListener() {
        contractBack.setOnClickListener(this);
        cancleContract.setOnClickListener(this);

        centreMessage.setOnClickListener(this);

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

    /**
     * The two RPC calls return later. Their callbacks write into views that initView has already
     * bound, so this method must run after initView.
     */
    private void initData() {

        getHouseRefInfo(houseId);
        // The user id comes from the login data stored through SqliteData.
        getUserInfo(SqliteData.getInstance(context).getLoginData().getData().getUserId());

        payType = getIntent().getStringExtra("pay_type");
        Log.d("payType", "获取的支付周期类型 = " + payType);

        // A missing pay_type falls back to "13". selectedRentWay then keeps its default of 0,
        // and neither showBaitiao nor grayBaitiao runs. An unrecognised value also leaves index 0.
        if (payType == null) {
            payType = "13";
        } else if (payType.equals("112")) {
            selectedRentWay = 2;
            grayBaitiao();
        } else if (payType.equals("16")) {
            selectedRentWay = 1;
            grayBaitiao();
        } else if (payType.equals("13")) {
            selectedRentWay = 0;
            showBaitiao();
        }

        // Runs for every branch above, so the label always matches selectedRentWay.
        rentWay.setText(rentWaySet[selectedRentWay]);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String time = formatter.format(curDate);

        // With no start date, both start and hand-over dates use today's date. The end date keeps
        // today's month and day with the year raised by one; setYear works in the same
        // years-since-1900 scale that getYear returns.
        if (startTimeValue.equals("")) {
            startTime.setText(time);
            int yearE = curDate.getYear();
            int monthE = curDate.getMonth();
            int dayE = curDate.getDate();
            Date endDate = new Date();
            endDate.setYear(yearE + 1);
            endDate.setMonth(monthE);
            endDate.setDate(dayE);
            endTime.setText(formatter.format(endDate));
        } else {
            // A start date that was passed in must have three dash-separated parts. Only the year
            // is raised by one: "Y-MM-DD" becomes "(Y+1)-MM-DD", and the month and day text is
            // kept as given.
            startTime.setText(startTimeValue);
            String[] times = startTime.getText().toString().split("-");
            int year1 = Integer.parseInt(times[0]) + 1;
            endTime.setText(year1 + "-" + times[1] + "-" + times[2]);
        }
        if (roomTime.equals("")) {
            giveHouseTime.setText(time);
        } else {
            giveHouseTime.setText(roomTime);
        }
        // These are working copies sent back on confirm. originMoney keeps the rent from the
        // intent so that bad input can be reverted to it.
        realRentNum = rent;
        yajinRentNum = depositPrice;

        originMoney = rent;
        rentNumber.setText("" + rent);
        yajinRentNumber.setText("" + depositPrice);

        // The helpers update the check icons and also set the flags again, so the views match the
        // values read in setContent.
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
        // This must come after the contract and payment lines, because selectedBaitiao forces both
        // to the isContractToLezu and isPayToLezu sides, overriding what pact_type and
        // deposit_type chose.
        if (blank == 2 && selectedRentWay == 0) {
            selectedBaitiao();
        }


        // Every rent edit also copies the rent into the deposit.
        rentNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field clears only the deposit text. realRentNum keeps its last parsed
                // value, so confirm still sends that earlier rent.
                if (!TextUtils.isEmpty(rentNumber.getText())) {
                    try {
                        // parseInt throws for text outside the int range, such as eleven nines.
                        // The catch then restores originMoney in both fields and both working
                        // values. The setText call runs this watcher again, and that second pass
                        // parses originMoney without error.
                        realRentNum = Integer.parseInt(rentNumber.getText().toString());
                        yajinRentNum = realRentNum;
                        yajinRentNumber.setText("" + realRentNum);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "输入的数字超出正常范围，\n请重新输入！", Toast.LENGTH_LONG).show();
                        rentNumber.setText("" + originMoney);
                        yajinRentNumber.setText("" + originMoney);
                        realRentNum = originMoney;
                        yajinRentNum = realRentNum;
                    }


                } else {
                    yajinRentNumber.setText("");
                }

            }
        });

        // Starts the two fee-type rows from the lists passed in. onActivityResult replaces them
        // after the landlord list is edited.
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
        Intent intent1;
        switch (v.getId()) {
            // The back arrow and the cancel text both finish without calling setResult, so no data
            // goes back to the caller.
            case R.id.contract_back:
                finish();
                break;
            case R.id.cancle_contract:
                finish();
                break;
            case R.id.centre_message:
                // Opens the detail page for the same house id.
                Intent intent2 = new Intent(this, HomeDetailActivity.class);
                intent2.putExtra("house_id", houseId);
                startActivity(intent2);
                break;
            case R.id.baitiao_detail:
                Intent intent4 = new Intent(this.context, BaitiaoDetailAaty.class);
                startActivity(intent4);
                break;

            case R.id.rent_edit:
                // Only makes the rent field focusable. The rent value changes only through typing
                // and the TextWatcher.
                rentNumber.setFocusable(true);
                break;
            case R.id.start_time_select:
                timeSelectDialog("合同起始时间", startTime);
                break;
            case R.id.give_house_time_select:
                timeSelectDialog("房东交房日期", giveHouseTime);
                break;
            // These two buttons step the payment cycle index down or up. They do not change the
            // rent.
            case R.id.reduce_rent_count:
                reduceRentTime();
                break;
            case R.id.add_rent_count:
                addRentTime();
                break;
            case R.id.selecte_baitiao_layout:
                // Only shows a hint when the cycle is not quarterly. It never changes the baitiao
                // state.
                if (!isSelectedBaitiao) {
                    if (selectedRentWay != 0) {
                        Toast.makeText(this, "支付周期为季付，才可使用乐租白条", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.selecte_baitiao_state:
                // Toggle rules: off with the quarterly cycle turns baitiao on; off with any other
                // cycle shows a hint and stays off; on with the quarterly cycle turns it off. On
                // with another cycle matches no branch and changes nothing.
                if (!isSelectedBaitiao && selectedRentWay == 0) {
                    selectedBaitiao();
                } else if (!isSelectedBaitiao && selectedRentWay > 0) {
                    Toast.makeText(this, "只有季付才可使用乐租白条", Toast.LENGTH_SHORT).show();
                    noSelectedBaitiao();
                } else if (isSelectedBaitiao && selectedRentWay == 0) {
                    Toast.makeText(this, "您取消了乐租白条", Toast.LENGTH_SHORT).show();
                    noSelectedBaitiao();
                    break;
                }
                break;
            case R.id.baitiao_text:
                // Same toggle rules as the check icon, so tapping the label acts like tapping the
                // box.
                if (!isSelectedBaitiao && selectedRentWay == 0) {
                    selectedBaitiao();
                } else if (!isSelectedBaitiao && selectedRentWay > 0) {
                    noSelectedBaitiao();
                    Toast.makeText(this, "只有季付才可使用乐租白条", Toast.LENGTH_SHORT).show();
                } else if (isSelectedBaitiao && selectedRentWay == 0) {
                    Toast.makeText(this, "您取消了乐租白条", Toast.LENGTH_SHORT).show();
                    noSelectedBaitiao();
                    break;
                }
                break;

            case R.id.contract_to_lezu:
                // Choosing the isContractToLezu contract also moves payment to the isPayToLezu
                // side. Choosing it again while it is already selected does nothing.
                if (!isContractToLezu) {
                    selectedLezuContract();
                    selectedLezuPay();
                }
                break;
            case R.id.contract_to_landlord:
                // The landlord contract can be chosen only through a confirmation dialog, whose
                // text depends on whether baitiao is on. If the landlord contract is already
                // selected, no branch runs.
                if (isSelectedBaitiao && isContractToLezu) {
                    String content1 = "使用普通合同无法享受乐租白条服务。\n白条协议附加条款：如分期客户违约,业主会收到一个月房租做为的违约金，如租户不能及时提供，将由乐租先行垫付，如房东手里的房租超过一个月，则将多余房租退还乐租。";
                    contractTypeDialog(content1, 1);
                } else if (!isSelectedBaitiao && isContractToLezu) {
                    String content1 = "普通合同无法享受乐租保障先行赔付服务，建议选择乐租保障。";
                    contractTypeDialog(content1, 1);
                }
                break;
            case R.id.pay_to_lezu:
                // Moves only the payment. The contract choice stays as it is.
                if (!isPayToLezu) {
                    selectedLezuPay();
                }
                break;
            case R.id.pay_to_landlord:
                // With baitiao on, the contract dialog's type 2 handles the choice. With baitiao
                // off, payTypeDialog does, and its landlord button also moves the contract to the
                // landlord side.
                if (isSelectedBaitiao && isPayToLezu) {
                    String content2 = "直接支付房东无法享受乐租白条服务。\n白条协议附加条款：如分期客户违约,业主会收到一个月房租做为的违约金，如租户不能及时提供，将由乐租先行垫付，如房东手里的房租超过一个月，则将多余房租退还乐租。";
                    contractTypeDialog(content2, 2);
                } else if (!isSelectedBaitiao && isPayToLezu) {
                    String content1 = "押金由平台托管安全有保障，直接交付房东无法享受乐租保障和先行赔付。";
                    payTypeDialog(content1, 1);
                }

                break;
            case R.id.landlord_pay_fee_type:
                intent1 = new Intent(getApplicationContext(), PayTypeSelectAty.class);
                intent1.putExtra("otherRentA", otherRentA);
                intent1.putExtra("otherRentC", otherRentC);
                // onActivityResult checks only the result code, not this request code 1.
                startActivityForResult(intent1, 1);
                break;
            case R.id.client_pay_fee_type:
                // Opened only for viewing. No result comes back, so otherRentB changes only
                // through onActivityResult.
                Intent intent3 = new Intent(getApplicationContext(), LookPayTypeActivity.class);
                intent3.putExtra("otherRentB", otherRentB);
                intent3.putExtra("otherRentC", otherRentC);
                startActivity(intent3);

                break;
            case R.id.house_rent_info_ok:

                // A rent of 0, including the default when the "rent" extra is missing, stops
                // confirmation here and leaves the activity open.
                if (realRentNum == 0) {
                    Toast.makeText(this, "请填写租金", Toast.LENGTH_SHORT).show();
                    break;
                }

                Intent intent = new Intent(this, HouseContractAty.class);
                Bundle args = new Bundle();
                args.putString("house_id", houseId);
                args.putString("lease", "12");
                // Example: with the cycle at index 2 this writes "112", the same code initData
                // maps back to index 2 on the next visit.
                args.putString("pay_type", rentWayCodes[selectedRentWay]);
                args.putString("start_time", startTime.getText().toString());
                args.putString("room_time", giveHouseTime.getText().toString());
                args.putInt("rent", realRentNum);

                Log.d("----payType--2", "---编辑好的数据，回传" + rentWayCodes[selectedRentWay]);

                // Mapping: baitiao on with the isContractToLezu contract gives 3, the
                // isContractToLezu contract alone gives 2, and the landlord contract gives 1
                // whatever the baitiao flag says.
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
                    blank = 2;
                } else {
                    blank = 1;
                }

                // Must come after pactType and blank are recomputed above, because putData stores
                // the fields and not the bundle.
                putData();

                args.putInt("pact_type", pactType);
                args.putInt("deposit_type", depositType);
                // After any rent edit this equals the edited rent, because the watcher copies the
                // rent into the deposit.
                args.putInt("deposit_price", yajinRentNum);

                args.putString("otherRentA",otherRentA);
                args.putString("otherRentB",otherRentB);
                args.putString("otherRentC",otherRentC);

                args.putInt("is_blank", blank);

                intent.putExtras(args);

                // The intent names HouseContractAty but is only handed to setResult, so no
                // activity starts. The caller receives the bundle in its own result callback.
                setResult(RESULT_OK, intent);

                finish();

                break;
            default:
                break;
        }
    }

    /**
     * Saves the current choices.
     */
    public void putData() {
        // The same three codes go into the result bundle on confirm. The back and home keys store
        // them too, even though no result intent is sent in that case.
        DbUtils.getInstance().putVal("pay_type", rentWayCodes[selectedRentWay]);
        DbUtils.getInstance().putVal("pact_type", pactType);
        DbUtils.getInstance().putVal("is_blank", blank);
    }

    /**
     * Builds a dialog with cancel and dial buttons. The dial button uses ACTION_DIAL, which opens
     * the dialer with the number filled in and does not place the call itself.
     */
    private void callToCheck() {
        MyAlertDialog dialog = new MyAlertDialog(this).builder().
                setTitle("乐租服务热线").
                setMsg("010 5550 0100").
                setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialog.setPositiveButton("拨打", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用intent启动拨打电话
                Uri uri = Uri.parse("tel:010 5550 0100");
                Intent intent4 = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent4);
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return updates the lists. Any other result leaves both fee rows
        // unchanged.
        if (resultCode == RESULT_OK) {
            otherRentA = data.getExtras().getString("otherRentA");
            otherRentC = data.getExtras().getString("otherRentC");
            landlordFeeTypes.setText(otherRentA);

            String otherRentClient = "";

            // An empty landlord list leaves every fee number from 1 to 13 to the client.
            if (otherRentA.equals("")) {
                otherRentA = "";

                // Written with a trailing comma so it matches what the loop below builds. The
                // substring call further down strips that last comma in both cases.
                otherRentClient = "1,2,3,4,5,6,7,8,9,10,11,12,13,";
            } else {
                String[] arrA = otherRentA.split(",");
                // A number i is appended only when the inner loop reaches the last entry of arrA
                // without a match. Example: "1,3" gives "2,4,5,6,7,8,9,10,11,12,13,". Each entry
                // must parse as an int.
                for (int i = 1; i <= 13; i++) {
                    for (int j = 0; j < arrA.length; j++) {
                        if (i == Integer.parseInt(arrA[j])) {
                            //出现相同跳出本次循环
                            break;
                        } else {
                            if (j == arrA.length - 1) {
                                otherRentClient += i + ",";
                            }
                        }
                    }
                }
            }
            // An empty result happens when otherRentA already names all 13 numbers. Both the label
            // and otherRentB are then cleared.
            if (!otherRentClient.equals("")) {
                clientFeeTypes.setText(otherRentClient.substring(0, otherRentClient.length() - 1));
                otherRentB = clientFeeTypes.getText().toString();
            } else {
                clientFeeTypes.setText("");
                otherRentB = "";
            }
        }

    }

    /**
     * Stores whether the server reports is_name as 1 in isIdentifyed. A server error or a network
     * error only shows a toast.
     */
    private void getUserInfo(String userId) {
        UserProfileRPCManager rpc = new UserProfileRPCManager(context);
        rpc.myInfo(userId, new ICallback<UserProfile>() {
            @Override
            public void onSucc(UserProfile data) {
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
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(Throwable e) {
                Toast.makeText(context, "网络出错啦", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void getHouseRefInfo(String house_id) {
        HouseInfoRPCManager rpc = new HouseInfoRPCManager(this);
        rpc.getHouseInfo(house_id, new ICallback<HouseRefInfo>() {
            @Override
            public void onSucc(HouseRefInfo data) {
                // The image is loaded from the URL in the response.
                homeItemImg.setImageURI(Uri.parse(data.getImg()));
                homeItemTitle.setText(data.getCommunity_name());
                homeItemMoney.setText(data.getRent() + "元/月");
                homeItemHome.setText(data.getBedroom_amount() + "室" + data.getParlor_amount() + "厅");
                homeItemArea.setText(data.getBuild_size() + "平方米");
                homeItemFloor.setText(data.getFloor() + "/" + data.getFloor_total() + "层");
                // Default labels that remain when the tags list has more than three entries. One
                // to three tags replace them.
                tvAdvantagePoint1.setText("精装修");
                tvAdvantagePoint2.setText("交通便利");
                tvAdvantagePoint3.setText("家具齐全");

                // The badge is shown only when verified is exactly the string "1".
                if (data.getVerified().equals("1")) {
                    homeItmeFidelity.setVisibility(View.VISIBLE);
                } else {
                    homeItmeFidelity.setVisibility(View.GONE);
                }

                // An empty tags string splits into one empty entry, so case 1 runs and clears all
                // three labels.
                String[] tags = data.getTags().split(",");
                int tagNum = tags.length;
                switch (tagNum) {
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

            // Server and network errors leave the card as the layout defines it, with no message.
            @Override
            public void onError(String errorCode, String errorMsg) {

            }

            @Override
            public void onNetError(Throwable e) {

            }
        });

    }

    //----设置时间 为乐租合同 yyyy-MM-dd------------------------------------

    public void timeSelectDialog(String title, final TextView showView) {
        View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        Calendar c = Calendar.getInstance();
        int yearNow = c.get(Calendar.YEAR);

        wheelMain = new WheelMain(timepickerview, yearNow, yearNow + 20);
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        wheelMain.initDateTimePicker(year, month, day);
        MyAlertDialog dialog1 = new MyAlertDialog(this).builder().
                setTitle(title).
                setView(timepickerview).
                setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialog1.setPositiveButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showView.setText(wheelMain.getTime());
                // Only the start date moves the end date. The test compares object identity with
                // the startTime field, so the hand-over date returns here.
                if (showView != startTime) {
                    return;
                }
                String[] times = startTime.getText().toString().split("-");
                // The end date is derived as in initData: year plus one, with the month and day
                // text unchanged.
                int year = Integer.parseInt(times[0]) + 1;
                endTime.setText(year + "-" + times[1] + "-" + times[2]);
            }
        });
        dialog1.show();
    }

    //----支付周期调节------------------------------------
    private void reduceRentTime() {


        // The floor is index 0. Reaching it makes baitiao available again through showBaitiao, but
        // does not select it.
        if (selectedRentWay > 0) {
            selectedRentWay--;
            if (selectedRentWay == 0) {
                showBaitiao();
            } else {
                grayBaitiao();
            }
            rentWay.setText(rentWaySet[selectedRentWay]);
        }
    }

    private void addRentTime() {
        // The ceiling is index 2. Any step up leaves the quarterly cycle, so baitiao is grayed out
        // and cleared.
        if (selectedRentWay < 2) {
            selectedRentWay++;
            rentWay.setText(rentWaySet[selectedRentWay]);
            grayBaitiao();
        }
    }

    /**
     * Turning baitiao on also forces the isContractToLezu contract and the isPayToLezu payment, so
     * baitiao is never on while the landlord side is checked.
     */
    private void selectedBaitiao() {
        selecteBaitiaoState.setSelected(true);
        isSelectedBaitiao = true;
        selectedLezuContract();
        selectedLezuPay();
    }

    /**
     * Clears only the baitiao flag and icon. The contract and payment choices stay as they are.
     */
    private void noSelectedBaitiao() {
        selecteBaitiaoState.setSelected(false);
        isSelectedBaitiao = false;
    }

    /**
     * The contract select helpers always check one side and uncheck the other, with matching text
     * colours, and set the flag last, so one icon and the flag always agree.
     */
    private void selectedLezuContract() {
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

    /**
     * The payment select helpers keep the same one-of-two rule for the payment row.
     */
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

    /**
     * Makes baitiao available without selecting it. The flag is left unchanged.
     */
    private void showBaitiao() {
        selecteBaitiaoState.setFocusable(true);
        baitiaoText.setTextColor(getResources().getColor(R.color.text_color_black));
        baitiaoText.setFocusable(true);
    }

    /**
     * Besides graying the option out, this clears the selection, so a cycle change silently drops
     * baitiao.
     */
    private void grayBaitiao() {
        selecteBaitiaoState.setSelected(false);
        selecteBaitiaoState.setFocusable(false);
        baitiaoText.setTextColor(getResources().getColor(R.color.contract_text_gray));
        baitiaoText.setFocusable(false);
        isSelectedBaitiao = false;
    }

    //---合同选择对话框--------
    private void contractTypeDialog(String content, int contractDialogType) {
        switch (contractDialogType) {
            case 1:
                MyAlertDialog dialog6 = new MyAlertDialog(this).builder().
                        setTitle("乐租提示").
                        setMsg(content).
                        setNegativeButton("普通合同", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Picking the landlord contract drops baitiao but keeps the
                                // payment on the isPayToLezu side.
                                noSelectedBaitiao();
                                selectedLandordContract();
                                selectedLezuPay();
                            }
                        });
                // With the quarterly cycle, the only one baitiao allows, this button turns baitiao
                // on, also when the dialog was opened with baitiao off.
                dialog6.setPositiveButton("安全保障合同", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                        setTitle("乐租提示").
                        setMsg(content).
                        setNegativeButton("支付房东", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Moves both the contract and the payment to the landlord and
                                // drops baitiao.
                                noSelectedBaitiao();
                                selectedLandordContract();
                                selectedLandordPay();
                            }
                        });
                dialog7.setPositiveButton("平台托管", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 2 opens only while baitiao is on, so this button keeps it on along
                        // with the isContractToLezu contract and payment.
                        selectedBaitiao();
                        selectedLezuContract();
                        selectedLezuPay();
                    }
                });
                dialog7.show();
                break;
        }
    }


    //---支付方式选择对话框--------

    private void payTypeDialog(String content, int payDialogType) {
        switch (payDialogType) {
            case 1:
                MyAlertDialog dialog4 = new MyAlertDialog(this).builder().
                        setTitle("乐租提示").
                        setMsg(content).
                        setNegativeButton("支付房东", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Paying the landlord also moves the contract to the landlord
                                // side.
                                selectedLandordPay();
                                selectedLandordContract();
                            }
                        });
                dialog4.setPositiveButton("平台托管", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Keeps the payment on the isPayToLezu side without touching the contract.
                        selectedLezuPay();
                    }
                });
                dialog4.show();
                break;
        }
    }


    //---乐租白条消息窗--------
    private void baitiaoDialog(String content) {
        MyAlertDialog dialog1 = new MyAlertDialog(this).builder().
                setTitle("乐租提示").
                setMsg(content).
                setNegativeButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        dialog1.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown;
        // The back and home keys store the codes through putData and finish without calling
        // setResult, so the caller gets no result data. All other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            putData();
            finish();
            onKeyDown = true;

        } else {
            onKeyDown = super.onKeyDown(keyCode, event);
        }
        return onKeyDown;
    }
}
