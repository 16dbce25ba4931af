/*
 * Shows the text of one help article chosen on the help list screen. initView reads the "id" extra
 * and puts it into both the ContentId request object and the parameter map. initData then starts
 * TestHandler, whose doTask posts both to the help content endpoint and whose updateUI writes the
 * returned content into the text view.
 */
package com.lorlenix.home.activity;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.vo.HelpContentVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpParticularsAty extends BaseNewActivity {
	private View mHelpParticularsView;
	private TextView mText_content;
	private Map<String, Object> map = new HashMap<String, Object>();
	private HelpContentVo.ContentId contentId;
	private List<String> mListString;

	@Override
	public void setupView() {
		
	}

	@Override
	public void setContent() {
		mHelpParticularsView = LayoutInflater.from(this).inflate( R.layout.activity_help_particulars_aty, null);
		setContentView(mHelpParticularsView);
	}

	@Override
	public void setModel() {
		initView();
		// initView must run first because the request built in TestHandler.doTask reads contentId
		// and map.
		initData();
	}
	private void initView() {
		mText_content = (TextView) mHelpParticularsView.findViewById(R.id.help_text_particulars);
		 // getStringExtra returns null when the extra is missing, and that null then goes into
		 // both contentId and map.
		 String strId = getIntent().getStringExtra("id");
		
		contentId = new HelpContentVo.ContentId(strId);
		
		map.put("id", strId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LezuApplication.getInstance().removeActivity(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		LezuApplication.getInstance().addActivity(this);
	}

	private void initData() {
		new TestHandler(this).execute(true);
	}

	class TestHandler extends HandlerHelp {
		private HelpContentVo mHelpContent;

		public TestHandler(Context context) {
			super(context);
		}

		@Override
		public void updateUI() {
			// Writes the response data's content field as plain text, without checking the
			// response code.
			mText_content.setText(mHelpContent.getData().getContent());
		}

		@Override
		public void doTask(Message msg) throws Exception {
			// Sends the article id twice: once inside the ContentId object and once as the "id"
			// entry of map.
			mHelpContent = (HelpContentVo) BaseService.postData(context, "http://api.homes.example/app/HelpContent", HelpContentVo.class, new JsonTool(context).getParams(contentId, true, map));
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {

		}
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

}
