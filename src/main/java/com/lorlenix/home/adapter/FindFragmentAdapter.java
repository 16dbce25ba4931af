/*
 * Backs a list of a landlord's published houses plus one trailing footer row. getCount adds one to
 * the data size, and getItemViewType marks the last position as the footer. getView binds a house
 * row through a ViewHolder: initView caches the lookups and initData fills text, the status tag,
 * the tags and the click handlers. For the footer, getView inflates a new view that shows either
 * the empty-state or the non-empty publish controls. The adapter handles footer clicks itself:
 * publishing needs a stored login value of 2, and otherwise QuickLogin opens instead. Add, add and
 * clear change the internal list and refresh the view.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.activity.R;
import com.lorlenix.home.MyClickListener;
import com.lorlenix.home.activity.CommentList;
import com.lorlenix.home.activity.HomeDetailActivity;
import com.lorlenix.home.activity.PublishHouseActivity;
import com.lorlenix.home.activity.QuickLogin;
import com.lorlenix.home.db.SqliteData;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.vo.GetLandlorHouseVo;
import com.lorlenix.home.vo.SaveHouseStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindFragmentAdapter extends BaseAdapter implements View.OnClickListener{

	/**
	 * The constructor and Add copy elements into this list, but setmListStr swaps in the caller's
	 * list object itself.
	 */
	private List<GetLandlorHouseVo.GetLandlorHouseData> mListStr = new ArrayList<GetLandlorHouseVo.GetLandlorHouseData>();
	private MyClickListener clickListener;
	private Context context;
	/**
	 * ListView uses these type values as indexes, so they must stay below getViewTypeCount, which
	 * is 2 here.
	 */
	public final static int LIST_VIEW_ITEM = 0;
	public final static int LOAD_MORE_ITEM = 1;
	private Map<String, Object> map = new HashMap<String, Object>();
	private String data;
	private SaveHouseStatus mSaveHouse;
	private SaveHouseStatus.SaveHouse house;
	/**
	 * mEmpty and mGone point at the containers of the most recently inflated footer and are
	 * overwritten each time it is built.
	 */
	private LinearLayout mEmpty;
	private LinearLayout mGone;
	private SaveHouseStatus mSavehouses;
	private String status;
	private String mStrState;

	public FindFragmentAdapter(List<GetLandlorHouseVo.GetLandlorHouseData> mListStr, Context context) {
		if (mListStr != null) {
			this.mListStr.addAll(mListStr);
		}
		this.context = context;
	}
	public MyClickListener getClickListener() {
		return clickListener;
	}
	
	public void setClickListener(MyClickListener clickListener) {
		this.clickListener = clickListener;
	}
	@Override
	public int getViewTypeCount() {
		// BaseAdapter reports one type, so this gives two: house rows and the footer.
		return super.getViewTypeCount()+1;    //此处新扩展一个类型
	}
	@Override
	public int getItemViewType(int position) {
		//最后一项为底部发布项
		if (getCount()-1==position) {
			// With three houses the count is 4 and position 3 is the footer; with no houses,
			// position 0 is the footer.
			return LOAD_MORE_ITEM;
		}
		return LIST_VIEW_ITEM;
	}
	@Override
	public int getCount() {
		//此处加1是为了将底部项显示上去
		int count = (mListStr == null ? 0 : mListStr.size());
		Log.d("test1234xx", "get count...."+count);
		return count+1;
	}
	
	@Override
	public Object getItem(int position) {
		return mListStr == null ? null : mListStr.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	public void add(List<GetLandlorHouseVo.GetLandlorHouseData> list, boolean replace) {
		// Lower-case alias that forwards to Add.
		Add(list, replace);
	}	
	
	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		ViewHolder holder;
		if (this.getItemViewType(position) == LIST_VIEW_ITEM) {
			if (v == null) {
				//此处为要显示的实际项的布局样式
				v = LayoutInflater.from(context).inflate(R.layout.publish_houseinfo, null);
				holder = new ViewHolder();
				initView(holder, v);
			}else{
				// The holder comes from the tag that initView set when this view was first
				// inflated.
				holder = (ViewHolder) v.getTag();
			}
			// Binding runs for new and recycled views alike, so every bound field is rewritten for
			// the current position.
			initData( holder, position);
		}			
		
		// The footer ignores the recycled view and is inflated fresh on every call, so its
		// listeners are always attached to the new view.
		if (this.getItemViewType(position) == LOAD_MORE_ITEM) {
			//这个就相当于是一个尾部项了，在最后一项显示
				//返回时LOAD_MORE_ITEM刷新视图
				v = View.inflate(context, R.layout.bottom_speedpublish, null);
				mEmpty= (LinearLayout) v.findViewById(R.id.ll_publish_empty);
				mGone= (LinearLayout) v.findViewById(R.id.ll_publish_gone);
			 // The empty and non-empty footer layouts use different button ids, and onClick maps
			 // each pair to the same action.
			 if (mListStr.size()==0) {
				//如果数据为0的时候，隐藏。为空时显示
				mGone.setVisibility(View.GONE);
				mEmpty.setVisibility(View.VISIBLE);
				TextView entireEmpty = (TextView) v.findViewById(R.id.tv_publish_entire_empty);
				TextView joinEmpty = (TextView) v.findViewById(R.id.tv_publish_join_empty);
				entireEmpty.setOnClickListener(this);
				joinEmpty.setOnClickListener(this);
			} else {
				//如果数据不为0的时候。GONE状态时显示
				mEmpty.setVisibility(View.GONE);
				mGone.setVisibility(View.VISIBLE);
				TextView mEntirePublish = (TextView) v.findViewById(R.id.tv_publish_entire);
				mEntirePublish.setOnClickListener(this);				
				
				TextView mJoinPublish = (TextView) v.findViewById(R.id.tv_publish_join);
				mJoinPublish.setOnClickListener(this);					
				
				SimpleDraweeView mApprove = (SimpleDraweeView) v.findViewById(R.id.image_publish_phone);
				mApprove.setOnClickListener(this);
			} 	
		}
			return v;		
		}

	@Override
	public void onClick(View v) {
		// The entire-rent and shared-rent branches differ only in clientType, url and publishType.
		switch (v.getId()) {
		case R.id.tv_publish_entire_empty:
		case R.id.tv_publish_entire:
			//先判断用户是否登陆注册
			int login = context.getSharedPreferences("login", Context.MODE_PRIVATE).getInt("login",0);
			// A missing preference reads as 0, so any value other than 2 opens QuickLogin, and
			// break skips the publish screen.
			if (login != 2) {
				context.startActivity(new Intent(context,QuickLogin.class));
				break;
			}			

			//通过数据库获取用户id
			Intent intent = new Intent(context,PublishHouseActivity.class);
			String user_id = null;
			// Any exception while reading the stored login leaves user_id null, and the publish
			// screen still opens with that null extra.
			try {
				user_id = SqliteData.getInstance(context).getLoginData().getData().getUserId();
			} catch (Exception e) {
				e.printStackTrace();
			}
			intent.putExtra("user_id", user_id);
			intent.putExtra("clientType","4");
			intent.putExtra("url", "/house/publishHouse.html?");
			intent.putExtra("publishType", 1);//1,跳转到房源发布
			context.startActivity(intent);
			break;
		case R.id.tv_publish_join_empty:
		case R.id.tv_publish_join:
			//先判断用户是否登陆注册
			int logins = context.getSharedPreferences("login", Context.MODE_PRIVATE).getInt("login",0);
			// Same login check as the entire-rent branch.
			if (logins != 2) {
				context.startActivity(new Intent(context,QuickLogin.class));
				break;
			}			

			//通过数据库获取用户id
			Intent intents = new Intent(context,PublishHouseActivity.class);
			String user_ids = null;
			try {
				// As above, a failed read leaves user_ids null and the activity still starts.
				user_ids = SqliteData.getInstance(context).getLoginData().getData().getUserId();
			} catch (Exception e) {
				e.printStackTrace();
			}
			intents.putExtra("user_id", user_ids);
			intents.putExtra("clientType","3");
			intents.putExtra("url", "/house/coHousePublish.html?");
			intents.putExtra("publishType", 2);//2,跳转到合租房发布
			context.startActivity(intents);
			break;	
		case R.id.image_publish_phone:
			//拨打电话
			Intent intentPhone = new Intent(Intent.ACTION_DIAL);
			intentPhone.setData(Uri.parse("tel:4000000000"));
			// FLAG_ACTIVITY_NEW_TASK lets the dialer start when context is not an Activity.
			intentPhone.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intentPhone);
			break;
		}
	}

	
	/**
	 * Fills one house row from mListStr at position; every listener captures that position and
	 * reads the list again only when it is clicked.
	 */
	private void initData(final ViewHolder holder, final int position) {
			Log.i("JAVA", "initData: ---"+mListStr.get(position).toString());
			// The image is set when a path exists and cleared otherwise, so a recycled view does
			// not keep the previous row's image.
			if (!TextUtils.isEmpty(mListStr.get(position).getImg())) {
				holder.home_item_img.setImageURI(Uri.parse(JsonTool.getUrl(holder.home_item_img, mListStr.get(position).getImg())));
			} else {
				holder.home_item_img.setImageURI(Uri.parse(""));
			}
			// status is a field shared across calls, so it only holds the most recently bound
			// row's value.
			status=mListStr.get(position).getStatus();
		     //根据不同的房源状态显示不同的图标
		String content="";	
		Log.d("status1","当前状态"+status);
		// Statuses "2" and "3" share one tag, as do "4" and "5". content copies status only for
		// "0" to "5"; any other value leaves content "" and the previous row's tag image on a
		// recycled view.
		if ("0".equals(status)) {
			holder.home_itme_fidelity.setImageResource(R.drawable.tag_yixiajia);//0.下架
            content="0";
		}else if("1".equals(status)){
			holder.home_itme_fidelity.setImageResource(R.drawable.tag_chuzu);
            content="1";
		}else if("2".equals(status)){
			holder.home_itme_fidelity.setImageResource(R.drawable.tag_yichuzu);
             content="2";
		}else if("3".equals(status)){
			holder.home_itme_fidelity.setImageResource(R.drawable.tag_yichuzu);
             content="3";
		}else if("4".equals(status)){
			holder.home_itme_fidelity.setImageResource(R.drawable.tag_shenhezhong);//4.审核中
			content="4";
		}else if("5".equals(status)){
			holder.home_itme_fidelity.setImageResource(R.drawable.tag_shenhezhong);
			content="5";
		}
			holder.home_item_title.setText(mListStr.get(position).getCommunity_name());//小区名称
			holder.home_item_money.setText(mListStr.get(position).getRent()+"元/月");//租金
			holder.home_item_home.setText(mListStr.get(position).getBedroom_amount()+"室"+mListStr.get(position).getParlor_amount()+"厅");//房屋室数
		    holder.home_item_area.setText(mListStr.get(position).getBuild_size()+"平方米");//平方
		    holder.home_item_floor.setText(mListStr.get(position).getFloor()+"/"+mListStr.get(position).getFloor_total()+"层");//层数
		    holder.tv_house_views.setText(mListStr.get(position).getBrowse_times());//浏览
		    holder.tv_house_order.setText(mListStr.get(position).getBook_times());//预订
            holder.tv_house_look.setText(mListStr.get(position).getLook_times());//看房
	        holder.tv_house_comment.setText(mListStr.get(position).getEvaluate_times());//评价
		    // The four counter areas all open CommentList with the house id and a peoplelist code:
		    // "1" views, "2" bookings, "3" viewings, "4" comments.
		    holder.ll_house_views.setOnClickListener(new View.OnClickListener() {
				@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,CommentList.class);
				intent.putExtra("peoplelist","1");
				intent.putExtra("house_id",mListStr.get(position).getHouse_id());
				context.startActivity(intent);
			}
		});
		   holder.ll_house_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,CommentList.class);
				intent.putExtra("peoplelist","2");
				intent.putExtra("house_id",mListStr.get(position).getHouse_id());
				context.startActivity(intent);
			}
		});
		    holder.ll_house_look.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,CommentList.class);
				intent.putExtra("peoplelist","3");
				intent.putExtra("house_id",mListStr.get(position).getHouse_id());
				context.startActivity(intent);
			}
		});
		    holder.ll_house_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,CommentList.class);
				intent.putExtra("peoplelist","4");
				intent.putExtra("house_id",mListStr.get(position).getHouse_id());
				context.startActivity(intent);
			}
		});

		// The anonymous listener needs an effectively final copy, because content is reassigned
		// above.
		final String finalContent = content;
		holder.include_houseinfo.setOnClickListener(new View.OnClickListener() {
				  @Override
				  public void onClick(View v) {
					  Intent intent = new Intent(context, HomeDetailActivity.class);
					  intent.putExtra("house_id",mListStr.get(position).getHouse_id());
					  intent.putExtra("content", finalContent);
					  intent.putExtra("building_no",mListStr.get(position).getBuilding_no());
					  intent.putExtra("unit",mListStr.get(position).getUnit());
					  intent.putExtra("room_no",mListStr.get(position).getRoom_no());
					  intent.putExtra("isPublish",true);
					  context.startActivity(intent);

				  }
			  });
		
		 //标签
		 String tags=mListStr.get(position).getTags();
	        // Null tags leave the three texts from a previous binding in place. Split drops
	        // trailing empty parts, so "a,," gives one part and fills point1 with "a" and clears
	        // the other two. More than three parts matches no branch and changes nothing.
	        if (tags!=null) {
	        	String[] strs=tags.split(",");
	        	if (strs.length==3) {
					holder.tv_advantage_point1.setText(strs[0]);
					holder.tv_advantage_point2.setText(strs[1]);
					holder.tv_advantage_point3.setText(strs[2]);
				}else if (strs.length==2) {
					holder.tv_advantage_point1.setText(strs[0]);
					holder.tv_advantage_point2.setText(strs[1]);
					holder.tv_advantage_point3.setText("");
				}else if (strs.length==1) {
					holder.tv_advantage_point1.setText(strs[0]);
					holder.tv_advantage_point2.setText("");
					holder.tv_advantage_point3.setText("");
				}else if (strs.length==0) {
					holder.tv_advantage_point1.setText("");
					holder.tv_advantage_point2.setText("");
					holder.tv_advantage_point3.setText("");
				}
			}
			
		}
	

	/**
	 * Looks up each child once and stores the holder as the view's tag, which getView reads back
	 * for recycled rows.
	 */
	private void initView(ViewHolder holder, View v) {
		holder.include_houseinfo= (RelativeLayout) v.findViewById(R.id.include_houseinfo);
		//房源列表
		holder.home_item_img = (SimpleDraweeView) v.findViewById(R.id.home_item_img);
		holder.home_itme_fidelity = (SimpleDraweeView) v.findViewById(R.id.home_itme_fidelity);
		holder.home_item_title = (TextView) v.findViewById(R.id.home_item_title);
		holder.home_item_home = (TextView) v.findViewById(R.id.home_item_home);
		holder.home_item_area = (TextView) v.findViewById(R.id.home_item_area);
		holder.home_item_floor = (TextView) v.findViewById(R.id.home_item_floor);
		holder.home_item_money = (TextView) v.findViewById(R.id.home_item_money);
		holder.tv_advantage_point1 = (TextView) v.findViewById(R.id.tv_advantage_point1);
		holder.tv_advantage_point2 = (TextView) v.findViewById(R.id.tv_advantage_point2);
		holder.tv_advantage_point3 = (TextView) v.findViewById(R.id.tv_advantage_point3);
		holder.tv_house_comment= (TextView) v.findViewById(R.id.tv_house_comment);
		holder.tv_house_look= (TextView) v.findViewById(R.id.tv_house_look);
		holder.tv_house_order= (TextView) v.findViewById(R.id.tv_house_order);
		holder.tv_house_views= (TextView) v.findViewById(R.id.tv_house_views);
		holder.ll_list_advantage= (LinearLayout) v.findViewById(R.id.ll_list_advantage);
		holder.ll_house_publish= (LinearLayout) v.findViewById(R.id.ll_house_publish);
		holder.ll_house_comment= (LinearLayout) v.findViewById(R.id.ll_house_comment);
		holder.ll_house_look= (LinearLayout) v.findViewById(R.id.ll_house_look);
		holder.ll_house_order= (LinearLayout) v.findViewById(R.id.ll_house_order);
		holder.ll_house_views= (LinearLayout) v.findViewById(R.id.ll_house_views);
		holder.home_item_plus = (ImageView) v.findViewById(R.id.home_item_plus);


		// Without this tag, getView's getTag on a recycled row would return null.
		v.setTag(holder);
	}
	
	
	 /**
	  * Caches the child views of one house row so binding avoids repeated findViewById calls.
	  */
	 static class ViewHolder {
		 public SimpleDraweeView home_item_img;
		 //	房源状态
		 public SimpleDraweeView home_itme_fidelity;
		 //	房源标题
		 public TextView home_item_title;
		 //	房源租金
		 public TextView home_item_money;
		 //	房屋室数
		 public TextView home_item_home;
		 //	平方
		 public TextView home_item_area;
		 //	层数
		 public TextView home_item_floor;
		 //房子优点
		 public TextView tv_advantage_point1;
		 public TextView tv_advantage_point2;
		 public TextView tv_advantage_point3;
		 //房子选择数量
		 public  TextView tv_house_comment;
		 public  TextView tv_house_look;
       public  TextView tv_house_order;
		 public  TextView tv_house_views;

		 public LinearLayout ll_house_publish;
		 public LinearLayout ll_list_advantage;
        //租客评价
		 public LinearLayout ll_house_comment;
		 //有意向看房人数
         public LinearLayout ll_house_look;
		 //房源预约人数
		 public LinearLayout ll_house_order;
         //房源浏览人数
		 public LinearLayout ll_house_views;
		public ImageView home_item_plus;
		 public RelativeLayout include_houseinfo;


	  }
	
	/**
	 * After clearing, the footer's empty-state layout shows on the next redraw.
	 */
	public void clear() {
		mListStr.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * replace true clears first, so passing null with replace true just empties the list. The
	 * adapter is notified in every case.
	 */
	public void Add(List<GetLandlorHouseVo.GetLandlorHouseData> list, boolean replace) {
		if(replace)
			mListStr.clear();
		if (list != null) {
			this.mListStr.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the internal list itself, so a caller that changes it must call
	 * notifyDataSetChanged.
	 */
	public List<GetLandlorHouseVo.GetLandlorHouseData> getmListStr() {
		return mListStr;
	}

	/**
	 * Swaps in the caller's list without notifying, so the caller must refresh the view.
	 */
	public void setmListStr(List<GetLandlorHouseVo.GetLandlorHouseData> mListStr) {
		this.mListStr = mListStr;
	}


}
