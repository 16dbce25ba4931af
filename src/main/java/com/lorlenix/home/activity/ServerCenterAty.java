/*
 * A service-centre menu of six rows, all handled by one click listener that dispatches on view id.
 * The back row finishes the screen. The help, feedback and about rows open their own activities.
 * The comment row checks the application singleton first. The share row sends a WeChat share
 * through ShareTool. setContent inflates the layout and finds the rows before attaching listeners,
 * since setClickListener dereferences the fields that initView fills.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.tool.ShareTool;

public class ServerCenterAty extends BaseNewActivity implements View.OnClickListener{
	
	private RelativeLayout goBack;
	private RelativeLayout suggestFeedBack;
	private RelativeLayout help;
	private RelativeLayout  aboutUs;
	private RelativeLayout noComment;
	private RelativeLayout shareLezu;

	@Override
	public void setupView() {
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_server_center);
		initView();
		setClickListener();
	}
	
	
	private void initView(){
		goBack = (RelativeLayout) findViewById(R.id.go_back);
		suggestFeedBack = (RelativeLayout) findViewById(R.id.suggest_feed_back);
		help = (RelativeLayout) findViewById(R.id.help);
		aboutUs = (RelativeLayout) findViewById(R.id.about_us);
		noComment = (RelativeLayout) findViewById(R.id.no_comment);
		shareLezu = (RelativeLayout)findViewById(R.id.share_lezu);
	}
	
	private void setClickListener(){
		goBack.setOnClickListener(this);
		suggestFeedBack.setOnClickListener(this);
		help.setOnClickListener(this);
		aboutUs.setOnClickListener(this);
		noComment.setOnClickListener(this);
		shareLezu.setOnClickListener(this);;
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
		int vId = v.getId();
		switch (vId) {
		case R.id.go_back:
			finish();
			break;
		case R.id.help:
			Intent intent = new Intent(this,HelpAty.class);
			startActivity(intent);
			break;
		case R.id.suggest_feed_back:
			Intent intent1 = new Intent(this,OpinionAty.class);
			startActivity(intent1);
			break;
		case R.id.about_us:
			Intent intent3 = new Intent(this,WeAty.class);
			startActivity(intent3);
			break;
		case R.id.no_comment:
			// The application-wide flag blocks the comment list while the landlord screen is
			// showing; in that case a toast says landlords lack this feature.
			if (!LezuApplication.getInstance().isLandlordActivityOnDisplay()) {
				startActivity(new Intent(this, CommentListActivity.class));
			}
			else{
				Toast.makeText(this,"房东没有该功能哟！",Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.share_lezu:
			String  title = "示例应用";
			String  contetn = "一家直连房东的信誉保障租房平台";
			String  shareUrl = "http://share-site.example/";
			// The decoded bitmap is discarded, and the static ShareTool.thumb is set to null right
			// before sharing.
			BitmapFactory.decodeResource(context.getResources(), R.drawable.lezu_logo_14);
			ShareTool.thumb = null;
			// Title, description and link are fixed text built just above.
			ShareTool.wechatShare(1, this, title, contetn, shareUrl);
			break;
		default:
			break;
		}
	}

}
