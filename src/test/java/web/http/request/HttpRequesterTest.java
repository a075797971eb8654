package web.http.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.ralralia.clean.testing.TestHost;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequesterTest {

	@Test
	public void getReturnsTheBodyOrNullWhenTheServerIsGone() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/version", exchange -> TestHost.reply(exchange, "{\"version\":\"2\"}".getBytes("UTF-8")));
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/version";
			assertEquals("{\"version\":\"2\"}", new HttpRequester().get(url));
		} finally {
			server.stop(0);
		}
		assertNull(new HttpRequester().get("http://127.0.0.1:" + TestHost.closedPort() + "/version"));
	}
}
