/*
 * Makes the feedback library's startFeedbackActivity open this app's FeedbackActivity, using the
 * context given at construction; any exception from starting it is printed and swallowed.
 */
package com.ralralia.clean.feedback;

import android.content.Context;
import android.content.Intent;

import com.umeng.fb.FeedbackAgent;

public class FeedbackAgentEx extends FeedbackAgent {
    private Context context;

    public FeedbackAgentEx(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void startFeedbackActivity() {
        try {
            Intent in = new Intent();
            in.setClass(context, FeedbackActivity.class);
            context.startActivity(in);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
