/*
 * Shows the chat history as a child fragment, with two tabs below it. One tab is filled from
 * ContractListRPCManager and the other from ContractedHouseListRPCManager. A tab click moves the
 * underline, blanks the list and requests the first twenty records. The reply is flattened into
 * title and info rows, which show binds to a two-line SimpleAdapter; an empty-state text appears
 * when no rows come back. The shared Callback base turns server errors into that empty text and
 * network errors into a toast.
 */
package com.lorlenix.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlenix.activity.R;
import com.lorlenix.home.activity.ChatAllHistoryFragment;
import com.lorlenix.home.activity.OrderDetails;
import com.lorlenix.network.model.ContractListData;
import com.lorlenix.network.model.ContractedHouseListData;
import com.lorlenix.network.model.LookHouseListData;
import com.lorlenix.network.rpc.ContractListRPCManager;
import com.lorlenix.network.rpc.ContractedHouseListRPCManager;
import com.lorlenix.network.rpc.ListModelCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageFragment extends Fragment implements View.OnClickListener {
    private ChatAllHistoryFragment Chatfragment;
    private TextView mLine1, mLine2;
    private TextView mbtn1, mbtn2;
    private ListView mList;
    private TextView mEmpty;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initListener();
        // 会话列表在上, 看房消息/合同消息在下
        Chatfragment = new ChatAllHistoryFragment();
        // commitAllowingStateLoss lets the transaction run even after the state was saved; it may
        // then be lost when the activity is restored.
        getChildFragmentManager().beginTransaction().replace(R.id.message_chat, Chatfragment).commitAllowingStateLoss();
        // Calling the handler directly selects the first tab and loads it at start.
        onClick(mbtn1);
    }

    private void initListener() {
        mbtn1.setOnClickListener(this);
        mbtn2.setOnClickListener(this);
    }

    private void initViews() {
        // getView is non-null here because onCreateView has already returned the inflated layout.
        mbtn1 = (TextView) getView().findViewById(R.id.look_house_list_text);
        mbtn2 = (TextView) getView().findViewById(
                R.id.contract_house_list_text);
        mLine1 = (TextView) getView().findViewById(R.id.look_house_list_line);
        mLine2 = (TextView) getView().findViewById(
                R.id.contract_house_list_line);
        mList = (ListView) getView().findViewById(R.id.message_list);
        mEmpty = (TextView) getView().findViewById(R.id.message_empty);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_messages, null);
    }

    @Override
    public void onClick(View v) {
        // Only the line under the tapped tab stays visible; INVISIBLE keeps both lines' space in
        // the layout.
        mLine1.setVisibility(v == mbtn1 ? View.VISIBLE : View.INVISIBLE);
        mLine2.setVisibility(v == mbtn2 ? View.VISIBLE : View.INVISIBLE);
        // The list is blanked before the request, so the other tab's rows are not shown while the
        // reply is pending. The empty text stays blank in the meantime.
        show(new ArrayList<Map<String, String>>(), "");
        switch (v.getId()) {
            case R.id.look_house_list_text:
                loadLookHouses();
                break;
            case R.id.contract_house_list_text:
                loadContractedHouses();
                break;
            default:
                break;
        }

    }

    /** 看房消息: 预约看房的房源和状态 */
    private void loadLookHouses() {
        // Requests the first 20 records. Each returned day adds one row per detail: the title is
        // community and nickname, and the second line is the day's date and the status name.
        new ContractListRPCManager(getActivity()).getContractList(20, 1, new Callback<ContractListData>() {
            @Override
            public void onSuccWithListResult(List<ContractListData> data) {
                List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                for (ContractListData day : data) {
                    for (LookHouseListData.DetailEntity d : day.getDetail()) {
                        rows.add(row(d.getCommunity_name() + " " + d.getNickname(), day.getDate() + " " + d.getStatus_name()));
                    }
                }
                show(rows, "暂无看房消息");
                // Rows here open nothing. Clearing the listener stops the other tab's handler from
                // firing on these rows.
                mList.setOnItemClickListener(null);
            }
        });
    }

    /** 合同消息: 签约的订单, 点击查看订单详情 */
    private void loadContractedHouses() {
        new ContractedHouseListRPCManager(getActivity()).getContractedHouseList(20, 1, new Callback<ContractedHouseListData>() {
            @Override
            public void onSuccWithListResult(final List<ContractedHouseListData> data) {
                List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                for (ContractedHouseListData o : data) {
                    // A record without a house falls back to its address for the title; a missing
                    // user leaves the nickname blank.
                    rows.add(row(o.getHouse() == null ? o.getAddress() : o.getHouse().getCommunity_name(),
                            o.getStatus() + " " + (o.getUser() == null ? "" : o.getUser().getNickname())));
                }
                show(rows, "暂无合同消息");
                mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(getActivity(), OrderDetails.class);
                        // position maps straight into data because the rows were built one per
                        // record, in the same order.
                        intent.putExtra("order_id", data.get(position).getOrder_id());
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * The keys match the from array in show, which binds title to text1 and info to text2.
     */
    private static Map<String, String> row(String title, String info) {
        Map<String, String> row = new HashMap<String, String>();
        row.put("title", title);
        row.put("info", info);
        return row;
    }

    private void show(List<Map<String, String>> rows, String emptyText) {
        // A reply that arrives after the fragment is detached has no activity, so nothing is
        // drawn.
        if (getActivity() == null) {
            return;
        }
        mList.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[] { "title", "info" }, new int[] { android.R.id.text1, android.R.id.text2 }));
        mEmpty.setText(emptyText);
        mEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** 列表出错时显示服务器的提示("02"为暂无数据) */
    private abstract class Callback<T> extends ListModelCallback<T> {
        @Override
        public void onError(String code, String msg) {
            // The server message becomes the empty-state text above an empty list.
            show(new ArrayList<Map<String, String>>(), msg);
        }

        @Override
        public void onNetError(Throwable ex) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "网络出错啦！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
