/*
 * Runs the logout screen. When its content is set, it stores login as 0 and starts a
 * RegisterRefuse task. That task posts a logout call to the server, signs out of the chat service
 * if signed in, and stores login as 0 again. Its updateUI step resets a "wel" value in the
 * "landlord" preferences. The two buttons lead either to ClientAty with a logout_asTravel extra or
 * to QuickLogin. The activity registers with the application tracker like the other screens.
 */
package com.lorlenix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.activity.ClientAty;
import com.lorlenix.home.activity.QuickLogin;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.vo.NullDataVo;

public class LoginBack extends BaseNewActivity implements View.OnClickListener {
    private View mLoginBackView;
    private TextView mTrue, mFalse;

    @Override
    public void setupView() {

    }

    private void initView() {
        mTrue = (TextView) mLoginBackView.findViewById(R.id.login_back_true);
        mFalse = (TextView) mLoginBackView.findViewById(R.id.login_back_false);
        mTrue.setOnClickListener(this);
        mFalse.setOnClickListener(this);
    }

    @Override
    public void setContent() {
        mLoginBackView = LayoutInflater.from(this).inflate(R.layout.activity_login_back, null);
        setContentView(mLoginBackView);
        SharedPreferences login = getSharedPreferences("login", Context.MODE_PRIVATE);
        // Written before the network request starts, so the stored state already reads as logged
        // out if the request later fails or never runs.
        login.edit().putInt("login", 0).commit();
        initView();
        // context is inherited from BaseNewActivity; the second argument is kept in gotoPageFlag.
        new RegisterRefuse(context, 1).execute();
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
            case R.id.login_back_true:
                // Neither button calls finish, so LoginBack stays on the back stack under
                // whichever screen is opened.
                Intent intent = new Intent(LoginBack.this, ClientAty.class);
                intent.putExtra("logout_asTravel", true);
                startActivity(intent);
                break;
            case R.id.login_back_false:
                startActivity(new Intent(getApplicationContext(), QuickLogin.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LezuApplication.getInstance().addActivity(LoginBack.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LezuApplication.getInstance().removeActivity(LoginBack.this);
    }

    /**
     * doTask does the network and chat logout, updateUI writes preferences, and doTaskAsNoNetWork
     * is empty.
     */
    class RegisterRefuse extends HandlerHelp {
        private int gotoPageFlag = 0;

        public void setGotoPageFlag() {

        }

        public RegisterRefuse(Context context, int gotoPageFlag) {
            super(context);
            this.gotoPageFlag = gotoPageFlag;
        }

        private NullDataVo mNullData;

        @Override
        public void updateUI() {
            // Uses the separate "landlord" preferences file, not "login"; commit writes
            // synchronously.
            SharedPreferences landlord = LoginBack.this.getSharedPreferences("landlord", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = landlord.edit();
            edit.putInt("wel", 0);
            edit.commit();
        }

        @Override
        public void doTask(Message msg) throws Exception {
            String url = "http://api.rental.example/app/LoginOut";
            String params = new JsonTool(LoginBack.this.context).getParams(null, true, null);
            // The parsed reply is not inspected, so the chat logout and flag reset below run
            // whatever the server answers, unless postData throws and ends doTask early.
            mNullData = (NullDataVo) BaseService.postData(LoginBack.this.context, url, NullDataVo.class, params);
            if (EMChat.getInstance().isLoggedIn()) {
                // Auto-login is switched off before logging out, so the chat SDK does not sign
                // back in by itself on a later start.
                EMChat.getInstance().setAutoLogin(false);
                EMChatManager.getInstance().logout();
            }
            // Repeats the write made in setContent, this time after the server call.
            SharedPreferences spPreferences = LoginBack.this.getSharedPreferences("login", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = spPreferences.edit();
            edit.putInt("login", 0);
            edit.commit();
        }

        @Override
        public void doTaskAsNoNetWork(Message msg) throws Exception {

        }
    }
}
