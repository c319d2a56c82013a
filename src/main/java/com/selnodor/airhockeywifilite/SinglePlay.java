/*
 * A single-player air hockey game for Android, built as a full-screen Processing sketch. The
 * player drags the bottom paddle against a bot in the top half. setup reads the difficulty and
 * frame rate from shared preferences and loads images and sounds. After that, every frame runs
 * draw, which updates the clock, the player's drag, the collisions, the puck's decaying speed, the
 * goal checks (through gidilecekYon and sifirla) and the bot's moves. At the end of a game, draw
 * shows the result, an ad and, for a win, posts the score. The touch handlers only change the drag
 * and pause state that draw reads next.
 */
package com.selnodor.airhockeywifilite;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import processing.core.PApplet;
import processing.core.PImage;

public class SinglePlay extends PApplet {

	
	
	double ekranOranX, ekranOranY;
	public String ClientUserName = "PHONE";
	//////////////////////////SHARED PREFERENCE///////////////////////////////////////////////////
	String level;
	int framerateShared;
	public String userName="YOU";
	
	SharedPreferences mSharedPrefs;
	SharedPreferences.Editor mPrefsEditor;
	//////////////////////////////////////////////////////////////////////////////////////////////
	int colorOfText = 255;
	
	double resolution;
	
	float i;// temp
	
	boolean sagust, sagalt;
	boolean solust, solalt;
	/**
	 * oyuncuR is the paddle diameter and r is the puck diameter, both set in setup from the screen
	 * size.
	 */
	int oyuncuR, r;
	
	float x, y; // top
	float x1, y1; // oyuncu 1
	float x2, y2; // oyuncu 2
	float tempx1, tempy1, tempx2, tempy2;

	double hiz; // topların hızı

	/**
	 * seviye is how many pixels the bot moves per frame on each axis. It is overwritten in setup
	 * by the difficulty level.
	 */
	float seviye = 3;
	/**
	 * oyuncuhiz is the puck's current speed in pixels per frame along the unit vector (aciliX,
	 * aciliY). It decays every frame in draw.
	 */
	double oyuncuhiz = 1;

	/**
	 * hipotenus is the squared sum of both radii, so a hit test compares squared distance with it
	 * and needs no square root.
	 */
	float hipotenus;

	int oyuncu1 = 0, oyuncu2 = 0;

	/**
	 * ekranX and ekranY multiply the puck's per-frame step. They stay at 1 here.
	 */
	double ekranX = 1, ekranY = 1;
	double oyuncuHiz1 = 1, oyuncuHiz2 = 1, tempoyuncuhiz1 = 0, tempoyuncuhiz2 = 0;
	/**
	 * These bound the player's paddle centre to the bottom half, keeping the whole paddle on
	 * screen.
	 */
	int sinirAltY, sinirUstY, sinirSagX, sinirSolX;
	boolean oyuncu_tiklandi;
	int mouse[];

	boolean icinde = false;
	boolean oyuncu1carpti, oyuncu2carpti, aldim1, aldim2;

	/**
	 * sayac counts down frames, with 60 frames per displayed second. 7200 frames gives the 02:00
	 * clock shown by dakika and saniye.
	 */
	int salise = 0, sayac = 7200, dakika = 2, saniye = 0;

	String saniyeninSifiri, mousePos;
	
	boolean update;

	boolean oyuncuCikti;
	
	double deltaX, deltaY, angle = 0, oran;
	/**
	 * aciliX and aciliY form the puck's unit direction. Wall bounces flip one sign and paddle hits
	 * replace both.
	 */
	double aciliX, aciliY;

	boolean pause;
	PImage pauseResim;
	PImage pauseMenuResim;
	PImage youWinResim, youLoseResim, scoreLessResim;

	double oranx, orany;

	/**
	 * hesapla blocks a second player hit until the puck leaves the paddle's contact radius.
	 */
	int hesapla = 0;

	double yukseklikY, genislikX;
	/**
	 * topX and topY hold the paddle position saved when pausing, so it can be restored on resume.
	 */
	float topX, topY;
	
	/**
	 * botCarpti is true after the bot hits the puck. While it is true, the bot backs off instead
	 * of chasing.
	 */
	boolean botCarpti;

	boolean you_lose_caldi;
	
	boolean oyunbitti;
	
	public String url_insert_scores = "http://www.scores.example/airHockeyWebService/insert_scores.php";
	
	private SoundPool soundPool; 
	/**
	 * soundsMap maps the local sound ids below (1 to 6) to the sample ids returned by
	 * SoundPool.load.
	 */
	private HashMap<Integer, Integer> soundsMap;
	int carpti_oyuncu = 1;
	int carpti_kenar = 2;
	int congratulations = 3;
	int you_lose = 4;
	int sayi_oldu = 5;
	int scoreless = 6;
	
	float fSpeed = 1;
	AudioManager mgr;
	float streamVolumeCurrent;
	float streamVolumeMax;
	float volume;
	
	/**
	 * botTepkiHizi is in frames. The bot's back-off after a hit ends when sayac is a multiple of
	 * this value.
	 */
	int botTepkiHizi;
	
	private static final String TAG = null;
	
	boolean scoreless_caldi;
	
	/**
	 * scoreSent, you_lose_caldi and scoreless_caldi make each end screen's sound and work happen
	 * once per game, not on every frame.
	 */
	boolean scoreSent;

	boolean oyunBasladi;
	
	boolean ekranVerdim, ekranAldim;
	boolean kullaniciIdAldim;
	
	/**
	 * gosterilmedi stays true until an ad has been shown for the current game. reset sets it back
	 * to true.
	 */
	boolean gosterilmedi = true;
	
	boolean backButon = false;

	public void setup() {
		
		System.gc();
		/////////////////////////////////////// SHARED PREFERENCE////////////////////////////////////////////////////////////////////////////////////////////////////////////////

		mSharedPrefs = getSharedPreferences("sharedSettings", MODE_PRIVATE);
		mPrefsEditor = mSharedPrefs.edit();
		framerateShared = mSharedPrefs.getInt("framerate", 60);
		level = mSharedPrefs.getString("level", "Medium");
		userName = mSharedPrefs.getString("nickname", "Guest"+System.currentTimeMillis()/1000);	
		
		// Each level sets three values: bot step, bot reaction period and puck speed after a bot
		// hit. Easy is 3, 120 and 20, Medium is 6, 90 and 25, Hard is 9, 60 and 30, Insane is 12,
		// 30 and 35, and the fifth level is 15, 15 and 45.
		if (level.equals("Easy")) {
			seviye = 3;
			botTepkiHizi = 120;
			oyuncuHiz2 = 20;
		} else if (level.equals("Medium")) {
			seviye = 3 * 2;
			botTepkiHizi = 90;
			oyuncuHiz2 = 25;
		} else if (level.equals("Hard")) {
			seviye = 3 * 3;
			botTepkiHizi = 60;
			oyuncuHiz2 = 30;
		} else if (level.equals("Insane")) {
			seviye = 3 * 4;
			botTepkiHizi = 30;
			oyuncuHiz2 = 35;
		} else if (level.equals("Fucker")) {
			seviye = 3 * 5;
			botTepkiHizi = 15;
			oyuncuHiz2 = 45;
		}
		// The clock counts frames, so its seconds only match real seconds at 60 frames per second.
		frameRate(framerateShared);

		/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

		resolution = (double) displayWidth / displayHeight;

		
		pauseResim = loadImage("pause.png");
		pauseMenuResim = loadImage("pause_menu.png");
		youWinResim = loadImage("you_win.png");
		youLoseResim = loadImage("you_lose.png");
		scoreLessResim = loadImage("scoreless.png");
		// Sizes scale with width plus height. For example, on 1080x1920 the sum is 3000, so the
		// paddle is 250 and the puck is 83.
		oyuncuR = (displayWidth + displayHeight) / 12;
		r = (displayWidth + displayHeight) / 36;
		
		
		x = displayWidth / 2;
		y = displayHeight / 2;
		x1 = displayWidth / 2;
		y1 = displayHeight - oyuncuR / 2;
		x2 = displayWidth / 2;
		y2 = oyuncuR / 2;
		tempx2 = x2 - 3;
		tempy2 = y2 - 3;
		tempx1 = x1 - 3;
		tempy1 = y1 - 3;
		hiz = 2;
		// With the 1080x1920 sizes, integer halves give 125 + 41 = 166, so hipotenus is 27556.
		hipotenus = (oyuncuR / 2 + r / 2) * (oyuncuR / 2 + r / 2);

		// The touch position starts on the paddle, so the first drag does not make it jump.
		mouseX = displayWidth / 2;
		mouseY = displayHeight - oyuncuR / 2;

		// For 1080x1920 this gives y from 1085 to 1795 and x from 125 to 955.
		sinirAltY = displayHeight - oyuncuR / 2;
		sinirUstY = displayHeight / 2 + oyuncuR / 2;
		sinirSagX = displayWidth - oyuncuR / 2;
		sinirSolX = oyuncuR / 2;

		
        // Load the sound
		
		mgr = (AudioManager)getSystemService(AUDIO_SERVICE);
		streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Volume is the music stream level as a fraction from 0 to 1. It is read once here and
		// used for every sound.
		volume = streamVolumeCurrent / streamVolumeMax;
		
		
		soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 100);
        
        soundsMap = new HashMap<Integer, Integer>();
        // Each sample is loaded once here. playSound looks it up by the local id.
        soundsMap.put(carpti_oyuncu, soundPool.load(this, R.raw.carpti_oyuncu, 1));
        soundsMap.put(carpti_kenar, soundPool.load(this, R.raw.carpti_sol_cut, 1));
        soundsMap.put(congratulations, soundPool.load(this, R.raw.congratulations, 1));
        soundsMap.put(you_lose, soundPool.load(this, R.raw.you_lose, 1));
        soundsMap.put(sayi_oldu, soundPool.load(this, R.raw.sayi_oldu, 1));
        soundsMap.put(scoreless, soundPool.load(this, R.raw.scoreless, 1));
        
	}
		
	/**
	 * Closes the activity when no fragment is on the back stack, otherwise pops one fragment. Both
	 * menu buttons lead here.
	 */
	public void onBackPressed()
	{
		if(getFragmentManager().getBackStackEntryCount() == 0) {
			finish();
	    } else {
	        getFragmentManager().popBackStack();
	    }
	}

	/**
	 * Plays the sample at priority 1 with no loop. fSpeed is the playback rate: hits and bounces
	 * pass 2, which is double speed.
	 */
	public void playSound(int sound, float fSpeed) { 
	    soundPool.play(soundsMap.get(sound), volume, volume, 1, 0, fSpeed); 
	}
	
	/**
	 * Releases the sound samples when the activity is destroyed.
	 */
	public void onDestroy() {
		super.onDestroy();
		soundPool.release();
	    Runtime.getRuntime().gc();
	}
	/**
	 * Runs once per frame. In play it updates the state and redraws everything. After the game
	 * ends it shows the result without clearing the screen. While paused it only draws the pause
	 * menu.
	 */
	public void draw() {
		if(!pause){
			if(!oyunbitti)
			{
				background(0, 0, 0);
				 
				
				textSize(displayWidth/5);
				fill(colorOfText, colorOfText, colorOfText);
				text(oyuncu2, displayWidth/2-displayWidth/18,displayHeight/2-displayHeight/6);
				text(oyuncu1, displayWidth/2-displayWidth/18,displayHeight/2+displayHeight/4);
				
			
				// Pads single-digit seconds, so 5 seconds reads "0" + "5", for example 01:05.
				if(saniye<10)
					saniyeninSifiri = "0";
				else
					saniyeninSifiri = "";
				
				textSize(displayWidth/20);
				text("0"+dakika+":"+saniyeninSifiri+saniye,displayWidth-displayWidth/6,displayHeight/2-displayHeight/12);
				
				
				
				// The game ends at 7 goals for either side or when the clock runs out.
				if (oyuncu1 == 7 || oyuncu2 == 7) {
					oyunbitti = true;
				}

				
				salise++;
				// On the first frame, sayac is 7200: saniye wraps from 0 to 59 and dakika drops
				// from 2 to 1, so the clock reads 01:59. When sayac reaches 0, the next frame ends
				// the game.
				if (sayac == 0) {
					oyunbitti = true;
				}
				if (sayac % 60 == 0) {
					if (saniye == 0) {
						saniye = 60;
					}
					saniye--;

				}
				if (sayac % 3600 == 0) {
					dakika--;
				}
				if (salise == 600) {
					oyuncuCikti = true;
				}
				sayac--;

				

				///////MOUSENİN ÇARPMA KONTROLLERİNİ YAPAN KISIM//////////

				if (oyuncu_tiklandi && !oyuncu1carpti) {
					// Inside the bounds, the paddle jumps to the touch point unless the puck is in
					// contact. The previous position is kept in tempx1 and tempy1 so that the jump
					// length can become the hit speed.
					if (mouseY <= sinirAltY && mouseY >= sinirUstY && mouseX <= sinirSagX && mouseX >= sinirSolX) {
						if (!icinde) {
							tempx1 = x1;//temp değeri alındı.
							tempy1 = y1;
							x1 = mouseX;//m&m ilk tıklanan yere git.
							y1 = mouseY;
						}
					} else {
						// Outside the bounds, each axis is clamped to the nearest bound. The touch
						// point is otherwise followed.
						if(mouseY>sinirAltY){
							y1 = sinirAltY;
							x1 = mouseX;
						}else if(mouseY<sinirUstY){
							y1 = sinirUstY;
							x1 = mouseX;
						}
						if(mouseX<sinirSolX){
							x1 = sinirSolX;
							if(mouseY<sinirAltY && mouseY>sinirUstY){
								y1 = mouseY; //havadayken de nesne bir hızla tık yapılan noktaya gelir. sinirlar içinde xdeğişmese de y değişecek.
							}
						}else if (mouseX>sinirSagX){
							x1 = sinirSagX;
							if(mouseY<sinirAltY && mouseY>sinirUstY){
								y1 = mouseY;
							}
						}
						// Writing the clamped position back to the touch coordinates keeps the
						// next frame's test inside the bounds.
						mouseX = (int) x1;//Hareket eden oyuncuyla birlikte fare kordinatını da değiştiriyoruz .
						mouseY = (int) y1;
					}
				}
				
				///////// bot kendi yarı sahasının içinde tutuluyor /////////////
				
				if (x2 - oyuncuR / 2 < 0) {
					x2 = oyuncuR / 2;
				} else if (x2 + oyuncuR / 2 > displayWidth){
					x2 = displayWidth - oyuncuR / 2;
				} else if (y2 - oyuncuR / 2 < 0){
					y2 = oyuncuR / 2;
				} else if (y2 + oyuncuR / 2 > displayHeight / 2){
					y2 = displayHeight / 2 - oyuncuR / 2;
				}
				///////////////////// ÇARPMA İŞLEMLERİ /////////////////////////////////////
				// oyuncunun çarpma işlemleri
				if ((x - x1) * (x - x1) + (y - y1) * (y - y1) <= hipotenus && icinde != true && hesapla < 1) {
					/* double carpma olasılığını engelliyoruz */
					playSound(carpti_oyuncu, 2);
					// Counting the hit here means it is not applied again while the puck is still
					// overlapping the paddle.
					hesapla += 1;

					// The direction runs from the paddle centre to the puck. For example, dx = 3
					// and dy = -4 give atan(-0.75) = -36.87°, plus 180 gives 143.13°, and sin and
					// cos give (0.6, -0.8), which is (3, -4)/5. When dy is 0, dx/dy is ±Infinity,
					// so the angle is ±90° and the puck moves sideways.
					deltaY = y - y1;
					deltaX = x - x1;

					if (deltaY >= 0) {
						angle = Math.atan(deltaX / deltaY) * (180 / Math.PI);
					} else {
						angle = Math.atan(deltaX / deltaY) * (180 / Math.PI) + 180;
					}
					aciliX = Math.sin(Math.toRadians(angle));
					aciliY = Math.cos(Math.toRadians(angle));

					icinde = true;// hız sınırlama için gerekli deger.

					oyuncu1carpti = true;
					if (oyuncu1carpti == true) {
						if (aldim1 == false) {
							// tempoyuncuhiz1 keeps the puck's speed before this hit, for the case
							// of a still paddle.
							tempoyuncuhiz1 = oyuncuhiz;// vuruş yönünü
							// değiştirmeden önceki hızı
							// kayıt ettik.

							oyuncuHiz1 = Math.sqrt((tempx1 - x1) * (tempx1 - x1) + (tempy1 - y1) * (tempy1 - y1));
							// The hit speed is the length of the paddle's last jump. A still
							// paddle returns half the old speed, and a jump under 10 is raised to
							// 10. For example, a 4-pixel move gives 10, a 25-pixel move gives 25,
							// and anything above 60 is capped below.
							if (oyuncuHiz1 == 0) { // Duran yerden en fazla
								// vuruşun
								// yarısı kadar hızlanır.
								oyuncuHiz1 = tempoyuncuhiz1 / 2;
							} else if ((oyuncuHiz1 > 0) && (oyuncuHiz1 < 10)) {
								oyuncuHiz1 = 10;
							}
							aldim1 = true;
						}

					}
				}
				// botun çarpma işlemleri
				if (((x - x2) * (x - x2) + (y - y2) * (y - y2) <= hipotenus) && icinde != true) {
					/* double carpma olasılığını engelliyoruz */
					botCarpti = true;
					// A bot hit uses the same direction rule as the player's hit. Its speed is the
					// level's fixed oyuncuHiz2.
					playSound(carpti_oyuncu, 2);
					deltaY = y - y2;
					deltaX = x - x2;
					if (deltaY >= 0) {
						angle = Math.atan(deltaX / deltaY) * (180 / Math.PI);
					} else {
						angle = Math.atan(deltaX / deltaY) * (180 / Math.PI) + 180;
					}
					aciliX = Math.sin(Math.toRadians(angle));
					aciliY = Math.cos(Math.toRadians(angle));

					icinde = true;// hız sınırlama için gerekli deger.

					oyuncu2carpti = true;
					if (oyuncu2carpti == true) {
						if (aldim2 == false) {
							tempoyuncuhiz2 = oyuncuhiz;
							aldim2 = true;
						}
					}

				}
				// Leaving a paddle's contact radius rearms its hit check; icinde clears only once
				// the puck is clear of both. hesapla is reset only for the player's paddle.
				if ((x - x1) * (x - x1) + (y - y1) * (y - y1) > hipotenus) { // m&m
					aldim1 = false;
					hesapla = 0;
				}
				if ((x - x2) * (x - x2) + (y - y2) * (y - y2) > hipotenus) { // bot
					aldim2 = false;
					if ((x - x1) * (x - x1) + (y - y1) * (y - y1) > hipotenus)
						icinde = false;
				}
				// The new speed is copied only on a hit frame, because both flags are cleared
				// after the move.
				if (oyuncu1carpti) {
					oyuncuhiz = oyuncuHiz1;
				} else if (oyuncu2carpti) {
					oyuncuhiz = oyuncuHiz2;
				}
				// The speed decays by 0.1 per frame above 10, by 0.01 down to 1.2 and by 0.001
				// below that. For example, falling from 60 to 10 takes 500 frames.
				if (oyuncuhiz > 60) { // oyuncuhız değişkeninin max noktası 60'tır.
					oyuncuhiz = 60; // O değere atıp hızın kalmasını sağlıyoruz.
				} else if (oyuncuhiz > 10) { // 10 ile 60 arasında daha hızlı yavaşlıyor.
					oyuncuhiz -= 0.1;
				} else if (oyuncuhiz > 1.2) {// 1.2 ile 10 arasında daha yavaş azalır.
					oyuncuhiz -= 0.01;
				} else if (oyuncuhiz > 0 && oyuncuhiz <= 1.2){
					oyuncuhiz -= 0.001;
				}
				///////////////////// Çarpma işlemleri bitiyor /////////////////////////////////////
				
				gidilecekYon(x, y, r);
				// Walls and goals are handled before the move, so a bounce takes effect in the
				// same frame.
				x += ekranX * (oyuncuhiz * aciliX);
				y += ekranY * (oyuncuhiz * aciliY);
					oyuncu1carpti = false;
					oyuncu2carpti = false;
					
				//////////////////////////////// BOT sınırlaması ve hınzı //////////////////////////////
				
				// topun y konumuna göre değişiyor BOT.
				if (y > displayHeight / 2) {
					// While the puck is in the player's half, the bot forgets its hit and returns
					// toward its goal line. It slides toward the centre and follows the puck's x
					// only inside the middle third.
					botCarpti = false;
					if(x>=displayWidth/3 && x<=displayWidth/3*2){ // nesne kale hizasındaysa bot x ekseninde takip eder
						// The bot only steps when the gap is at least one step, which keeps it
						// from overshooting back and forth.
						if(abs(x-x2)>=seviye)
						{
							if (x >= x2 + r / 4) {
								x2 += seviye;
							} else {
								x2 -= seviye;
							}
						}
					}
					
					if (y2 > oyuncuR / 2) {
						y2 -= seviye;
						if(abs(x-x2)>=seviye)
						{
						if (x2 >= displayWidth / 2) {
							x2 -= seviye;
						} else if (x2 < displayWidth / 2) {
							x2 += seviye;
						}
						}
					}

				} else {
				// After a hit, the bot moves toward the centre and back up until sayac is a
				// multiple of botTepkiHizi. For example, on Medium this lasts at most 90 frames.
				if (botCarpti && sayac%botTepkiHizi != 0) { // Çarpıldığında x eksenine gidecek yolunu kendi değiştirmesi
					if (x2 > displayWidth / 2) { //sağ taraftan sola, soldan sağa yaptırmak
						x2 -= seviye;
					} else {
						x2 += seviye;
					}
					if(y2>oyuncuR/2){
						y2 -= seviye;
						if(abs(x-x2)>=seviye)
						{
							if (x2 >= displayWidth / 2) {
								x2 -= seviye;
							} else if (x2 < displayWidth / 2) {
								x2 += seviye;
							}
						}
					}}else{
						if(sayac%botTepkiHizi==0)
							botCarpti = false;
					// Otherwise the bot chases the puck on both axes by seviye per frame. Along x
					// it stops within half a puck of the side walls.
					if (x >= x2 + r / 4 && x < displayWidth - (r / 2)) {
						x2 += seviye;
					} else if (x < x2 + r / 4 && x > (r / 2)) {
						x2 -= seviye;
					}
					if (y >= y2 + r / 4) {
						y2 += seviye;
					} else if (y < y2 + r / 4) {
						y2 -= seviye;
					}
				}
}
				// The rink is redrawn after the game logic: centre circle, midline and the two
				// goal arcs, then the pause button, puck and paddles.
				stroke(255, 255, 255);
				fill(127, 127, 127);
				ellipse(displayWidth/2,displayHeight/2,displayWidth/3,displayWidth/3);
				line(0, displayHeight/2, displayWidth, displayHeight/2);
				ellipse(displayWidth/2,0,displayWidth/3,displayWidth/3);
				ellipse(displayWidth/2,displayHeight,displayWidth/3,displayWidth/3);
				// The pause button occupies the top-left 100x100 pixels, which matches the hit
				// test in mousePressed.
				image(pauseResim, 0, 0,100,100);
				fill(255,255,255);
				stroke(0, 255, 0);
				ellipse(x, y, r, r);
				stroke(0, 0, 255);
				ellipse(x1, y1, oyuncuR, oyuncuR);
				stroke(255, 0, 0);
				ellipse(x2, y2, oyuncuR, oyuncuR);
				g.removeCache(pauseResim);
				}
			else 
				{
				// Shows an ad once per finished game, as soon as the ad library reports one is
				// ready.
				if(gosterilmedi)
				{
					if (AdBuddiz.isReadyToShowAd(this)) {
					    AdBuddiz.showAd(this); // this is the current Activity
					    gosterilmedi = false;
					}
				}
						
						// A win plays the sound, shows the image and posts the score once, guarded
						// by scoreSent.
						if(oyuncu1 > oyuncu2 && !scoreSent)
						{
							playSound(congratulations, fSpeed);
							you_lose_caldi = true;
							image(youWinResim, 0, 0, displayWidth, displayHeight/2);
							g.removeCache(youWinResim);
							
							
							JSONParser jsonParser = new JSONParser();
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							params.add(new BasicNameValuePair("userName", userName));
							params.add(new BasicNameValuePair("userScore", oyuncu1+""));
							params.add(new BasicNameValuePair("rivalScore", oyuncu2+""));
							// The time sent is the remaining frames divided by 60, floored at 0.
							float kalanSaniye = (float)sayac/60;
							if(kalanSaniye < 0)
								kalanSaniye = 0;
							params.add(new BasicNameValuePair("time", kalanSaniye+""));
							params.add(new BasicNameValuePair("level", level));
							params.add(new BasicNameValuePair("idOfPhone", Build.SERIAL));
							// This request runs inside draw, so the frame waits until
							// makeHttpRequest returns.
							jsonParser.makeHttpRequest(url_insert_scores, "POST", params);
							scoreSent = true;
													
						}
						else if(oyuncu1 < oyuncu2 && !you_lose_caldi)
						{
							playSound(you_lose,fSpeed);
							you_lose_caldi = true;
							image(youLoseResim, 0, 0, displayWidth, displayHeight/2);
							g.removeCache(youLoseResim);
						}
						else if(oyuncu1 == oyuncu2 && !scoreless_caldi)
						{
							playSound(scoreless,fSpeed);
							scoreless_caldi = true;
							image(scoreLessResim, 0, 0, displayWidth, displayHeight/2);
							g.removeCache(scoreLessResim);
						}
				}//AD
				}
		else{
		// The pause menu image fills the top half, which is split into thirds that match the
		// button tests in mousePressed.
		if(!oyunbitti)
		{
			image(pauseMenuResim, 0, 0, displayWidth, displayHeight/2);
			g.removeCache(pauseMenuResim);
		}
		}
	}

	/**
	 * Returns true only when there is an active network that is connected or connecting and also
	 * available.
	 */
	public boolean isOnline() {
		   ConnectivityManager cm = 
		         (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		   NetworkInfo netInfo = cm.getActiveNetworkInfo();
		   return netInfo != null && netInfo.isConnectedOrConnecting() && netInfo.isAvailable();
		}

	/**
	 * Handles walls and goals for the puck fields x and y. The arguments tx and ty are not read.
	 * The goal mouth is the open x range between one third and two thirds of the width.
	 */
	public void gidilecekYon(float tx, float ty, int r) {
		// A side wall puts the puck back 3 pixels inside and flips its x direction. The end walls
		// are tested only when no side wall is hit.
		if (x - r / 2 <= 0) {
			x = r / 2 + 3;
			aciliX *= -1;
			playSound(carpti_kenar, 2);
		} else if (x + r / 2 >= displayWidth) {
			x = displayWidth - r / 2 - 3;
			aciliX *= -1;
			playSound(carpti_kenar, 2);
		} else if (y - r / 2 <= 0) {
			// kale hizasındaysa top sekmeden dışarı çıkar
			if(!(x<=displayWidth/3) && !(x>=displayWidth/3 *2))
			{
				// Inside the goal mouth, the puck is not bounced. It is nudged one pixel further
				// out, and it keeps its motion until it has fully left the screen.
				x -= 1;
				y -= 1;
			}
			else 
			{
				y = r / 2 + 3;
				aciliY *= -1;
				playSound(carpti_kenar, 2);
			}
		} else if (y + r / 2 >= (displayHeight)) {
			if(!(x<=displayWidth/3) && !(x>=displayWidth/3 *2))
			{
			x += 1;
			y += 1;
			}
			else 
			{
				y = displayHeight - r / 2 - 3;
			aciliY *= -1;
			playSound(carpti_kenar, 2);
			}
		}
		
		
		
		// A goal counts only once the whole puck is past the edge. Past the bottom scores for the
		// bot and past the top scores for the player.
		if (y-r/2>=(displayHeight)&&(x>displayWidth/3 && x<displayWidth/3 *2)) {
			playSound(sayi_oldu,fSpeed);
			oyuncu2 += 1;
			sifirla("cli");
		} else if (y+r/2 <=0 &&(x>displayWidth/3 && x<displayWidth/3 *2)) {
			playSound(sayi_oldu,fSpeed);
			oyuncu1 += 1;
			sifirla("ser");
		}
	}

	/**
	 * Puts the paddles and puck back to the start of a point after a goal, keeping the score and
	 * clock. The speed ends at 0, so the puck waits to be hit.
	 */
	public void sifirla(String who) {
		oyuncu_tiklandi = false;
		oyuncuhiz = 1;
		x1 = displayWidth / 2;
		y1 = sinirAltY;// alt yarıda çıkınca üzerinde olsun fazladan sıkıntı
		// çıkartmasın.
		x2 = displayWidth / 2;
		y2 = oyuncuR / 2;
		x = displayWidth / 2;
		// After the player scores ("ser"), the puck is served r above the centre on the bot's
		// side. Otherwise it goes r below the centre on the player's side.
		if(who.equals("ser"))
			y = displayHeight/2 - r;
		else
			y = displayHeight /2 +r;

		mouseX = displayWidth / 2;
		mouseY = sinirAltY;
		tempx1 = x1 - 3;
		tempy1 = y1 - 3;
		sagalt = false;
		solalt = false;
		sagust = false;
		solust = false;
		oyuncuhiz = 0;
	}

	/**
	 * The paddle is grabbed only when the touch falls inside the paddle's bounding square.
	 */
	public void mousePressed() {
		/*
		 * image butonları ölçerek tıklanan image ile 1 yapma işlemini
		 * yapıyoruz.
		 */
		if (mouseX < x1 + oyuncuR / 2 && mouseX > x1 - oyuncuR / 2 && mouseY < y1 + oyuncuR / 2 && mouseY > y1 - oyuncuR / 2) {
			oyuncu_tiklandi = true;// basılı tutulan noktada hareket başlayıp fare nesne üzerine gelince duracak.
			tempx1 = x1;
			tempy1 = y1;
		}
		// The pause button toggles pause. On resume it restores the saved paddle position and
		// touch coordinates, so the paddle does not jump to the button.
		if(mouseX >=0 && mouseX<100 && mouseY >=0 && mouseY<100 && !oyunbitti)// durdurma tuşu
		{
			if(!pause) {
			topX = x1;
			topY = y1;
			pause = true;
			}
			else{
				x1 = topX;
				y1 = topY;
				mouseX = (int) topX;
				mouseY = (int) topY;
				pause = false;
				}
		}
		else if(mouseY>0 && mouseY< (displayHeight/2)/3 && pause && mouseX > 100 && !oyunbitti) //pause menuden oyuna dönme
		{
			// The menu thirds of the top half are resume (right of the button), retry and main
			// menu. On 1920 pixels of height these are 0 to 320, 320 to 640 and 640 to 960.
			pause = false;
			mouseX = (int) topX;
			mouseY = (int) topY;
		}
		else if(mouseY>(displayHeight/2)/3 && mouseY< ((displayHeight/2)/3)*2 && pause && !oyunbitti) //tekrar dene
		{
			reset();
		}
		else if(mouseY>((displayHeight/2)/3)*2 && mouseY< (displayHeight/2) && pause && !oyunbitti)//ana menu
		{
			backButon = false;
			onBackPressed();
		}
		
		// After the game ends, the same thirds act as pause, restart (clearing oyunbitti before
		// reset) and main menu.
		if (oyunbitti) {
			if(mouseY>0 && mouseY< (displayHeight/2)/3 && oyunbitti && mouseX > 100)
			{
				pause = true;
			}
			else if(mouseY>(displayHeight/2)/3 && mouseY< ((displayHeight/2)/3)*2 && oyunbitti)
			{
				oyunbitti = false;
				reset();
			}
			else if(mouseY>((displayHeight/2)/3)*2 && mouseY< (displayHeight/2) && oyunbitti)
			{
				backButon = false;
				onBackPressed();
			}
		}
		
	}

	// tıkladığını bıraktıktan sonra bolean değerler false oluyor yani hareket
	// etmiyor artık.
	public void mouseReleased() {
		// Releasing ends the drag. Resetting tempx1 and tempy1 means the next hit without a new
		// jump counts as a still paddle.
		oyuncu_tiklandi = false;
		// Fareyi her bıraktıktan sonra tekrar taklatıyor. Üst üste
		// basamıyorsun.
		tempx1 = x1;
		tempy1 = y1;
	}

	/**
	 * Restarts the whole game: positions, scores, the 7200-frame clock, pause, and the
	 * once-per-game flags for sound, score posting and ads.
	 */
	public void reset() {
		oyuncu_tiklandi = false;
		oyuncuhiz = 1;
		x1 = displayWidth / 2;
		y1 = sinirAltY;// alt yarıda çıkınca üzerinde olsun fazladan sıkıntı
		// çıkartmasın.
		x2 = displayWidth / 2;
		y2 = oyuncuR / 2;
		x = displayWidth / 2;
		y = displayHeight / 2;
		mouseX = displayWidth / 2;
		mouseY = sinirAltY;
		tempx1 = x1 - 3;
		tempy1 = y1 - 3;
		sagalt = false;
		solalt = false;
		sagust = false;
		solust = false;
		oyuncu1 = 0;
		oyuncu2 = 0;
		oyuncuhiz = 1;

		salise = 0;
		sayac = 7200;
		dakika = 2;
		saniye = 0;
		pause = false;
		oyuncuhiz = 0;
		
		scoreSent = false; 
		you_lose_caldi = false;
		scoreless_caldi = false;
		gosterilmedi = true;
	}

	/**
	 * The sketch uses the full display size, which all the layout values above are derived from.
	 */
	public int sketchWidth() {
		return displayWidth;
	}

	public int sketchHeight() {
		return displayHeight;
	}

	

	}
