/*
 * Builds a subscription rule from three inputs: a community chosen from a search dropdown under
 * the text field, a bedroom tag and a two-thumb rent slider. communityName and communityId tie the
 * text field to the last dropdown choice. Submitting needs a login (otherwise QuickLogin opens)
 * and a non-empty name. Every successful add or delete calls getSubRuleList, which rebuilds all
 * tags.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.BaseNewActivity;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.adapter.SubPopuwindowAdapter;
import com.lorlenix.home.tool.LoginStateTool;
import com.lorlenix.home.view.BothWaySeekBar;
import com.lorlenix.network.model.NullData;
import com.lorlenix.network.model.SubCommunityData;
import com.lorlenix.network.model.SubRuleListData;
import com.lorlenix.network.rpc.ListModelCallback;
import com.lorlenix.network.rpc.SingleModelCallback;
import com.lorlenix.network.rpc.SubRoleListRPCManager;
import com.lorlenix.network.rpc.SubRuleAddRPCManager;
import com.lorlenix.network.rpc.SubRuleDelRPCManager;
import com.lorlenix.network.rpc.SubSearchDataRPCManager;
import com.zf.iosdialog.widget.MyAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加订阅: 小区、居室、租金范围, 与搜索结果页底部的订阅栏发送相同的字段; 已有的订阅以标签列出, 长按删除
 */
public class AddSubscribeAty extends BaseNewActivity {
	private ViewGroup container;
	private EditText searchaddress;
	private TextView rent_low_num, rent_height_num;
	/**
	 * The five bedroom tags in layout order. A tag's position here equals the index stored in its
	 * view tag and used by selectState.
	 */
	private List<TextView> mlist = new ArrayList<TextView>();
	// 居室标签的序号 0(不限)到4(四室+), 即bedrooms
	private int style;
	/**
	 * 0 when no dropdown entry is selected. It is sent as item_id, so a name that was only typed
	 * is posted with item_id 0.
	 */
	private int communityId;
	/**
	 * Name written by the last dropdown click. The watcher compares the trimmed text with it to
	 * tell that write apart from typing.
	 */
	private String communityName;
	/**
	 * Copy of the latest search result, indexed by the clicked list position.
	 */
	private List<SubCommunityData> communityList;
	/**
	 * One popup reused by every search; each result replaces its content view.
	 */
	private PopupWindow popupWindow;

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_add_subscribe);
	}

	@Override
	public void setupView() {
		container = (ViewGroup) findViewById(R.id.sub_commuinties);
		searchaddress = (EditText) findViewById(R.id.my_search_edit);
		rent_low_num = (TextView) findViewById(R.id.rent_low_num);
		rent_height_num = (TextView) findViewById(R.id.rent_height_num);
		findViewById(R.id.subscribe_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		int[] rooms = { R.id.room_num1, R.id.room_num2, R.id.room_num3, R.id.room_num4, R.id.room_num5 };
		for (int id : rooms) {
			TextView room = (TextView) findViewById(id);
			// mlist.size() is read before the add, so room_num1 gets 0 and room_num5 gets 4.
			room.setTag(mlist.size());
			room.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					style = (Integer) v.getTag();
					selectState(style);
				}
			});
			mlist.add(room);
		}
		// style is still 0 here, so the first tag starts highlighted.
		selectState(style);
		((BothWaySeekBar) findViewById(R.id.bothWaySeekBar)).setOnSeekBarChangeListener(new BothWaySeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(BothWaySeekBar bar, double low, double high) {
				// 进度是20000元的百分比
				rent_low_num.setText((int) (low / 100 * 20000) + "元");
				rent_height_num.setText((int) (high / 100 * 20000) + "元");
			}

			@Override
			public void onProgressBefore() {
			}

			@Override
			public void onProgressAfter() {
			}
		});
		popupWindow = new PopupWindow(context);
		searchaddress.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String tmp = s.toString().trim();
				// 选中的小区名由setText写入, 不再搜索; 改动后的名字不再对应选中的小区
				if (tmp.equals(communityName)) {
					popupWindow.dismiss();
					return;
				}
				communityId = 0;
				if (tmp.length() == 0) {
					popupWindow.dismiss();
					return;
				}
				// Every non-empty change that does not match the selection starts a new search.
				// Each response rebuilds and reshows the popup.
				getSearchCommunityList("community", tmp);
			}
		});
		findViewById(R.id.commit_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login is checked before the name, so a logged-out user goes to QuickLogin even
				// when the field is empty.
				if (!LoginStateTool.isLogin(context)) {
					startActivity(new Intent(context, QuickLogin.class));
				} else if (searchaddress.getText().toString().trim().length() == 0) {
					Toast.makeText(context, "请选择小区名", Toast.LENGTH_SHORT).show();
				} else {
					addSubRule();
				}
			}
		});
	}

	@Override
	public void setModel() {
		// setModel runs once from onCreate. When logged out, the tags stay empty until an add
		// succeeds and reloads them.
		if (LoginStateTool.isLogin(context)) {
			getSubRuleList();
		}
	}

	private void selectState(int index) {
		// Colors the tag at index red and all others gray. An index outside 0..4 leaves every tag
		// gray.
		for (int i = 0; i < mlist.size(); i++) {
			mlist.get(i).setTextColor(getResources().getColor(i == index ? R.color.text_color_red : R.color.text_gray));
			mlist.get(i).setBackgroundResource(i == index ? R.drawable.textview_border_red : R.drawable.textview_border_gray);
		}
	}

	/** 去掉租金文字末尾的"元" */
	private String money(TextView view) {
		String text = view.getText().toString();
		// Drops the last character, so "5000元" becomes "5000". It relies on the text already
		// carrying that one-character suffix; empty text throws StringIndexOutOfBoundsException.
		return text.substring(0, text.length() - 1);
	}

	private void addSubRule() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("bedrooms", String.valueOf(style));
		map.put("user_id", LezuApplication.getInstance().getUser_id(context));
		map.put("item_id", String.valueOf(communityId));
		map.put("item_name", searchaddress.getText().toString().trim());
		map.put("type", "1");
		// money carries the upper rent bound and upmoney the lower one.
		map.put("money", money(rent_height_num));
		map.put("upmoney", money(rent_low_num));
		new SubRuleAddRPCManager(context).addSubRule(map, new SingleModelCallback<NullData>() {
			@Override
			public void onSucc(NullData data) {
				Toast.makeText(context, "订阅成功", Toast.LENGTH_SHORT).show();
				getSubRuleList();
			}

			@Override
			public void onNetError(Throwable e) {
				Toast.makeText(context, "网络出错啦", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void getSubRuleList() {
		new SubRoleListRPCManager(context).getSubRoleList(new ListModelCallback<SubRuleListData>() {
			@Override
			public void onSuccWithListResult(List<SubRuleListData> data) {
				// Clearing first keeps reloads from duplicating tags. An empty list leaves the
				// container empty.
				container.removeAllViews();
				for (SubRuleListData rule : data) {
					addItemView(rule);
				}
			}

			@Override
			public void onNetError(Throwable e) {
				Toast.makeText(context, "网络出错啦", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** 订阅标签, 长按确认后删除 */
	private void addItemView(final SubRuleListData rule) {
		// Inflated against container to get its layout params but not attached; addView at the end
		// attaches it.
		TextView tag = (TextView) getLayoutInflater().inflate(R.layout.item_add_subscrib, container, false);
		tag.setText(rule.getItem_name());
		tag.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				MyAlertDialog dialog = new MyAlertDialog(context).builder().setTitle("乐租提示")
						.setMsg("确定要删除订阅过的 <" + rule.getItem_name() + "> 吗？")
						.setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
				dialog.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// rule is final and captured, so each tag deletes its own rule_id.
						delSubRule(rule.getRule_id());
					}
				});
				dialog.show();
				// Returning true consumes the long press, so no plain click follows it.
				return true;
			}
		});
		container.addView(tag);
	}

	private void delSubRule(int id) {
		new SubRuleDelRPCManager(context).delSubRole(id, new SingleModelCallback<NullData>() {
			@Override
			public void onSucc(NullData data) {
				Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
				// Reloads after a delete so the removed tag disappears; on failure the tag stays.
				getSubRuleList();
			}

			@Override
			public void onNetError(Throwable e) {
				Toast.makeText(context, "网络出错啦！", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void getSearchCommunityList(String type, String type_info) {
		new SubSearchDataRPCManager(context).getSearchCommunityList(type, type_info, new ListModelCallback<SubCommunityData>() {
			@Override
			public void onSuccWithListResult(List<SubCommunityData> data) {
				// The field and the adapter share this copy, so the click handler reads the same
				// rows the list shows.
				communityList = new ArrayList<SubCommunityData>(data);
				View view = getLayoutInflater().inflate(R.layout.popupwindow_house_list, null);
				ListView listview = (ListView) view.findViewById(R.id.popupwindow_house_listview);
				listview.setAdapter(new SubPopuwindowAdapter(communityList, context));
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
						// communityName先于setText赋值, 使文字监听不再搜索
						communityName = communityList.get(position).getCommunity_name();
						searchaddress.setText(communityName);
						// Assigned after setText because the watcher sees the trimmed text. If
						// that differs from communityName (for example, the name has surrounding
						// spaces), the watcher zeroes communityId and searches again, so setting
						// the id last keeps it. A non-numeric id throws NumberFormatException.
						communityId = Integer.parseInt(communityList.get(position).getCommunity_id());
						popupWindow.dismiss();
					}
				});
				popupWindow.setContentView(view);
				popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
				// Anchored below the search field. A network error leaves the popup as it was and
				// shows nothing.
				popupWindow.showAsDropDown(searchaddress);
			}

			@Override
			public void onNetError(Throwable e) {
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
