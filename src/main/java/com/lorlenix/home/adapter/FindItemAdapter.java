/*
 * Binds a list of FindVo.Data entries to rows of the find_item layout, each showing one full-width
 * picture loaded through JsonTool.getUrl. getView asks getItemViewType for the row type, which is
 * always LIST_VIEW_ITEM, so every row goes through initNormalView. initBannerView fills the same
 * layout's ViewPager through a BannerViewAdapter instead of the single picture. The width given to
 * setScreenWidth must be set before rows are bound for pictures to be resized; while it is 0 the
 * picture keeps its layout size. showIcon separately builds text with a drawable placed inside it.
 */
package com.lorlenix.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.activity.R;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.vo.FindVo;

import java.util.ArrayList;
import java.util.List;

public class FindItemAdapter extends BaseAdapter {
	private List<FindVo.Data> list;
	private Context context;
	/**
	 * Caches the views of one find_item row. Both init methods inflate the same layout and only
	 * toggle which of bck and viewPager is visible, and relativelayout is looked up only on the
	 * banner path.
	 */
	static class ViewHolder {
		private SimpleDraweeView bck; //找房图片
		private RelativeLayout relativelayout;
		private ViewPager viewPager;
	}

	public int getScreenheight() {
		return screenheight;
	}

	public void setScreenheight(int screenheight) {
		this.screenheight = screenheight;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	private int mPosition;

	public int getmPosition() {
		return mPosition;
	}

	public void setmPosition(int mPosition) {
		this.mPosition = mPosition;
	}

	public FindItemAdapter(List<FindVo.Data> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list yields no rows. getItem and the init methods index list directly, so they
		// are only reached with a non-null list.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Stays 0 until setScreenWidth is called, and initNormalView skips resizing while it is 0.
	 */
	private int screenWidth;
	private int screenheight;
	/**
	 * Holds the adapter made by the latest initBannerView call; each call replaces it with a new
	 * one.
	 */
	private BannerViewAdapter bannerAdapter;
	@SuppressLint({ "InflateParams", "ViewHolder" }) @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		int type = getItemViewType(position);
		// getItemViewType always yields LIST_VIEW_ITEM, so the switch always takes its single
		// case.
		switch (type) {
		case LIST_VIEW_ITEM:
			convertView = initNormalView(convertView, holder, position);
		}
		return convertView;
	}

	//初始化轮播图的View
	private View initBannerView(View convertView, ViewHolder holder, int position) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.find_item, null);
			viewHolder = new ViewHolder();
			viewHolder.bck = (SimpleDraweeView) convertView.findViewById(R.id.find_item_backgroundimg);
			viewHolder.bck.setVisibility(View.GONE);
			viewHolder.viewPager = (ViewPager) convertView.findViewById(R.id.vp_find_item);
			viewHolder.viewPager.setVisibility(View.VISIBLE);
			viewHolder.relativelayout = (RelativeLayout) convertView.findViewById(R.id.rl_find);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The banner shows two pictures, the next item's first and then this item's own. position
		// must therefore be below getCount() - 1, or list.get throws.
		ArrayList<String> mList = new ArrayList<String>();
		mList.add(list.get(position + 1).getImg());
		mList.add(list.get(position).getImg());
		bannerAdapter = new BannerViewAdapter(mList, context, viewHolder.viewPager, viewHolder.relativelayout, false) {

			@Override
			public void CreateInnerView() {
			}

			@Override
			public void setPicOnclick(int position, int length) {
				Toast.makeText(FindItemAdapter.this.context, "我被点击了", Toast.LENGTH_SHORT).show();
			}
		};
		bannerAdapter.initBanner();
		return convertView;
	}

	//初始化普通的View
	private View initNormalView(View convertView, ViewHolder holder, int position) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.find_item, null);
			viewHolder = new ViewHolder();
			viewHolder.bck = (SimpleDraweeView) convertView.findViewById(R.id.find_item_backgroundimg);
			viewHolder.bck.setVisibility(View.VISIBLE);
			viewHolder.viewPager = (ViewPager) convertView.findViewById(R.id.vp_find_item);
			viewHolder.viewPager.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The height is 73% of the width, truncated: a width of 1080 gives 1080 * 0.73 = 788.4, so
		// 788 pixels.
		if (getScreenWidth() != 0){
			RelativeLayout.LayoutParams paramsimg = new RelativeLayout.LayoutParams(getScreenWidth(), Integer.valueOf((int)(screenWidth *0.73)));
			Log.d("aa", String.valueOf(screenWidth)+"||||||");
			viewHolder.bck.setLayoutParams(paramsimg);
		}
		FindVo.Data data = list.get(position);
		// With a null image the call is skipped, so a reused row keeps the picture it showed
		// before.
		if (data.getImg() != null) {
				viewHolder.bck.setImageURI(Uri.parse(JsonTool.getUrl(viewHolder.bck, data.getImg())));
		}
		return convertView;
	}
	SpannableStringBuilder showIcon(String png,Context context){
		SpannableStringBuilder sb = new SpannableStringBuilder() ;
		//新建文本
		//读取res/drawable/下的图片
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mdecede);
		//压缩图片
		Bitmap smallBitmap = Bitmap.createScaledBitmap (bitmap, 95, 95, true );
		// png must contain a '#', because strs[1] is read below; text after a second '#' is
		// dropped. The part before the first '#' must be at least 5 characters long, because the
		// image span covers index 4 to 5 and is set before the rest is appended. For example,
		// "abcde#XYZ" puts the icon over 'e' and then appends "XYZ".
		String[] strs = png.split("#"); 
			sb.append(strs[0]);
		//第4个字符处显示图片
		sb.setSpan( new ImageSpan(context, smallBitmap),  4 , 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb.append(strs[1]);
		return  sb ;
	}
	/** 普通的View */
	public static final int LIST_VIEW_ITEM = 0;
	/** 轮播图的View */
	public static final int LOAD_MORE_ITEM = 1;

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		return LIST_VIEW_ITEM;
	}
}
