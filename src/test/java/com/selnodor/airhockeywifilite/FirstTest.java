package com.selnodor.airhockeywifilite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import processing.core.PApplet;

@RunWith(RobolectricTestRunner.class)
public class FirstTest {

	/** Points Robolectric's Wi-Fi address at loopback, so ClientUDP probes go nowhere else. */
	static void wifiLoopback() throws Exception {
		WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
		shadowOf(wm).setConnectionInfo(info);
	}

	/** Takes the device's active network away. */
	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Clicks a button of First and starts the screen it asked for. */
	static <T extends Activity> ActivityController<T> open(First first, int button, Class<T> screen) {
		first.findViewById(button).performClick();
		Intent next = shadowOf(first).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup();
	}

	/** Runs n frames of a sketch on Robolectric's clock. */
	static void frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17L * n));
	}

	/** Sends a touch to the sketch's view. */
	static void touch(Activity sketch, int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		((ViewGroup) sketch.findViewById(android.R.id.content)).getChildAt(0)
				.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	static void tap(Activity sketch, int x, int y) {
		touch(sketch, MotionEvent.ACTION_DOWN, x, y);
		touch(sketch, MotionEvent.ACTION_UP, x, y);
	}

	static boolean played(Activity sketch, int res) throws Exception {
		Field f = sketch.getClass().getDeclaredField("soundPool");
		f.setAccessible(true);
		return shadowOf((SoundPool) f.get(sketch)).wasResourcePlayed(res);
	}

	/** A view lies inside the window: it has a height and ends above the window's bottom. */
	static void assertInWindow(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		assertTrue(v.getHeight() > 0);
		assertTrue(at[1] + v.getHeight() <= v.getRootView().getHeight());
	}

	/** A sketch's view starts at the window's top and is displayHeight tall. */
	static void assertFillsWindow(PApplet sketch) {
		View v = ((ViewGroup) sketch.findViewById(android.R.id.content)).getChildAt(0);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		assertEquals(0, at[1]);
		assertEquals(sketch.displayHeight, v.getHeight());
	}

	// The default (legacy) graphics mode measures text taller than real drawing does: Settings needs
	// 531 px here against the 432 it takes when drawn on the default 320x470 screen. So this test
	// runs on a taller screen; a view that takes all the height offered pushes the rest out at any height.
	@Test
	@Config(qualifiers = "h640dp")
	public void eachButtonOpensItsScreen() throws Exception {
		wifiLoopback();
		First first = Robolectric.setupActivity(First.class);

		SinglePlay single = open(first, R.id.tek_oyuncu, SinglePlay.class).get();
		assertTrue(single.oyuncuR > 0);
		assertFillsWindow(single);
		Settings settings = open(first, R.id.ayarlar_buton, Settings.class).get();
		assertInWindow(settings.findViewById(R.id.frameratekaydet));
		HighScores scores = open(first, R.id.skorlar, HighScores.class).get();
		assertTrue(scores.findViewById(android.R.id.list) instanceof ListView);
		assertInWindow(scores.findViewById(android.R.id.list));

		ActivityController<ClientUDP> udp = open(first, R.id.wifi_oyun, ClientUDP.class);
		assertNull(udp.get().denemeIp);
		assertNotNull(udp.get().client);
		assertFillsWindow(udp.get());
		udp.destroy();

		((EditText) first.findViewById(R.id.ip_deneme)).setText("127.0.0.1");
		udp = open(first, R.id.wifi_oyun, ClientUDP.class);
		assertEquals("127.0.0.1", udp.get().denemeIp);
		udp.destroy();
	}
}
