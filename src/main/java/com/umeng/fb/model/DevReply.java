/*
 * A Reply subtype for replies of type DEV_REPLY that adds a user name, read from and written to
 * the "user_name" JSON key.
 */
package com.umeng.fb.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DevReply extends Reply {
    protected String userName;
    
    private DevReply(String threadId, String replyId, String content, String createdAt, String userName) {
        super(threadId, replyId, content, createdAt, Reply.TYPE.DEV_REPLY);
        this.userName = userName;
    }

    public DevReply(JSONObject replyInfo) throws JSONException {
        super(replyInfo);
        // Parsing fails for any other type, so JSON for another reply kind can't be read as this
        // class.
        if(type != Reply.TYPE.DEV_REPLY) {
            throw new JSONException(DevReply.class.getName() + ".type must be " + Reply.TYPE.DEV_REPLY);
        }
        // A missing "user_name" key becomes an empty string rather than an error.
        this.userName = replyInfo.optString("user_name", "");
    }
  
    @Override
    public JSONObject toJson() {
        JSONObject jObj = super.toJson();
        if(jObj != null) {
            try {
                jObj.put("user_name", userName);
                return jObj;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Null is returned both when the parent gives null and when the put fails.
        return null;
    }
}
