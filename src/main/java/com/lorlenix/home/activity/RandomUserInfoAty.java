/*
 * Collects tenant, landlord and property details for a contract form. Previously entered values
 * are restored from the DbUtils key-value store on open, and putData writes them back when the
 * screen is left by the back row, the back key or confirm. Confirm checks the fields in a fixed
 * order, stops at the first failure with a toast, and otherwise returns the values to the caller
 * in a RESULT_OK Intent. Tapping the city row fetches a city list and shows it in a popup; a pick
 * sets cityId and the city label. Cancel sends state "4" for the trade id from the launching
 * Intent and, on success, opens ClientAty and closes.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.db.DbUtils;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.adapter.TmpCityAdapter;
import com.lorlenix.home.vo.TmpCity;
import com.lorlenix.network.rpc.GetTmpCityManager;
import com.lorlenix.network.rpc.ICallback;
import com.lorlenix.network.rpc.Randommanager;

import java.util.List;

public class RandomUserInfoAty extends BaseNewActivity implements View.OnClickListener {

	private TextView cancle_contract, house_to_city;
	private RelativeLayout contract_back, randomhousecity;
	private EditText clientId, clientPhone, clientName, landId, landPhone, landName, houseAddress, houseBelong,
			houseNumber, house_county, house_size;
    private ImageView contractBothOk;
    private DbUtils mInstance;
    private String slaverName, slaverMobile, slaverIdCard, masterName, masterMobile, masterIdCard, houseAddressValue,
            houseNumberValue, houseBelongValue, housesize, easilyTradeId, housecity, housecounty;
    private List<TmpCity> mlist;
    private PopupWindow mPopupWindowstyle;
    /**
     * Selected city id: loaded from the store in initData, replaced by a popup pick, and saved in
     * putData.
     */
    private String cityId;
    private String houseId;

    @Override
    public void setModel() {
    }

    @Override
    public void setupView() {
        // do nothing
    }

    /**
     * Reads the trade id used only by the cancel action; it is null if the launching Intent has no
     * "easily_trade_id" extra.
     */
    private void initGetIntents() {
        easilyTradeId = getIntent().getStringExtra("easily_trade_id");

    }

    /**
     * All four clickable views share this activity's onClick, which tells them apart by view id.
     */
    private void initListeners() {
        contractBothOk.setOnClickListener(this);
        randomhousecity.setOnClickListener(this);
        contract_back.setOnClickListener(this);
        cancle_contract.setOnClickListener(this);
    }

	/**
	 * Must run before initData and initListeners, since both dereference the view fields assigned
	 * here.
	 */
	private void initViews() {
		cancle_contract = (TextView) findViewById(R.id.cancle_contract);
		
		contract_back = (RelativeLayout) findViewById(R.id.contract_back);
		randomhousecity = (RelativeLayout) findViewById(R.id.randomhousecity);

		clientId = (EditText) findViewById(R.id.client_id);
		clientPhone = (EditText) findViewById(R.id.client_phone);
		clientName = (EditText) findViewById(R.id.client_name);

		landId = (EditText) findViewById(R.id.land_id);
		landPhone = (EditText) findViewById(R.id.land_phone);
		landName = (EditText) findViewById(R.id.land_name);

		houseAddress = (EditText) findViewById(R.id.house_address);
		houseBelong = (EditText) findViewById(R.id.house_belong);
		houseNumber = (EditText) findViewById(R.id.house_number);
		house_to_city = (TextView) findViewById(R.id.house_city_text);
		house_county = (EditText) findViewById(R.id.house_county_edit);
		house_size = (EditText) findViewById(R.id.house_size);

		contractBothOk = (ImageView) findViewById(R.id.contract_both_ok);

    }

	@Override
	public void setContent() {
		setContentView(R.layout.activity_randomuserinfo);
		// Order matters: views first, then stored values into them, then the trade id, then
		// listeners.
		initViews();
		initData();
		initGetIntents();
        initListeners();

	}

	@Override
	public boolean getIntentValue() {
		return false;
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.contract_back: {
                // Saves what was typed before closing, so initData restores it next time; no
                // result is set on this path.
                putData();
            finish();
            break;
        }
        case R.id.cancle_contract: {
            // 取消结果返回后再提示并关闭
            updateTrade(easilyTradeId, "4");
            break;
		}
        case R.id.contract_both_ok:
            // putData must run first because every check below reads the fields it fills; values
            // are stored even when a check then fails.
            putData();
            // Phone numbers only need at least 11 characters after trimming: "138 0000" fails with
            // 8, and a 12-character value passes.
            if (slaverMobile.trim().length() < 11) {
                Toast.makeText(context, "房客手机号码位数小于11位！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (masterMobile.trim().length() < 11) {
                Toast.makeText(context, "房东手机号码位数小于11位！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (slaverMobile.trim().equals(masterMobile.trim())) {
				Toast.makeText(context, "房东房客的手机号不能一致！请重新输入。", Toast.LENGTH_SHORT)
						.show();
                return;
			}
            if (slaverName.trim().length() < 2) {
				Toast.makeText(context, "房客姓名字数少于两位！请重新输入。", Toast.LENGTH_SHORT)
						.show();
                return;
		}
            if (masterName.trim().length() < 2) {
				Toast.makeText(context, "房东姓名字数少于两位！请重新输入。", Toast.LENGTH_SHORT)
						.show();
                return;
		}
            // ID numbers must be exactly 18 characters after trimming; their content is not
            // examined.
            if (slaverIdCard.trim().length() != 18) {
				Toast.makeText(context, "房客的身份证号码位数不是18位！", Toast.LENGTH_SHORT)
						.show();
                return;
			}
            if (masterIdCard.trim().length() != 18) {
				Toast.makeText(context, "房东的身份证号码位数不是18位！", Toast.LENGTH_SHORT)
						.show();
                return;
			}
            if (slaverIdCard.trim().equals(masterIdCard.trim())) {
				Toast.makeText(context, "房东房客的身份证号不能一致！请重新输入。",
						Toast.LENGTH_SHORT).show();
                return;
            }
            // Each check returns on failure, so the user sees one message at a time, in this
            // order.
            if (housesize.trim().equals("")) {
                Toast.makeText(context, "请输入您的房间大小。", Toast.LENGTH_LONG).show();
                return;
            }
            if (housecity.trim().equals("")) {
                Toast.makeText(context, "请输入您房子所在的城市。", Toast.LENGTH_LONG).show();
                return;
            }
            if (housecounty.trim().equals("")) {
                Toast.makeText(context, "请输入您所在的小区。", Toast.LENGTH_LONG).show();
                return;
            }
            if (houseBelongValue.trim().equals("") && houseBelongValue.length() < 2) {
                Toast.makeText(context, "房屋所有人姓名不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            if (houseNumberValue.trim().equals("")) {
                Toast.makeText(context, "房产证编号不能为空", Toast.LENGTH_LONG).show();
                return;
            }

            if (houseAddressValue.trim().equals("")) {
                Toast.makeText(context, "房屋地址不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            if (housesize.trim().equals("")) {
                Toast.makeText(context, "房屋面积不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            // Only the exact text "0" is rejected here; a value such as "0.0" passes.
            if (housesize.trim().equals("0")) {
                Toast.makeText(context, "房屋面积不能为0", Toast.LENGTH_LONG).show();
                return;
            }

            Log.d("randomSignedAty", housecity + housecounty + housecounty);
                Intent intent = new Intent(this, RandomSignedAty.class);
            intent.putExtra("slaver_mobile", slaverMobile);
            intent.putExtra("slaver_name", slaverName);
            intent.putExtra("slaver_idcard", slaverIdCard);
            // 房东
            intent.putExtra("master_mobile", masterMobile);
            intent.putExtra("master_name", masterName);
            intent.putExtra("master_idcard", masterIdCard);
            // Reads back the "city_id" key that putData wrote at the top of this case, then passes
            // it on.
            cityId = DbUtils.getInstance().getVal("city_id", String.class);
            intent.putExtra("city_id", cityId);
            intent.putExtra("community_name", housecounty);//小区
            // 房屋
            intent.putExtra("house_belong", houseBelongValue);
            intent.putExtra("house_number", houseNumberValue);
            intent.putExtra("house_address", houseAddressValue);
            intent.putExtra("build_size", housesize);
			// The values go back to the activity that launched this one for a result; nothing new
			// is started here.
			setResult(RESULT_OK, intent);
            finish();
            break;
        case R.id.randomhousecity: {
            // The request is asynchronous; the popup appears only when the list callback fires.
            getTmpCity();
            break;

        }
        default:
            break;
        }
    }

    /**
     * 放置要传值的数据及存储页面数据
     */
    public void putData() {
        // Values are kept and stored untrimmed; trimming happens only inside the checks in
        // onClick.
        slaverMobile = clientPhone.getText().toString();
        slaverName = clientName.getText().toString();
        slaverIdCard = clientId.getText().toString();
        // 房东
        masterMobile = landPhone.getText().toString();
        masterName = landName.getText().toString();
        masterIdCard = landId.getText().toString();
        housecity = house_to_city.getText().toString();
        housecounty = house_county.getText().toString();
        // 房屋
        houseBelongValue = houseBelong.getText().toString();
        houseNumberValue = houseNumber.getText().toString();
        houseAddressValue = houseAddress.getText().toString();
        housesize = house_size.getText().toString();
        // 存储数据
        DbUtils.getInstance().putVal("slaver_mobile", slaverMobile);// 房客
        DbUtils.getInstance().putVal("slaver_name", slaverName);
        DbUtils.getInstance().putVal("slaver_idcard", slaverIdCard);
        // 房东
        DbUtils.getInstance().putVal("master_mobile", masterMobile);
        DbUtils.getInstance().putVal("master_name", masterName);
        DbUtils.getInstance().putVal("master_idcard", masterIdCard);
        // 房屋
        DbUtils.getInstance().putVal("house_city", housecity);
        DbUtils.getInstance().putVal("community_name", housecounty);
        DbUtils.getInstance().putVal("house_belong", houseBelongValue);// 房屋所有人
        DbUtils.getInstance().putVal("house_number", houseNumberValue);// 房产证编号
        DbUtils.getInstance().putVal("house_address", houseAddressValue);// 房屋地址
        DbUtils.getInstance().putVal("build_size", housesize);// 房屋建筑面积
        // Stores whichever cityId is current: the one initData loaded or the last popup pick.
        DbUtils.getInstance().putVal("city_id", cityId);
    }

	/**
	 * 从数据库获取储存过的值，进行显示
	 */
	private void initData() {
		// Reads the same keys putData writes, so leaving and reopening the screen round-trips the
		// form.
		mInstance = DbUtils.getInstance();
		clientPhone.setText(mInstance.getVal("slaver_mobile", String.class));// 房客
		clientName.setText(mInstance.getVal("slaver_name", String.class));
		clientId.setText(mInstance.getVal("slaver_idcard", String.class));

		landPhone.setText(mInstance.getVal("master_mobile", String.class));// 房东
		landName.setText(mInstance.getVal("master_name", String.class));
		landId.setText(mInstance.getVal("master_idcard", String.class));

		houseAddress.setText(mInstance.getVal("house_address", String.class));// 房屋
		houseNumber.setText(mInstance.getVal("house_number", String.class));
		houseBelong.setText(mInstance.getVal("house_belong", String.class));
		house_to_city.setText(mInstance.getVal("house_city", String.class));
		// The id is kept in a field, not a view, because the city label shows only the name.
		cityId = mInstance.getVal("city_id", String.class);
		house_county.setText(mInstance.getVal("community_name", String.class));
		house_size.setText(mInstance.getVal("build_size", String.class));

    }

    /**
     * Sends the new state for the given trade id; only a single-object success acts, the list
     * variant is ignored.
     */
    private void updateTrade(String id, String state) {
        Randommanager randommanager = new Randommanager(this);
        randommanager.getRandomUpdateTrade(id, state, new ICallback<Object>() {

            @Override
            public void onSucc(Object data) {
                Log.d("data", data.toString());
                Toast.makeText(RandomUserInfoAty.this, "取消成功", Toast.LENGTH_SHORT).show();
                // Success opens ClientAty and closes this screen; both error callbacks only show a
                // toast.
                startActivity(new Intent(RandomUserInfoAty.this, ClientAty.class));
                finish();
            }

            @Override
            public void onSuccWithListResult(List data) {

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Toast.makeText(RandomUserInfoAty.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(Throwable e) {
                Toast.makeText(RandomUserInfoAty.this, "网络出错啦", Toast.LENGTH_SHORT).show();
            }
        });
	}

    /**
     * Only the list callback does anything; single-object results, server errors and network
     * errors show no popup and no message.
     */
    private void getTmpCity() {
        GetTmpCityManager cityManager = new GetTmpCityManager(this);
        cityManager.getCityArray(new ICallback<TmpCity>() {

            @Override
            public void onSucc(TmpCity data) {
            }

            @Override
            public void onSuccWithListResult(List<TmpCity> data) {
                Log.d("zy", data.toString());
                // The list is kept in the field, but the popup works from the parameter passed to
                // it.
                mlist = data;
                showPopWindow(data);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }

            @Override
            public void onNetError(Throwable e) {
            }
        });

    }

    /**
     * Builds a new popup on every call, listing the given cities through TmpCityAdapter.
     */
    private void showPopWindow(final List<TmpCity> mlist) {
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindows_list_data, null);
        ListView lv = (ListView) view.findViewById(R.id.home_popuptop_lv);
        TmpCityAdapter adapter = new TmpCityAdapter(mlist, this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the clicked position, which indexes the same list the adapter was built
                // from.
                TmpCity tmp = mlist.get(arg2);
                cityId = tmp.getCity_id();
                mPopupWindowstyle.dismiss();
                house_to_city.setText(tmp.getCity_name().toString());
            }
        });
        // Fills the screen and is focusable because the fourth argument is true.
        mPopupWindowstyle = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        // A background drawable is set so outside touches and the back key can dismiss the popup
        // on older Android versions.
        mPopupWindowstyle.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindowstyle.setOutsideTouchable(true);
        // Anchored below the city row that opened it.
        mPopupWindowstyle.showAsDropDown(randomhousecity);
	}

	/**
	 * 返回键与Home键：保存数据后关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home both save the form and close, and the event is consumed by returning true;
		// other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            putData();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
