/*
 * Decides, for the HTTP client's retry mechanism, whether a failed request may be sent again, and
 * sleeps one second before each retry it grants. A retry is refused past maxRetries, for the
 * listed non-retryable exceptions, for POST requests, and when the request is absent from the
 * context.
 */
package app.http.client;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

public class RetryHandler implements HttpRequestRetryHandler {

    /**
     * Exceptions are matched by exact class through getClass, so subclasses of these types fall
     * through to the later checks.
     */
    private static HashSet<Class<?>> retryableExceptions = new HashSet<Class<?>>();
    private static HashSet<Class<?>> nonRetryableExceptions = new HashSet<Class<?>>();

    static {
        retryableExceptions.add(NoHttpResponseException.class);
        retryableExceptions.add(UnknownHostException.class);
        retryableExceptions.add(SocketException.class);

        nonRetryableExceptions.add(InterruptedIOException.class);
        nonRetryableExceptions.add(SSLHandshakeException.class);
    }

    private final int maxRetries;

    public RetryHandler(int maxRetries) {
        this.maxRetries = maxRetries;
    }


    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {

        // An exception in neither set keeps this default, so it is retried whether or not the
        // request was sent.
        boolean retry = true;

        Boolean sentAttribute = (Boolean) context.getAttribute(
                ExecutionContext.HTTP_REQ_SENT);
        boolean sent = (sentAttribute != null && sentAttribute.booleanValue());

        // The count check comes before the sets, so with maxRetries 3 a fourth execution is
        // refused even for NoHttpResponseException.
        if (executionCount > maxRetries) {
            // Do not retry if over max retry count
            retry = false;
        } else if (nonRetryableExceptions.contains(exception.getClass())) {
            // immediately cancel retry if the exception does not warrant a retry
            retry = false;
        } else if (retryableExceptions.contains(exception.getClass())) {
            retry = true;
        } else if (!sent) {
            retry = true;
        }

        if (retry) {
            HttpUriRequest currentReq = (HttpUriRequest) context.getAttribute( ExecutionContext.HTTP_REQUEST );

            // requests that are unknown or POST are never retried
            if (currentReq == null || "POST".equals(currentReq.getMethod())) {

                retry = false;
            }
        }

        if (retry) {
            // Blocks the calling thread for one second before the caller makes its next attempt.
            SystemClock.sleep(1000);
        } else {
            exception.printStackTrace();
        }
        return retry;
    }
}
