/*
 * A Reply subtype for replies of type USER_REPLY that adds no fields. The public constructor fixes
 * the type, and the JSON constructor rejects any other type.
 */
package com.umeng.fb.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserReply extends Reply {
    public UserReply(String threadId, String replyId, String content, String createdAt) {
        super(threadId, replyId, content, createdAt, Reply.TYPE.USER_REPLY);

    }
    
    UserReply(JSONObject jObject) throws JSONException {
        super(jObject);
        if(type != Reply.TYPE.USER_REPLY) {
            throw new JSONException(UserReply.class.getName() + ".type must be " + Reply.TYPE.USER_REPLY);
        }        
    }

    @Override
    public JSONObject toJson() {
        // Serialisation is left entirely to Reply.
        return super.toJson();
    }    
}
