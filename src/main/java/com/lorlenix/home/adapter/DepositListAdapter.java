/*
 * Turns each GetWithdrawsVo.Withdraws record into a row with the target bank and the card's last
 * digits, creation time, amount with a leading minus sign, and status text.
 */
package com.lorlenix.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlenix.activity.R;
import com.lorlenix.home.vo.GetWithdrawsVo;

import java.util.List;

/**
 * 提现明细: 银行卡、时间、金额、状态
 */
public class DepositListAdapter extends ListBaseAdapter<GetWithdrawsVo.Withdraws> {

	public DepositListAdapter(List<GetWithdrawsVo.Withdraws> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.item_deposit_list, parent, false);
		}
		GetWithdrawsVo.Withdraws item = list.get(position);
		// A null card number becomes "", so the last-four cut below yields an empty tail; "12345"
		// gives "2345".
		String card = item.getCard_no() == null ? "" : item.getCard_no();
		((TextView) v.findViewById(R.id.deposit_item_bank)).setText("提现到 " + item.getBank_name() + " 尾号" + card.substring(Math.max(0, card.length() - 4)));
		((TextView) v.findViewById(R.id.deposit_item_time)).setText(item.getCreatetime());
		((TextView) v.findViewById(R.id.deposit_item_money)).setText("-" + item.getMoney() + "元");
		((TextView) v.findViewById(R.id.deposit_item_status)).setText(item.getStatus());
		return v;
	}
}
