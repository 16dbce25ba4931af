/*
 * Lists the messages of one Easemob conversation, found by the chatter's user id. refresh copies
 * all messages into list, marks them read and redraws. getView shows the time and puts the text on
 * the received or sent side by message direction. The apply buttons appear only on received
 * messages whose "type" attribute equals ChatUtils.TYPE_APPLY, and only while showInfo is true;
 * agree and refuse call back into CozeActivity.
 */
package com.lorlenix.home.adapter;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorlenix.activity.R;
import com.lorlenix.home.activity.CozeActivity;
import com.lorlenix.home.util.ChatUtils;
import com.lorlenix.network.model.CozeInfoData;
import com.lorlenix.network.model.UserRefInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 聊天消息列表: 对方的消息靠左, 自己的靠右; showInfo 为 true(预约未结束)时,
 * 对方的看房申请带"同意/拒绝", 交给 CozeActivity.setTrue/setFalse
 */
public class CozeMessageAdapter extends ListBaseAdapter<EMMessage> {
	private final CozeActivity activity;
	private final boolean showInfo;
	private final EMConversation conversation;
	private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

	public CozeMessageAdapter(CozeActivity activity, UserRefInfo chatterInfo, CozeInfoData cozeInfoData, int chatType, boolean showInfo) {
		// Starts with an empty list; rows appear only after the first refresh.
		super(new ArrayList<EMMessage>(), activity);
		this.activity = activity;
		this.showInfo = showInfo;
		conversation = EMChatManager.getInstance().getConversation(chatterInfo.getUserId());
	}

	/** 重新读取会话的消息, 正在看的消息都算已读 */
	public void refresh() {
		// A copy is taken, so later changes to the conversation reach the rows only on the next
		// refresh.
		list = new ArrayList<EMMessage>(conversation.getAllMessages());
		conversation.markAllMessagesAsRead();
		notifyDataSetChanged();
	}

	public void refreshSelectLast() {
		refresh();
	}

	/**
	 * Refreshes, then scrolls the activity's list view with id list to the given row.
	 */
	public void refreshSeekTo(int position) {
		refresh();
		((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView().setSelection(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_coze_message, parent, false);
		}
		EMMessage message = list.get(position);
		boolean received = message.direct == EMMessage.Direct.RECEIVE;
		// Non-text bodies, such as images, show as empty text.
		String text = message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "";
		((TextView) convertView.findViewById(R.id.coze_msg_time)).setText(format.format(new Date(message.getMsgTime())));
		TextView receivedView = (TextView) convertView.findViewById(R.id.coze_msg_received);
		TextView sentView = (TextView) convertView.findViewById(R.id.coze_msg_sent);
		receivedView.setVisibility(received ? View.VISIBLE : View.GONE);
		sentView.setVisibility(received ? View.GONE : View.VISIBLE);
		(received ? receivedView : sentView).setText(text);
		// With a null default, getStringAttribute gives null when there is no "type" attribute,
		// and the equals check then fails.
		boolean apply = showInfo && received && ChatUtils.TYPE_APPLY.equals(message.getStringAttribute("type", null));
		convertView.findViewById(R.id.coze_msg_apply).setVisibility(apply ? View.VISIBLE : View.GONE);
		// Listeners are set on every row, but the buttons are visible only on apply rows, and the
		// callbacks don't receive the row's message.
		convertView.findViewById(R.id.coze_msg_agree).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.setTrue();
			}
		});
		convertView.findViewById(R.id.coze_msg_refuse).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.setFalse();
			}
		});
		return convertView;
	}
}
