// Stand-in for com.umeng.fb.model.Reply of the Umeng Feedback SDK 4.3.1, which no registry serves.
// One message of a feedback conversation, kept on the device as the JSON of toJson().
package com.umeng.fb.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Reply {
    /** Pattern of the "datetime" key. */
    static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /** Values of the "status" key: a user reply waits as not_sent until a sync takes it. */
    static final String STATUS_NOT_SENT = "not_sent";
    static final String STATUS_SENT = "sent";

    String threadId;
    String replyId;
    String content;
    String createdAt;
    Date datetime;
    String status = STATUS_NOT_SENT;
    protected TYPE type;

    /**
     * createdAt must follow DATE_PATTERN.
     */
    protected Reply(String threadId, String replyId, String content, String createdAt, TYPE type) {
        this.threadId = threadId;
        this.replyId = replyId;
        this.content = content;
        this.createdAt = createdAt;
        this.type = type;
        try {
            this.datetime = new SimpleDateFormat(DATE_PATTERN).parse(createdAt);
        } catch (ParseException e) {
            throw new IllegalArgumentException("datetime must be " + DATE_PATTERN + ": " + createdAt);
        }
    }

    /**
     * "content", "datetime" and "type" are required; a missing "feedback_id", "reply_id" or
     * "status" gives "", "" and not_sent.
     */
    protected Reply(JSONObject json) throws JSONException {
        this.threadId = json.optString("feedback_id");
        this.replyId = json.optString("reply_id");
        this.content = json.getString("content");
        this.createdAt = json.getString("datetime");
        this.status = json.optString("status", STATUS_NOT_SENT);
        this.type = TYPE.fromValue(json.getString("type"));
        try {
            this.datetime = new SimpleDateFormat(DATE_PATTERN).parse(createdAt);
        } catch (ParseException e) {
            throw new JSONException("datetime must be " + DATE_PATTERN + ": " + createdAt);
        }
    }

    public String getContent() {
        return content;
    }

    public Date getDatetime() {
        return datetime;
    }

    /**
     * Null when a put fails.
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("feedback_id", threadId);
            json.put("reply_id", replyId);
            json.put("content", content);
            json.put("datetime", createdAt);
            json.put("type", type.toString());
            json.put("status", status);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public enum TYPE {
        NEW_FEEDBACK("new_feedback"),
        DEV_REPLY("dev_reply"),
        USER_REPLY("user_reply");

        private final String value;

        TYPE(String value) {
            this.value = value;
        }

        static TYPE fromValue(String value) throws JSONException {
            for (TYPE type : values()) {
                if (type.value.equals(value)) {
                    return type;
                }
            }
            throw new JSONException("unknown reply type: " + value);
        }

        /** The value written under the "type" key. */
        @Override
        public String toString() {
            return value;
        }
    }
}
