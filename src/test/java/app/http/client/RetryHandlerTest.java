package app.http.client;

import android.app.Application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InterruptedIOException;
import java.net.SocketException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetryHandlerTest {

	private static HttpContext context(Object request, boolean sent) {
		HttpContext context = new BasicHttpContext();
		context.setAttribute("http.request", request);
		context.setAttribute(ExecutionContext.HTTP_REQ_SENT, sent);
		return context;
	}

	@Test
	public void retriesGetOnRetryableExceptionUpToTheLimit() {
		RetryHandler handler = new RetryHandler(3);
		HttpContext get = context(new HttpGet("http://127.0.0.1/"), true);
		assertTrue(handler.retryRequest(new SocketException(), 3, get));
		assertFalse(handler.retryRequest(new SocketException(), 4, get));
	}

	@Test
	public void neverRetriesPostOrNonRetryableExceptions() {
		RetryHandler handler = new RetryHandler(3);
		assertFalse(handler.retryRequest(new SocketException(), 1, context(new HttpPost("http://127.0.0.1/"), false)));
		assertFalse(handler.retryRequest(new InterruptedIOException(), 1, context(new HttpGet("http://127.0.0.1/"), false)));
	}
}
