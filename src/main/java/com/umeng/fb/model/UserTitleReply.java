package com.umeng.fb.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserTitleReply extends Reply {
    private static final String j = "thread";
    protected String a;
    
    public UserTitleReply(String threadId, String replyId, String content, String createdAt) {
        super(threadId, replyId, content, createdAt, Reply.TYPE.NEW_FEEDBACK);
        // The thread value starts as the thread id and is written under the "thread" key.
        this.a = threadId;
    }
    
    UserTitleReply(JSONObject jObj) throws JSONException {
        super(jObj);
        // Rejects JSON whose parsed type is not NEW_FEEDBACK.
        if(g != Reply.TYPE.NEW_FEEDBACK) {
            throw new JSONException(UserTitleReply.class.getName() + ".type must be " + Reply.TYPE.NEW_FEEDBACK);  
        }
        // A missing "thread" key gives "".
        this.a = jObj.optString(j);
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject jObj = super.toJson();
        try {
            jObj.put(j, this.a);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObj;
    }    
}
