/*
 * A Reply subtype of type NEW_FEEDBACK that also keeps a thread id under the "thread" JSON key.
 */
package com.umeng.fb.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserTitleReply extends Reply {
    private static final String THREAD_KEY = "thread";
    protected String thread;
    
    public UserTitleReply(String threadId, String replyId, String content, String createdAt) {
        super(threadId, replyId, content, createdAt, Reply.TYPE.NEW_FEEDBACK);
        // When built directly, thread equals the threadId also passed to Reply.
        this.thread = threadId;
    }
    
    UserTitleReply(JSONObject jObj) throws JSONException {
        super(jObj);
        if(type != Reply.TYPE.NEW_FEEDBACK) {
            throw new JSONException(UserTitleReply.class.getName() + ".type must be " + Reply.TYPE.NEW_FEEDBACK);  
        }
        // A missing "thread" key gives an empty string rather than an error.
        this.thread = jObj.optString(THREAD_KEY);
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject jObj = super.toJson();
        try {
            // A failed put is only printed, and the returned object still holds the parent's
            // fields.
            jObj.put(THREAD_KEY, this.thread);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObj;
    }    
}
