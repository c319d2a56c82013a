/*
 * Runs the joining side of a two-device air hockey match as a Processing sketch on Android. While
 * no host has answered, draw() sends a UDP hello with this screen's size to one address per frame,
 * first across the Wi-Fi subnet and then across an optional hotspot subnet. receive() accepts the
 * first "9999,9999,w,h" reply, remembers its sender as the only peer and derives scale factors.
 * After that, each frame sends this paddle's position to the host on port 6001, and receive()
 * takes the rival paddle, puck and scores from the host's packets and mirrors them onto this
 * screen. Touches and 4444/5555 control packets drive pause, resume and game over.
 */
package com.selnodor.airhockeywifilite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import hypermedia.net.UDP;

import java.util.HashMap;

import processing.core.PApplet;
import processing.core.PImage;

public class ClientUDP extends PApplet {
	/**
	 * Each *_caldi flag lets its end-of-game sound and image play once per game; reset() clears
	 * all three.
	 */
	boolean you_lose_caldi;
	boolean you_win_caldi;
	boolean scoreless_caldi;
	public String cevap;
	int oyuncuR;
	int r;
	float x1, y1;
	float x, y;
	float x2, y2;
	float fSpeed = 1.0F;
	double hiz;
	float topX, topY;
	boolean sagust, solust, sagalt, solalt;
	/**
	 * Integers parsed from the latest received packet.
	 */
	int[] mouse;
	boolean icinde = false;
	boolean oyuncu_tiklandi;
	boolean pause;
	public String CreatorsIpAddress;
	double oyuncuhiz = 1.0;
	/**
	 * False while searching for a host; a 9999 handshake in receive() sets it, and reset() clears
	 * it, which restarts the address scan.
	 */
	boolean baglantiTamam;
	int oyuncu1 = 0;
	int oyuncu2 = 0;
	boolean update;
	double genislikX;
	double yukseklikY;
	/**
	 * Factors that map host coordinates onto this display; they stay 1.0 until the handshake sets
	 * them to local size divided by host size.
	 */
	double ekranX = 1.0;
	double ekranY = 1.0;
	double ekranOranX;
	double ekranOranY;
	/**
	 * Frames since the last accepted packet; receive() zeroes it and draw() gives up on the rival
	 * at 600, which is ten seconds at the default 60 fps.
	 */
	int salise = 0;
	String mousePos;
	boolean oyunbitti;
	/**
	 * Last octet of the next local-subnet address to probe.
	 */
	int ipSon = 0;
	UDP client;
	public String userName = "YOU";
	public String CreatorsName = "RIVAL";
	public String mesaj;
	boolean oyuncuCikti;
	double oran, oranx, orany;
	/**
	 * Keys into soundsMap, not SoundPool ids; playSound() looks the loaded id up.
	 */
	int carpti_oyuncu = 1, carpti_kenar = 2, congratulations = 3, you_lose = 4, sayi_oldu = 5,
			scoreless = 6;
	int colorOfText = 255;

	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundsMap;
	boolean backButon = false;
	/**
	 * Pauses used this game; at 3 the corner icon is no longer drawn and the corner can no longer
	 * pause.
	 */
	int kacTanePause = 0;
	/**
	 * Last octet of the next hotspot-subnet address to probe, from 0 to 255.
	 */
	int birKezHotSpot = 0;
	String[] cliIP;
	String clientsIP;
	static String[] hotSpotIp;
	/**
	 * Set once the local sweep is done, which switches draw() to the hotspot sweep.
	 */
	boolean taramaBitti = false;
	String denemeIp;
	SharedPreferences mSharedPrefs;
	int framerateShared;
	String bgResimCozunurluk;
	PImage rakipBekle;
	SharedPreferences.Editor mPrefsEditor;

	double resolution;

	PImage pauseResim;
	PImage pauseMenuResim;
	PImage youWinResim;
	PImage youLoseResim;
	PImage scoreLessResim;
	float i;
	boolean ekranAldim;
	boolean kullaniciIdVerdim;
	boolean ekranVerdim;
	public int kullaniciId;
	/**
	 * Limits for this paddle's centre: the lower half, inset by half a paddle diameter.
	 */
	int sinirUstY;
	int sinirAltY;
	int sinirSagX;
	int sinirSolX;
	String localIp;
	boolean oyuncu1carpti;
	/**
	 * Compared with a squared distance, so with oyuncuR 166 and r 55 it is 9130 and contact
	 * happens within about 95.5 pixels.
	 */
	float hipotenus;
	public String ipAddress;
	private Bundle extras = null;
	/**
	 * gosterilmedi allows one ad on the waiting screen, and tekrargoster blocks a second ad after
	 * a game; reset() sets both back.
	 */
	boolean gosterilmedi = true;
	boolean tekrargoster = false;

	@Override
	public void onBackPressed() {
		if (getFragmentManager().getBackStackEntryCount() == 0) {
			finish();

		} else {
			getFragmentManager().popBackStack();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		soundPool.release();
		Runtime.getRuntime().gc();
	}

	public void setup() {
		System.gc();
		this.extras = getIntent().getExtras();
		denemeIp = extras.getString("ipDeneme");
		
		// isOnline() also returns true when a hotspot address was passed in, so a hotspot launch
		// is not sent back to First.
		if (!isOnline()) {
        	Intent i=new Intent();
			i.setClass(getApplicationContext(), First.class);
			startActivity(i);
			finish();
        }
		
		
		mSharedPrefs = getSharedPreferences("sharedSettings",
				Context.MODE_PRIVATE); 
		mPrefsEditor = mSharedPrefs.edit();
		// Frame rate comes from shared settings with 60 as default; the rival timeout counts
		// frames, so it lengthens at lower rates.
		framerateShared = mSharedPrefs.getInt("framerate", 60); 
		frameRate(framerateShared);

		resolution = (double) displayWidth / displayHeight;

		bgResimCozunurluk = "_3x4.png";

		rakipBekle = loadImage("rakip_bekleniyor" + bgResimCozunurluk);
		pauseResim = loadImage("pause.png");
		pauseMenuResim = loadImage("pause_menu1.png");
		youWinResim = loadImage("you_win.png");
		youLoseResim = loadImage("you_lose.png");
		scoreLessResim = loadImage("scoreless.png");

		// Sizes scale with width plus height; on 720x1280 integer division gives a paddle of 166
		// and a puck of 55.
		oyuncuR = (displayWidth + displayHeight) / 12;
		r = (displayWidth + displayHeight) / 36;
		x1 = displayWidth / 2;
		y1 = displayHeight - oyuncuR / 2;
		x2 = displayWidth / 2;
		y2 = oyuncuR / 2;
		x = displayWidth / 2;
		y = displayHeight / 2;
		hiz = 2;

		hipotenus = oyuncuR * r;

		// Up to six streams can play at once, one per loaded sound.
		soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 100);

		soundsMap = new HashMap<Integer, Integer>();
		soundsMap.put(carpti_oyuncu,
				soundPool.load(this, R.raw.carpti_oyuncu, 1));

		soundsMap.put(carpti_kenar,
				soundPool.load(this, R.raw.carpti_sol_cut, 1));

		soundsMap.put(congratulations,
				soundPool.load(this, R.raw.congratulations, 1));
		soundsMap.put(you_lose, soundPool.load(this, R.raw.you_lose, 1));
		soundsMap.put(sayi_oldu, soundPool.load(this, R.raw.sayi_oldu, 1));
		soundsMap.put(scoreless, soundPool.load(this, R.raw.scoreless, 1));

		// UDP( parent, port )
		client = new UDP(this, 5678);
		// Packets arriving on 5678 are handed to receive().
		client.listen(true);
		// Puts the pointer on the paddle's start spot so the first drag does not jump.
		mouseX = displayWidth / 2;
		mouseY = displayHeight - oyuncuR / 2;
		WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		// The first three octets of this device's Wi-Fi address form the prefix that draw() sweeps
		// from .1 to .255.
		int ip = wifiInfo.getIpAddress();

		clientsIP = Formatter.formatIpAddress(ip);

		cliIP = clientsIP.split("\\.");

		sinirAltY = displayHeight - oyuncuR / 2;
		sinirUstY = displayHeight / 2 + oyuncuR / 2;
		sinirSagX = displayWidth - oyuncuR / 2;
		sinirSolX = oyuncuR / 2;

		if (denemeIp != null) {
			hotSpotIp = denemeIp.split("\\.");
		}
	}

	/**
	 * Volume is the music stream's current level over its maximum, so 7 of 15 gives about 0.47 on
	 * both channels, played once at priority 1.
	 */
	public void playSound(int sound, float fSpeed) {
		AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
	    float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    float volume = streamVolumeCurrent / streamVolumeMax;
		soundPool.play(soundsMap.get(sound), volume, volume, 1, 0, fSpeed);
	}
	
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    return (netInfo != null && netInfo.isConnectedOrConnecting()) || (denemeIp!=null);
	}
	
	public void draw() {
		if (baglantiTamam == true) {
			if (oyuncuCikti == false) {
				
					if (pause == false) {
						if (oyunbitti == false) {

							background(0, 0, 0);
							// DRAWING THE SCOREBOARD
							textSize(displayWidth / 5);
							fill(colorOfText, colorOfText, colorOfText);
							text(oyuncu2, displayWidth / 2 - displayWidth / 18,
									(displayHeight / 2) - (displayHeight / 6));
							text(oyuncu1, displayWidth / 2 - displayWidth / 18,
									(displayHeight / 2) + (displayHeight / 4));


							// A game ends as soon as either score reaches 7.
							if (oyuncu1 == 7 || oyuncu2 == 7) {
								oyunbitti = true;
							}
							// No packet from the rival for 600 frames: treat it as gone
							salise++;
							if (salise == 600) {
								oyuncuCikti = true;
							}

							// The paddle follows the pointer only while a touch that began on the
							// paddle is held.
							if (oyuncu_tiklandi == true) {
								if (oyuncu1carpti == false) {
									// Inside the allowed area the paddle follows the pointer
									// unless the puck is touching a paddle.
									if ((mouseY <= displayHeight - oyuncuR / 2)
											&& (mouseY >= (displayHeight / 2)
													+ (oyuncuR / 2))
											&& (mouseX <= displayWidth
													- oyuncuR / 2)
											&& (mouseX >= oyuncuR / 2)) {
										if (!icinde) {
											x1 = mouseX;
											y1 = mouseY;
										}

									} else {

										// Buraya oyuncunun sınırları giriyor
										if (mouseY > displayHeight - oyuncuR
												/ 2) {
											// Outside the area, the vertical coordinate is clamped
											// to the nearer limit and x follows the pointer.
											y1 = displayHeight - oyuncuR / 2;
											x1 = mouseX;
										} else if (mouseY < (displayHeight / 2)
												+ (oyuncuR / 2)) {
											y1 = (displayHeight / 2)
													+ (oyuncuR / 2);
											x1 = mouseX;
										}

										// Then x is clamped, and y follows only while strictly
										// inside the vertical limits, so a corner clamps both.
										if (mouseX < oyuncuR / 2) {
											x1 = oyuncuR / 2;
											if (mouseY < displayHeight
													- oyuncuR / 2
													&& mouseY > displayHeight
															/ 2 + oyuncuR / 2) {
												y1 = mouseY;
											}
										} else if (mouseX > displayWidth
												- oyuncuR / 2) {
											x1 = displayWidth - oyuncuR / 2;
											if (mouseY < displayHeight
													- oyuncuR / 2
													&& mouseY > displayHeight
															/ 2 + oyuncuR / 2) {
												y1 = mouseY;
											}
										}
									}
								}
							}

							// Contact with either paddle sets icinde; only contact with this
							// player's paddle sets oyuncu1carpti.
							if (((x - x1) * (x - x1) + (y - y1) * (y - y1) <= hipotenus)
									&& !icinde) {
								icinde = true;
								oyuncu1carpti = true;
							}
							if (((x - x2) * (x - x2) + (y - y2) * (y - y2) <= hipotenus)
									&& !icinde) {
								icinde = true;
							}

							// icinde clears only when the puck is clear of both paddles.
							if ((x - x1) * (x - x1) + (y - y1) * (y - y1) > hipotenus
									&& (x - x2) * (x - x2) + (y - y2) * (y - y2) > hipotenus) {
								icinde = false;
							}

							topKalede(x, y, r);

							// Only this paddle is sent, as truncated "x,y," text; puck and score
							// come from the host.
							mesaj = (int) x1 + "," + (int) y1 + ",";
								
							oyuncu1carpti=false;
							client.send(mesaj, CreatorsIpAddress, 6001);

							
							if (kacTanePause < 3) {
								// The icon fills the same 100x100 corner that mousePressed()
								// treats as the pause button.
								image(pauseResim, 0, 0, 100, 100);
								g.removeCache(pauseResim);
							}

							stroke(255, 255, 255);
							fill(127, 127, 127);
							ellipse(displayWidth / 2, displayHeight / 2,
									displayWidth / 3, displayWidth / 3);
							line(0, displayHeight / 2, displayWidth,
									displayHeight / 2);
							ellipse(displayWidth / 2, 0, displayWidth / 3,
									displayWidth / 3);
							ellipse(displayWidth / 2, displayHeight,
									displayWidth / 3, displayWidth / 3);

							fill(255, 255, 255);
							stroke(0, 255, 0);
							ellipse(x, y, r, r);
							stroke(0, 0, 255);
							ellipse(x1, y1, oyuncuR, oyuncuR);

							stroke(255, 0, 0);
							ellipse(x2, y2, oyuncuR, oyuncuR);


						} else {
							// Nothing clears the screen in this branch, so each result image,
							// drawn once thanks to its flag, stays visible.
							if (!tekrargoster
									&& AdBuddiz
											.isReadyToShowAd(ClientUDP.this)) {
								AdBuddiz.showAd(ClientUDP.this);
								gosterilmedi = false;
								tekrargoster = true;
							}
							if (oyuncu1 > oyuncu2) {
								if (you_win_caldi == false) {
									playSound(congratulations, fSpeed);
									you_win_caldi = true;
									image(youWinResim, 0, 0, displayWidth,
											displayHeight / 2);
									g.removeCache(youWinResim);
								}
							} else if (oyuncu1 < oyuncu2) {
								if (you_lose_caldi == false) {
									playSound(you_lose, fSpeed);
									you_lose_caldi = true;
									image(youLoseResim, 0, 0, displayWidth,
											displayHeight / 2);
									g.removeCache(youLoseResim);
								}
							} else if (oyuncu1 == oyuncu2) {
								if (scoreless_caldi == false) {
									playSound(scoreless, fSpeed);
									scoreless_caldi = true;
									image(scoreLessResim, 0, 0, displayWidth,
											displayHeight / 2);
									g.removeCache(scoreLessResim);
								}
							}
						}
					}

			
					else {
						// The pause menu covers the upper half; its top third resumes play.
						if (oyunbitti == false) {

							image(pauseMenuResim, 0, 0, displayWidth,
									displayHeight / 2);
							g.removeCache(pauseMenuResim);
						}
					}

			} else {
				// The rival stopped sending, so the game is shown as a 7-0 win.
				oyunbitti = true;
				if (!tekrargoster
						&& AdBuddiz
								.isReadyToShowAd(ClientUDP.this)) {
					AdBuddiz.showAd(ClientUDP.this);
					gosterilmedi = false;
					tekrargoster = true;
				}
				oyuncu1 = 7;
				oyuncu2 = 0;
				textSize(displayWidth / 5);
				fill(255, 0, 0);
				text(oyuncu2, displayWidth / 2 - displayWidth / 18,
						(displayHeight / 2) - (displayHeight / 6));
				text(oyuncu1, displayWidth / 2 - displayWidth / 18,
						(displayHeight / 2) + (displayHeight / 4));
				image(youWinResim, 0, 0, displayWidth,
						displayHeight / 2);
				g.removeCache(youWinResim);
			}

		} else {
			// Waiting screen, shown until a host answers the hello.
			background(255, 255, 255);
			if (gosterilmedi && AdBuddiz.isReadyToShowAd(ClientUDP.this) ) {
				AdBuddiz.showAd(ClientUDP.this);
				gosterilmedi = false;
				tekrargoster = false;
			}
			image(rakipBekle, 0, 0, displayWidth, displayHeight);
			g.removeCache(rakipBekle);

			// Probe one address of the local subnet per frame, then the hotspot subnet
			if (taramaBitti == false) {
				// At 255 the octet wraps to 0 and is at once incremented, so this frame probes .1
				// again before the hotspot sweep starts.
				if (ipSon == 255) {
					ipSon = 0;
					taramaBitti = true;
					
				}

				ipSon++;
				// The hello carries this display's size so the host can scale.
				client.send("8888,8888," + this.displayWidth + ","
						+ this.displayHeight + ",", cliIP[0] + "." + cliIP[1]
						+ "." + cliIP[2] + "." + ipSon, 6001);

			} else if (denemeIp != null) {
				// Probes .0 through .255 of the hotspot prefix, then returns to the local sweep.
				if (birKezHotSpot < 256) {
					client.send("8888,8888," + this.displayWidth + ","
							+ this.displayHeight + ",", hotSpotIp[0] + "."
							+ hotSpotIp[1] + "." + hotSpotIp[2] + "."
							+ birKezHotSpot, 6001);
					birKezHotSpot++;
				} else {
					taramaBitti = false;
					birKezHotSpot = 0;
				}
			} else {
				// With no hotspot address, the local sweep restarts on the next frame.
				taramaBitti = false;
			}

		}

	}

	/**
	 * A goal needs the puck wholly past an edge inside the middle third of the width, e.g. 240 < x
	 * < 480 on a 720-wide screen.
	 */
	public void topKalede(float x, float y, int r) {
		if ((y + (r / 2)) <= 0 && x > displayWidth / 3
				&& x < displayWidth / 3 * 2) {
			sifirla("cli");
		} else if ((y - (r / 2)) >= displayHeight && x > displayWidth / 3
				&& x < displayWidth / 3 * 2) {
			sifirla("ser");
		}
	}

	/**
	 * The puck restarts r above centre for "ser" and r below centre otherwise; scores are left
	 * unchanged.
	 */
	public void sifirla(String who) {

		oyuncu_tiklandi = false;
		oyuncuhiz = 1;
		x1 = displayWidth / 2;
		y1 = sinirAltY;
		x2 = displayWidth / 2;
		y2 = oyuncuR / 2;
		x = displayWidth / 2;
		if (who.equals("ser"))
			y = displayHeight / 2 - r;
		else
			y = displayHeight / 2 + r;
		mouseX = displayWidth / 2;
		mouseY = sinirAltY;
		sagalt = false;
		solalt = false;
		sagust = false;
		solust = false;
		oyuncuhiz = 0;

	}

	public void mousePressed() {
		// A touch inside the paddle's bounding square grabs it.
		if ((mouseX < x1 + (oyuncuR / 2)) && (mouseX > x1 - (oyuncuR / 2))
				&& (mouseY < y1 + (oyuncuR / 2))
				&& (mouseY > y1 - (oyuncuR / 2))) {
			oyuncu_tiklandi = true;
		}

		// The corner toggles pause: pausing saves the paddle spot and sends 4444; resuming
		// restores it and sends 5555.
		if ((mouseX >= 0) && (mouseX < 100) && (mouseY >= 0)
				&& (mouseY < 100) && (oyunbitti == false)) {
			if ((pause == false) && kacTanePause < 3) {
				topX = x1;
				topY = y1;
				pause = true;
				kacTanePause++;
				mesaj = 4444 + "," + 4444 + ",";
				client.send(mesaj, CreatorsIpAddress, 6001);
			} else if (pause == true) {
				if ((topX != 0) && (topY != 0)) {
					x1 = topX;
					y1 = topY;
					mouseX = (int) topX;
					mouseY = (int) topY;
				}
				pause = false;
				mesaj = 5555 + "," + 5555 + ",";
				client.send(mesaj, CreatorsIpAddress, 6001);
			}
		} else if ((mouseY > 0 && mouseY < displayHeight / 2 / 3) && pause
				&& mouseX > 100 && !(oyunbitti)) {

			pause = false;
			mesaj = 5555 + "," + 5555 + ",";
			client.send(mesaj, CreatorsIpAddress, 6001);
			mouseX = (int) topX;
			mouseY = (int) topY;

		} else if ((mouseY > (displayHeight / 2 / 3) * 2)
				&& (mouseY < displayHeight / 2) && pause && !(oyunbitti)) {
			backButon = false;
		}

		// After a game, the three bands of the upper half pause, replay or leave.
		if (oyunbitti) {
			if ((mouseY > 0 && mouseY < displayHeight / 2 / 3) && oyunbitti
					&& (mouseX > 100)) {
				pause = true;
			}

			else if ((mouseY > (displayHeight / 2 / 3))
					&& (mouseY < (displayHeight / 2 / 3) * 2) && oyunbitti) {
				oyunbitti = false;
				// reset() clears baglantiTamam, so the scan and handshake run again.
				reset();
			}

			else if ((mouseY > (displayHeight / 2 / 3) * 2)
					&& (mouseY < displayHeight / 2) && oyunbitti) {
				backButon = false;
				onBackPressed();

			}

		}

	}

	public void mouseReleased() {
		oyuncu_tiklandi = false;
	}

	/**
	 * Returns everything to a fresh game; CreatorsIpAddress is kept and is replaced by the next
	 * handshake.
	 */
	public void reset() {
		oyuncu_tiklandi = false;
		oyuncuhiz = 1;
		x1 = displayWidth / 2;
		y1 = sinirAltY;
		x2 = displayWidth / 2;
		y2 = oyuncuR / 2;
		x = displayWidth / 2;
		y = displayHeight / 2;
		mouseX = displayWidth / 2;
		mouseY = sinirAltY;
		sagalt = false;
		solalt = false;
		sagust = false;
		solust = false;
		oyuncu1 = 0;
		oyuncu2 = 0;
		oyuncuhiz = 1;
		salise = 0;
		pause = false;
		oyuncuhiz = 0;
		baglantiTamam = false;
		pause = false;
		you_lose_caldi = false;
		you_win_caldi = false;
		scoreless_caldi = false;
		kacTanePause = 0;
		gosterilmedi = true;
		tekrargoster = false;
	}

	public int sketchWidth() {
		// The sketch is sized to the whole display.
		return displayWidth;
	}

	public int sketchHeight() {
		return displayHeight;
	}

	public void receive(byte[] data, String ip, int port) {
		if (data == null || data.length == 0) {
			return;
		}
		// Drops the final byte of each packet before parsing.
		data = subset(data, 0, data.length - 1);

		cevap = new String(data);

		// Packets with fewer than two integers are ignored.
		mouse = parseInt(split(cevap, ','));
		if (mouse == null || mouse.length < 2) {
			return;
		}
		if (baglantiTamam == true) {
			// Once connected, packets from any address but the host's are dropped.
			if (CreatorsIpAddress != null && !CreatorsIpAddress.equals(ip)) {
				return;
			}

			// 4444 pauses, 5555 resumes, anything else is a game state update
			if ((mouse[0] == 4444) && (mouse[1] == 4444)) {

				pause = true;
			} else if ((mouse[0] == 5555) && (mouse[1] == 5555)) {

				pause = false;
			} else if (mouse.length >= 6) {
				// Host layout is paddle x,y, puck x,y, then scores; scaling plus mirroring maps
				// host x 900 at width 1080 to 720 − 600 = 120 on a 720-wide screen.
				x2 = displayWidth - (int) (mouse[0] * ekranX);
				y2 = displayHeight - (int) (mouse[1] * ekranY);
				x = displayWidth - (int) (mouse[2] * ekranX);
				y = displayHeight - (int) (mouse[3] * ekranY);
				oyuncu2 = mouse[4];
				oyuncu1 = mouse[5];

			}

			// Every accepted packet, pause and resume included, resets the timeout.
			salise = 0;
		}

		else if ((mouse.length >= 4) && (mouse[0] == 9999) && (mouse[1] == 9999)
				&& (mouse[2] > 0) && (mouse[3] > 0)) {

			// A handshake needs positive dimensions, so the divisions below never divide by zero.
			baglantiTamam = true;
			CreatorsIpAddress = ip;
			oyuncuCikti = false;
			oyunbitti = false;
			genislikX = mouse[2];
			yukseklikY = mouse[3];

			ekranOranX = genislikX / displayWidth;
			ekranOranY = yukseklikY / displayHeight;

			ekranX = displayWidth / genislikX;
			ekranY = displayHeight / yukseklikY;

		}

	}

}
