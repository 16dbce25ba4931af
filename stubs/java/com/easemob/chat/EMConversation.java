// Stand-in for EaseMob 2.x (com.easemob.chat): the in-memory messages with one peer and their unread count.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String username;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private int unread;

    public EMConversation(String username) { this.username = username; }

    public String getUserName() { return username; }

    /** The live list, oldest first. */
    public List<EMMessage> getAllMessages() { return messages; }

    public EMMessage getLastMessage() { return messages.isEmpty() ? null : messages.get(messages.size() - 1); }

    public int getMsgCount() { return messages.size(); }

    public int getAllMsgCount() { return messages.size(); }

    public int getUnreadMsgCount() { return unread; }

    public void markAllMessagesAsRead() { unread = 0; }

    /** Every message is already in memory, so there is never an older page: returns an empty list. */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) { return new ArrayList<EMMessage>(); }

    public void addMessage(EMMessage message) {
        messages.add(message);
        if (message.direct == EMMessage.Direct.RECEIVE) unread++;
    }
}
