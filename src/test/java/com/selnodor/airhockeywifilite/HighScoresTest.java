/*
 * Checks HighScores against a local scores service instead of the web service. startService binds
 * that service on a free port and routes plain-HTTP requests to it through the JVM proxy
 * properties. post() stores wins through JSONParser, the way SinglePlay does. open() clicks the
 * HighScores button on First, and load() then runs the queued AsyncTask work and idles the main
 * looper so the list fills. The counts in these tests assume that each service they start holds no
 * rows yet.
 */
package com.selnodor.airhockeywifilite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HighScoresTest {
	HttpServer service;
	PausedExecutorService bg = new PausedExecutorService();

	@Before
	public void start() throws Exception {
		service = startService();
		// AsyncTask work goes to bg and runs only when load() drains it, so each test decides when
		// the download happens.
		ShadowPausedAsyncTask.overrideExecutor(bg);
	}

	@After
	public void stop() {
		stopService(service);
		// reset puts back the default AsyncTask executor for the next test.
		ShadowPausedAsyncTask.reset();
	}

	/** Starts the scores service replacement and points the app's addresses at it. */
	static HttpServer startService() throws Exception {
		// Port 0 lets the system pick a free port; the proxy properties then send every plain-http
		// request in the JVM to it, whatever host the URL names.
		HttpServer service = scores.ScoresService.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + service.getAddress().getPort());
		return service;
	}

	static void stopService(HttpServer service) {
		// Clearing the properties after stopping keeps later HTTP requests from going to a closed
		// port.
		service.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Posts a won match the way SinglePlay does. */
	static void post(String name, int user, int rival, float timeLeft, String level) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userName", name));
		params.add(new BasicNameValuePair("userScore", user + ""));
		params.add(new BasicNameValuePair("rivalScore", rival + ""));
		params.add(new BasicNameValuePair("time", timeLeft + ""));
		params.add(new BasicNameValuePair("level", level));
		params.add(new BasicNameValuePair("idOfPhone", "unknown"));
		// Posts to SinglePlay's own insert address, so the test writes where the game would; a
		// null reply means the service gave no JSON.
		assertNotNull(new JSONParser().makeHttpRequest(new SinglePlay().url_insert_scores, "POST", params));
	}

	HighScores open() {
		First first = Robolectric.setupActivity(First.class);
		HighScores hs = FirstTest.open(first, R.id.skorlar, HighScores.class).get();
		load();
		return hs;
	}

	void load() {
		// Order matters: the background work must finish before the looper idles, so that the
		// result delivered to the main thread is there to handle.
		bg.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String row(HighScores hs, int i) {
		Map<?, ?> m = (Map<?, ?>) hs.getListAdapter().getItem(i);
		return m.get("rank") + "|" + m.get("userName") + "|" + m.get("userScore") + "|" + m.get("time") + "|" + m.get("level");
	}

	@Test
	public void listsTheLevelsScoresInTheServicesOrder() {
		// Only the three Medium rows are expected, since Medium is the level shown. The time
		// column reads 120 minus the posted time left, for example 120 - 45.5 = 74.50. The 7-0 win
		// comes first, then the 7-3 wins with the shortest shown time first.
		post("ali", 7, 3, 45.5f, "Medium");
		post("veli", 7, 0, 30f, "Medium");
		post("ayse", 7, 3, 90f, "Medium");
		post("hard", 7, 0, 100f, "Hard");
		HighScores hs = open();
		ListAdapter a = hs.getListAdapter();
		assertEquals(3, a.getCount());
		assertEquals("1|veli|7 - 0|90.00|Medium", row(hs, 0));
		assertEquals("2|ayse|7 - 3|30.00|Medium", row(hs, 1));
		assertEquals("3|ali|7 - 3|74.50|Medium", row(hs, 2));

		// A 7-1 win with 60 left shows as 60.00 and is expected in second place after a refresh.
		post("deniz", 7, 1, 60f, "Medium");
		hs.findViewById(R.id.yenile).performClick();
		load();
		assertEquals(4, hs.getListAdapter().getCount());
		assertEquals("2|deniz|7 - 1|60.00|Medium", row(hs, 1));
	}

	@Test
	public void noScoreForTheLevelThenARefreshShowsTheNewScore() {
		post("hard", 7, 0, 100f, "Hard");
		HighScores hs = open();
		TextView noScore = (TextView) hs.findViewById(R.id.no_score);
		assertEquals(View.VISIBLE, noScore.getVisibility());
		assertTrue(noScore.getText().toString().startsWith("There is no score at 'Medium' level."));
		// With no rows for the level, the first rank row stays hidden and the message names the
		// level.
		assertEquals(View.INVISIBLE, hs.findViewById(R.id.high_rank1).getVisibility());

		post("ali", 7, 3, 45.5f, "Medium");
		hs.findViewById(R.id.yenile).performClick();
		load();
		assertEquals(1, hs.getListAdapter().getCount());
		assertEquals(View.VISIBLE, hs.findViewById(R.id.high_rank1).getVisibility());
		assertEquals(View.INVISIBLE, noScore.getVisibility());
	}

	@Test
	public void noAnswerAndOffline() {
		// With the service stopped, the request fails and the screen stays with a no-access line;
		// when offline, the screen instead finishes with a toast.
		service.stop(0);
		HighScores hs = open();
		assertEquals("No Internet Access to show high scores!",
				((TextView) hs.findViewById(R.id.no_score)).getText().toString());

		FirstTest.offline();
		hs = open();
		assertTrue(hs.isFinishing());
		assertEquals("No Internet Access! Make sure your Wi-Fi is Active!", ShadowToast.getTextOfLatestToast());
	}
}
