/*
 * Builds the rows of a house search result list from SearchDates.Array.Data items and wires each
 * row to the screens a user can open from it. getView reuses inflated rows through ViewHolder,
 * fills tags, images, prices, size and time, then attaches four click handlers: the head icon
 * opens OthersDatum, the chat button starts a chat through ChatUtils, the whole row opens
 * HomeDetailActivity, and the call button sends a callback request through OtherHandler. The head
 * icon, chat and call handlers first read the int "login" from the "login" preferences and open
 * QuickLogin instead unless it equals 2. The call handler and OtherHandler share the houseId and
 * map fields: the click writes them and doTask reads them when it posts the request.
 */
package com.lorlenix.home.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.activity.R;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.SearchClickListener;
import com.lorlenix.home.util.ChatUtils;
import com.lorlenix.home.activity.HomeDetailActivity;
import com.lorlenix.home.activity.MyAty;
import com.lorlenix.home.activity.OthersDatum;
import com.lorlenix.home.activity.QuickLogin;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.tool.LogUtils;
import com.lorlenix.home.vo.HouseId;
import com.lorlenix.home.vo.LoginVo;
import com.lorlenix.home.vo.NullDataVo;
import com.lorlenix.home.vo.SearchDates;
import com.lorlenix.home.vo.UserDatas;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAdapter extends BaseAdapter {

	private Context context;
	private List<SearchDates.Array.Data> list;
	/**
	 * Holds the house of the most recent call-button click; OtherHandler.doTask reads it when
	 * building the request parameters.
	 */
	private HouseId houseId;
	private LoginVo login;
	private String userId;
	/**
	 * Request parameters shared by every call click; each click overwrites "house_id", and doTask
	 * passes the whole map to JsonTool.getParams.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	private SharedPreferences loginpreferences;

	public SearchAdapter(List<SearchDates.Array.Data> list, Context context) {
		this.list = list;
		this.context = context;
	}
	
	private SearchClickListener clickListener;

	public SearchClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(SearchClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * A null list counts as empty here, but getItem, getView and setAdapter still need a non-null
	 * list.
	 */
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	/**
	 * When isSetData is true the current rows are cleared before appending, so true replaces the list and
	 * false adds a page. This changes the list passed to the constructor, so that list must be
	 * non-null and modifiable.
	 */
	public void setAdapter(List<SearchDates.Array.Data> list, boolean isSetData) {
		if (isSetData) {
			this.list.clear();
		}
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each call rebinds every field and replaces every click listener, so a recycled row shows
	 * only the current item and its listeners act on that item alone.
	 */
	public View getView(int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hint_popupwindow, null);
			holder = new ViewHolder();
			holder.homeimg = (SimpleDraweeView) convertView.findViewById(R.id.home_item_img);
			holder.money = (TextView) convertView.findViewById(R.id.home_item_money);
			holder.Hometext = (TextView) convertView.findViewById(R.id.home_itme_landlord_name);
			holder.titletext = (TextView) convertView.findViewById(R.id.home_item_title);
			holder.style = (TextView) convertView.findViewById(R.id.home_item_home);
			holder.size = (TextView) convertView.findViewById(R.id.home_item_m);
			holder.num = (TextView) convertView.findViewById(R.id.home_item_count);
			holder.time = (TextView) convertView.findViewById(R.id.home_item_time);
			holder.name = (TextView) convertView.findViewById(R.id.button1_home_item);
			holder.headimg = (SimpleDraweeView) convertView.findViewById(R.id.home_item_headimg);
			// chat and name are the same view (button1_home_item), so the chat listener set on
			// chat is that button's only listener.
			holder.chat = (TextView) convertView.findViewById(R.id.button1_home_item);
			holder.call = (TextView) convertView.findViewById(R.id.home_item_name);
			holder.approve = (LinearLayout) convertView.findViewById(R.id.ll_itemlist_approve);
			holder.sdv_time_tag = (SimpleDraweeView) convertView.findViewById(R.id.sdv_time_tag);
			holder.point1 = (TextView) convertView.findViewById(R.id.tv_advantage_point1);
			holder.point2 = (TextView) convertView.findViewById(R.id.tv_advantage_point2);
			holder.point3 = (TextView) convertView.findViewById(R.id.tv_advantage_point3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The item is captured as final so the listeners below act on the item bound at this
		// moment, not on whatever position the view shows later.
		final SearchDates.Array.Data data = list.get(position);
		Log.d("Toast", "getview");
		LogUtils.i("getView: --------data----------postion:" + position + "***" + data.toString());
		// The first three comma-separated tags fill the three labels and the unused ones are
		// blanked. For example, "a,b" shows a, b and an empty third label. The labels are blanked
		// first, so a recycled row keeps no tag of the row it showed.
		holder.point1.setText("");
		holder.point2.setText("");
		holder.point3.setText("");
		if(data.getTags() != null){
			String[] strs = data.getTags().split(",");
			if (strs.length >= 3) {
				holder.point1.setText(strs[0]);
				holder.point2.setText(strs[1]);
				holder.point3.setText(strs[2]);
			} else if (strs.length == 2) {
				holder.point1.setText(strs[0]);
				holder.point2.setText(strs[1]);
				holder.point3.setText("");
			} else if (strs.length == 1) {
				holder.point1.setText(strs[0]);
				holder.point2.setText("");
				holder.point3.setText("");
			}
		}
		
		// homeid is captured for the row click, the chat start and the call request.
		final String homeid = data.getHouse_id();
		final String userid = data.getMaster_id();
		// A verified value of 0 hides the badge but keeps its layout space; a value of 1 shows it.
		if (data.getVerified() == 0) {
			holder.approve.setVisibility(View.INVISIBLE);
		} else if (data.getVerified() == 1) {
			holder.approve.setVisibility(View.VISIBLE);
		}
		// A missing image URL sets an empty URI, so a recycled row does not keep the previous
		// house picture.
		if (data.getImage_url() != null) {
			holder.homeimg.setImageURI(Uri.parse(JsonTool.getUrl(holder.homeimg,data.getImage_url())));
			Log.d("mloader", data.getImage_url());
		} else {
			holder.homeimg.setImageURI(Uri.parse(""));
		}
		if (data.getIcon_url() != null) {
			holder.headimg.setImageURI(Uri.parse(JsonTool.getUrl(holder.headimg,data.getIcon_url())));
		} else {
			holder.headimg.setImageURI(Uri.parse(""));
		}
		// Nicknames longer than five characters are cut and marked; for example, "ABCDEFG" becomes
		// "ABCDE...".
		if (data.getNickname() == null) {
			holder.Hometext.setText("");
		} else {
			String nikName = data.getNickname();
			if (nikName.length() > 5) {
				nikName = nikName.substring(0, 5) + "...";
			}
			holder.Hometext.setText(nikName);
		}
		// For example, a rent of 1500 shows as "1500元/月"; the bedroom and parlor counts 2 and 1
		// show as "2室1厅".
		holder.money.setText(data.getRent() + "元/月");
		holder.titletext.setText(data.getCommunity_name());
		holder.style.setText(data.getBedroom_amount() + "室" + data.getParlor_amount() + "厅");
		// Only the exact text 今日发布 in modify_time gets the clock icon and that text; any other
		// value gets the eye icon and the browse count, for example 37 shows as "37次".
		if ("今日发布".equals(data.getModify_time())) {
			holder.sdv_time_tag.setImageResource(R.drawable.list_oclock);
			holder.time.setText(data.getModify_time());
		} else {
			holder.sdv_time_tag.setImageResource(R.drawable.list_eye);
			holder.time.setText(data.getBrowse_times() + "次");
		}
		
		holder.size.setText(data.getBuild_size() + "平米");
		// The floor line is filled only when the hosting context is MyAty and the floor is
		// present, for example 3 of 18 shows as "3/18层".
		if (context instanceof MyAty && data.getFloor() != null) {
			holder.num.setText(data.getFloor() + "/" + data.getFloor_total() + "层");
		}
		/** 头像 */
		holder.headimg.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				// master_id must be non-null and contain a non-space character; "  " fails and
				// shows the error toast.
				if (data.getMaster_id() != null && data.getMaster_id().length() >= 1 && data.getMaster_id().trim().length() >= 1) {
					// Any stored "login" value other than 2, including the default 0 when the key
					// is absent, sends the user to QuickLogin.
					if(context.getSharedPreferences("login", Context.MODE_PRIVATE).getInt("login", 0) != 2){
						SearchAdapter.this.context.startActivity(new Intent(context, QuickLogin.class));
					}else{
						Intent intent_head = new Intent(context, OthersDatum.class);
						intent_head.putExtra("user_id", data.getMaster_id());
						context.startActivity(intent_head);
					}
				} else {
					Toast.makeText(SearchAdapter.this.context, "数据错误，请稍后再试！", Toast.LENGTH_SHORT).show();
				}
			}

		});
		/** 聊天 */
		holder.chat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(context.getSharedPreferences("login", Context.MODE_PRIVATE).getInt("login", 0) != 2){
					Intent intent = new Intent(context, QuickLogin.class);
					SearchAdapter.this.context.startActivity(intent);
				}else{
					// The poster's icon, nickname and house are stored in the application before
					// the chat opens, keyed by master_id.
					if (data.getMaster_id() != null && data.getMaster_id().length() >= 1 && data.getMaster_id().trim().length() >= 1) {
						UserDatas user = new UserDatas();
						user.setImageurl(data.getIcon_url());
						user.setNickname(data.getNickname());
						user.setHouse_id(data.getHouse_id());
						Map<String, UserDatas> map = new HashMap<>();
						map.put(data.getMaster_id(), user);
						// A new one-entry map is handed to the application, and the following put
						// stores the same entry into the map it returns.
						LezuApplication.getInstance().setUser_icon(map);
						LezuApplication.getInstance().getUser_icon().put(data.getMaster_id(), user);
						ChatUtils.startChat(context, homeid, data.getMaster_id(), data.getNickname(), data.getIcon_url());
					} else {
						Toast.makeText(SearchAdapter.this.context, "数据错误，请稍后再试！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row click needs a usable master_id even though it passes only house_id to
				// the detail screen.
				if (data.getMaster_id() != null && data.getMaster_id().length() >= 1 && data.getMaster_id().trim().length() >= 1) {
					Intent intent = new Intent(context, HomeDetailActivity.class);
					intent.putExtra("house_id", homeid);
					context.startActivity(intent);
				} else {
					Toast.makeText(SearchAdapter.this.context, "数据错误，请稍后再试！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		/** 免费打电话 */
		holder.call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(context.getSharedPreferences("login", Context.MODE_PRIVATE).getInt("login", 0) != 2){
					Intent intent = new Intent(context, QuickLogin.class);
					SearchAdapter.this.context.startActivity(intent);
				}else{
					// OtherHandler.doTask reads houseId and map, so both must be set before
					// execute() is called.
					houseId = new HouseId(homeid);
					map.put("house_id", homeid);
					new OtherHandler(context).execute();
				}
			}

		});

		return convertView;
	}

	/**
	 * One holder is created per inflated row and stored as the view's tag, so findViewById runs
	 * only on inflation.
	 */
	class ViewHolder {
		private TextView Hometext, titletext, style, size, num, time, money, name, chat, call, point1, point2, point3;
		private SimpleDraweeView headimg, homeimg;
		private LinearLayout approve;
		private SimpleDraweeView sdv_time_tag;

	}

	/**
	 * Sends the call request in doTask and shows its outcome in updateUI, using the response
	 * stored in nulldata between the two.
	 */
	class OtherHandler extends HandlerHelp {
		private NullDataVo nulldata;

		public OtherHandler(Context context) {
			super(context);
		}

		@Override
		public void updateUI() {
			// Code "00" shows a dialog whose positive button toasts the server message; "06" shows
			// a dialog asking for identity verification; any other code toasts the server message.
			if (nulldata.getCode().equals("00")) {
				Dialog dialog = new AlertDialog.Builder(context).setMessage("请注意接听400 000 0000的来电。几秒钟后系统会给您拨打电话，您接听后，系统会自动拨打对方电话。通话完全免费，且不会泄露您的隐私。")
						.setPositiveButton("同意", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								Toast.makeText(context, nulldata.getErro(), Toast.LENGTH_SHORT).show();
							}
						}).create();
				dialog.show();
			} else if (nulldata.getCode().equals("06")) {
				Dialog dialog = new AlertDialog.Builder(context).setMessage(" 您已超出拨打电话次数。请先进行实名认证后，再次使用免费拨打电话功能。").create();
				dialog.show();
			} else if (!nulldata.getCode().equals("00")) {
				Toast.makeText(context, nulldata.getErro(), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void doTask(Message msg) throws Exception {
			// Posts the parameters built from houseId and the shared map, and keeps the parsed
			// NullDataVo for updateUI.
			nulldata = (NullDataVo) BaseService.postData(context, "http://api.example/app/CallBack", NullDataVo.class,
					new JsonTool(context).getParams(houseId, true, map));
		}

		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {

		}

	}

}
