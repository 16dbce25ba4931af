/*
 * Collects feedback text and posts it to the Feedback endpoint. setContent inflates the layout
 * into mOpinion, and setModel then binds views and listeners from it, so setContent has to run
 * first. A TextWatcher shows how many of 120 characters are left and cuts input back when the
 * limit is passed. On submit, non-empty text goes into both a DataFeedback object and the
 * "content" map entry, and ReStartData sends both. The screen closes only on code "00".
 */
package com.lorlenix.home.activity;

import android.content.Context;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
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
import com.lorlenix.home.vo.DataFeedback;
import com.lorlenix.home.vo.NullDataVo;

import java.util.HashMap;
import java.util.Map;

public class OpinionAty extends BaseNewActivity implements View.OnClickListener {
	
	private View mOpinion;
	private RelativeLayout mImage_return;
	private EditText mEdit_content;
	private TextView mText_affirm;
	private TextView textView_sum;
	
	private DataFeedback feedback;
	/**
	 * Extra request parameters for JsonTool.getParams; the key "content" is overwritten on each
	 * submit.
	 */
	private Map<String,Object> map = new HashMap<>();
	
	@Override
	public void setupView() {

	}

	@Override
	public void setContent() {
		// Kept in mOpinion because initView looks every view up through this inflated tree.
		mOpinion = LayoutInflater.from(this).inflate(R.layout.activity_opinion_aty, null);
		setContentView(mOpinion);
	}

	@Override
	public void setModel() {
		 
		initView();
	    initListener();
	 

	}

	@Override
	protected void onStart() {
		super.onStart();
		LezuApplication.getInstance().addActivity(this);
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LezuApplication.getInstance().removeActivity(this);
	}

	private void initView() { 
		mImage_return = (RelativeLayout) mOpinion.findViewById(R.id.opinion_image_fan);
		mEdit_content = (EditText) mOpinion.findViewById(R.id.edit_opinion);
		mText_affirm = (TextView) mOpinion.findViewById(R.id.opinion_text_affirm);
		textView_sum=(TextView) mOpinion.findViewById(R.id.textView_sum);
		// 添加文本监听器
		mEdit_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Remaining count is 120 minus the current length: 100 characters give "还能输入20个字",
				// and 121 give -1.
				textView_sum.setText("还能输入" + (charMaxNum - s.length())
						+ "个字");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Stored so afterTextChanged can compare its length against charMaxNum.
				temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				editStart = mEdit_content.getSelectionStart();
				editEnd = mEdit_content.getSelectionEnd();
				if (temp.length() > charMaxNum) {
					Toast.makeText(getApplicationContext(), "你输入的字数已经超过了限制！",
							Toast.LENGTH_LONG).show();
					// Removes from one before the selection start to the selection end: with the
					// caret at 121 and no selection, this deletes characters 120 to 121, the one
					// just typed.
					s.delete(editStart - 1, editEnd);
					int tempSelection = editStart;
					// setText moves the caret, so the position saved before the delete is set
					// again.
					mEdit_content.setText(s);
					mEdit_content.setSelection(tempSelection);
				}
			}
		});
	}

	private void initListener() {
		mImage_return.setOnClickListener(this);
		mText_affirm.setOnClickListener(this);
	}
	/**
	 * These fields are shared between the watcher callbacks of one edit.
	 */
	private int editStart;
	private int editEnd;
	private CharSequence temp;
	private final int charMaxNum = 120;

	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		case R.id.opinion_image_fan:
			finish();
			break;
			
		case R.id.opinion_text_affirm:
			// 意见反馈提交
			String strContent = mEdit_content.getText().toString();
			// The DataFeedback is built even for empty text, but it is sent only when the text is
			// non-empty.
			feedback = new DataFeedback(strContent);
			if(!TextUtils.isEmpty(strContent)){
			map.put("content", strContent);
			// Both feedback and map carry the text into the request built in doTask.
			new ReStartData(context).execute();
			}else{				
			Toast.makeText(this, "提交内容不能为空", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
		
	}
	class ReStartData extends HandlerHelp {
		private NullDataVo mNulldata;

		public ReStartData(Context context) {
			super(context);
		}

		@Override
		public void updateUI() {
			// "00" shows the server message and closes the screen; "01" to "03" show it and stay;
			// any other code shows nothing.
			if (mNulldata.getCode().equals("00")) {
				Toast.makeText(OpinionAty.this.context, mNulldata.getErro(), Toast.LENGTH_SHORT).show();
				finish();
			} else if (mNulldata.getCode().equals("01")) {
				Toast.makeText(OpinionAty.this.context, mNulldata.getErro(), Toast.LENGTH_SHORT).show();
			}	else if (mNulldata.getCode().equals("02")) {
				Toast.makeText(OpinionAty.this.context, mNulldata.getErro(), Toast.LENGTH_SHORT).show();
			} else if (mNulldata.getCode().equals("03")) {
				Toast.makeText(OpinionAty.this.context, mNulldata.getErro(), Toast.LENGTH_SHORT).show();
			}	
		}

		@Override
		public void doTask(Message msg) throws Exception {
			// Request parameters combine the DataFeedback object and the map, both holding the
			// submitted text.
			mNulldata = (NullDataVo) BaseService.postData(OpinionAty.this.context, "http://api.homestay.example/app/Feedback", NullDataVo.class, new JsonTool(OpinionAty.this.context).getParams(feedback, true, map));
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
		}
	}
}
