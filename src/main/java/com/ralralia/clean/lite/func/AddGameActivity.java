/*
 * Lists apps through an AppPickAdapter and an InstalledAppsLoader task, and lets the user submit
 * one. submitGame starts a SubmitGameThread only when the network check passes. postGame makes a
 * blocking HTTP GET and returns the response body, so it must not run on the main thread.
 */
package com.ralralia.clean.lite.func;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.util.NetworkUtils;
import com.ralralia.clean.lite.util.UiHelper;
import com.ralralia.clean.statistics.net.HttpUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class AddGameActivity extends BaseActivity implements View.OnClickListener {

	private ListView listView;
	AppPickAdapter gameAdapter;

	List<String> gameNames;

	final void submitGame(String appName, String pkg) {
		// With no network the submission is silently dropped and no thread starts.
		boolean isOnline = NetworkUtils.isNetworkAvailable(true);
		if (isOnline) {
			SubmitGameThread submitThread = new SubmitGameThread(this, appName, pkg);
			submitThread.start();
		}
	}

	public String postGame(String name, String pkgName) {

		try {
			// Both values are URL-encoded as UTF-8 before they are appended as query parameters,
			// so a name like My Game is sent as My+Game.
			String url = HttpUtils.resolveUrl("http://www.app-service.example/gamesadd.php") + "?name=" + URLEncoder.encode(name, "utf-8") + "&apkname="
					+ URLEncoder.encode(pkgName, "utf-8");
			HttpGet getMethod = new HttpGet(url);
			DefaultHttpClient httpClient = new DefaultHttpClient();

			HttpResponse response = httpClient.execute(getMethod);
			// Only a 200 status returns the body text; any other status returns an empty string.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
			return "";
		} catch (Throwable e) {
			// Any failure, including a checked IOException from execute, leaves as the original
			// exception even though postGame declares none.
			throw sneakyThrow(e);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left_image_btn:
		case R.id.top_back_btn:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_games);

		View top = findViewById(R.id.top_container_add_game);
		top.setBackgroundColor(UiHelper.getCurrentThemeColor());

		findViewById(R.id.topbar_left_image_btn).setOnClickListener(this);
		findViewById(R.id.top_back_btn).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.game_list);
		gameAdapter = new AppPickAdapter(this);
		listView.setAdapter(gameAdapter);
		gameNames = new ArrayList<String>();
		new InstalledAppsLoader(this).execute();
		setTopBarId(R.id.top_container_white_app);
	}

	// Rethrows any exception unchanged without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to the type variable is erased, so no runtime check happens; the
		// RuntimeException return type lets callers write throw sneakyThrow(e) as a statement.
		throw (T) thrown;
	}
}
