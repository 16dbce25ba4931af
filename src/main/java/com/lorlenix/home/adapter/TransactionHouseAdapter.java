/*
 * Shows TransactionHouseData records in a list, reusing row views through a ViewHolder kept as the
 * view's tag. Each row shows the house picture, rent, room layout, size and floor. The avatar,
 * title, nickname, deal date and landlord label are hidden on every row, although the deal date
 * text is still filled in. Rows have no click handling, and the list is used by reference without
 * any null check.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.activity.R;
import com.lorlenix.home.tool.LogUtils;
import com.lorlenix.network.model.TransactionHouseData;

import java.util.List;

/**
 * 最近成交房源
 */
public class TransactionHouseAdapter extends BaseAdapter {

    private Context context;
    private List<TransactionHouseData> list;

    public TransactionHouseAdapter(Context context, List<TransactionHouseData> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        // The list must be non-null, because size is called on it directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every bind logs the record's toString, including rebinds while scrolling.
        LogUtils.d("transactionhousedata:" + list.get(position).toString());
        ViewHolder mHolder;
        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_detaillike, null);
            mHolder = new ViewHolder();
            mHolder.houseimg = (SimpleDraweeView) convertView.findViewById(R.id.item_detaillike_house_img);
            mHolder.title = (TextView) convertView.findViewById(R.id.item_detaillike_title);
            mHolder.price = (TextView) convertView.findViewById(R.id.item_detaillike_price);
            mHolder.style = (TextView) convertView.findViewById(R.id.detailike_style);
            mHolder.size = (TextView) convertView.findViewById(R.id.detaillike_acea);
            mHolder.floor = (TextView) convertView.findViewById(R.id.detaillike_ploor);
            mHolder.mimg = (SimpleDraweeView) convertView.findViewById(R.id.house_detaillike_usericon);
            mHolder.nickname = (TextView) convertView.findViewById(R.id.house_detaillike_username);
            mHolder.Date = (TextView) convertView.findViewById(R.id.detaillike_date);
            mHolder.fangdong = (TextView) convertView.findViewById(R.id.tv_fangdong);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();

        }

        final TransactionHouseData bean = list.get(position);

        // A non-empty URL is used exactly as given; an empty one clears the image, so a recycled
        // row does not keep the previous house's picture.
        if (!TextUtils.isEmpty(bean.getPic_url())) {
            mHolder.houseimg.setImageURI(Uri.parse(bean.getPic_url()));
        } else {
            mHolder.houseimg.setImageURI(Uri.parse(""));
        }
        // INVISIBLE keeps these views' space in the layout, so row height stays the same while
        // they are hidden.
        mHolder.mimg.setVisibility(View.INVISIBLE);
        mHolder.title.setVisibility(View.INVISIBLE);
        mHolder.price.setText(bean.getRent() + "元/月");
        mHolder.style.setText(bean.getBedroom_amount() + "室" + bean.getParlor_amount() + "厅");
        // Area uses the ㎡ sign, so a build size of 89 shows "89㎡".
        mHolder.size.setText(bean.getBuild_size() + "㎡");
        // Floor 5 of 20 shows "5/20层".
        mHolder.floor.setText(bean.getFloor() + "/" + bean.getFloor_total() + "层");
        mHolder.nickname.setVisibility(View.INVISIBLE);
        mHolder.Date.setText(bean.getDeal_time());
        // The deal date is written and then hidden, so making the view visible would show it.
        mHolder.Date.setVisibility(View.INVISIBLE);
        mHolder.fangdong.setVisibility(View.INVISIBLE);

        return convertView;
    }

    class ViewHolder {

        private SimpleDraweeView houseimg, mimg;
        private TextView title, price, style, size, floor, nickname ,Date ,fangdong;
    }


}
