/*
 * Shows a list of similar houses, each with picture, poster icon, title, price, layout, size,
 * floor, nickname and date. getView inflates or reuses a row through ViewHolder, bindData looks up
 * the item at the position, and bindDo fills the views; tapping a row opens HomeDetailActivity
 * with that house's id.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.activity.R;
import com.lorlenix.home.activity.HomeDetailActivity;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.tool.LogUtils;
import com.lorlenix.network.model.SimilarHouse;

import java.util.List;

public class SimilarHouseAdapter extends BaseAdapter {

    private List<SimilarHouse> list;
    private Context context;

    public SimilarHouseAdapter(Context context, List<SimilarHouse> list){
        this.list = list;
        this.context = context;
    }
    /**
     * Counts getCount calls only for the log line; it has no effect on the list.
     */
    private int count=0;

    @Override
    public int getCount() {
        LogUtils.d("***********adapter创建************similarHouseAdapter" + (++count));

        // A null list counts as empty, so the list shows no rows.
        return 	list==null? 0:list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_detaillike, null);
            holder = new ViewHolder();

            holder.houseimg = (SimpleDraweeView) view.findViewById(R.id.item_detaillike_house_img);
            holder.title = (TextView) view.findViewById(R.id.item_detaillike_title);
            holder.price = (TextView) view.findViewById(R.id.item_detaillike_price);
            holder.style = (TextView) view.findViewById(R.id.detailike_style);
            holder.size = (TextView) view.findViewById(R.id.detaillike_acea);
            holder.floor = (TextView) view.findViewById(R.id.detaillike_ploor);

            holder.mimg = (SimpleDraweeView) view.findViewById(R.id.house_detaillike_usericon);
            holder.nickname = (TextView) view.findViewById(R.id.house_detaillike_username);

            holder.Date = (TextView) view.findViewById(R.id.detaillike_date);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        bindData(position, holder);
        // The listener looks up the item when tapped, not when bound, so it uses whatever item
        // sits at that position at tap time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeDetailActivity.class);
                intent.putExtra("house_id", list.get(position).getHouse_id());
                context.startActivity(intent);
            }
        });
        return view;
    }

    private void bindData(int position, ViewHolder holder) {
        SimilarHouse bean = list.get(position);
        bindDo(holder, bean);
    }

    /**
     * Copies one SimilarHouse into the holder's views; every view is set on each call, so a
     * recycled row shows no data of its earlier item.
     */
    private void bindDo(ViewHolder holder, SimilarHouse bean) {
        // Without an icon_url the icon is cleared, so a recycled row does not keep the previous
        // row's icon.
        holder.houseimg.setImageURI(Uri.parse(JsonTool.getUrl(holder.houseimg, bean.getImage_url())));
        if (bean.getIcon_url() != null)
            holder.mimg.setImageURI(Uri.parse(JsonTool.getUrl(holder.mimg, bean.getIcon_url())));
        else
            holder.mimg.setImageURI(Uri.parse(""));
        holder.title.setText(bean.getCommunity_name());
        holder.price.setText(bean.getRent() + "元/月");
        // For example, bedroom and parlor counts 3 and 2 show as "3室2厅", and a size of 89 shows as
        // "89㎡".
        holder.style.setText(bean.getBedroom_amount() + "室" + bean.getParlor_amount() + "厅");
        holder.size.setText(bean.getBuild_size() + "㎡");
        // For example, floor 5 of 20 shows as "5/20层".
        holder.floor.setText(bean.getFloor() + "/" + bean.getFloor_total() + "层");
        holder.nickname.setText(bean.getNickname());
        holder.Date.setText(bean.getModify_time());
    }

    class ViewHolder {
        SimpleDraweeView houseimg, mimg;
        TextView title, price, style, size, floor, Date, nickname;

    }

}
