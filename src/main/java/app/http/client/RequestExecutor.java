/*
 * Runs an HTTP request through a shared client and context and returns the response body as a
 * string in the given charset. Failed attempts are retried for as long as the client's retry
 * handler allows. execute passes the first request to executeWithRetry, which loops over attempts
 * and hands each response entity to ResponseReader. If retries run out, the error is printed and
 * the caller gets null.
 */
package app.http.client;

import java.io.IOException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

import app.http.client.io.ResponseReader;

public class RequestExecutor {
    private final ResponseReader responseReader = new ResponseReader();

    private final AbstractHttpClient httpClient;
    private final HttpContext httpContext;
    /**
     * This count lives on the instance and is never reset, so attempts from earlier execute calls
     * count toward the handler's limit.
     */
    private int retryCount = 0;
    private String charset;

    public RequestExecutor(AbstractHttpClient httpClient, HttpContext context, String charset){
        this.httpClient = httpClient;
        this.httpContext = context;
        this.charset = charset;
    }

    private Object executeWithRetry(HttpUriRequest request) throws IOException{
        IOException cause = null;
        boolean retry = true;
        HttpRequestRetryHandler retryHandler = httpClient.getHttpRequestRetryHandler();
        while (retry) {
            try {
                HttpResponse response = httpClient.execute(request, httpContext);
                return responseReader.readEntity(response.getEntity(), null, charset);
            } catch (UnknownHostException e) {
                cause = e;
                retry = retryHandler.retryRequest(cause, ++retryCount, httpContext);
            } catch (IOException e) {
                cause = e;
                retry = retryHandler.retryRequest(cause, ++retryCount, httpContext);
            } catch (NullPointerException e) {
                // Failures that are not IOExceptions are wrapped as IOException, because the
                // handler only accepts IOException and must still decide whether to retry.
                cause = new IOException("NPE in HttpClient" + e.getMessage());
                retry = retryHandler.retryRequest(cause, ++retryCount, httpContext);
            }catch (Exception e) {
                cause = new IOException("Exception" + e.getMessage());
                retry = retryHandler.retryRequest(cause, ++retryCount, httpContext);
            }
        }

        if(cause!=null){
            throw cause;
        }else{
            throw new IOException("未知网络错误");
        }
    }

    /**
     * Only request[0] is sent. An IOException left after retries is printed, and null is returned.
     */
    public Object execute(HttpUriRequest... request)
    {
        Object response = null;
        try {
            response = executeWithRetry(request[0]);
        }catch (IOException e){
            e.printStackTrace();
        }
        return response;
    }
}
