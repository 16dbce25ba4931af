/*
 * Shows a fixed contract information screen whose only behaviour is a back button that closes it.
 * setContent inflates the layout and keeps the root view, and setModel then finds the back button
 * inside that view. The activity adds itself to LezuApplication each time it starts and removes
 * itself when destroyed.
 */
package com.lorlenix.home.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;

/**
 * 房屋信息合同信息
 */

public class ContractMessage extends BaseNewActivity {
    private View mContractMessageView;
    private RelativeLayout btn_return;//图片返回按钮

    @Override
    public void setupView() {

    }

    @Override
    public void setContent() {

        // The inflated view is kept in a field because setModel looks the button up in it rather
        // than through the activity.
        mContractMessageView = LayoutInflater.from(context).inflate(R.layout.activity_contract_message, null);
        setContentView(mContractMessageView);
    }



    @Override
    public void setModel() {
        //图片返回按钮
        btn_return = (RelativeLayout) mContractMessageView.findViewById(R.id.btn_return_fan);
        //设置监听
        btn_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ContractMessage.this.finish();//点击实现返回键的功能
            }
        });
    }

    @Override
    public boolean getIntentValue() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onStart.
        LezuApplication.getInstance().removeActivity(ContractMessage.this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first.
        LezuApplication.getInstance().addActivity(ContractMessage.this);
    }


}
