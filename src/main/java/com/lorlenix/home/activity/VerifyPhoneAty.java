/*
 * Checks that the user knows a phone number whose middle four digits are hidden. setContent reads
 * master_id and house_id, asks OrderMobileGetRPCManager for the visible prefix and suffix, then
 * binds views and listeners. Four code fields each keep a filled flag, and the confirm button is
 * enabled only while all four are filled. Confirm joins prefix, four codes and suffix and sends
 * the result to OrderMobileCheckRPCManager. Success opens HouseContractAty for the house and
 * closes this screen; an error reply shows its message inline.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.network.model.NullData;
import com.lorlenix.network.model.OrderMobileGetData;
import com.lorlenix.network.rpc.OrderMobileCheckRPCManager;
import com.lorlenix.network.rpc.OrderMobileGetRPCManager;
import com.lorlenix.network.rpc.SingleModelCallback;

public class VerifyPhoneAty  extends BaseNewActivity implements View.OnClickListener {

    private TextView preNum;
    private TextView endNum;
    private EditText code1, code2, code3, code4;

    private RelativeLayout quickContractBack;
    private ImageView quickContractBtn;

    /**
     * Both are read once from the launching Intent in setContent; masterId goes to both calls, and
     * houseId is only forwarded to HouseContractAty.
     */
    private String masterId;
    private String houseId;

    private TextView textAlert;

    /**
     * Each flag mirrors whether its code field is non-empty; the watchers enable the confirm
     * button only when all four are true and disable it as soon as any field is cleared.
     */
    private boolean isCode1 = false, isCode2 = false, isCode3 = false, isCode4 = false;

    @Override
    public void setupView() {

    }

    @Override
    public void setContent() {
        // getIntentValue reads nothing, so the extras are taken here.
        setContentView(R.layout.activity_verify_phone);
        if (getIntent() != null) {
            masterId = getIntent().getStringExtra("master_id");
            houseId = getIntent().getStringExtra("house_id");
            orderMobileGet(masterId);
        }
        initView();
        initClickListener();
    }

    private void initView() {
        preNum = (TextView) findViewById(R.id.preNum);
        endNum = (TextView) findViewById(R.id.endNum);
        textAlert = (TextView) findViewById(R.id.text_alert);
        code1 = (EditText) findViewById(R.id.code1);
        code2 = (EditText) findViewById(R.id.code2);
        code3 = (EditText) findViewById(R.id.code3);
        code4 = (EditText) findViewById(R.id.code4);

        quickContractBack = (RelativeLayout)findViewById(R.id.quick_contract_back);
        quickContractBtn = (ImageView) findViewById(R.id.quick_contract_btn);
        // Starts disabled; only the text watchers below turn it on.
        quickContractBtn.setEnabled(false);
        code1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing into code1 sets its flag and moves focus to code2, so successive
                // keystrokes walk through the fields; the button turns on at whichever field
                // completes the set.
                if (!TextUtils.isEmpty(s.toString())) {
                    isCode1 = true;
                    code2.requestFocus();
                    if (isCode1 && isCode2 && isCode3 && isCode4) {
                        quickContractBtn.setEnabled(true);
                    }
                } else {
                    // Clearing this field drops its flag and disables confirm, even if it was
                    // enabled.
                    isCode1 = false;
                    quickContractBtn.setEnabled(false);
                }
            }
        });
        code2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    isCode2 = true;
                    code3.requestFocus();
                    if (isCode1 && isCode2 && isCode3 && isCode4) {
                        quickContractBtn.setEnabled(true);
                    }
                } else {
                    isCode2 = false;
                    quickContractBtn.setEnabled(false);
                }
            }
        });
        code3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    isCode3 = true;
                    code4.requestFocus();
                    if (isCode1 && isCode2 && isCode3 && isCode4) {
                        quickContractBtn.setEnabled(true);
                    }
                } else {
                    isCode3 = false;
                    quickContractBtn.setEnabled(false);
                }
            }
        });
        code4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // code4 is the last field, so focus stays here; filling it after the others
                    // enables confirm.
                    isCode4 = true;
                    if (isCode1 && isCode2 && isCode3 && isCode4) {
                        quickContractBtn.setEnabled(true);
                    }
                } else {
                    isCode4 = false;
                    quickContractBtn.setEnabled(false);
                }
            }
        });

        // This second control also just closes the screen, like quick_contract_back.
        findViewById(R.id.map_search_restart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initClickListener() {
        quickContractBack.setOnClickListener(this);
        quickContractBtn.setOnClickListener(this);
        // Clicks on the code fields reach onClick but match no case, so they change nothing there.
        code1.setOnClickListener(this);
        code2.setOnClickListener(this);
        code3.setOnClickListener(this);
        code4.setOnClickListener(this);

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
        int id = v.getId();

        switch (id) {
            case R.id.quick_contract_back:
                finish();
                break;
            /** 快速签约填手机号 */
            case R.id.quick_contract_btn:
                // Places the four codes between the server-supplied prefix and suffix: prefix
                // "AB", codes 1, 2, 3, 4 and suffix "CD" give "AB1234CD".
                String mobile = preNum.getText().toString() + code1.getText() + code2.getText() + code3.getText() + code4.getText() + endNum.getText();
                orderMobileCheck(masterId, mobile);
                break;
        }
    }

    private void orderMobileGet(String masterId) {
        OrderMobileGetRPCManager orderMobileGetRPCManager = new OrderMobileGetRPCManager(this);
        orderMobileGetRPCManager.orderMobildeGet(masterId, new SingleModelCallback<OrderMobileGetData>() {
            @Override
            public void onSucc(OrderMobileGetData mdata) {
                // Fills the visible parts of the number; the error callbacks are empty, so on
                // failure these views keep their layout text.
                preNum.setText(mdata.getPre());
                endNum.setText(mdata.getLast());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }

            @Override
            public void onNetError(Throwable e) {

            }
        });
    }

    private void orderMobileCheck(String masterId, String mobile) {
        OrderMobileCheckRPCManager orderMobileCheckRPCManager = new OrderMobileCheckRPCManager(this);
        orderMobileCheckRPCManager.orderMobileCheck(masterId, mobile, new SingleModelCallback<NullData>() {
            @Override
            public void onSucc(NullData mData) {
                // Hides any earlier error, then opens the contract screen for houseId and
                // finishes, so back does not return here.
                textAlert.setVisibility(View.INVISIBLE);
                Toast.makeText(VerifyPhoneAty.this,"校验通过",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, HouseContractAty.class);
                intent.putExtra("house_id", houseId);
                context.startActivity(intent);
                finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // An error reply shows errorMsg under the fields and keeps the screen open for
                // another try; the codes are not cleared.
                textAlert.setVisibility(View.VISIBLE);
                textAlert.setText(errorMsg);
            }

            @Override
            public void onNetError(Throwable e) {
                // A network failure only toasts; any earlier inline error stays visible.
                Toast.makeText(VerifyPhoneAty.this,"网络出错啦",Toast.LENGTH_SHORT).show();

            }
        });
    }

}
