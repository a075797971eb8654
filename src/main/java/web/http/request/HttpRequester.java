package web.http.request;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;

import app.http.client.RequestExecutor;
import app.http.client.RetryHandler;

/**
 * Synchronous HTTP GET for the update check (util/UpdateChecker) and the feedback upload
 * (util/FeedbackSender).
 */
public class HttpRequester {

    /**
     * The retry handler is consulted both by the client's own connect loop and by
     * RequestExecutor's loop, and sleeps a second before each retry, so the count is kept small.
     */
    private static final int MAX_RETRIES = 1;

    /**
     * Returns the response body as a String decoded as UTF-8, or null when every attempt failed.
     */
    public Object get(String url) {
        DefaultHttpClient client = new DefaultHttpClient();
        client.setHttpRequestRetryHandler(new RetryHandler(MAX_RETRIES));
        RequestExecutor executor = new RequestExecutor(client, new BasicHttpContext(), "UTF-8");
        return executor.execute(new HttpGet(url));
    }
}
