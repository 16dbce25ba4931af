/*
 * Shows the favourites list with HouseAdapter's rows; the typed list is cast to a raw List to
 * match HouseAdapter's constructor.
 */
package com.lorlenix.home.adapter;

import com.lorlenix.home.activity.EnshrineAty;
import com.lorlenix.network.model.CollectionListData;

import java.util.List;

/**
 * 我的收藏列表, 行与浏览记录(HouseAdapter)相同; 列表由 EnshrineAty 持有并修改
 */
public class CollectAdapter extends HouseAdapter {

	@SuppressWarnings({"unchecked", "rawtypes"})
	public CollectAdapter(EnshrineAty context, List<CollectionListData> list) {
		super(context, (List) list);
	}
}
