/*
 * Shows booking records in an expandable list: each group is a date, and its children are that
 * date's bookings, each with a house summary and up to three action buttons built from the
 * booking's status entries. getChildView fills a cached ViewHolder, decides for each button slot
 * whether it reacts to taps, and captures the button labels; a tap passes the label to operats.
 * operats picks tenant or landlord actions by whether the landlord screen is showing. These
 * actions open the comment, phone-verification or chat screens, or call RPC managers for a phone
 * call-back, a booking status change or chat setup, and report failures with toasts. A successful
 * status change notifies the touch listener and then asks the parent to refresh.
 */
package com.lorlenix.home.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorlenix.activity.R;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.action.RefreshAble;
import com.lorlenix.home.activity.CommentActivity;
import com.lorlenix.home.activity.CozeActivity;
import com.lorlenix.home.activity.HomeDetailActivity;
import com.lorlenix.home.activity.VerifyPhoneAty;
import com.lorlenix.home.db.SqliteData;
import com.lorlenix.home.inter.onTouchListener;
import com.lorlenix.home.util.ChatUtils;
import com.lorlenix.network.model.CallBackData;
import com.lorlenix.network.model.LookHouseListData;
import com.lorlenix.network.model.NullData;
import com.lorlenix.network.model.UserRefInfo;
import com.lorlenix.network.rpc.CozeRPCManager;
import com.lorlenix.network.rpc.LandBeforeChatRPCManager;
import com.lorlenix.network.rpc.PhoneCallBack;
import com.lorlenix.network.rpc.SingleModelCallback;
import com.lorlenix.network.rpc.UpdateBookStatusRPCManager;
import com.zf.iosdialog.widget.MyAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookExpanableAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    /**
     * Groups in display order, stored by reference from the constructor; every adapter method
     * reads it again on each call.
     */
    private List<LookHouseListData> mList;
    private Context context;
    /**
     * Asked to reload only after a booking is agreed to or rejected successfully.
     */
    private RefreshAble refreshabeParents;
    /**
     * Notified after a successful status change, just before the parent refresh.
     */
    private onTouchListener listener;

    public LookExpanableAdapter(List<LookHouseListData> list, Context context, RefreshAble refreshable, onTouchListener onTouchListener) {
        this.listener = onTouchListener;
        this.context = context;
        this.mList = list;
        this.refreshabeParents = refreshable;
    }


    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero when the list or the group's detail list is null, so such a group expands to
        // nothing.
        return mList == null ? 0 : mList.get(groupPosition).getDetail() == null ? 0 : mList.get(groupPosition).getDetail().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getDetail().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * A new row is inflated on every call and convertView is ignored; inflating with a null root
     * means the layout's root params are not resolved against the parent.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.fragment_list_item, null);

        TextView date = (TextView) view.findViewById(R.id.list_top_text);
        date.setText(mList.get(groupPosition).getDate());

        TextView num = (TextView) view.findViewById(R.id.count_number);
        // The count comes from getChildrenCount, so it matches the child rows and reads 0 for a
        // group with a null detail list.
        num.setText("预约" + getChildrenCount(groupPosition) + "套房");

        return view;

    }

    /**
     * Binds one booking: reuses or builds the holder, fills the house summary and tags, sets up to
     * three action buttons from the status entries, then attaches listeners that capture this
     * bind's data.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {

        final ViewHolder holder;
        // The holder is built once per inflated row and stored as its tag, so later binds of the
        // same view read it back instead of searching the view tree again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listlist, null);

            holder = new ViewHolder();
            holder.lookHousetime = (TextView) convertView.findViewById(R.id.look_house_time);
            holder.lookHouseState = (TextView) convertView.findViewById(R.id.look_house_state);
            holder.lookHouseInfo = (LinearLayout) convertView.findViewById(R.id.look_house_info);
            // The divider is looked up inside the info block, not across the whole row.
            holder.viewLine = convertView.findViewById(R.id.look_house_info).findViewById(R.id.view_line);
            holder.homeItemImg = (SimpleDraweeView) convertView.findViewById(R.id.home_item_img);
            holder.homeItemTitle = (TextView) convertView.findViewById(R.id.home_item_title);
            holder.homeItemMoney = (TextView) convertView.findViewById(R.id.home_item_money);
            holder.llItemlistApprove = (LinearLayout) convertView.findViewById(R.id.ll_itemlist_approve);
            holder.homeItemHome = (TextView) convertView.findViewById(R.id.home_item_home);
            holder.homeItemM = (TextView) convertView.findViewById(R.id.home_item_m);
            holder.homeItemCount = (TextView) convertView.findViewById(R.id.home_item_count);
            holder.tvAdvantagePoint1 = (TextView) convertView.findViewById(R.id.tv_advantage_point1);
            holder.tvAdvantagePoint2 = (TextView) convertView.findViewById(R.id.tv_advantage_point2);
            holder.tvAdvantagePoint3 = (TextView) convertView.findViewById(R.id.tv_advantage_point3);
            holder.lookHouseOperate1 = (RelativeLayout) convertView.findViewById(R.id.look_house_operate1);
            holder.lookHouseOperate2 = (RelativeLayout) convertView.findViewById(R.id.look_house_operate2);
            holder.lookHouseOperate3 = (RelativeLayout) convertView.findViewById(R.id.look_house_operate3);
            holder.lookHouseOperateText1 = (TextView) convertView.findViewById(R.id.look_house_operate_text1);
            holder.lookHouseOperateText2 = (TextView) convertView.findViewById(R.id.look_house_operate_text2);
            holder.lookHouseOperateText3 = (TextView) convertView.findViewById(R.id.look_house_operate_text3);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // 复用时恢复操作按钮的可见性
            holder.lookHouseOperate1.setVisibility(View.VISIBLE);
            holder.lookHouseOperate2.setVisibility(View.VISIBLE);
            holder.lookHouseOperate3.setVisibility(View.VISIBLE);
        }


        // Tap flags for this bind only. The listeners set below capture this array, and each bind
        // replaces the listeners, so a reused row never acts on flags left from the house it
        // showed before.
        final boolean[] isClickable = {true, true, true};

        // The divider is hidden on every child row.
        holder.viewLine.setVisibility(View.GONE);
        // The framework asks only for positions below getChildrenCount, which is zero for a null
        // detail list, so this lookup stays in range.
        final LookHouseListData.DetailEntity detail = mList.get(groupPosition).getDetail().get(childPosition);

        // Each child row repeats its group's date.
        holder.lookHousetime.setText("预约时间:" + mList.get(groupPosition).getDate());
        holder.lookHouseState.setText(detail.getStatus_name());
        // Uri.parse throws on null, so a missing url is replaced with an empty one.
        if (detail.getPic_url() != null) {
            holder.homeItemImg.setImageURI(Uri.parse(detail.getPic_url()));
        } else {
            holder.homeItemImg.setImageURI(Uri.parse(""));
        }
        holder.homeItemTitle.setText(detail.getCommunity_name());
        holder.homeItemMoney.setText(detail.getRent() + "元/月");
        // The price colour is set on every bind rather than left to whatever the recycled view
        // held.
        holder.homeItemMoney.setTextColor(context.getResources().getColor(R.color.text_color_black));

        // Only the exact string "1" shows the badge; INVISIBLE rather than GONE keeps its space,
        // so the row layout does not shift.
        if (detail.getVerified().equals("1")) {
            holder.llItemlistApprove.setVisibility(View.VISIBLE);
        } else {
            holder.llItemlistApprove.setVisibility(View.INVISIBLE);
        }
        // E.g. 2 bedrooms and 1 parlor read "2室1厅".
        holder.homeItemHome.setText(detail.getBedroom_amount() + "室" + detail.getParlor_amount() + "厅");
        holder.homeItemM.setText(detail.getBuild_size() + "平米");
        // E.g. floor 5 of 18 reads "5/18层".
        holder.homeItemCount.setText(detail.getFloor() + "/" + detail.getFloor_total() + "层");

        // The slots are cleared first, so a reused row keeps no tag of the house it showed.
        holder.tvAdvantagePoint1.setText("");
        holder.tvAdvantagePoint2.setText("");
        holder.tvAdvantagePoint3.setText("");
        if (detail.getTags() != null) {
            // Tags are comma separated, e.g. "a,b" fills two slots and clears the third. More
            // than three show the first three.
            String[] tags = detail.getTags().split(",");
            int tagNum = Math.min(tags.length, 3);
            // A tags string of only commas splits into no entries and matches no case, so all
            // three slots stay blank from the clearing above.
            switch (tagNum) {
                case 1:
                    holder.tvAdvantagePoint1.setText(tags[0]);
                    holder.tvAdvantagePoint2.setText("");
                    holder.tvAdvantagePoint3.setText("");
                    break;
                case 2:
                    holder.tvAdvantagePoint1.setText(tags[0]);
                    holder.tvAdvantagePoint2.setText(tags[1]);
                    holder.tvAdvantagePoint3.setText("");
                    break;
                case 3:
                    holder.tvAdvantagePoint1.setText(tags[0]);
                    holder.tvAdvantagePoint2.setText(tags[1]);
                    holder.tvAdvantagePoint3.setText(tags[2]);
                    break;
            }
        }

        //给操作button赋值
        int num = detail.getStatus_des().size();
        // One to three status entries fill the buttons in order; more than three show the first
        // three. Unused buttons are hidden, and the reuse branch above makes them visible again.
        // A "button" entry is shown in red and is tappable; any other type is shown in gray and
        // ignores taps.
        switch (Math.min(num, 3)) {
            // With no entries all three buttons are hidden. The flags stay true, but a hidden
            // button gets no taps, and its old text and colour are left untouched.
            case 0:
                holder.lookHouseOperate1.setVisibility(View.GONE);
                holder.lookHouseOperate2.setVisibility(View.GONE);
                holder.lookHouseOperate3.setVisibility(View.GONE);
                break;
            case 1:
                // Only the first button's text and colour are set. The hidden slots keep the text
                // of a reused row, but their flags are false, so that stale label is never acted
                // on.
                holder.lookHouseOperateText1.setText(detail.getStatus_des().get(0).getContent());
                holder.lookHouseOperate2.setVisibility(View.GONE);
                holder.lookHouseOperate3.setVisibility(View.GONE);

                if (detail.getStatus_des().get(0).getType().equals("button")) {
                    holder.lookHouseOperateText1.setTextColor(context.getResources().getColor(R.color.text_color_red));
                    isClickable[0] = true;
                } else {
                    holder.lookHouseOperateText1.setTextColor(context.getResources().getColor(R.color.contract_text_gray));
                    isClickable[0] = false;
                }
                isClickable[1] = false;
                isClickable[2] = false;

                break;
            case 2:
                holder.lookHouseOperateText1.setText(detail.getStatus_des().get(0).getContent());
                holder.lookHouseOperateText2.setText(detail.getStatus_des().get(1).getContent());
                holder.lookHouseOperate3.setVisibility(View.GONE);

                if (detail.getStatus_des().get(0).getType().equals("button")) {
                    holder.lookHouseOperateText1.setTextColor(context.getResources().getColor(R.color.text_color_red));
                    isClickable[0] = true;
                } else {
                    holder.lookHouseOperateText1.setTextColor(context.getResources().getColor(R.color.contract_text_gray));
                    isClickable[0] = false;
                }
                if (detail.getStatus_des().get(1).getType().equals("button")) {
                    holder.lookHouseOperateText2.setTextColor(context.getResources().getColor(R.color.text_color_red));
                    isClickable[1] = true;
                } else {
                    holder.lookHouseOperateText2.setTextColor(context.getResources().getColor(R.color.contract_text_gray));
                    isClickable[1] = false;
                }
                isClickable[2] = false;
                break;
            // All three slots are written here, so every old label and colour on a reused row is
            // replaced.
            case 3:
                holder.lookHouseOperateText1.setText(detail.getStatus_des().get(0).getContent());
                holder.lookHouseOperateText2.setText(detail.getStatus_des().get(1).getContent());
                holder.lookHouseOperateText3.setText(detail.getStatus_des().get(2).getContent());

                if (detail.getStatus_des().get(0).getType().equals("button")) {
                    holder.lookHouseOperateText1.setTextColor(context.getResources().getColor(R.color.text_color_red));
                    isClickable[0] = true;
                } else {
                    holder.lookHouseOperateText1.setTextColor(context.getResources().getColor(R.color.contract_text_gray));
                    isClickable[0] = false;
                }
                if (detail.getStatus_des().get(1).getType().equals("button")) {
                    holder.lookHouseOperateText2.setTextColor(context.getResources().getColor(R.color.text_color_red));
                    isClickable[1] = true;
                } else {
                    holder.lookHouseOperateText2.setTextColor(context.getResources().getColor(R.color.contract_text_gray));
                    isClickable[1] = false;
                }
                if (detail.getStatus_des().get(2).getType().equals("button")) {
                    holder.lookHouseOperateText3.setTextColor(context.getResources().getColor(R.color.text_color_red));
                    isClickable[2] = true;
                } else {
                    holder.lookHouseOperateText3.setTextColor(context.getResources().getColor(R.color.contract_text_gray));
                    isClickable[2] = false;
                }
                break;
        }

        // Tapping the house summary opens its detail screen whatever the action flags say.
        holder.lookHouseInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeDetailActivity.class);
                intent.putExtra("house_id", detail.getHouse_id());

                // The house status code is passed only when the landlord screen is showing. Codes
                // 0 through 5 are passed as they are. Any other code sends an empty string.
                if (LezuApplication.getInstance().isLandlordActivityOnDisplay()) {
                    String status = detail.getStatus();
                    String content = "";
                    if ("0".equals(status)) {
                        content = status;
                    } else if ("1".equals(status)) {
                        content = status;
                    } else if ("2".equals(status) || "3".equals(status)) {
                        content = status;
                    } else if ("4".equals(status) || "5".equals(status)) {
                        content = status;
                    }
                    intent.putExtra("content", content);
                }
                context.startActivity(intent);
            }
        });

        // Labels are read after the switch, so each button dispatches on the text just bound.
        // operats matches these exact strings, and a label it does not know does nothing.
        final String operate1 = holder.lookHouseOperateText1.getText().toString();
        final String operate2 = holder.lookHouseOperateText2.getText().toString();
        final String operate3 = holder.lookHouseOperateText3.getText().toString();

        holder.lookHouseOperate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("----click---", "---" + isClickable[0]);
                // The array is written only during this bind, so the flag reflects the entry types
                // as they were when the row was bound.
                if (isClickable[0]) {
                    operats(operate1, detail, 0);
                }
            }
        });

        holder.lookHouseOperate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("----click---", "---" + isClickable[1]);
                if (isClickable[1]) {
                    operats(operate2, detail, 1);
                }
            }
        });
        holder.lookHouseOperate3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("----click---", "---" + isClickable[2]);
                if (isClickable[2]) {
                    operats(operate3, detail, 2);
                }
            }
        });
        Log.d("-----click---", "---parent---" + groupPosition + "---child---" + childPosition);
        Log.d("-----[]----", "----" + isClickable[0] + "-----" + isClickable[1] + "----" + isClickable[2]);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows get the list's own child click handling as well as the
        // listeners set on their buttons.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void setOperaType(TextView textView, LookHouseListData.DetailEntity detail, int position) {

    }

    /**
     * Turns a tapped button's label into an action. Tenant labels contact the landlord, leave a
     * rating, apply to sign, urge, or start a viewing chat. Landlord labels contact the tenant,
     * leave a rating, urge, or agree to or reject the booking. The same label can behave
     * differently by role: 去评价 sends type 0 and the application's user id for a tenant, but type 1
     * and the stored login user id for a landlord.
     */
    private void operats(String operate, LookHouseListData.DetailEntity detail, int num) {

        final LookHouseListData.DetailEntity tempdetail = detail;

        // Read up front but used only by the tenant's rating branch.
        String user_id = LezuApplication.getInstance().getUser_id(context);

        if (!LezuApplication.getInstance().isLandlordActivityOnDisplay()) {
            // Contacting and urging both open the same contact-choice dialog in urgeOther.
            if (operate.equals("联系房东")) {
                urgeOther(detail);
            } else if (operate.equals("去评价")) {
                Intent intent = new Intent(context, CommentActivity.class);
                intent.putExtra("bookId", tempdetail.getBook_id());
                intent.putExtra("masterId", tempdetail.getOther_role_id());
                intent.putExtra("userId", user_id);
                intent.putExtra("houseId", tempdetail.getHouse_id());
                intent.putExtra("type", 0);
                context.startActivity(intent);
            } else if (operate.equals("申请签约")) {
                // Signing goes through phone verification first, carrying the other party's id as
                // master_id along with the house id.
                Intent intent2 = new Intent(context, VerifyPhoneAty.class);
                intent2.putExtra("master_id", tempdetail.getOther_role_id());
                intent2.putExtra("house_id", tempdetail.getHouse_id());
                context.startActivity(intent2);
            } else if (operate.equals("催一下")) {
                urgeOther(detail);
            } else if (operate.equals("预约看房")) {
                // A viewing request opens chat directly, without the contact-choice dialog.
                goToChat(detail);
            }
        } else {
            if (operate.equals("联系房客")) {
                urgeOther(detail);
            } else if (operate.equals("去评价")) {
                Intent intent = new Intent(context, CommentActivity.class);
                intent.putExtra("bookId", tempdetail.getBook_id());
                intent.putExtra("masterId", tempdetail.getOther_role_id());
                // On the landlord side the user id comes from the stored login record, not from
                // the application getter.
                intent.putExtra("userId", SqliteData.getInstance(context).getLoginData().getData().getUserId());
                intent.putExtra("houseId", tempdetail.getHouse_id());
                intent.putExtra("type", 1);
                context.startActivity(intent);
            } else if (operate.equals("催一下")) {
                urgeOther(detail);
            } else if (operate.equals("同意")) {
                // "2" marks the booking as agreed and "0" as rejected. The chat message is sent
                // only once the status update succeeds.
                updateBookStatus(detail, "2");
            } else if (operate.equals("拒绝")) {
                updateBookStatus(detail, "0");
            }
        }


    }

    /**
     * Asks the server to set up a phone call-back with the given parameters. On success a dialog
     * tells the user to expect an incoming call, after which the system dials the other party.
     * Server errors show their own message, network failures show a fixed toast, and nothing is
     * retried.
     */
    private void phoneCallBack(Map<String, Object> paramsMap) {

        new PhoneCallBack(context).phoneCallBack(paramsMap, new SingleModelCallback<CallBackData>() {
            @Override
            public void onSucc(CallBackData data) {
                Dialog dialog = new AlertDialog.Builder(context).setMessage("请注意接听+010 0000 0000+的来电。几秒钟后系统会给您拨打电话，您接听后，系统会自动拨打对方电话。通话完全免费，且不会泄露您的隐私。")
                        .setPositiveButton("同意", null).create();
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
     * 更改预定看房状态, 成功后告知对方("2" 同意, "0" 拒绝)
     */
    private void updateBookStatus(final LookHouseListData.DetailEntity detail, final String status) {
        // Only a successful update leads to the chat message, the toast, the listener call and the
        // parent refresh, in that order. On either kind of error only a toast is shown and the
        // list is not refreshed.
        new UpdateBookStatusRPCManager(context).updateBookStatus(detail.getBook_id(), status, new SingleModelCallback<NullData>() {
            @Override
            public void onSucc(NullData data) {
                // Any status other than "2" sends the reject message; the callers here pass only
                // "2" or "0".
                if ("2".equals(status)) {
                    ChatUtils.sendAgreeKanfangMsg(context, detail.getOther_role_id(), detail.getHouse_id());
                } else {
                    ChatUtils.sendRejectKanfangMsg(context, detail.getOther_role_id(), detail.getHouse_id());
                }
                Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
                // The listener hears of the change before the parent reloads the list.
                listener.onTouchTopListener();
                refreshabeParents.refresh();

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(Throwable e) {
                Toast.makeText(context, "网络出错啦T-T", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @param detail 将发生催逼行为的对象传过来.
     */

    private void urgeOther(final LookHouseListData.DetailEntity detail) {

        // Offers phone or chat contact with the booking's other party. Each choice checks the role
        // when it is tapped, and the dialog closes as soon as the request starts; the request
        // carries on afterwards and reports back with a toast, a dialog or the chat screen.
        View showListView = LayoutInflater.from(context).inflate(R.layout.urge_ways_layout, null);
        final MyAlertDialog dialog1 = new MyAlertDialog(context).builder()
                .setTitle("请选择联系方式")
                .setView(showListView);
        dialog1.show();

        // These views come from the inflated layout itself, so they can be looked up even after
        // the dialog is shown.
        TextView phone = (TextView) showListView.findViewById(R.id.phone);
        TextView chat = (TextView) showListView.findViewById(R.id.chat);
//点击事件
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A landlord's call-back request names the other party's user id, while a tenant's
                // names only the house id.
                if (LezuApplication.getInstance().isLandlordActivityOnDisplay()) {
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("user_id", detail.getOther_role_id());
                    phoneCallBack(paramsMap);
                } else {
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("house_id", detail.getHouse_id());
                    phoneCallBack(paramsMap);
                }
                dialog1.disMiss();
            }
        });

        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Landlords use the landlord pre-chat call with the house and other-party ids;
                // tenants post only the house id.
                if (LezuApplication.getInstance().isLandlordActivityOnDisplay()) {
                    landGoToChat(detail);
                } else {
                    goToChat(detail);
                }
                dialog1.disMiss();
            }
        });

    }

    /**
     * Posts the house id first and opens the chat screen only on success, passing the other
     * party's nickname, icon url and id as the chat partner. Failure shows a toast and leaves the
     * user on the list.
     */
    private void goToChat(final LookHouseListData.DetailEntity detail) {

        new CozeRPCManager(context).postHouseId(detail.getHouse_id(), new SingleModelCallback<NullData>() {
            @Override
            public void onSucc(NullData data) {

                UserRefInfo chatterInfo = new UserRefInfo();
                chatterInfo.setNickname(detail.getNickname());
                chatterInfo.setHeadImg(detail.getIcon_url());
                chatterInfo.setUserId(detail.getOther_role_id());

                Intent coze = new Intent(context, CozeActivity.class);
                coze.putExtra("chatterInfo", chatterInfo);
                context.startActivity(coze);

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

    /**
     * The landlord version of goToChat: the pre-chat call sends both the house id and the other
     * party's id, and only its success opens the chat screen.
     */
    private void landGoToChat(final LookHouseListData.DetailEntity detail) {
        new LandBeforeChatRPCManager(context).landlordBeforeChat(detail.getHouse_id(), detail.getOther_role_id(), new SingleModelCallback<NullData>() {
            @Override
            public void onSucc(NullData data) {

                UserRefInfo chatterInfo = new UserRefInfo();
                chatterInfo.setNickname(detail.getNickname());
                chatterInfo.setHeadImg(detail.getIcon_url());
                chatterInfo.setUserId(detail.getOther_role_id());

                Intent coze = new Intent(context, CozeActivity.class);

                coze.putExtra("chatterInfo", chatterInfo);

                context.startActivity(coze);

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

    /**
     * Caches a child row's views so a recycled row is rebound without calling findViewById again;
     * stored as the row view's tag.
     */
    class ViewHolder {
        private TextView lookHousetime;
        private TextView lookHouseState;
        private LinearLayout lookHouseInfo;
        private View viewLine;
        private SimpleDraweeView homeItemImg;
        private TextView homeItemTitle;
        private TextView homeItemMoney;
        private LinearLayout llItemlistApprove;
        private TextView homeItemHome;
        private TextView homeItemM;
        private TextView homeItemCount;
        private TextView tvAdvantagePoint1;
        private TextView tvAdvantagePoint2;
        private TextView tvAdvantagePoint3;
        /**
         * The three action buttons. Their visibility is reset when a row is reused, then narrowed
         * by the entry count on each bind.
         */
        private RelativeLayout lookHouseOperate1;
        private RelativeLayout lookHouseOperate2;
        private RelativeLayout lookHouseOperate3;
        /**
         * Labels of the action buttons; the text they hold at the end of a bind is what a tap
         * dispatches on.
         */
        private TextView lookHouseOperateText1;
        private TextView lookHouseOperateText2;
        private TextView lookHouseOperateText3;

    }
}
