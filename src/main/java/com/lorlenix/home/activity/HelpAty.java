/*
 * Help screen that shows a static help page in a WebView above a list of help topics loaded from
 * the server. setModel runs initView, which wires the return button and the list, then starts the
 * HelpList request; when it succeeds, its updateUI fills the list. The activity is itself the
 * click and item-click listener: tapping a topic opens HelpParticularsAty with that topic's id,
 * and the return button finishes the screen.
 */
package com.lorlenix.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.adapter.HelpAdapter;
import com.lorlenix.home.api.LezuUrlApi;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.vo.HelpListVo;
import com.lorlenix.home.vo.MyHelpData;

public class HelpAty extends BaseNewActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private RelativeLayout  mImg_return;
	private View mHelplayout;
	private WebView web_view_help;
	private ListView help_list;

	@Override
	public void setupView() {
		
	}

	@Override
	public void setContent() {
		mHelplayout = LayoutInflater.from(this).inflate(R.layout.activity_help_aty, null);  
		web_view_help = (WebView) mHelplayout.findViewById(R.id.web_view_help);
		// The page starts loading here in setContent, before the layout is attached with
		// setContentView.
		web_view_help.loadUrl("http://api.homes.example//app_h5/house_detail/help.html");
		setContentView(mHelplayout);
	}

	@Override
	public void setModel() {
		initView();
	}
	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		LezuApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LezuApplication.getInstance().removeActivity(HelpAty.this);
	}

	private void initView() {
		mImg_return = (RelativeLayout) mHelplayout.findViewById(R.id.help_image_fan);
		mImg_return.setOnClickListener(this);
		help_list = (ListView) mHelplayout.findViewById(R.id.help_list);
		help_list.setOnItemClickListener(this);
		// Started only after the item listener is set, so any rows shown are already clickable.
		new HelpList(this).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, HelpParticularsAty.class);
		// Assumes HelpAdapter returns MyHelpData items; HelpParticularsAty reads this id back with
		// getStringExtra("id").
		intent.putExtra("id", ((MyHelpData) parent.getItemAtPosition(position)).getId());
		startActivity(intent);
	}

	class HelpList extends HandlerHelp {
		private HelpListVo mHelpList;

		public HelpList(Context context) {
			super(context);
		}

		@Override
		public void updateUI() {
			// A null response or a code other than "00" leaves the list without an adapter, and no
			// message is shown.
			if (mHelpList != null && "00".equals(mHelpList.getCode())) {
				help_list.setAdapter(new HelpAdapter(mHelpList.getData(), HelpAty.this));
			}
		}

		@Override
		public void doTask(Message msg) throws Exception {
			// The topic list request sends no request object and no extra parameter map.
			mHelpList = (HelpListVo) BaseService.postData(HelpAty.this, LezuUrlApi.HELPLIST, HelpListVo.class, new JsonTool(HelpAty.this).getParams(null, true, null));
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
		}
	}

	@Override
	public void onClick(View v) {
		// Only the return button is handled; any other id falls through to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.help_image_fan:
			finish();
			break;

		default:
			break;
		}
	}
}
