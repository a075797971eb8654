/*
 * Performs one feedback post off the calling thread. It maps the three outcomes of
 * FeedbackSender.postFeedback (true, false, or any exception, including a connect error or bad
 * JSON) to three message ids sent to the sender's handler, so exactly one message is sent per run.
 */
package com.ralralia.clean.util;

import com.ralralia.clean.R;

class FeedbackThread extends Thread {
    final FeedbackSender sender;
    private String feedback;
    private String email;
    private String name;
    private String version;

    public FeedbackThread(FeedbackSender sender, String version, String name, String email, String feedback) {
        this.sender = sender;
        this.version = version;
        this.name = name;
        this.email = email;
        this.feedback = feedback;
    }

    public void run() {
        synchronized (this) {
            try {
                if (sender.postFeedback(version, name, email, this.feedback)) {
                    sender.handler.sendEmptyMessage(R.id.cmd_feedback_success);
                } else {
                    sender.handler.sendEmptyMessage(R.id.cmd_feedback_failed);
                }
            } catch (Exception e) {

                e.printStackTrace();
                sender.handler.sendEmptyMessage(R.id.cmd_feedback_exception);
            }
        }
    }
}
