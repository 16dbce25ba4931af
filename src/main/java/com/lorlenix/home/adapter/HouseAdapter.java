/*
 * Binds a list of rental listings to list rows, each showing the photo, the landlord's avatar and
 * shortened nickname, rent, room counts, size, floor, time and a verified badge. getView reuses
 * row views through a ViewHolder cached in the view tag, and re-attaches click listeners on every
 * bind. A row click opens the house detail screen and an avatar click opens the owner's profile.
 * One button starts a chat, and another runs OtherHandler, whose doTask posts the house id and
 * whose updateUI shows the server's reply. The adapter keeps the caller's list rather than a copy,
 * so remove changes that list and refreshes the rows.
 */
package com.lorlenix.home.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.activity.R;
import com.lorlenix.home.BaseService;
import com.lorlenix.home.util.ChatUtils;
import com.lorlenix.home.activity.HomeDetailActivity;
import com.lorlenix.home.activity.OthersDatum;
import com.lorlenix.home.net.HandlerHelp;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.vo.HouseId;
import com.lorlenix.home.vo.NullDataVo;
import com.lorlenix.network.model.LookHouseData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseAdapter extends BaseAdapter{
	private Context context;
	private List<LookHouseData> mList;
	/**
	 * Request parameters for OtherHandler; doTask replaces this with a fresh map on each run, so
	 * no earlier house id is carried over.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	public HouseAdapter(Context context,List<LookHouseData> mList){
		this.context=context;
		this.mList=mList;
	}
	@Override
	public int getCount() {
		// A null list is treated as empty, so the list shows no rows instead of failing.
		return mList==null?0:mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}
	public void remove(int position) { 
		// Removes the row from the list passed to the constructor; notifyDataSetChanged then
		// redraws, so every row after the removed one moves up one position.
		mList.remove(position); 
		this.notifyDataSetChanged(); 
	} 
	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		//判断视图是否回收
		if(convertView==null){
			//没有被回收--通过filnviewById找到对应的控件
			convertView=LayoutInflater.from(context).inflate(R.layout.hint_popupwindow, null);
			holder=new ViewHolder();
		    holder.Approve=(LinearLayout) convertView.findViewById(R.id.ll_itemlist_approve);
			// Keeping the holder in the tag lets a recycled view skip the findViewById lookups in
			// the else branch below.
			convertView.setTag(holder);
		    holder.homeimg   	=(SimpleDraweeView) convertView.findViewById(R.id.home_item_img);
		    holder.money   	 	=(TextView) convertView.findViewById(R.id.home_item_money);
			holder.Hometext		=(TextView) convertView.findViewById(R.id.home_itme_landlord_name);
			holder.titletext  	=(TextView) convertView.findViewById(R.id.home_item_title);
			holder.style   	 	=(TextView) convertView.findViewById(R.id.home_item_home);
			holder.size   	 	=(TextView) convertView.findViewById(R.id.home_item_m);
			holder.num   	 	=(TextView) convertView.findViewById(R.id.home_item_count);
			holder.time   	 	=(TextView) convertView.findViewById(R.id.home_item_time);
			holder.name	 		=(TextView) convertView.findViewById(R.id.button1_home_item);
			holder.headimg 	 	=(SimpleDraweeView) convertView.findViewById(R.id.home_item_headimg);
			holder.chat		=(TextView) convertView.findViewById(R.id.button1_home_item);
			holder.call			=(TextView) convertView.findViewById(R.id.home_item_name);
		}else {
			//不为空说明回收了  取出缓存的holder对象
			holder=(ViewHolder) convertView.getTag();
		}
		//获取对应item的数据对象
		final LookHouseData data=mList.get(position);
		//赋值
		final String homeid = data.getHouse_id();
		holder.homeimg.setImageURI(Uri.parse(JsonTool.getUrl(holder.homeimg, data.getImage_url())));
		holder.headimg.setImageURI(Uri.parse(JsonTool.getUrl(holder.headimg, data.getIcon_url())));
		String nikName=data.getNickname();
		// Names longer than five characters are cut to five plus an ellipsis, so a seven-character
		// name ABCDEFG shows as ABCDE...; a null name passes through unchanged.
		if(nikName!=null&&nikName.length()>5){
			nikName=nikName.substring(0, 5)+"...";
		}
		holder.Hometext   	.setText(nikName);
		holder.money 	 	.setText(data.getRent()+"元/月");
		holder.titletext	.setText(data.getCommunity_name());
		holder.style 	 	.setText(data.getBedroom_amount()+"室"+data.getParlor_amount()+"厅");
		// Only a verified value of exactly 1 shows the badge. Both branches set visibility because
		// a recycled row may still show the previous listing's badge, and INVISIBLE keeps the
		// badge's space in the layout.
		if(data.getVerified()==1){
			holder.Approve.setVisibility(View.VISIBLE);
		}else{
			holder.Approve.setVisibility(View.INVISIBLE);
		}
	    holder.time 	 	.setText(data.getModify_time());
	    holder.size 	 	.setText(data.getBuild_size()+"平米");
	    holder.num 	 		.setText(data.getFloor()+"/"+data.getFloor_total());
		// Listeners are set on every bind, not only at inflation, because a recycled view must act
		// on the data captured for the current row.
		holder.call.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click builds a new handler holding this row's house id.
				new OtherHandler(context,data.getHouse_id()).execute();
			}


		});
	    holder.chat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ChatUtils.startChat(context, homeid, data.getMaster_id(), data.getNickname(), data.getIcon_url());
			}
		});

		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				  Intent intent=new Intent(context,HomeDetailActivity.class);
				  intent.putExtra("house_id", data.getHouse_id());
				  context.startActivity(intent);
			}
		});
		holder.headimg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OthersDatum.class);
				intent.putExtra("user_id", data.getMaster_id());
				context.startActivity(intent);
			}
		});
		//返回
		return convertView;

	}
	/**
	 * Turns a timestamp string in seconds into month-day text; the factor of 1000 gives the
	 * milliseconds Date expects, so "1000" becomes 1,000,000 ms. A non-numeric string makes
	 * Long.valueOf throw NumberFormatException.
	 */
	public String getStrTime(String cc_time) {

		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat sdf= new SimpleDateFormat("MM月dd日");

		long lcc_time = Long.valueOf(cc_time);

		return sdf.format(new Date(lcc_time*1000L));
	}
	//holder相当于一个记事本，记录每次filnviewById找到的控件
	class ViewHolder {
		private SimpleDraweeView homeimg;
		private TextView money;
		private TextView Hometext;
		private TextView titletext;
		private TextView style;
		private TextView time;
		private TextView size;
		private TextView num;
		private TextView name;
		private SimpleDraweeView headimg; //头像
		private TextView chat;        //聊天
		private TextView call;
		private LinearLayout Approve;
	}
	/**
	 * Runs the call-back request for one house: doTask fills nulldata from the server reply and
	 * updateUI reads it, so updateUI shows nothing when nulldata is still null.
	 */
	class OtherHandler extends  HandlerHelp {

		private NullDataVo nulldata;
		private String  id ;
		public OtherHandler(Context context,String id) {
			super(context);
			this.id = id ;
		}

		@Override
		public void updateUI() {
			if(nulldata!=null){
				if(nulldata.getCode().equals("00")){
					Toast.makeText(HouseAdapter.this.context, nulldata.getErro(), Toast.LENGTH_SHORT).show();
				}

				else if (nulldata.getCode().equals("06")){

					// Code 06 shows a dialog saying the call limit is exceeded and real-name
					// verification is needed before free calls can be used again; other codes show
					// the server's error text as a toast.
					Dialog dialog = new AlertDialog.Builder(HouseAdapter.this.context)
							.setMessage(" 您已超出拨打电话次数。请先进行实名认证后，再次使用免费拨打电话功能。")
							.create();
					dialog.show();
				}else{
					Toast.makeText(HouseAdapter.this.context, nulldata.getErro(), Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void doTask(Message msg) throws Exception {
			HouseId houseId=new HouseId(id);
						HouseAdapter.this.map = new HashMap<>();
						HouseAdapter.this.map.put("house_id",id);
			// The house id is passed both as a HouseId object and in the map to
			// JsonTool.getParams, and BaseService.postData parses the reply into a NullDataVo.
			nulldata=(NullDataVo) BaseService.postData(HouseAdapter.this.context, "http://api.rental.example/app/CallBack", NullDataVo.class,new JsonTool(HouseAdapter.this.context).getParams(houseId, true, HouseAdapter.this.map));
		}

		/**
		 * With no network this does nothing, so nulldata is not set.
		 */
		@Override
		public void doTaskAsNoNetWork(Message msg) throws Exception {

		}

	}
}
