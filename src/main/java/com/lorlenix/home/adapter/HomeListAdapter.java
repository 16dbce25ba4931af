/*
 * Shows rental listings as recycled rows, or a single blank row when there are no items. getView
 * fills a cached ViewHolder from a SearchHouseItem and attaches click handlers. The avatar opens
 * the landlord's profile, the chat button opens a chat, a tap on the row opens house details, and
 * the call button posts a callback request. Each action except the row tap first checks the
 * "login" preference and opens QuickLogin unless its value is 2. The call action writes the
 * adapter's shared houseId and map fields, then runs OtherHandler, which posts them and shows a
 * dialog or toast depending on the reply code.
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
import com.lorlenix.home.vo.UserDatas;
import com.lorlenix.network.model.SearchHouseItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeListAdapter extends BaseAdapter {

	private SearchClickListener clickListener;
	private Context context;
	private List<SearchHouseItem> list;
	/**
	 * The two view type values must stay within 0 to getViewTypeCount()-1 for the list's row
	 * recycling.
	 */
	private static final int ITEM_NORMAL_HOUSE =0;
	private static final int ITEM_NO_HOUSE =1;
   public HomeListAdapter(List<SearchHouseItem> list , Context context ){
	   this.list = list;
	   this.context = context;
   }
	
	public SearchClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(SearchClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		// An empty or null list still reports one row, so the list shows the blank placeholder
		// built in getView.
		if(list==null||list.size()==0){
			return 1;
		}
		return list.size();
	}
	
	/**
	 * isSetData true replaces the current items and false appends them. An adapter built for an
	 * empty result (null list) starts a list of its own here.
	 */
	public void setAdapter(List<SearchHouseItem> list,boolean isSetData){
		if (this.list == null)
			this.list = new ArrayList<SearchHouseItem>();
		if(isSetData) 
			this.list.clear();
		this.list.addAll(list);
		// Redraws so that getCount and getItemViewType see the new contents.
		notifyDataSetChanged();
		
	}
	
	@Override
	public int getItemViewType(int position) {
		if(list==null||list.size()==0){
			return ITEM_NO_HOUSE;
		}else{
			return ITEM_NORMAL_HOUSE;
		}
	}
	
	@Override
	public int getViewTypeCount() {
		// BaseAdapter reports one view type, so this returns two, which covers ITEM_NORMAL_HOUSE
		// (0) and ITEM_NO_HOUSE (1).
		return super.getViewTypeCount()+1;
	}

	@Override
	public Object getItem(int position) {
		// The single placeholder row has no backing item, so null is returned for it.
		if(list==null||list.size()==0){
			return null;
		}else{
			return list.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
    /**
     * Shared by every row. The call button writes the clicked house into houseId and map, and
     * OtherHandler posts whatever they hold at that moment.
     */
    private Map<String, Object> map = new HashMap<String, Object>();
    /**
     * Written by the call button's listener and read by OtherHandler.doTask when it builds the
     * request parameters.
     */
    private HouseId houseId;
    private LoginVo login;
    private SharedPreferences loginpreferences;
    private String userId;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The placeholder is a new, empty TextView on every call; it is never recycled.
		if(getItemViewType(position)==ITEM_NO_HOUSE){
			View view=new TextView(context);
			return view;
		}
		if(getItemViewType(position)==ITEM_NORMAL_HOUSE){
			ViewHolder holder = null;
			// Rows are recycled: the ViewHolder is created once per inflated view and stored as
			// its tag, so every field below must be rewritten for each position.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.hint_popupwindow, null);
				holder = new ViewHolder();
				holder.homeimg = (SimpleDraweeView) convertView.findViewById(R.id.home_item_img);
				holder.money = (TextView) convertView.findViewById(R.id.home_item_money);
				holder.Hometext = (TextView) convertView.findViewById(R.id.home_itme_landlord_name);
				holder.landlordType = (TextView) convertView.findViewById(R.id.landlordType);
				holder.titletext = (TextView) convertView.findViewById(R.id.home_item_title);
				holder.style = (TextView) convertView.findViewById(R.id.home_item_home);
				holder.size = (TextView) convertView.findViewById(R.id.home_item_m);
				holder.num = (TextView) convertView.findViewById(R.id.home_item_count);
				holder.time = (TextView) convertView.findViewById(R.id.home_item_time);
				holder.name = (TextView) convertView.findViewById(R.id.button1_home_item);
				holder.headimg = (SimpleDraweeView) convertView.findViewById(R.id.home_item_headimg);
				// chat and name are found by the same id, so they refer to one view, and the chat
				// listener set below is attached to that button.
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

			// data and homeid are final so the click listeners created below can capture this
			// row's house, not whichever house the recycled view shows later.
			final SearchHouseItem data=	list.get(position);
			Log.d("Toast", "getview");
			LogUtils.i("getView: --------data----------postion:"+position+"***"+data.toString());
			// The slots are cleared first, so a recycled row keeps no tag of the house it showed.
			holder.point1.setText("");
			holder.point2.setText("");
			holder.point3.setText("");
			if(data.getTags()!=null){
				// The first three comma-separated tags fill point1 to point3 and clear the unused
				// slots; for example "a,b" gives "a", "b", "". split drops trailing empty strings,
				// so "a,b," also counts as two.
				String[] strs=data.getTags().split(",");
				if(strs.length>=3){
					holder.point1.setText(strs[0]);
					holder.point2.setText(strs[1]);
					holder.point3.setText(strs[2]);

				}else if (strs.length==2){
					holder.point1.setText(strs[0]);
					holder.point2.setText(strs[1]);
					holder.point3.setText("");

				}else if (strs.length==1){
					holder.point1.setText(strs[0]);
					holder.point2.setText("");
					holder.point3.setText("");

				}
			}

			final String homeid = data.getHouseId() ;
			final String userId =data.getMasterId();

			// 0 hides the verified badge but keeps its space; 1 shows it; any other value leaves
			// the visibility from the row's previous use.
			if(data.getVerified()==0){
				holder.approve.setVisibility(View.INVISIBLE);
			}else if(data.getVerified()==1){
				holder.approve.setVisibility(View.VISIBLE);
			}

			if(data.getImageUrl() != null){
				holder.homeimg.setImageURI(Uri.parse(JsonTool.getUrl(holder.homeimg, data.getImageUrl())));
				Log.d("mloader", data.getImageUrl());
			}else{
				// An empty Uri replaces the image a recycled row showed for its previous house.
				holder.homeimg.setImageURI(Uri.parse(""));
			}

			if(data.getIconUrl() != null ){
				holder.headimg.setImageURI(Uri.parse(JsonTool.getUrl(holder.headimg, data.getIconUrl())));
			}else{
				holder.headimg.setImageURI(Uri.parse(""));
			}

			// 0 selects the first label and any other value the second, so unexpected values show
			// the second label.
			if(data.getIsHezu()==0){
				holder.landlordType.setText("乐房东·");
			}else{
				holder.landlordType.setText("合租客·");
			}

			if(data.getNickname()==null){
				holder.Hometext.setText("");
			}else{
				String nikName =data.getNickname();
				// Names longer than five characters are cut and marked; for example "ABCDEFG"
				// becomes "ABCDE...", while "ABCDE" stays whole.
				if(nikName.length()>5){
					 nikName =nikName.substring(0,5)+"...";
				}
				holder.Hometext.setText(nikName);
			}

			holder.money.setText(data.getRent() + "元/月");
			holder.titletext.setText(data.getCommunityName());
			holder.style.setText(data.getBedroomAmount()+"室"+data.getParlorAmount()+"厅");
			// Only the exact string "今日发布" (published today) gets the clock icon and is shown as
			// the time text; any other value switches to the eye icon with the browse count, for
			// example 12 gives "12次".
			if("今日发布".equals(data.getModifyTime())){
				holder.sdv_time_tag.setImageResource(R.drawable.list_oclock);
				holder.time.setText(data.getModifyTime());
			}else{
				holder.sdv_time_tag.setImageResource(R.drawable.list_eye);
				holder.time.setText(data.getBrowseTimes()+"次");
			}


			holder.size.setText(data.getBuildSize()+"平米");
			// The floor text is written only when the host is MyAty and a floor is present;
			// otherwise num is not touched in this pass.
			if (context instanceof MyAty && data.getFloor() != null) {
				holder.num.setText(data.getFloor()+"/"+data.getFloorTotal()+"层");
			} 
			/**
			 * 点击头像的监听事件，跳转个人资料的页面
			 */
			holder.headimg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The master id must contain at least one character that is not whitespace, so
					// null, "" and "  " all fall through to the error toast.
					if (data.getMasterId() != null && data.getMasterId().length() >= 1 && data.getMasterId().trim().length() >= 1) {
						// A stored login value other than 2, including the default 0 when nothing
						// is stored, sends the user to QuickLogin instead of the profile.
						if (context.getSharedPreferences("login", Context.MODE_PRIVATE).getInt("login", 0) != 2) {
							context.startActivity(new Intent(context, QuickLogin.class));
						} else {
							Intent intent = new Intent(context,OthersDatum.class);
							Log.e("--user_id--",data.getMasterId());
							intent.putExtra("user_id",data.getMasterId());
							context.startActivity(intent);
						}
					}else {
						Toast.makeText(context,"数据错误，请稍后再试！",Toast.LENGTH_SHORT).show();
					}

				}
			});
			/**
			 * 点击电话的监听事件，跳转聊天页面
			 */
			holder.chat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences loginPreferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
					int login = loginPreferences.getInt("login", 0);
					if(login!=2){
						Intent intent = new Intent(context, QuickLogin.class);
						context.startActivity(intent);
					}else{
						if (data.getMasterId() != null && data.getMasterId().length() >= 1 && data.getMasterId().trim().length() >= 1){
							UserDatas ud = new UserDatas();
							ud.setImageurl(data.getIconUrl());
							ud.setNickname(data.getNickname());
							ud.setHouse_id(data.getHouseId());
							Map<String,UserDatas> hm = new HashMap<String, UserDatas>();
							hm.put(data.getMasterId(), ud);
							// Stores the landlord's icon, nickname and house id in the
							// application-wide map under the master id, and only then opens the
							// chat with the same details.
							LezuApplication.getInstance().setUser_icon(hm);
							LezuApplication.getInstance().getUser_icon().put(data.getMasterId(), ud);
							ChatUtils.startChat(context, homeid, data.getMasterId(), data.getNickname(), data.getIconUrl());
						}else {
							Toast.makeText(context,"数据错误，请稍后再试！",Toast.LENGTH_SHORT).show();
						}

					}
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The master id is checked before opening the details, even though only the
					// house id is passed to HomeDetailActivity.
					if (data.getMasterId() != null && data.getMasterId().length() >= 1 && data.getMasterId().trim().length() >= 1) {
						Intent intent = new Intent(context, HomeDetailActivity.class);
						intent.putExtra("house_id", homeid);
						context.startActivity(intent);
					}else {
						Toast.makeText(context,"数据错误，请稍后再试！",Toast.LENGTH_SHORT).show();
					}
				}
			});
			

			/**
			 * 点击打电话的监听事件，检测登录后提交数据给后台
			 */
			holder.call.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SharedPreferences loginPreferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
					int login = loginPreferences.getInt("login", 0);
					if(login!=2){
						Intent intent = new Intent(context, QuickLogin.class);
						context.startActivity(intent);
					}else{
						// These shared fields are overwritten on each tap, and OtherHandler reads
						// them when it runs, so the request carries the house that was tapped most
						// recently.
						houseId = new HouseId(homeid);
						map.put("house_id", homeid);
						new OtherHandler(context).execute();
					}
				}
			});

			return convertView;
		}
		// getItemViewType returns only the two handled types, so this is not reached.
		return null;
	}
	/**
	 * 提交数据给后台
	 *
	 */
	class OtherHandler extends HandlerHelp {
		private NullDataVo nulldata;

		public OtherHandler(Context context) {
			super(context);
		}

		/**
		 * The result depends on the reply code. "00" shows the call notice, and its agree button
		 * toasts the server's message. "06" shows a dialog without buttons asking for identity
		 * verification. Any other code toasts the server's message.
		 */
		@Override
		public void updateUI() {
			if(nulldata.getCode().equals("00")){
				Dialog dg = new AlertDialog.Builder(context).setMessage("请注意接听400 000 0000的来电。几秒钟后系统会给您拨打电话，您接听后，系统会自动拨打对方电话。通话完全免费，且不会泄露您的隐私。") .setPositiveButton("同意",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(context, nulldata.getErro(), Toast.LENGTH_SHORT).show();
						
					}
				}).create();
				dg.show();
			}else if(nulldata.getCode().equals("06")){
				Dialog dg = new AlertDialog.Builder(context).setMessage(" 您已超出拨打电话次数。请先进行实名认证后，再次使用免费拨打电话功能。").create();
				dg.show();
			}else if(!nulldata.getCode().equals("00")){
			Toast.makeText(context, nulldata.getErro(), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void doTask(Message msg) throws Exception {
			String url = "https://api.rental.example/app/CallBack";
			// The reply is parsed into NullDataVo and kept in nulldata for updateUI, so doTask
			// must finish before updateUI reads it.
			nulldata = (NullDataVo) BaseService.postData(context, url, NullDataVo.class, new JsonTool(context).getParams(houseId, true, map));
		}

		/**
		 * This override does nothing, so no request and no feedback come from it.
		 */
		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {
			
		}
	}
	
	/**
	 * One instance is cached per inflated row through setTag, so findViewById runs only when a row
	 * is first created.
	 */
	class ViewHolder {
		private SimpleDraweeView homeimg;
		private TextView money, titletext, style, Hometext, size, num, time, name;
		private SimpleDraweeView headimg;
		private TextView chat;
		private TextView call;
        private LinearLayout approve;
		private TextView landlordType;
		private SimpleDraweeView sdv_time_tag;
		private TextView point1;
		private TextView point2;
		private TextView point3;

	}

}
