/*
 * Shows a two-button dialog for a signing invitation and acts on the user's choice. setContent
 * reads the extras and picks default button labels from msgType and myRole; explicit "title",
 * "msg", "agree" and "refuse" extras override those labels. setModel binds the text and hides the
 * refuse button when it has no label. The click handlers branch on CODE_SHOW_DIALOG_TYPE: type 1
 * opens the login screen, and type 2 opens the signing screen or sends a trade state through
 * updateTrade, whose callback closes the dialog.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.tool.StringUtils;
import com.lorlenix.network.rpc.ICallback;
import com.lorlenix.network.rpc.Randommanager;

import java.util.List;

/**
 * 邀约弹出框;
 */
public class DialogActivity extends BaseNewActivity {
    private Button agree, refuse;
    private TextView content, title;
    /**
     * Read from CODE_SHOW_DIALOG_TYPE and -1 when absent. Only 1 and 2 trigger actions; any other
     * value just closes the dialog on either button.
     */
    private int dialogType;
    private String agreeText, refuseText;
    private String titleText = "随意签";
    private String msgText;
    /**
     * Role 0, which is also the value when the extra is missing, is the only role that gets sent
     * on to the signing screen.
     */
    private int myRole;
    private String msgType;
    private String id;

    @Override
    public void setupView() {

    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_dialog);
        Intent it = getIntent();
        msgText = it.getStringExtra("msg");
        msgType = it.getStringExtra("msgType");
        myRole = it.getIntExtra("myRole", 0);
        id = it.getStringExtra("id");

        // Only a message that is neither "agree" nor "deny" gets a default refuse label. Otherwise
        // the refuse button shows only if a "refuse" extra supplies one.
        if ("agree".equals(msgType)) {
            if (myRole == 0) {
                agreeText = "前去处理";
            } else {
                agreeText = "我知道了";
            }
        } else if ("deny".equals(msgType)) {
            agreeText = "我知道了";
        } else {
            agreeText = "同意签约";
            refuseText = "拒绝签约";
        }
        if (!StringUtils.isEmpty(it.getStringExtra("title"))) {
            titleText = it.getStringExtra("title");
        }
        if (!StringUtils.isEmpty(it.getStringExtra("msg"))) {
            msgText = it.getStringExtra("msg");
        }
        if (!StringUtils.isEmpty(it.getStringExtra("agree"))) {
            agreeText = it.getStringExtra("agree");
        }
        if (!StringUtils.isEmpty(it.getStringExtra("refuse"))) {
            refuseText = it.getStringExtra("refuse");
        }
        dialogType = it.getIntExtra("CODE_SHOW_DIALOG_TYPE", -1);
    }

    @Override
    public void setModel() {
        initView();
        title.setText(titleText);
        content.setText(msgText);
        agree.setText(agreeText);
        // A refuse label that StringUtils.isEmpty rejects hides the button. An example is an
        // "agree" notice with no "refuse" extra.
        if (StringUtils.isEmpty(refuseText)) {
            refuse.setVisibility(View.GONE);
        } else {
            refuse.setVisibility(View.VISIBLE);
            refuse.setText(refuseText);
        }
    }

    @Override
    public boolean getIntentValue() {

        return true;
    }

    private void initView() {
        content = (TextView) findViewById(R.id.txt_msg);
        title = (TextView) findViewById(R.id.txt_title);
        refuse = (Button) findViewById(R.id.btn_neg);
        agree = (Button) findViewById(R.id.btn_pos);
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type 2, refusing sends state 0 and returns without finishing, so the dialog
                // stays until updateTrade's callback closes it.
                switch (dialogType) {
                    case 2:
                        // 拒绝结果返回后再关闭
                        updateTrade(id, "0");
                        return;
                }
                finish();
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (dialogType) {
                    case 1:
                        // 跳转到登录页面
                        Intent it = new Intent(DialogActivity.this,
                                QuickLogin.class);
                        startActivity(it);
                        break;
                    case 2:
                        // An "agree" notice opens the signing screen only for role 0 and then
                        // closes. A "deny" notice sends state 0 but still reaches finish at once.
                        // An invitation sends state 3 and waits for the reply.
                        if ("agree".equals(msgType)) {
                            if (myRole == 0) {
                                Intent intent = new Intent(DialogActivity.this, RandomSignedAty.class);
                                intent.putExtra("easily_trade_id", id);
                                startActivity(intent);
                            }
                        } else if ("deny".equals(msgType)) {
                            updateTrade(id, "0");
                        } else {
                            // 同意结果返回后再关闭
                            updateTrade(id, "3");
                            return;
                        }
                        break;
                }
                finish();
            }
        });
    }

    /**
     * Sends the new state for the trade id. On success, state 3 from role 0 opens the signing
     * screen with the same id. An error code of -99999 with state 3 and role 0 is handled the same
     * way instead of showing the message. Success and server errors both close the dialog.
     */
    private void updateTrade(final String id, final String state) {
        Randommanager randommanager = new Randommanager(this);
        randommanager.getRandomUpdateTrade(id, state, new ICallback<Object>() {

            @Override
            public void onSucc(Object data) {
                Log.d("data", data.toString());
                if ("3".equals(state) && myRole == 0) {
                    Intent intent = new Intent(DialogActivity.this, RandomSignedAty.class);
                    intent.putExtra("easily_trade_id", id);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onSuccWithListResult(List data) {
                Log.d("data", data.toString());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if ("-99999".equals(errorCode) && "3".equals(state) && myRole == 0) {
                    Intent intent = new Intent(DialogActivity.this, RandomSignedAty.class);
                    intent.putExtra("easily_trade_id", id);
                    startActivity(intent);
                } else {
                    Toast.makeText(DialogActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
                Log.d("data", errorCode);
                finish();
            }

            @Override
            public void onNetError(Throwable e) {
                // 网络失败时弹框保留，可再次选择
                Toast.makeText(DialogActivity.this, "网络出错啦", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
