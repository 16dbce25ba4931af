/*
 * Binds a list of rental and post-type orders to list rows and turns each row's buttons into order
 * actions. getView fills a cached ViewHolder and sets up to three button labels from the order
 * status and from whether the landlord screen is showing. It then reads those labels back, so each
 * click listener acts on the text its button shows. The listeners call the private helpers, which
 * start activities with order extras, send order edits, request a phone callback or open a chat. A
 * successful order edit asks the RefreshAble parent to reload, and addItems and replaceItems
 * change the adapter's own copy of the data and notify the list view.
 */
package com.lorlenix.home.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.activity.R;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.action.RefreshAble;
import com.lorlenix.home.activity.BargainParticulars;
import com.lorlenix.home.activity.Compact;
import com.lorlenix.home.activity.CozeActivity;
import com.lorlenix.home.activity.HomeDetailActivity;
import com.lorlenix.home.activity.HouseContractAty;
import com.lorlenix.home.activity.PayDetails;
import com.lorlenix.home.activity.PaymentPageModeAty;
import com.lorlenix.home.activity.YuYueYangBen;
import com.lorlenix.home.vo.NullDataVo;
import com.lorlenix.network.model.CallBackData;
import com.lorlenix.network.model.NullData;
import com.lorlenix.network.model.OrderListData;
import com.lorlenix.network.model.UserRefInfo;
import com.lorlenix.network.rpc.CozeRPCManager;
import com.lorlenix.network.rpc.LandBeforeChatRPCManager;
import com.lorlenix.network.rpc.OrderEditRPCManager;
import com.lorlenix.network.rpc.PhoneCallBack;
import com.lorlenix.network.rpc.SingleModelCallback;
import com.zf.iosdialog.widget.MyAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FacetoFaceAdapter extends BaseAdapter {

    /**
     * Backing list for every adapter method; getView and the click listeners index it by position,
     * and it starts empty so getCount is 0 until items are added.
     */
    List<OrderListData> mListStr = new ArrayList<OrderListData>();
    private Context context;
    /**
     * Told to refresh only after orderEdit succeeds, so the parent can reload orders whose status
     * the server has just changed.
     */
    private RefreshAble refreshabeParents;

    /**
     * A null or empty list leaves the adapter empty; the elements are copied into the adapter's
     * own list, so later adds or removals on the caller's list do not change what the adapter
     * shows.
     */
    public FacetoFaceAdapter(Context context, List<OrderListData> mListStr,
                             RefreshAble refreshabeParents) {

        this.context = context;
        Log.v("--faceAdapter--", (mListStr == null ? 0 : mListStr.size()) + "");
        if (mListStr != null && mListStr.size() > 0) {
            this.mListStr.addAll(mListStr);
        }
        this.refreshabeParents = refreshabeParents;
    }

    @Override
    public int getCount() {
        return mListStr.size();
    }

    @Override
    public Object getItem(int position) {
        return mListStr.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id; ids are not stable across addItems or replaceItems.
        return position;
    }

    /**
     * Appends a page of orders; a null or empty page changes nothing and skips the redraw.
     */
    public void addItems(List<OrderListData> items) {
        if (items != null && items.size() > 0) {
            mListStr.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike addItems, this always clears and notifies, so passing null or an empty list empties
     * the visible list.
     */
    public void replaceItems(List<OrderListData> items) {
        mListStr.clear();
        if (items != null && items.size() > 0) {
            mListStr.addAll(items);
        }
        notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates and caches views only for a new row; a recycled row reuses the holder stored in
        // its tag and skips every findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listlist, null);

            holder = new ViewHolder();
//------顶部订单相关提示信息-------------------
            holder.lookHousetime = (TextView) convertView.findViewById(R.id.look_house_time);//预定时间
            holder.lookHouseState = (TextView) convertView.findViewById(R.id.look_house_state);//支付状态

            holder.operate_house = (LinearLayout) convertView.findViewById(R.id.operate_house);//底部操作区
            holder.house_tap = (LinearLayout) convertView.findViewById(R.id.ll_list_advantage);//房屋标签

            holder.lookHouseInfo = (LinearLayout) convertView.findViewById(R.id.look_house_info);
            // The divider is looked up inside the look_house_info container rather than from the
            // row root.
            holder.viewLine = convertView.findViewById(R.id.look_house_info).findViewById(R.id.view_line);//中间分割线

//房源信息------------------------------
            holder.homeItemImg = (SimpleDraweeView) convertView.findViewById(R.id.home_item_img);//房源头像
            holder.homeItemTitle = ((TextView) convertView.findViewById(R.id.home_item_title));//房源名称
            holder.homeItemMoney = ((TextView) convertView.findViewById(R.id.home_item_money));//价钱
            holder.llItemlistApprove = (LinearLayout) convertView.findViewById(R.id.ll_itemlist_approve);//是否实名认证

            holder.homeItemHome = ((TextView) convertView.findViewById(R.id.home_item_home));//几室几厅
            holder.homeItemM = ((TextView) convertView.findViewById(R.id.home_item_m));//面积多少平米
            holder.homeItemCount = ((TextView) convertView.findViewById(R.id.home_item_count));//第几层/总共几层
            holder.tvAdvantagePoint1 = ((TextView) convertView.findViewById(R.id.tv_advantage_point1));//房源标签1
            holder.tvAdvantagePoint2 = ((TextView) convertView.findViewById(R.id.tv_advantage_point2));//房源标签2
            holder.tvAdvantagePoint3 = ((TextView) convertView.findViewById(R.id.tv_advantage_point3));//房源标签3

//底部操作区域--------------------------------
            holder.lookHouseOperate1 = (RelativeLayout) convertView.findViewById(R.id.look_house_operate1);
            holder.lookHouseOperate2 = (RelativeLayout) convertView.findViewById(R.id.look_house_operate2);
            holder.lookHouseOperate3 = (RelativeLayout) convertView.findViewById(R.id.look_house_operate3);

            holder.sdv_advantage_tag = (SimpleDraweeView) convertView.findViewById(R.id.sdv_advantage_tag);

            // Same view id as tvAdvantagePoint1, so both fields refer to one TextView.
            holder.tv_advantage_point1 = (TextView) convertView.findViewById(R.id.tv_advantage_point1);

            holder.lookHouseOperateText1 = (TextView) convertView.findViewById(R.id.look_house_operate_text1);
            holder.lookHouseOperateText2 = (TextView) convertView.findViewById(R.id.look_house_operate_text2);
            holder.lookHouseOperateText3 = (TextView) convertView.findViewById(R.id.look_house_operate_text3);


            // The tag carries the holder to later getView calls that receive this row as
            // convertView.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Several status branches hide the third action with GONE, so a recycled row must show
            // all three again before the current order's status is applied.
            holder.lookHouseOperate1.setVisibility(View.VISIBLE);
            holder.lookHouseOperate2.setVisibility(View.VISIBLE);
            holder.lookHouseOperate3.setVisibility(View.VISIBLE);
        }

        // Hidden on every bind, whether the row is new or recycled.
        holder.viewLine.setVisibility(View.GONE);
        final OrderListData detail = mListStr.get(position);
        // An order without an end time shows one application date; otherwise it shows a
        // start-to-end range joined by a separator word.
        if (detail.getEnd_time() == null) {
            holder.lookHousetime.setText("申请日期:" + detail.getStart_time());
        } else {
            holder.lookHousetime.setText("起止日期:" + detail.getStart_time() + "至" + detail.getEnd_time());
        }
        // Post-type orders show their payment text in the state slot, and all others show the
        // order status.
        holder.lookHouseState.setText(detail.getType().equals("post") ? detail.getPayment() : detail.getStatus());

        final String payment = detail.getPayment();

        // Post-type orders hide the whole action area, and their title and rent come from the
        // order itself; they have no rooms, size or floor. Other orders show the action area
        // only with a house, whose status below sets its labels and listeners.
        if (detail.getType().equals("post")) {
            holder.operate_house.setVisibility(View.GONE);//判断发的是否为快递支付
            holder.tvAdvantagePoint1.setText("交通便捷");
            holder.tvAdvantagePoint2.setVisibility(View.GONE);
            holder.tvAdvantagePoint3.setVisibility(View.GONE);
            holder.homeItemMoney.setText(detail.getRent() + "元/月");
            holder.homeItemTitle.setText(detail.getAddress());
            holder.homeItemMoney.setText(detail.getRent() + "元/月");
            holder.homeItemHome.setText("");
            holder.homeItemM.setText("");
            holder.homeItemCount.setText("");
        } else {
            // Unlike post orders, a non-post order shows the action area only when it has a house;
            // without one, no action listeners are set below.
            holder.operate_house.setVisibility(detail.getHouse() != null ? View.VISIBLE : View.GONE);
            holder.house_tap.setVisibility(View.VISIBLE);
            holder.tvAdvantagePoint2.setVisibility(View.VISIBLE);
            holder.tvAdvantagePoint3.setVisibility(View.VISIBLE);
        }
//--------------房源信息------------------------------------
        if (detail.getHouse() != null && detail.getHouse().getImg() != null) {
            Log.e("--homeItemImg--", detail.getHouse().getImg());
            holder.homeItemImg.setImageURI(Uri.parse(detail.getHouse().getImg()));
        } else {
            holder.homeItemImg.setImageURI(Uri.parse(""));
        }
        // Everything from here to the end of the branch needs a house: the listing text, the tags,
        // the action labels and their listeners.
        if (detail.getHouse() != null) {

            holder.homeItemTitle.setText(detail.getHouse().getCommunity_name());
            holder.homeItemMoney.setText(detail.getHouse().getRent() + "元/月");
            // The price colour is set to black on every bind, whichever row the view was last used
            // for.
            holder.homeItemMoney.setTextColor(context.getResources().getColor(R.color.text_color_black));
            // A verified value of "1" shows the approval badge; any other value makes it
            // INVISIBLE, which keeps its space in the layout.
            if (detail.getHouse().getVerified().equals("1")) {
                holder.llItemlistApprove.setVisibility(View.VISIBLE);
            } else {
                holder.llItemlistApprove.setVisibility(View.INVISIBLE);
            }
            holder.homeItemHome.setText(detail.getHouse().getBedroom_amount() + "室" + detail.getHouse().getParlor_amount() + "厅");
            holder.homeItemM.setText(detail.getHouse().getBuild_size() + "平米");
            holder.homeItemCount.setText(detail.getHouse().getFloor() + "/" + detail.getHouse().getFloor_total() + "层");

//-------house_advantage---------------------
            // No tags show as one empty tag; more than three show the first three.
            String[] str = (detail.getHouse().getTags() == null ? "" : detail.getHouse().getTags()).split(",");
            //根据标签数量去显示
            int num = Math.min(str.length, 3);
            // Example: tags "a,b" give num 2, filling two labels and blanking the third; tags
            // "a,b,c,d" give num 3 and drop "d". A null or empty tags string splits to one empty
            // element, so num is 1 and all three labels end up empty.
            switch (num) {
                case 1:
                    holder.tvAdvantagePoint1.setText(str[0]);
                    holder.tvAdvantagePoint2.setText("");
                    holder.tvAdvantagePoint3.setText("");
                    break;
                case 2:
                    holder.tvAdvantagePoint1.setText(str[0]);
                    holder.tvAdvantagePoint2.setText(str[1]);
                    holder.tvAdvantagePoint3.setText("");
                    break;
                case 3:
                    holder.tvAdvantagePoint1.setText(str[0]);
                    holder.tvAdvantagePoint2.setText(str[1]);
                    holder.tvAdvantagePoint3.setText(str[2]);
                    break;
            }


//-----底部操作区域--------------------------------------------------------------

//底部逻辑
            final String status = detail.getStatus();//订单状态
            // The same status leads to different actions depending on which side's screen is
            // showing: the tenant branch offers pay, sign and contact actions, the landlord branch
            // offers agree, refuse and urge.
            if (!LezuApplication.getInstance().isLandlordActivityOnDisplay()) {
//房客界面
                if (status.equals("本次已支付") || status.equals("自行线下支付")) {
                    holder.lookHouseOperateText1.setText("联系房东");
                    holder.lookHouseOperateText2.setText("查看合同");
                    holder.lookHouseOperate3.setVisibility(View.GONE);
                } else if (status.equals("等待房客支付")) {
                    // This is the only tenant status that keeps all three actions, with the
                    // contract view on the third.
                    holder.lookHouseOperateText1.setText("立即支付");
                    holder.lookHouseOperateText2.setText("线下支付");
                    holder.lookHouseOperateText3.setText("查看合同");
                } else if (status.equals("等待房客签署合同")) {
                    holder.lookHouseOperateText1.setText("签署合同");
                    holder.lookHouseOperateText2.setText("查看合同样本");
                    holder.lookHouseOperate3.setVisibility(View.GONE);
                } else if (status.equals("等待房东同意")) {
                    holder.lookHouseOperateText1.setText("催一下");
                    holder.lookHouseOperateText2.setText("查看合同样本");
                    holder.lookHouseOperate3.setVisibility(View.GONE);
                } else if (status.equals("房客申请线下支付")) {
                    holder.lookHouseOperateText1.setText("催一下");
                    holder.lookHouseOperateText2.setText("查看合同");
                    holder.lookHouseOperate3.setVisibility(View.GONE);
                } else if (status.equals("房东拒绝签约")) {
                    holder.lookHouseOperateText1.setText("联系房东");
                    holder.lookHouseOperateText2.setText("查看合同样本");
                    holder.lookHouseOperate3.setVisibility(View.GONE);
                }
            } else {
//房东订单的状态  房东界面
                if (status.equals("等待房东同意")) {
                    holder.lookHouseOperateText1.setText("同意");
                    holder.lookHouseOperateText2.setText("拒绝");
                    holder.lookHouseOperateText3.setText("查看合同样本");
                } else if (status.equals("房客申请线下支付")) {
                    holder.lookHouseOperateText1.setText("同意");
                    holder.lookHouseOperateText2.setText("拒绝");
                    holder.lookHouseOperateText3.setText("查看合同");
                } else if (status.equals("等待房客支付")) {
                    holder.lookHouseOperateText1.setText("催一下");
                    holder.lookHouseOperateText2.setText("查看合同");
                    holder.lookHouseOperate3.setVisibility(View.GONE);
                } else if (status.equals("本次已支付") || status.equals("自行线下支付")) {
                    holder.lookHouseOperateText1.setText("联系房客");
                    holder.lookHouseOperateText2.setText("查看合同");
                    holder.lookHouseOperate3.setVisibility(View.GONE);
                } else if (status.equals("等待房客签署合同")) {
                    holder.lookHouseOperateText1.setText("催一下");
                    holder.lookHouseOperateText2.setText("查看合同样本");
                    holder.lookHouseOperate3.setVisibility(View.GONE);
                }
            }
            // Labels are read back after the status branches, so each listener below switches on
            // the exact text now shown; a status matched by no branch leaves whatever text the row
            // held before.
            final String operate1 = holder.lookHouseOperateText1.getText().toString();
            final String operate2 = holder.lookHouseOperateText2.getText().toString();
            final String operate3 = holder.lookHouseOperateText3.getText().toString();

            // First action: contact, pay now, sign, agree or urge, depending on the label.
            holder.lookHouseOperate1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (operate1) {
                        // Contacting the landlord, urging and contacting the tenant all open the
                        // same choice of phone callback or chat.
                        case "联系房东":
                            urgeOther(detail);
                            break;
                        case "立即支付": {
                            Intent intent = new Intent(context, PaymentPageModeAty.class);
                            intent.putExtra("order_id", detail.getOrder_id());
                            context.startActivity(intent);
                        }
                        break;
                        case "签署合同":
                            goToContract(detail);
                            break;
                        // Agreeing to an offline payment request sends edit type "10" at once;
                        // agreeing to a signing request instead opens the pay details screen in
                        // request mode, without sending an edit from here.
                        case "同意": {
                            if (status.equals("房客申请线下支付")){
                                orderEdit("10", detail.getOrder_id());
                            } else {
                                // The status is read again from the list at click time, not from
                                // the status captured at bind time.
                                if (mListStr.get(position).getStatus().equals("等待房东同意")){
                                    Intent intent1 = new Intent(context, PayDetails.class);
                                    intent1.putExtra("request", "request");
                                    intent1.putExtra("order_id", mListStr.get(position).getOrder_id());
                                    String way;
                                    // Example: security 1 gives way "3"; security 0 or any other
                                    // value gives way "2". goToContract and goLookContract map
                                    // security the same way.
                                    if (detail.getSecurity() == 1) {
                                        way = "3";
                                    } else {
                                        way = "2";
                                    }
                                    intent1.putExtra("role", "tankuang");
                                    intent1.putExtra("way", way);
                                    context.startActivity(intent1);
                                }
                            }
                        }

                        break;
                        case "催一下":
                            urgeOther(detail);
                            break;
                        case "联系房客":
                            urgeOther(detail);
                            break;
                    }
                }
            });

            // Second action: view contract, view sample, offline payment or refuse.
            holder.lookHouseOperate2.setOnClickListener(new OnClickListener() {
                // Shared by the two buttons of the offline payment dialog so either one can
                // dismiss it; it is assigned only when that dialog is built.
                private Dialog dialog;

                @Override
                public void onClick(View v) {
                    switch (operate2) {
                        case "查看合同" :
                            goLookContract(detail);
                            break;
                        case "查看合同样本" :
                            preContract();
                            break;
                        case "线下支付": {
                            // Builds a confirm dialog: the confirm button sends edit type "9" to
                            // request offline payment, and the cancel button closes it and opens
                            // the online payment page instead.
                            View view = LayoutInflater.from(context).inflate(R.layout.my_rly, null);
                            TextView yes = (TextView) view.findViewById(R.id.incheck);
                            yes.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    orderEdit("9", detail.getOrder_id());
                                    dialog.dismiss();
                                }
                            });
                            TextView no = (TextView) view.findViewById(R.id.uncheck);
                            no.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(context, PaymentPageModeAty.class);
                                    intent.putExtra("order_id", detail.getOrder_id());
                                    context.startActivity(intent);
                                }
                            });
                            // The dialog is filled and shown only when the order carries a user,
                            // whose nickname goes into the question and the house's community name
                            // into the second line.
                            if (detail.getUser() != null) {
                                TextView title = (TextView) view.findViewById(R.id.my_rly_title);
                                TextView home = (TextView) view.findViewById(R.id.my_rly_home);
                                title.setText("确定向[房东-" + detail.getUser().getNickname() + "]申请线下支付吗?");
                                home.setText("房源：" + detail.getHouse().getCommunity_name());
                                dialog = new AlertDialog.Builder(context).setView(view).create();
                                dialog.show();
                            }
                        }
                        break;
                        // Refusing an offline payment request sends edit type "12"; refusing a
                        // pending signing request sends "0", and only if the order at this
                        // position still has that status at click time.
                        case "拒绝": {
                            if(status.equals("房客申请线下支付")){
                                orderEdit("12", detail.getOrder_id());
                            } else {
                                if (mListStr.get(position).getStatus().equals("等待房东同意")){
                                    orderEdit("0", detail.getOrder_id());
                                }
                            }
                        }
                        break;
                    }
                }
            });

            // Third action: only the contract or contract sample views are handled; any other
            // label does nothing.
            holder.lookHouseOperate3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (operate3) {
                        case "查看合同" :
                            goLookContract(detail);
                            break;
                        case "查看合同样本" :
                            preContract();
                            break;
                    }

                }
            });

            //----跳转--------------------------------------------------------------------------------------------------------
            holder.lookHouseInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //房客跳转
                    if (!LezuApplication.getInstance().isLandlordActivityOnDisplay()) {
                        // A tenant with an unpaid order goes straight to the payment page; the
                        // tenant statuses that follow open pay details with the house image, and a
                        // landlord refusal leads back to the house.
                        if (status.equals("等待房客支付")) {
                            Intent intent = new Intent(context, PaymentPageModeAty.class);
                            intent.putExtra("order_id", mListStr.get(position).getOrder_id());
                            context.startActivity(intent);
                        } else if (status.equals("本次已支付") || status.equals("房客申请线下支付")
                                || status.equals("自行线下支付") || status.equals("等待房东同意")
                                || status.equals("等待房客签署合同")) {
                            Intent intent = new Intent(context, PayDetails.class);
                            intent.putExtra("order_id", mListStr.get(position).getOrder_id());
                            intent.putExtra("img", mListStr.get(position).getHouse().getImg());
                            intent.putExtra("ht", "ht");
                            context.startActivity(intent);
                        } else if (status.equals("房东拒绝签约")) {
                            // When the landlord refused, an order with easily_trade equal to 1
                            // opens the house contract screen, and any other value opens the house
                            // detail screen; both get the house id.
                            if (mListStr.get(position).getEasily_trade() == 1) {
                                Intent intent = new Intent(context, HouseContractAty.class);
                                intent.putExtra("house_id", mListStr.get(position).getHouse().getHouse_id());
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, HomeDetailActivity.class);
                                intent.putExtra("house_id", mListStr.get(position).getHouse().getHouse_id());
                                context.startActivity(intent);
                            }
                        } else {
                            //快递支付
                            if (detail.getType().equals("post") && payment.equals("未支付")) {
                                Intent it = new Intent(context, PaymentPageModeAty.class);
                                it.putExtra("order_id", detail.getOrder_id());
                                it.putExtra("totalprice", detail.getTotal_price());
                                it.putExtra("isUseQuan", 1);
                                context.startActivity(it);
                            }
                        }
                    } else {
                        //房东跳转
                        if (status.equals("本次已支付") || status.equals("自行线下支付")
                                || status.equals("等待房客支付") || status.equals("等待房客签署合同")) {
                            Intent intent = new Intent(context, PayDetails.class);
                            intent.putExtra("ht", "ht");
                            intent.putExtra("order_id", detail.getOrder_id());
                            intent.putExtra("detail", "landroid");
                            intent.putExtra("img", detail.getHouse().getImg());
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, PayDetails.class);
                            intent.putExtra("request", "request");
                            intent.putExtra("order_id", detail.getOrder_id());
                            intent.putExtra("detail", "landroid");
                            intent.putExtra("img", detail.getHouse().getImg());
                            context.startActivity(intent);
                        }
                    }

                }
            });
        } else {
            // With no house, tapping the row does something only on the tenant screen, and only
            // for an unpaid post order.
            holder.lookHouseInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("--页面--", detail.getPayment() + "---" + detail.getEpost_id() + "---" + detail.getTotal_price());
                    if (!LezuApplication.getInstance().isLandlordActivityOnDisplay()) {
                        if (detail.getType().equals("post") && payment.equals("未支付")) {
                            Intent it = new Intent(context, PaymentPageModeAty.class);
                            // This path sends the epost id as order_id and the total price as a
                            // string, unlike the house path, which sends the order id and the raw
                            // total price.
                            it.putExtra("order_id", detail.getEpost_id());
                            it.putExtra("totalprice", "" + detail.getTotal_price());
                            it.putExtra("isUseQuan", 1);
                            context.startActivity(it);
                        }
                    }
                }
            });
        }

        return convertView;
    }
//---------方法---------------------------------------------------------------------------------------
    /**
     * 电话回拨，联系对方
     */
    private void phoneCallBack(Map<String, Object> paramsMap) {
        PhoneCallBack mPhoneCallBack = new PhoneCallBack(context);
        mPhoneCallBack.phoneCallBack(paramsMap, new SingleModelCallback<CallBackData>() {
            @Override
            public void onSucc(CallBackData data) {
                Dialog dialog = new AlertDialog.Builder(context)
                        .setMessage("请注意接听010 5550 0100的来电。几秒钟后系统会给您拨打电话，您接听后，系统会自动拨打对方电话。通话完全免费，且不会泄露您的隐私。")
                        .setPositiveButton("同意", null)
                        .create();
                dialog.show();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(Throwable e) {
                Toast.makeText(context, "网络出错啦！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 租客签合同
     */
    private void goToContract(final OrderListData detail) {
        // Opens the signing screen as the client, with the order id and the way value derived from
        // the security flag.
        Intent intent1 = new Intent(context, BargainParticulars.class);
        intent1.putExtra("order_id", detail.getOrder_id());
        String way;
        if (detail.getSecurity() == 1) {
            way = "3";
        } else {
            way = "2";
        }
        intent1.putExtra("role", "client");
        intent1.putExtra("way", way);
        context.startActivity(intent1);
    }

    /**
     * 查看合同
     */
    private void goLookContract(final OrderListData detail) {
        // Passes the order's user id and order id to the contract screen, together with the way
        // value from the security flag.
        Intent intent2 = new Intent(context, Compact.class);
        String user_id = detail.getUser().getUser_id();
        String order_id = detail.getOrder_id();
        intent2.putExtra("user_id", user_id);
        intent2.putExtra("order_id", order_id);
        String way;
        if(detail.getSecurity() == 1){
            way= "3";
        }else{
            way = "2";
        }
        intent2.putExtra("way", way);
        context.startActivity(intent2);
    }

    /**
     * 合同预览
     */
    private void preContract() {
        // Opens the sample contract screen with no extras, so it shows the same sample for every
        // order.
        Intent intent3 = new Intent(context, YuYueYangBen.class);
        context.startActivity(intent3);
    }
    /**
     * 签署同意、拒绝，选择线下支付
     */
    private void orderEdit(String type, String orderId) {
        OrderEditRPCManager mOEEM = new OrderEditRPCManager(context);
        mOEEM.orderEdit(type, orderId, new SingleModelCallback<NullDataVo.NullData>() {
            @Override
            public void onSucc(NullDataVo.NullData data) {
                Toast.makeText(context, "操作已成功", Toast.LENGTH_SHORT).show();
                // A refresh after success replaces rows whose status and action labels the edit
                // has changed.
                refreshabeParents.refresh();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(Throwable e) {
                Toast.makeText(context, "网络出错啦 T_T", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 催一下，联系对方
     */
    private void urgeOther(final OrderListData detail) {
        // Shows a choice of phone callback or chat; each choice closes the dialog after it runs,
        // even when it does nothing.
        View showListView = LayoutInflater.from(context).inflate(R.layout.urge_ways_layout, null);
        final MyAlertDialog dialog1 = new MyAlertDialog(context)
                .builder()
                .setTitle("请选择联系方式")
                .setView(showListView);
        dialog1.show();
        TextView phone = (TextView) showListView.findViewById(R.id.phone);
        TextView chat = (TextView) showListView.findViewById(R.id.chat);

        phone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is requested without a house; the landlord screen asks for a callback to
                // the order's user by user id, and the tenant screen asks for one by house id so
                // the landlord of that house is reached.
                if (detail.getHouse() != null) {
                    if (LezuApplication.getInstance().isLandlordActivityOnDisplay()) {
                        //给对方打电话
                        Map<String, Object> paramsMap = new HashMap<String, Object>();
                        paramsMap.put("user_id", detail.getUser().getUser_id());
                        phoneCallBack(paramsMap);
                    } else {
                        //按房源联系房东
                        Map<String, Object> paramsMap = new HashMap<String, Object>();
                        paramsMap.put("house_id", detail.getHouse().getHouse_id());
                        phoneCallBack(paramsMap);

                    }
                }
                dialog1.disMiss();
            }
        });
        // The chat choice follows the same role split: landGoToChat on the landlord screen,
        // goToChat on the tenant screen.
        chat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LezuApplication.getInstance().isLandlordActivityOnDisplay()) {
                    //房东联系房客
                    landGoToChat(detail);
                } else {
                    //房客联系房东
                    goToChat(detail);
                }
                dialog1.disMiss();
            }
        });
    }

    /**
     * 去聊天  房客
     */
    private void goToChat(final OrderListData detail) {
        // Posts the house id to the server first and opens the chat only after that succeeds; the
        // chat partner is built from the order's user, and failures show a toast with no chat
        // opened.
        if (detail.getHouse() != null) {//房源

            //去聊天--询问房主房源
            CozeRPCManager mCRM = new CozeRPCManager(context);
            mCRM.postHouseId(detail.getHouse().getHouse_id(), new SingleModelCallback<NullData>() {
                @Override
                public void onSucc(NullData data) {
                    UserRefInfo chatterInfo = new UserRefInfo();
                    chatterInfo.setNickname(detail.getUser().getNickname());
                    chatterInfo.setHeadImg(detail.getUser().getIcon());
                    chatterInfo.setUserId(detail.getUser().getUser_id());
                    Intent intent = new Intent(context, CozeActivity.class);
                    intent.putExtra("chatterInfo", chatterInfo);
                    context.startActivity(intent);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onNetError(Throwable e) {
                    Toast.makeText(context, "网络连接失败,请稍后再试!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 去聊天  房东
     */
    private void landGoToChat(final OrderListData detail) {
        // Sends the house id and the order user's id to the server before chatting; on success the
        // chat opens with that user's nickname, icon and id.
        if (detail.getHouse() != null) {
            //聊天--房东联系租客
            LandBeforeChatRPCManager mLBCRM = new LandBeforeChatRPCManager(context);
            mLBCRM.landlordBeforeChat(detail.getHouse().getHouse_id(), detail.getUser().getUser_id(),
                    new SingleModelCallback<NullData>() {
                        @Override
                        public void onSucc(NullData data) {
                            UserRefInfo chatterInfo = new UserRefInfo();
                            chatterInfo.setNickname(detail.getUser().getNickname());
                            chatterInfo.setHeadImg(detail.getUser().getIcon());
                            chatterInfo.setUserId(detail.getUser().getUser_id());
                            Intent intent = new Intent(context, CozeActivity.class);
                            intent.putExtra("chatterInfo", chatterInfo);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onNetError(Throwable e) {
                            Toast.makeText(context, "网络连接失败,请稍后再试!", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }


    /**
     * Holds the row's looked-up views so recycled rows skip repeated findViewById calls; one
     * instance is stored per row view through setTag.
     */
    private class ViewHolder {
        private TextView lookHousetime, lookHouseState;
        private LinearLayout llItemlistApprove, operate_house, lookHouseInfo;
        private RelativeLayout lookHouseOperate1, lookHouseOperate2, lookHouseOperate3;
        private TextView tvAdvantagePoint1, tvAdvantagePoint2, tvAdvantagePoint3, tv_advantage_point1;
        private SimpleDraweeView homeItemImg, sdv_advantage_tag;
        private TextView homeItemTitle, homeItemHome, homeItemM, homeItemCount, homeItemMoney;
        private TextView lookHouseOperateText1, lookHouseOperateText2, lookHouseOperateText3;
        private View viewLine;
        private LinearLayout house_tap;
    }
}
