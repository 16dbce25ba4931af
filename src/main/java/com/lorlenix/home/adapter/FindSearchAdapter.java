/*
 * Binds map-search house listings (ListEntity) to rows of the hint_popupwindow layout. When the
 * list is null, the adapter reports one row of type NOHOUSELIST and returns a single shared
 * TextView whose message comes from setText. Otherwise each row shows picture, owner, rent, rooms,
 * size, floor, up to three tag labels, and a publish line or a view count. Every bind installs
 * fresh click listeners on the owner avatar, the chat button and the row. These check the stored
 * login state and the owner id before opening the login screen, the owner profile, a chat or the
 * house detail.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.activity.R;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.util.ChatUtils;
import com.lorlenix.home.activity.HomeDetailActivity;
import com.lorlenix.home.activity.OthersDatum;
import com.lorlenix.home.activity.QuickLogin;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.tool.LogUtils;
import com.lorlenix.home.vo.UserDatas;
import com.lorlenix.network.model.MapSearchListData.ListEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 看房模块:列表的adapter
 * */
public class FindSearchAdapter extends BaseAdapter{
	/**
	 * 无数据数据
	 * */
	private final int NOHOUSELIST = -1;
	/**
	 * 有数据的分类
	 * */
	private final int HAVEHOUSELIST = 0;
	/**
	 * May be null, which switches the adapter to its one-row empty state.
	 */
	private final List<ListEntity> list;
	private final Context context;
	/**
	 * Shared by every empty-state row. It exists only when the constructor was given a non-null
	 * context, and setText and the empty branch of getView rely on it.
	 */
	private TextView tv;

	public FindSearchAdapter(List<ListEntity> list, Context context) {
		this.list = list;
		this.context = context;
		if(tv == null && context != null){
			tv = new TextView(context);
		}
	}

	@Override
	public int getCount() {
		// A null list still yields one row, the empty-state message, while an empty non-null list
		// yields none.
		return list == null ? 1 : list.size();
	}
	@Override
	public int getItemViewType(int position) {
		return list == null ? NOHOUSELIST : HAVEHOUSELIST;
	}
	@Override
	public int getViewTypeCount() {
		// BaseAdapter reports one type by default, so this returns 2, one per row kind.
		return super.getViewTypeCount() + 1;
	}
	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private SimpleDraweeView headimg;    // 房东/户主头像
		private TextView Hometext;    // 户主昵称
		private TextView point1, point2, point3; // 修饰点1，修饰点2，修饰点3
		private TextView money;    // 租金(元/月)/价钱
		private TextView titletext;    // 房屋名称
		private TextView style;    // 房屋格局
		private TextView num;    // 楼层
		private TextView name;
		private TextView size;    // 平米
		private SimpleDraweeView homeimg;    // 顶部图片
		private TextView time;    // 修改时间
		private TextView chat;    // 联系按钮
		private LinearLayout approve;    // 是否认证
		private SimpleDraweeView sdv_time_tag;
	}

	public void setText(String text) {
		tv.setText(text);
	}

	/**
	 * 获取view:数据为空;列表页面
	 * */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		int type = getItemViewType(position);
		if(type == NOHOUSELIST){
			tv.setGravity(Gravity.CENTER);
			// Returns the shared TextView instead of convertView, so the empty message is never
			// inflated or recycled.
			return tv;
		}else{
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.hint_popupwindow, null);
				holder = new ViewHolder();
				holder.homeimg = (SimpleDraweeView) convertView.findViewById(R.id.home_item_img);
				holder.money = (TextView) convertView.findViewById(R.id.home_item_money);        // 	租金：元/月
				holder.Hometext = (TextView) convertView.findViewById(R.id.home_itme_landlord_name);        //户主的名字
				holder.titletext = (TextView) convertView.findViewById(R.id.home_item_title);    //	房源的标题
				holder.style = (TextView) convertView.findViewById(R.id.home_item_home);    //	户型
				holder.size = (TextView) convertView.findViewById(R.id.home_item_m);        //	建筑面积
				holder.num = (TextView) convertView.findViewById(R.id.home_item_count);    //	楼层
				holder.time = (TextView) convertView.findViewById(R.id.home_item_time);
				holder.name = (TextView) convertView.findViewById(R.id.button1_home_item);
				holder.headimg = (SimpleDraweeView) convertView.findViewById(R.id.home_item_headimg);
				// chat and name are bound to the same view, button1_home_item.
				holder.chat = (TextView) convertView.findViewById(R.id.button1_home_item);
				holder.approve = (LinearLayout) convertView.findViewById(R.id.ll_itemlist_approve);
				holder.sdv_time_tag = (SimpleDraweeView) convertView.findViewById(R.id.sdv_time_tag);
				holder.point1 = (TextView) convertView.findViewById(R.id.tv_advantage_point1);
				holder.point2 = (TextView) convertView.findViewById(R.id.tv_advantage_point2);
				holder.point3 = (TextView) convertView.findViewById(R.id.tv_advantage_point3);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The listeners below capture this data and the ids derived from it as finals, and
			// each bind replaces them, so a recycled row acts on the house it now shows.
			final ListEntity data = list.get(position);
			LogUtils.i("getView: --------data----------postion:" + position + "***" + data.toString());
			// The labels are cleared first, so a recycled row keeps no tag of the house it showed.
			holder.point1.setText("");
			holder.point2.setText("");
			holder.point3.setText("");
			if (data.getTags() != null) {

				// Splits tags on commas. The first three parts fill the three labels, and unused
				// labels are cleared. Splitting an empty string still yields one empty part.
				final String[] strs = data.getTags().split(",");
				// For example, "a,b,c,d" gives four parts: a, b and c fill the labels and d is not
				// shown.
				if (strs.length >= 3) { //包含3个亮点
					holder.point1.setText(strs[0]);
					holder.point2.setText(strs[1]);
					holder.point3.setText(strs[2]);
				} else if (strs.length == 2) { //包含2个亮点
					holder.point1.setText(strs[0]);
					holder.point2.setText(strs[1]);
					holder.point3.setText("");
				} else if (strs.length == 1) { //包含1个亮点
					holder.point1.setText(strs[0]);
					holder.point2.setText("");
					holder.point3.setText("");
				}
			}

			final String homeid = data.getHouseId();
			// Text form of the owner id; the listeners below accept any value that is neither
			// empty nor blank.
			final String master_id = String.valueOf(data.getMasterId());

			// Only 0 and 1 change the badge; any other value leaves the visibility a recycled row
			// already had.
			if (data.getVerified() == 0) {
				holder.approve.setVisibility(View.INVISIBLE);
			} else if (data.getVerified() == 1) {
				holder.approve.setVisibility(View.VISIBLE);
			}

			if (data.getImageUrl() != null) {
				holder.homeimg.setImageURI(Uri.parse(JsonTool.getUrl(holder.homeimg, data.getImageUrl())));//设置图片
				Log.d("mloader", data.getImageUrl());
			} else {
				// An empty Uri replaces the image, so a recycled row does not keep the previous
				// house's picture.
				holder.homeimg.setImageURI(Uri.parse(""));
			}

			if (data.getIconUrl() != null) {
				holder.headimg.setImageURI(Uri.parse(JsonTool.getUrl(holder.headimg, data.getIconUrl())));
			} else {
				holder.headimg.setImageURI(Uri.parse(""));
			}
			if (data.getNickname() == null) {
				holder.Hometext.setText("");
			} else {
				String nikName = data.getNickname();
				// Names longer than 5 characters are cut and marked: "abcdefg" becomes "abcde...".
				if (nikName.length() > 5) {

					nikName = nikName.substring(0, 5) + "...";
				}
				holder.Hometext.setText(nikName);        // 户主用户名
			}
			holder.money.setText(data.getRent() + "元/月");
			holder.titletext.setText(data.getCommunityName());        //	小区名
			holder.style.setText(data.getBedroomAmount() + "室" + data.getParlorAmount() + "厅");        //	室厅
			// Only an exact "今日发布" shows the clock icon and that text. Any other value shows the
			// eye icon and the view count, so 12 becomes "12次".
			if ("今日发布".equals(data.getModifyTime())) {
				holder.sdv_time_tag.setImageResource(R.drawable.list_oclock);
				holder.time.setText(data.getModifyTime());    // 	发布时间
			} else {
				holder.sdv_time_tag.setImageResource(R.drawable.list_eye);
				holder.time.setText(data.getBrowseTimes() + "次");
			}
			holder.size.setText(data.getBuildSize() + "平米");        //	建筑面积
			// Floor over total floors: 3 and 18 give "3/18层".
			holder.num.setText(data.getFloor() + "/" + data.getFloorTotal() + "层");
			holder.headimg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The owner id is checked before the login state, so a blank id shows the
					// error toast even to a logged-out user.
					if (master_id != null && master_id.length() >= 1 && master_id.trim().length() >= 1) {
						// A stored 2 under the "login" key of the "login" preferences counts as
						// logged in. Any other value, including the default 0 when nothing is
						// stored, opens QuickLogin instead.
						if (context.getSharedPreferences("login", Context.MODE_PRIVATE).getInt("login", 0) != 2) {
							context.startActivity(new Intent(context, QuickLogin.class));
						} else {
							Intent intent = new Intent(context, OthersDatum.class);
							Log.e("--user_id--", "" + data.getMasterId());
							intent.putExtra("user_id", data.getMasterId() + "");
							context.startActivity(intent);
						}
					} else {
						Toast.makeText(context, "数据错误，请稍后再试！", Toast.LENGTH_SHORT).show();
					}

				}
			});

			holder.chat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike the avatar, the chat button checks login first, so a logged-out user
					// reaches QuickLogin even when the owner id is blank.
					if (context.getSharedPreferences("login", Context.MODE_PRIVATE).getInt("login", 0) != 2) {
						Intent intent = new Intent(context, QuickLogin.class);
						context.startActivity(intent);
					} else {
						if (master_id != null && master_id.length() >= 1 && master_id.trim().length() >= 1) {
							UserDatas user = new UserDatas();
							user.setImageurl(data.getIconUrl());
							user.setNickname(data.getNickname());
							user.setHouse_id(data.getHouseId());
							// The application's owner-info map is replaced with a new one keyed by
							// this owner's id, holding the owner's icon, nickname and house id,
							// before the chat is started.
							Map<String, UserDatas> map = new HashMap<>();
							map.put(String.valueOf(data.getMasterId()), user);
							LezuApplication.getInstance().setUser_icon(map);
							LezuApplication.getInstance().getUser_icon().put(String.valueOf(data.getMasterId()), user);
							ChatUtils.startChat(context, homeid, master_id, data.getNickname(), data.getIconUrl());
						} else {
							Toast.makeText(context, "数据错误，请稍后再试！", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row click needs a non-blank owner id but no login before it opens the
					// detail screen with house_id.
					if (master_id != null && master_id.length() >= 1 && master_id.trim().length() >= 1) {
						Intent intent = new Intent(context, HomeDetailActivity.class);
						intent.putExtra("house_id", homeid);
						context.startActivity(intent);
					} else {
						Toast.makeText(context, "数据错误，请稍后再试！", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		return convertView;
	}
}
