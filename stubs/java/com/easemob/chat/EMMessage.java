// Stand-in for EaseMob 2.x (com.easemob.chat): a text chat message with string attributes.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    /**
     * The real Type also has IMAGE, VOICE, VIDEO, LOCATION, FILE and CMD; this stub handles text
     * only.
     */
    public enum Type { TXT }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    public enum Status { CREATE, INPROGRESS, SUCCESS, FAIL }

    /** SEND for messages made here, RECEIVE for messages that arrived. */
    public Direct direct = Direct.SEND;
    public Status status = Status.CREATE;
    private final Type type;
    private String msgId = UUID.randomUUID().toString();
    String from;
    private String to;
    long msgTime = System.currentTimeMillis();
    private MessageBody body;
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    private EMMessage(Type type) { this.type = type; }

    public static EMMessage createSendMessage(Type type) { return new EMMessage(type); }

    public void addBody(MessageBody body) { this.body = body; }

    public MessageBody getBody() { return body; }

    /** Sets the peer the message goes to. */
    public void setReceipt(String username) { to = username; }

    public void setAttribute(String key, String value) { attributes.put(key, value); }

    public String getStringAttribute(String key) throws EaseMobException {
        String v = attributes.get(key);
        if (v == null) throw new EaseMobException("no attribute " + key);
        return v;
    }

    public String getStringAttribute(String key, String defaultValue) {
        String v = attributes.get(key);
        return v == null ? defaultValue : v;
    }

    public Type getType() { return type; }

    /**
     * This stub always returns Chat; the real message returns the chat type set with setChatType.
     */
    public ChatType getChatType() { return ChatType.Chat; }

    public String getMsgId() { return msgId; }

    public String getFrom() { return from; }

    public String getTo() { return to; }

    /** The peer of this message: the receiver of a sent message, the sender of a received one. */
    public String getUserName() { return direct == Direct.SEND ? to : from; }

    public long getMsgTime() { return msgTime; }

    JSONObject toJson() throws JSONException {
        String text = body instanceof TextMessageBody ? ((TextMessageBody) body).getMessage() : "";
        return new JSONObject().put("msgId", msgId).put("from", from).put("to", to).put("type", type.name())
                .put("text", text).put("attributes", new JSONObject(attributes)).put("msgTime", msgTime);
    }

    static EMMessage fromJson(JSONObject o) {
        EMMessage m = new EMMessage(Type.TXT);
        m.direct = Direct.RECEIVE;
        m.status = Status.SUCCESS;
        m.msgId = o.optString("msgId", m.msgId);
        m.from = o.optString("from");
        m.to = o.optString("to");
        m.msgTime = o.optLong("msgTime", m.msgTime);
        m.body = new TextMessageBody(o.optString("text"));
        JSONObject a = o.optJSONObject("attributes");
        if (a != null) {
            for (Iterator<String> it = a.keys(); it.hasNext();) {
                String k = it.next();
                m.attributes.put(k, a.optString(k));
            }
        }
        return m;
    }

    @Override
    public String toString() {
        String text = body instanceof TextMessageBody ? ((TextMessageBody) body).getMessage() : "";
        return "msg{from:" + from + ", to:" + to + ", body:txt:\"" + text + "\"}";
    }
}
