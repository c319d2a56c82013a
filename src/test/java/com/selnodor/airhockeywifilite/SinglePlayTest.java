/*
 * Plays SinglePlay frame by frame on Robolectric's clock, with the scores service from
 * HighScoresTest in place of the web service. The tests set puck and score fields directly and run
 * frames. They then check sounds, positions, the pause and end menus, and, through rows(), whether
 * a finished match posted a score. Both menus are split into three bands of displayHeight/2/3 px
 * from the top, and each band is tapped in its middle.
 */
package com.selnodor.airhockeywifilite;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SinglePlayTest {
	HttpServer service;
	SinglePlay sp;

	@Before
	public void start() throws Exception {
		service = HighScoresTest.startService();
		First first = Robolectric.setupActivity(First.class);
		sp = FirstTest.open(first, R.id.tek_oyuncu, SinglePlay.class).get();
	}

	@After
	public void stop() {
		HighScoresTest.stopService(service);
	}

	/** Rows the scores service holds for the level, or 0 when it has none. */
	static int rows(String level) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("level", level));
		JSONObject json = new JSONParser().makeHttpRequest(
				"http://scores.example/airHockeyWebService/high_scores.php", "POST", params);
		// A success value of 1 with a products array gives the row count; any other success value
		// counts as no rows.
		return json.getInt("success") == 1 ? json.getJSONArray("products").length() : 0;
	}

	/** Puts the puck just past the top edge at x, as if it had flown there. */
	void puckOverTop(float x) {
		sp.x = x;
		// At y = -r the puck lies wholly above the top edge, and oyuncuhiz is set to 0 before the
		// next frame.
		sp.y = -sp.r;
		sp.oyuncuhiz = 0;
	}

	@Test
	public void hitGoalEndAndPostedWin() throws Exception {
		FirstTest.frames(1);
		float puckY = sp.y;
		FirstTest.touch(sp, MotionEvent.ACTION_DOWN, (int) sp.x1, (int) sp.y1);
		FirstTest.frames(1);
		// Dragging the mallet up to just below sinirUstY is expected to hit the puck, which plays
		// the hit sound and moves the puck up.
		FirstTest.touch(sp, MotionEvent.ACTION_MOVE, (int) sp.x1, sp.sinirUstY + 2);
		FirstTest.frames(2);
		assertTrue(FirstTest.played(sp, R.raw.carpti_oyuncu));
		assertTrue(sp.y < puckY);
		FirstTest.touch(sp, MotionEvent.ACTION_UP, (int) sp.x1, (int) sp.y1);

		puckOverTop(sp.displayWidth / 2);
		FirstTest.frames(1);
		assertEquals(1, sp.oyuncu1);
		assertTrue(FirstTest.played(sp, R.raw.sayi_oldu));
		// After our goal the puck is placed at displayHeight/2 - r, just above the centre line.
		assertEquals(sp.displayHeight / 2 - sp.r, sp.y, 0.01);

		sp.oyuncu1 = 6;
		puckOverTop(sp.displayWidth / 2);
		// Our seventh goal ends the match and posts a Medium win, so the service then holds one
		// row.
		FirstTest.frames(5);
		assertTrue(sp.oyunbitti);
		assertTrue(FirstTest.played(sp, R.raw.congratulations));
		assertEquals(1, rows("Medium"));
	}

	@Test
	public void goalOnlyWithinTheMouth() throws Exception {
		FirstTest.frames(1);
		// displayWidth/6 lies outside the goal mouth, so no goal is scored; the side-wall sound
		// plays and the puck is set back to y = r/2 + 3.
		puckOverTop(sp.displayWidth / 6);
		FirstTest.frames(1);
		assertEquals(0, sp.oyuncu1);
		assertEquals(sp.r / 2 + 3, sp.y, 0.01);
		assertTrue(FirstTest.played(sp, R.raw.carpti_sol_cut));

		sp.x = sp.displayWidth / 2;
		sp.y = sp.displayHeight + sp.r;
		FirstTest.frames(1);
		assertEquals(1, sp.oyuncu2);
		// After the rival's goal the puck sits at displayHeight/2 + r, just below the centre line.
		assertEquals(sp.displayHeight / 2 + sp.r, sp.y, 0.01);
	}

	@Test
	public void pauseIconAndPauseMenuBands() {
		int band = sp.displayHeight / 2 / 3;
		FirstTest.frames(2);
		FirstTest.tap(sp, 50, 50);
		int sayac = sp.sayac;
		FirstTest.frames(5);
		assertTrue(sp.pause);
		// sayac does not change while paused.
		assertEquals(sayac, sp.sayac);

		FirstTest.tap(sp, 200, band / 2);
		assertFalse(sp.pause);

		sp.oyuncu1 = 3;
		FirstTest.tap(sp, 50, 50);
		FirstTest.tap(sp, 200, band + band / 2);
		assertFalse(sp.pause);
		assertEquals(0, sp.oyuncu1);
		// The middle band restarts the match: scores go back to 0 and sayac to 7200.
		assertEquals(7200, sp.sayac);

		FirstTest.tap(sp, 50, 50);
		FirstTest.tap(sp, 200, 2 * band + band / 2);
		assertTrue(sp.isFinishing());
	}

	@Test
	public void endsAtSevenAndAtZeroWithoutPostingALoss() throws Exception {
		int band = sp.displayHeight / 2 / 3;
		sp.oyuncu2 = 7;
		FirstTest.frames(3);
		assertTrue(sp.oyunbitti);
		assertTrue(FirstTest.played(sp, R.raw.you_lose));

		// The middle band of the end menu restarts the match: oyunbitti clears and the scores
		// reset.
		FirstTest.tap(sp, 200, band + band / 2);
		assertFalse(sp.oyunbitti);
		assertEquals(0, sp.oyuncu2);

		// With sayac at 1 the clock runs out within the next frames, so the match ends scoreless
		// and no score is posted.
		sp.sayac = 1;
		FirstTest.frames(3);
		assertTrue(sp.oyunbitti);
		assertTrue(FirstTest.played(sp, R.raw.scoreless));
		assertEquals(0, rows("Medium"));

		FirstTest.tap(sp, 200, 2 * band + band / 2);
		assertTrue(sp.isFinishing());
	}
}
