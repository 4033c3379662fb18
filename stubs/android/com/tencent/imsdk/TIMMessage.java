package com.tencent.imsdk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Stand-in for the Tencent IM SDK's message (see {@link TIMManager}). A new message is stamped
 * with the current time; it belongs to a conversation once sent or received.
 */
public class TIMMessage {

    private final List<TIMElem> mElems = new ArrayList<>();
    long mTimestamp = System.currentTimeMillis() / 1000;
    String mSender = "";
    TIMMessageStatus mStatus = TIMMessageStatus.Sending;
    boolean mRead;
    long mSeq;
    TIMConversation mConversation;

    public TIMMessage() {
    }

    /**
     * @return 0 when added
     */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        mElems.add(elem);
        return 0;
    }

    /**
     * @return the element, or null past the last one
     */
    public TIMElem getElement(int i) {
        return i >= 0 && i < mElems.size() ? mElems.get(i) : null;
    }

    public int getElementCount() {
        return mElems.size();
    }

    /**
     * @return seconds since the epoch
     */
    public long timestamp() {
        return mTimestamp;
    }

    public TIMMessageStatus status() {
        return mStatus;
    }

    public String getSender() {
        return mSender;
    }

    public boolean isRead() {
        return mRead;
    }

    public long getSeq() {
        return mSeq;
    }

    /**
     * @return its conversation; for a message that belongs to none, an empty one (type Invalid,
     * peer "")
     */
    public TIMConversation getConversation() {
        return mConversation != null ? mConversation : new TIMConversation(TIMConversationType.Invalid, "");
    }

    /**
     * Removes it from its conversation's local messages.
     */
    public boolean remove() {
        return mConversation != null && mConversation.removeLocal(this);
    }

    JsonArray elemsToWire() {
        JsonArray array = new JsonArray();
        for (TIMElem elem : mElems) {
            JsonObject o = new JsonObject();
            if (elem instanceof TIMTextElem) {
                o.addProperty("type", "Text");
                o.addProperty("text", ((TIMTextElem) elem).getText());
            } else if (elem instanceof TIMCustomElem) {
                byte[] data = ((TIMCustomElem) elem).getData();
                o.addProperty("type", "Custom");
                o.addProperty("data", Base64.getEncoder().encodeToString(data == null ? new byte[0] : data));
            } else {
                // Elements other than text and custom ones are left out of what is sent, while the
                // SDK also sends images, sounds, files and the like.
                continue;
            }
            array.add(o);
        }
        return array;
    }

    /**
     * A message as the relay hands it on: {seq, time, sender, elems:[...]}.
     */
    static TIMMessage fromWire(JsonObject o) {
        TIMMessage m = new TIMMessage();
        m.mSeq = o.get("seq").getAsLong();
        m.mTimestamp = o.get("time").getAsLong();
        m.mSender = o.get("sender").getAsString();
        m.mStatus = TIMMessageStatus.SendSucc;
        for (JsonElement e : o.getAsJsonArray("elems")) {
            JsonObject elem = e.getAsJsonObject();
            String type = elem.get("type").getAsString();
            if ("Text".equals(type)) {
                TIMTextElem text = new TIMTextElem();
                text.setText(elem.get("text").getAsString());
                m.addElement(text);
            } else if ("Custom".equals(type)) {
                TIMCustomElem custom = new TIMCustomElem();
                custom.setData(Base64.getDecoder().decode(elem.get("data").getAsString()));
                m.addElement(custom);
            } else if ("GroupSystem".equals(type)) {
                byte[] userData = elem.has("userData") ? Base64.getDecoder().decode(elem.get("userData").getAsString()) : null;
                m.addElement(new TIMGroupSystemElem(TIMGroupSystemElemType.of(elem.get("subtype").getAsString()),
                        elem.get("groupId").getAsString(), userData));
            }
        }
        return m;
    }
}
