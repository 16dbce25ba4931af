/*
 * Binds a list of SubHouseData rental listings to list rows, inflating the row layout only when no
 * recycled view is offered and caching its child views in a ViewHolder stored as the view's tag.
 * getView fills the tag slots, images, landlord nickname, rent, room layout, size and release
 * time, and writes floor text only when the hosting context is a MyAty. Tapping the avatar opens
 * either QuickLogin or the landlord's OthersDatum page, depending on the "login" preference, and
 * tapping the house block opens HomeDetailActivity. clear and Add change the shared list and then
 * call notifyDataSetChanged so the list redraws.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.activity.R;
import com.lorlenix.home.activity.HomeDetailActivity;
import com.lorlenix.home.activity.MyAty;
import com.lorlenix.home.activity.OthersDatum;
import com.lorlenix.home.activity.QuickLogin;
import com.lorlenix.home.tool.JsonTool;
import com.lorlenix.home.vo.HouseId;
import com.lorlenix.network.model.SubHouseData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscriptionAdapter extends BaseAdapter {
    private HouseId houseId;
    private Context context;

    private List<SubHouseData> subList;
    private Map<String, Object> map = new HashMap<String, Object>();

    /**
     * The list is kept by reference, so clear and Add also change the caller's list.
     */
    public SubscriptionAdapter(Context context, List<SubHouseData> mRssList) {
        this.context = context;
        this.subList = mRssList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return subList == null ? 0 : subList.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list there is no item, so null is returned instead of indexing.
        return subList == null ? null : subList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and findViewById run only for a new row; a recycled row gets its cached holder
        // back from the tag.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.hint_popupwindow,
                    null);
            holder = new ViewHolder();
            holder.houseInfoLayout = v.findViewById(R.id.include_house_approve);
            holder.homeimg = (SimpleDraweeView) v
                    .findViewById(R.id.home_item_img);
            holder.money = (TextView) v.findViewById(R.id.home_item_money);
            holder.Hometext = (TextView) v.findViewById(R.id.home_itme_landlord_name);
            holder.titletext = (TextView) v.findViewById(R.id.home_item_title);
            holder.style = (TextView) v.findViewById(R.id.home_item_home);
            holder.size = (TextView) v.findViewById(R.id.home_item_m);
            holder.num = (TextView) v.findViewById(R.id.home_item_count);
            holder.time = (TextView) v.findViewById(R.id.home_item_time);
            holder.headimg = (SimpleDraweeView) v.findViewById(R.id.home_item_headimg);
            holder.approve = (LinearLayout) v.findViewById(R.id.ll_itemlist_approve);
            holder.sdv_time_tag = (SimpleDraweeView) v.findViewById(R.id.sdv_time_tag);
            holder.point1 = (TextView) v.findViewById(R.id.tv_advantage_point1);
            holder.point2 = (TextView) v.findViewById(R.id.tv_advantage_point2);
            holder.point3 = (TextView) v.findViewById(R.id.tv_advantage_point3);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();

        }
        final SubHouseData houseInfo = subList.get(position);
        //房源标签
        if (houseInfo.getTags() != null) {
            String[] strs = houseInfo.getTags().split(",");
            if (strs.length == 3) {
                holder.point1.setText(strs[0]);
                holder.point2.setText(strs[1]);
                holder.point3.setText(strs[2]);
            } else if (strs.length == 2) {
                holder.point1.setText(strs[0]);
                holder.point2.setText(strs[1]);
                holder.point3.setText("");
            } else if (strs.length == 1) {
                holder.point1.setText(strs[0]);
                holder.point2.setText("");
                holder.point3.setText("");
            }
        }
        // The house id is turned into a String and made final so the detail click listener below
        // can capture it.
        final String homeid = "" + houseInfo.getHouse_id();
        String s = "" + houseInfo.getMaster_id();
        // The approve badge is hidden on every row.
        holder.approve.setVisibility(View.INVISIBLE);
        // The URL is built by JsonTool.getUrl from the target view and the stored path, and is set
        // only when a path exists; otherwise a recycled row keeps its old picture.
        if (houseInfo.getImg() != null) {
            holder.homeimg.setImageURI(Uri.parse(JsonTool.getUrl(holder.homeimg, houseInfo.getImg())));
        }
        if (houseInfo.getMaster().getIcon() != null) {
            holder.headimg.setImageURI(Uri.parse(JsonTool.getUrl(holder.headimg, houseInfo.getMaster().getIcon())));
        }
        if (houseInfo.getMaster().getNickname() == null) {
            holder.Hometext.setText("");
        } else if (houseInfo.getMaster().getNickname() != null) {
            String nikName = houseInfo.getMaster().getNickname();
            // Long nicknames are cut to five characters plus "...", so "abcdefg" is shown as
            // "abcde...".
            if (nikName.length() > 5) {
                nikName = nikName.substring(0, 5) + "...";
            }
            holder.Hometext.setText(nikName);
        }
        holder.money.setText(houseInfo.getRent() + "元/月");
        holder.titletext.setText(houseInfo.getCommunity_name());
        holder.style.setText(houseInfo.getBedroom_amount() + "室"
                + houseInfo.getParlor_amount() + "厅");
        //发布时间标识
        holder.sdv_time_tag.setImageResource(R.drawable.list_oclock);

        holder.time.setText(houseInfo.getRelease_time());
        holder.size.setText(houseInfo.getBuild_size() + "平米");

        // Floor text is written only inside MyAty and only when a floor is known: floor 3 of 18
        // shows "3/18层". Elsewhere the view keeps its layout or recycled text.
        if (context instanceof MyAty) {
            if (houseInfo.getFloor() != null) {
                holder.num.setText(houseInfo.getFloor() + "/"
                        + houseInfo.getFloor_total() + "层");
            }


        }

        holder.headimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A stored value other than 2 sends the user to QuickLogin; an absent key reads as
                // 0 and is treated the same way.
                if (context.getSharedPreferences("login", Context.MODE_PRIVATE).getInt("login", 0) != 2) {
                    context.startActivity(new Intent(context, QuickLogin.class));

                } else {
                    // The landlord id is passed as a String extra under "user_id".
                    String masterId = String.valueOf(houseInfo
                            .getMaster_id());
                    Intent intent = new Intent(context,
                            OthersDatum.class);
                    intent.putExtra("user_id", masterId);
                    context.startActivity(intent);

                }
            }
        });


        holder.houseInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the String house id under "house_id".
                Intent intent = new Intent(context, HomeDetailActivity.class);
                intent.putExtra("house_id", homeid);
                context.startActivity(intent);
            }
        });
        return v;
    }

    /**
     * Empties the shared list and redraws, which shows zero rows.
     */
    public void clear() {
        subList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends the new records after the existing ones, then redraws.
     */
    public void Add(List<SubHouseData> list) {
        subList.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Holds the row's child views so a recycled row is bound without repeating findViewById.
     */
    class ViewHolder {
        private SimpleDraweeView homeimg, headimg, sdv_time_tag;
        private TextView Hometext, titletext, money, style, size, num,
                time, point1, point2, point3;
        private LinearLayout approve;
        private View houseInfoLayout;

    }
}
