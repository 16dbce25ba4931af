/*
 * Lists the chat SDK's conversations and opens a chat screen when one is tapped. refresh() refills
 * the shared conversationList from LezuApplication.loadConversationsWithRecentChat(), and the
 * adapter draws its rows straight from that list. The SDK listener is registered in onResume and
 * removed in onPause, so new-message and list-change events trigger refresh() only while the
 * fragment is showing. A tap builds a UserRefInfo from the conversation's user name and the
 * nickname found by nickname(), then passes it to CozeActivity as the "chatterInfo" extra.
 */
package com.lorlenix.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lorlenix.activity.R;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.home.adapter.ListBaseAdapter;
import com.lorlenix.network.model.UserRefInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 会话列表(环信): 按最后一条消息时间倒序, 小助手(admin)在最前; 点击进入聊天
 */
public class ChatAllHistoryFragment extends Fragment implements EMEventListener, AdapterView.OnItemClickListener {
	/**
	 * The adapter is built over this same list instance, and refresh() refills it in place, so
	 * notifyDataSetChanged() is enough and no new adapter is needed.
	 */
	private final List<EMConversation> conversationList = new ArrayList<EMConversation>();
	/**
	 * The time column has no year, only month-day and hour:minute.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
	private ConversationAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chat_history, container, false);
		ListView listView = (ListView) view.findViewById(R.id.chat_history_list);
		adapter = new ConversationAdapter();
		listView.setAdapter(adapter);
		listView.setEmptyView(view.findViewById(R.id.chat_history_empty));
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading before registering keeps the list current even when events arrived while the
		// fragment was paused.
		refresh();
		EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[] {
				EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventConversationListChanged });
	}

	@Override
	public void onPause() {
		super.onPause();
		EMChatManager.getInstance().unregisterEventListener(this);
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		refresh();
	}

	public void refresh() {
		// refresh() is public and can be called before onCreateView has built the adapter; in that
		// case it does nothing.
		if (adapter == null) {
			return;
		}
		conversationList.clear();
		conversationList.addAll(LezuApplication.getInstance().loadConversationsWithRecentChat());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position maps straight into conversationList because the adapter reads the same list
		// and the list has no header rows.
		EMConversation conversation = conversationList.get(position);
		UserRefInfo chatterInfo = new UserRefInfo();
		chatterInfo.setUserId(conversation.getUserName());
		chatterInfo.setNickname(nickname(conversation));
		Intent intent = new Intent(getActivity(), CozeActivity.class);
		intent.putExtra("chatterInfo", chatterInfo);
		startActivity(intent);
	}

	/** 对方的昵称取自对方最近的消息, 没有时显示账号 */
	private static String nickname(EMConversation conversation) {
		// The admin account always shows a fixed label and skips the message scan below.
		if (CozeActivity.USER_ID_ADMIN.equals(conversation.getUserName())) {
			return "系统消息";
		}
		List<EMMessage> messages = conversation.getAllMessages();
		// The loop walks from the newest message to the oldest, so the most recent received
		// message that has a non-empty "nickname" attribute wins. Messages this side sent are
		// skipped, and if none qualifies the account name is returned.
		for (int i = messages.size() - 1; i >= 0; i--) {
			EMMessage message = messages.get(i);
			String name = message.getStringAttribute("nickname", null);
			if (message.direct == EMMessage.Direct.RECEIVE && !TextUtils.isEmpty(name)) {
				return name;
			}
		}
		return conversation.getUserName();
	}

	class ConversationAdapter extends ListBaseAdapter<EMConversation> {

		ConversationAdapter() {
			// This uses getActivity() as the context, so the adapter must be created while the
			// fragment is attached, as it is in onCreateView.
			super(conversationList, getActivity());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_history, parent, false);
			}
			EMConversation conversation = conversationList.get(position);
			// Only text bodies show their content in the row; any other body type shows an empty
			// string.
			EMMessage last = conversation.getLastMessage();
			((TextView) convertView.findViewById(R.id.chat_history_name)).setText(nickname(conversation));
			((TextView) convertView.findViewById(R.id.chat_history_message)).setText(
					last.getBody() instanceof TextMessageBody ? ((TextMessageBody) last.getBody()).getMessage() : "");
			((TextView) convertView.findViewById(R.id.chat_history_time)).setText(format.format(new Date(last.getMsgTime())));
			TextView unread = (TextView) convertView.findViewById(R.id.chat_history_unread);
			unread.setText(String.valueOf(conversation.getUnreadMsgCount()));
			// INVISIBLE rather than GONE keeps the badge's space, so rows with and without unread
			// messages line up the same.
			unread.setVisibility(conversation.getUnreadMsgCount() > 0 ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}
	}
}
