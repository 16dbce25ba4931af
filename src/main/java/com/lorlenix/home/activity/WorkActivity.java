/*
 * Lets the user verify a company email address. The send button posts the entered email to the
 * SendCompanyEmail endpoint, and a "00" reply starts a 56-second countdown thread whose messages
 * drive the button's label through mHandler. The confirm button, or the keyboard's send or Enter
 * action, posts the entered code to the CompanyApprove endpoint and closes the activity on "00".
 * Each request runs in a HandlerHelp subclass: its doTask stores the reply in a field, and its
 * updateUI then reads that field. All the requests share one map of form values.
 */
package com.lorlenix.home.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.vo.Code;
import com.lorlenix.home.vo.Email;
import com.lorlenix.home.vo.EmailpanyVo;
import com.lorlenix.home.vo.RegisterGetVo;

import java.util.HashMap;
import java.util.Map;

public class WorkActivity extends BaseNewActivity{
	private View mView;
	private EditText email,mcode;
	private TextView mBtn;
	private Button work_right;
	private RelativeLayout work_img;
	private EmailpanyVo vo;
	private String code;
	private Email.CompanyApprove approve;
	private MyThread thread;
	/**
	 * Shared by every request here: the send button adds "email" and both approval handlers add
	 * "code", so once both have run, each later request carries both entries, each holding its
	 * latest value.
	 */
	private Map<String,Object> map=new HashMap<String,Object>();
	/**
	 * Created as a field, so it binds to the looper of the thread that builds the activity;
	 * MyThread sends its messages here, so the button changes run on that thread and not on the
	 * worker.
	 */
	Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
        	// arg1 holds the seconds left, from 56 down to 0. Zero restores the clickable send
        	// label, and any other value disables the button and shows the count, e.g. 30 gives
        	// "30s".
        	int time =msg.arg1;
        	if(time==0){
        		mBtn.setEnabled(true);
        		mBtn.setText("发送验证码");
        		mBtn.setBackgroundColor(Color.parseColor("#F75F4A"));
        		mHandler.removeCallbacks(thread);
        	}else{
        		mBtn.setEnabled(false);
        		mBtn.setBackgroundColor(Color.parseColor("#F75F4A"));
        		mBtn.setText(time+"s");
        	}
        };
        
    };

	@Override
	public void setContent() {
		// initData must run after this inflation and before the listeners below are set, since it
		// fills the view fields those listeners use.
		mView=LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_work, null);
		setContentView(mView);
		initData();
		//点击事件
		work_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//认证公司验证码
				 code=mcode.getText().toString();
				 approve=new Email.CompanyApprove(code);
				new CodeHandler(context).execute();
			}
		});
		work_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		//editext监听事件
		mcode.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			public boolean onEditorAction(TextView v, int actionId, KeyEvent key) {
				// key is null when the call comes from an IME action rather than a hardware key,
				// so the null check guards the Enter test; returning true consumes the action.
				if (actionId == EditorInfo.IME_ACTION_SEND || (key != null && key.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					//点击确认并认证公司
					 new TestHandler(getApplicationContext()).execute();
					return true;
				}
				return false;
			}
		});
		//验证码发送
		mBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// A fresh EmailpanyVo on each tap holds the current email text, which
				// PhoneHandler.doTask sends together with the map.
				vo = new EmailpanyVo();
				vo.setEmail(email.getText().toString());
				map.put("email", email.getText().toString());
				new PhoneHandler(context).execute();
			}
		});
	}
	
	@Override
	public void setupView() {
		
		
		
		
	}
	
	private void initData() {
		email=(EditText) mView.findViewById(R.id.work_email);
		mcode=(EditText) mView.findViewById(R.id.work_code);
		mBtn=(TextView) mView.findViewById(R.id.work_onclick);
		work_right=(Button) mView.findViewById(R.id.work_right_1);
		work_img=(RelativeLayout) mView.findViewById(R.id.work_img);
	}
	//注册验证码
	class PhoneHandler extends HandlerHelp{
		private Email emailed;
		private RegisterGetVo aa;
		private String token;
	
		public PhoneHandler(Context context) {
			super(context);
		}

		@Override
		public void updateUI() {
			// Only a "00" reply starts the countdown; the server's message text is shown in both
			// branches.
			if (emailed.getCode().equals("00")) {
				thread=new MyThread();
				thread.start();
				Toast.makeText(WorkActivity.this, emailed.getErro(), Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(WorkActivity.this, emailed.getErro(), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {

		}

		@Override
		public void doTask(Message msg) throws Exception {
			emailed = (Email) BaseService.postData(WorkActivity.this.context, "https://api.rental.example/app/SendCompanyEmail",
					Email.class, new JsonTool(getApplicationContext()).getParams(vo,true, map));
		}

	}
	class MyThread extends Thread{
		public void run() {
			// Counts from 56 down to 0 with one message per second, so the button first reads
			// "56s" and is enabled again about 56 seconds later, when arg1 reaches 0; 57 messages
			// in all.
			for(int i=56;i>-1;i--){
				 Message message = new Message();  
				 message.arg1=i;
				 mHandler.sendMessage(message);
				 try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
	}
	//验证码
	class CodeHandler extends HandlerHelp{
		private Email emailed;

		public CodeHandler(Context context) {
			super(context);
		}

		@Override
		public void updateUI() {
			// Only "00" closes the activity; "01" to "04" each just show the server's message, and
			// any other code shows nothing.
			if (emailed.getCode().equals("00")) {
				Toast.makeText(WorkActivity.this, emailed.getErro(), Toast.LENGTH_SHORT).show();
				WorkActivity.this.finish();
			}else if (emailed.getCode().equals("01")) {
				Toast.makeText(WorkActivity.this, emailed.getErro(), Toast.LENGTH_SHORT).show();
			}else if (emailed.getCode().equals("02")) {
				Toast.makeText(WorkActivity.this, emailed.getErro(), Toast.LENGTH_SHORT).show();
			}else if (emailed.getCode().equals("03")) {
				Toast.makeText(WorkActivity.this, emailed.getErro(), Toast.LENGTH_SHORT).show();
			}else if (emailed.getCode().equals("04")) {
				Toast.makeText(WorkActivity.this, emailed.getErro(), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {

		}

		@Override
		public void doTask(Message msg) throws Exception {
			Code vo = new Code();
			vo.setCode(mcode.getText().toString());
			// Only the "code" entry comes from here; the request body object is approve, built
			// when the confirm button was tapped.
			map.put("code", mcode.getText().toString());
			emailed = (Email) BaseService.postData(WorkActivity.this.context, "https://api.rental.example/app/CompanyApprove",
					Email.class, new JsonTool(getApplicationContext()).getParams(approve,true, map));
		}

	}
	
	//确认认证公司验证
		class TestHandler extends HandlerHelp{
		private Email emailed;

		public TestHandler(Context context) {
			super(context);
		}
		@Override
		public void updateUI() {
			// Same outcome as CodeHandler for "00", but every other code shows its message.
			if (emailed.getCode().equals("00")) {
				Toast.makeText(WorkActivity.this, emailed.getErro(), Toast.LENGTH_SHORT).show();
				WorkActivity.this.finish();
			}
			else {
				Toast.makeText(WorkActivity.this, emailed.getErro(), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
			
		}

		@Override
		public void doTask(Message msg) throws Exception {
			Code vo = new Code();
			vo.setCode(mcode.getText().toString());
			// Unlike CodeHandler, this request is built from the Code object made here from the
			// current text.
			map.put("code", mcode.getText().toString());
			emailed = (Email) BaseService.postData(WorkActivity.this.context, "https://api.rental.example/app/CompanyApprove",
					Email.class, new JsonTool(getApplicationContext()).getParams(vo,true, map));
		}
		
	}
		@Override
		protected void onStart() {
			super.onStart();
			// Runs on every start, not only on creation, so the application's list is told about
			// this activity each time it becomes visible; onDestroy removes it.
			LezuApplication.getInstance().addActivity(this);
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			LezuApplication.getInstance().removeActivity(this);
		}
		@Override
		public void setModel() {
		}

		@Override
		public boolean getIntentValue() {
			return false;
		}
		
}
