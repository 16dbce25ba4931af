/*
 * Supplies square placeholder views to a cover-flow widget for a list of image address strings.
 * getCount reports at least one item, so an empty list still yields one cell. getCoverFlowItem
 * either reuses the view it is handed or builds a 200 by 200 drawee whose drawable depends on
 * whether the list is empty.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.activity.R;

import java.util.List;

public class FancyCoverFlowSampleAdapter extends FancyCoverFlowAdapter {
	private Context context;
	private List<String> mStrlist;
	private LruCache<String, Bitmap> mimgLru;

	public FancyCoverFlowSampleAdapter(Context context,List<String>mList) {
		this.context=context;
		this.mStrlist=mList;
	}

	@Override
	public int getCount() {
		// For example, an empty list gives 1 and three addresses give 3.
		return mStrlist.size() == 0 ? 1 : mStrlist.size();
	}

	@Override
	public Integer getItem(int i) {
		return 0;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getCoverFlowItem(final int i, View reuseableView, ViewGroup viewGroup) {
		SimpleDraweeView customView = null;

		// A reused view keeps the drawable it already has; the choice between the empty and filled
		// drawables is made only when a view is first built.
		if (reuseableView != null) {
			customView = (SimpleDraweeView) reuseableView;
		} else {
			customView = new SimpleDraweeView(viewGroup.getContext());
			customView.setLayoutParams(new Gallery.LayoutParams(200, 200));
			 if(mStrlist.size() == 0) {
				customView.setImageResource(R.drawable.empty_pic);
			 } else {
			     customView.setImageResource(R.drawable.home_1);
			 }
		}
		return customView;
	}

	/**
	 * Queues a Volley request for the address at position, decoded as RGB_565 with 0, 0 meaning no
	 * resize. On success the bitmap goes into mimgLru under the same address; a failure is
	 * ignored.
	 */
	private void initLru(final int position) {
		RequestQueue mQueue = Volley.newRequestQueue(context);
		ImageRequest imageRequest = new ImageRequest(
				mStrlist.get(position),
				new Response.Listener<Bitmap>() {  //表示请求成功时要进行的操作
					@Override
					public void onResponse(Bitmap response) {
						mimgLru.put(mStrlist.get(position), response);
					}
				}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {   //表示请求失败时要进行的操作
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		mQueue.add(imageRequest);
	}
}
