/*
 * Lists coupons in rows of item_get_list_coupon. Each row shows a check mark for selected coupons,
 * the amount, a title, the validity range, and how much of the coupon total has been used. Start
 * times arrive as Unix seconds and are formatted by TimeStampDate, while end times are shown as
 * given.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlenix.activity.R;
import com.lorlenix.home.vo.SelectedQuanVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GetCouponAdapter extends BaseAdapter {


    private List<SelectedQuanVo> mCouponList;
    private Context context;

    public GetCouponAdapter(List<SelectedQuanVo> couponList, Context context) {
        this.mCouponList = couponList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mCouponList == null ? 0 : mCouponList.size();
    }


    @Override
    public Object getItem(int position) {
        return mCouponList == null ? null : mCouponList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder = null;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_get_list_coupon, null);
            holder = new ViewHolder();
            holder.quan_check_img = (ImageView) v.findViewById(R.id.quan_check_img);
            holder.money_num = (TextView) v.findViewById(R.id.money_num);
            holder.title = (TextView) v.findViewById(R.id.title);
            holder.end_time = (TextView) v.findViewById(R.id.end_time);
            holder.money_rest = (TextView) v.findViewById(R.id.money_rest);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // INVISIBLE keeps the check mark's space in the row when the coupon is not selected.
        if (mCouponList.get(position).getSelectState()) {
            holder.quan_check_img.setVisibility(View.VISIBLE);
        } else {
            holder.quan_check_img.setVisibility(View.INVISIBLE);
        }
        holder.money_num.setText(mCouponList.get(position).getCoupon().getMoney());
        String title;
        // An empty or null title falls back to the default coupon name.
        if (!TextUtils.isEmpty(mCouponList.get(position).getCoupon().getTitle())) {
            title = mCouponList.get(position).getCoupon().getTitle();
        } else {
            title = "乐租抵用券";
        }
        holder.title.setText(title);
        // Only the start is converted; the end time string is appended as received.
        String timeStampDate = TimeStampDate(mCouponList.get(position).getCoupon().getStarttime(), "yyyy-MM-dd");
        holder.end_time.setText("有效期：" + timeStampDate + "至" + mCouponList.get(position).getCoupon().getEndtime());
        String allMoneyStr = mCouponList.get(position).getCoupon().getAll_money();
        String restMoneyStr = mCouponList.get(position).getCoupon().getRest_money();
        // Both amounts must be integer strings, or Integer.valueOf throws NumberFormatException.
        // The used part is all minus rest: "100" and "30" give 已使用70元 and 未使用30元.
        int all_money = Integer.valueOf(allMoneyStr);
        int rest_money = Integer.valueOf(restMoneyStr);
        int money = all_money - rest_money;
        holder.money_rest.setText("已使用" + money + "元     未使用" + mCouponList.get(position).getCoupon().getRest_money() + "元");
        return v;
    }


    public class ViewHolder {
        private ImageView quan_check_img;
        private TextView money_num;
        private TextView title;
        private TextView end_time;
        private TextView money_rest;
    }

    /**
     * Treats timestampString as seconds since the epoch and multiplies by 1000 for Date's
     * milliseconds, formatting in the device's default locale and time zone. A null or non-numeric
     * string makes Long.parseLong throw.
     */
    public String TimeStampDate(String timestampString, String formats) {
        Long timestamp = Long.parseLong(timestampString) * 1000;
        String date = new SimpleDateFormat(formats).format(new Date(timestamp));
        return date;
    }
}
