package com.selnodor.airhockeywifilite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.EditText;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ClientUDPTest {
	DatagramSocket rival;
	ActivityController<ClientUDP> controller;
	ClientUDP c;

	@Before
	public void start() throws Exception {
		FirstTest.wifiLoopback();
		rival = new DatagramSocket(new InetSocketAddress("127.0.0.1", 6001));
		// The two-second timeout makes next() fail with a SocketTimeoutException, rather than
		// hang, when an expected packet never comes.
		rival.setSoTimeout(2000);
	}

	@After
	public void stop() {
		if (controller != null) {
			// Destroying the activity first closes the sketch's socket, which the UDP stub
			// registers through closeOnDestroy, so the next test can bind the same ports again.
			controller.destroy();
		}
		rival.close();
	}

	void open(String hotspot) {
		First first = Robolectric.setupActivity(First.class);
		((EditText) first.findViewById(R.id.ip_deneme)).setText(hotspot);
		controller = FirstTest.open(first, R.id.wifi_oyun, ClientUDP.class);
		c = controller.get();
	}

	/** Sends as the rival does, with the extra last byte that ClientUDP drops. */
	void send(DatagramSocket from, String message) throws Exception {
		byte[] data = (message + "\n").getBytes();
		from.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), 5678));
	}

	/** The next packet the rival gets that starts with the prefix. */
	String next(String prefix) throws Exception {
		// Packets that do not match are skipped, such as the mallet positions sent every frame; an
		// empty prefix takes the very next packet.
		while (true) {
			DatagramPacket p = new DatagramPacket(new byte[512], 512);
			rival.receive(p);
			String s = new String(p.getData(), 0, p.getLength());
			if (s.startsWith(prefix)) {
				return s;
			}
		}
	}

	static void await(Callable<Boolean> condition) throws Exception {
		// Polls up to 200 times, 10 ms apart, so about two seconds of real time, because these
		// fields change on the listener thread and not on the looper; the last assert fails the
		// test if the condition never held.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(10);
		}
		assertTrue(condition.call());
	}

	void connect() throws Exception {
		open("");
		FirstTest.frames(1);
		// In the handshake the sketch announces 8888,8888 with its screen size and the rival
		// answers 9999,9999 with twice that size, so ekranX is expected to be 0.5.
		assertEquals("8888,8888," + c.displayWidth + "," + c.displayHeight + ",", next("8888"));
		send(rival, "9999,9999," + c.displayWidth * 2 + "," + c.displayHeight * 2 + ",");
		await(() -> c.baglantiTamam);
		assertEquals(0.5, c.ekranX, 1e-9);
	}

	@Test
	public void findsTheRivalAndPlays() throws Exception {
		connect();
		// The fields are the rival's mallet, the puck, then oyuncu2 and oyuncu1; each coordinate
		// is halved and mirrored, so 100 becomes displayWidth - 50 and 400 becomes displayHeight -
		// 200.
		send(rival, "100,200,300,400,2,3");
		await(() -> c.oyuncu2 == 2);
		assertEquals(c.displayWidth - 50, c.x2, 0);
		assertEquals(c.displayHeight - 100, c.y2, 0);
		assertEquals(c.displayWidth - 150, c.x, 0);
		assertEquals(c.displayHeight - 200, c.y, 0);
		assertEquals(3, c.oyuncu1);
		FirstTest.frames(1);
		// After one frame the sketch sends its own mallet as whole-number x1,y1.
		assertEquals((int) c.x1 + "," + (int) c.y1 + ",", next(""));

		// A score of 7 for oyuncu1 is expected to end the match within two frames and play the win
		// sound.
		send(rival, "100,200,300,400,2,7");
		await(() -> c.oyuncu1 == 7);
		FirstTest.frames(2);
		assertTrue(c.oyunbitti);
		assertTrue(FirstTest.played(c, R.raw.congratulations));
	}

	@Test
	public void malletHoldsWhileThePuckTouchesIt() throws Exception {
		connect();
		float x1 = c.x1;
		// the puck on our mallet, the rival's mallet at the far end
		send(rival, c.displayWidth + "," + (2 * c.displayHeight - c.oyuncuR) + "," + c.displayWidth + "," + c.oyuncuR + ",0,0");
		await(() -> c.y == c.y1);
		FirstTest.touch(c, MotionEvent.ACTION_DOWN, (int) c.x1, (int) c.y1);
		FirstTest.frames(1);
		FirstTest.touch(c, MotionEvent.ACTION_MOVE, (int) c.x1 + 20, (int) c.y1);
		FirstTest.frames(2);
		// While the puck sits on the mallet, the 20 px drag leaves x1 unchanged.
		assertEquals(x1, c.x1, 0);

		send(rival, "0,0," + c.displayWidth + "," + c.displayHeight + ",0,0");
		await(() -> c.y == c.displayHeight / 2);
		FirstTest.frames(2);
		// Once a packet moves the puck away, the same held touch moves the mallet the 20 px.
		assertEquals(x1 + 20, c.x1, 0);
	}

	@Test
	public void pausesBothWaysAtMostThreeTimes() throws Exception {
		connect();
		send(rival, "4444,4444,");
		await(() -> c.pause);
		send(rival, "5555,5555,");
		await(() -> !c.pause);

		// A tap on the pause icon pauses and tells the rival with 4444; a tap in the top band of
		// the pause menu resumes and sends 5555.
		FirstTest.tap(c, 50, 50);
		assertTrue(c.pause);
		assertEquals("4444,4444,", next("4444"));
		FirstTest.tap(c, 200, c.displayHeight / 12);
		assertFalse(c.pause);
		assertEquals("5555,5555,", next("5555"));
		FirstTest.tap(c, 50, 50);
		FirstTest.tap(c, 50, 50);
		FirstTest.tap(c, 50, 50);
		FirstTest.tap(c, 50, 50);
		// kacTanePause stops at three, so the next tap on the icon no longer pauses.
		assertEquals(3, c.kacTanePause);
		FirstTest.tap(c, 50, 50);
		assertFalse(c.pause);
	}

	@Test
	public void silenceEndsAsAWinAndTheEndMenuProbesAgain() throws Exception {
		connect();
		// A packet from another address is expected to be ignored, so oyuncu2 stays 0.
		DatagramSocket other = new DatagramSocket(new InetSocketAddress("127.0.0.2", 0));
		send(other, "100,200,300,400,6,0");
		other.close();
		FirstTest.frames(5);
		assertEquals(0, c.oyuncu2);

		// 600 frames are 10.2 s on the test clock; that much silence from the rival is expected to
		// end the match as a 7-0 win.
		FirstTest.frames(600);
		assertTrue(c.oyunbitti);
		assertEquals(7, c.oyuncu1);
		assertEquals(0, c.oyuncu2);

		rival.close(); // a fresh socket, without the mallet packets of those frames
		rival = new DatagramSocket(new InetSocketAddress("127.0.0.1", 6001));
		rival.setSoTimeout(2000);
		// A tap in the upper part of the end menu drops the connection; within 256 frames a new
		// 8888 announcement must reach the fresh socket.
		FirstTest.tap(c, 200, c.displayHeight / 4);
		assertFalse(c.baglantiTamam);
		FirstTest.frames(256);
		next("8888");
		c.oyunbitti = true;
		// With oyunbitti forced, a tap just above mid-height on the end menu finishes the
		// activity.
		FirstTest.tap(c, 200, c.displayHeight / 2 - 10);
		assertTrue(c.isFinishing());
	}

	@Test
	public void offlineWithoutHotspotGoesBackToFirst() {
		// While offline, the sketch stays open only when a hotspot address was typed; with none it
		// finishes and starts First.
		FirstTest.offline();
		open("127.0.0.1");
		assertFalse(c.isFinishing());
		controller.destroy();
		open("");
		assertTrue(c.isFinishing());
		assertEquals(First.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
	}
}
