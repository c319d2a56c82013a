/*
 * Lets the player pick a difficulty level, connection type and frame rate and saves them to the
 * "sharedSettings" preferences. onCreate finds the spinners, loads two click sounds, reads the
 * saved values and highlights the saved level's button. Each of the five level buttons highlights
 * itself, resets the other four, and records a level name and index in levelButon and levelId.
 * Nothing is written until the save button is pressed, which stages every value on the editor,
 * commits, and opens First; back also opens First when no fragment is stacked. The sound pool
 * lives from onCreate until onDestroy releases it.
 */
package com.selnodor.airhockeywifilite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

public class Settings extends Activity {
	SharedPreferences mSharedPrefs;
	SharedPreferences.Editor mPrefsEditor;
	private Spinner baglantispinner, seviyespinner;
	public String kullaniciAdi;
	/**
	 * yourI, rivalI, ballI and groundI are color indices read from preferences in onCreate and
	 * written back on save; nothing in this class changes them in between.
	 */
	public int yourI = 0;
	public int rivalI = 0;
	public int ballI = 0;
	public int groundI = 0;
	EditText frame;
	private SoundPool soundPool = null;
	/**
	 * Maps soundButton (1) and soundPicture (2) to the ids that SoundPool.load returns; playSound
	 * looks sounds up here.
	 */
	private HashMap<Integer, Integer> soundsMap;
	int soundButton = 1;
	int soundPicture = 2;
	float fSpeed = 1.0f;
	/**
	 * levelButon and levelId hold the current selection; onCreate starts them from the saved
	 * values, the level buttons update them, and save writes them.
	 */
	String levelButon = "Medium";
	int levelId = 1;
	
	private static final String ad_unit_id = "ca-app-pub-0000000000000000/0000000000";
	
	@Override
	public void onBackPressed() {
		// With no fragment on the back stack, back opens First and closes this screen; otherwise
		// it only pops the top fragment.
		if (getFragmentManager().getBackStackEntryCount() == 0) {
			Intent i = new Intent();
			i.setClass(getApplicationContext(), First.class);
			startActivity(i);
			Settings.this.finish();
		} else {
			getFragmentManager().popBackStack();
		}
	}
	
	public void playSound(int sound, float fSpeed) {
        AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Volume follows the music stream setting, for example 5 of a maximum 15 gives 0.33 on
        // both channels; the sound plays at priority 1, without looping, at rate fSpeed.
        float volume = streamVolumeCurrent / streamVolumeMax;
        
        soundPool.play(soundsMap.get(sound), volume, volume, 1, 0, fSpeed);
        
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		// Releasing frees the loaded sounds; playSound cannot be used after this.
		soundPool.release();
		Runtime.getRuntime().gc();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ayarlar);
		
		AdView adView = this.findViewById(R.id.adView);
		
		adView.setAdUnitId(ad_unit_id);
		AdRequest adRequest = new AdRequest.Builder()
		 .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		 .build(); 
	    adView.loadAd(adRequest);
	    
		
		// Both calls fill baglantispinner and seviyespinner, and they must run before the
		// setSelection calls further down, which use those fields.
		addListenerOnButton();
		addListenerOnSpinnerItemSelection();
		
		mSharedPrefs = getSharedPreferences("sharedSettings", Context.MODE_PRIVATE);
		mPrefsEditor = mSharedPrefs.edit();
		
		// At most two sounds can play at the same time, on the music stream that playSound reads
		// its volume from.
		soundPool = new SoundPool(2,AudioManager.STREAM_MUSIC,100);
	    soundsMap = new HashMap<Integer, Integer>();
	    soundsMap.put(soundButton, soundPool.load(this, R.raw.carpti_sag_cut, 1));
	    soundsMap.put(soundPicture, soundPool.load(this, R.raw.carpti_sol_cut, 1));
		
		// All five level buttons start with the unselected background; the saved level's button is
		// switched below.
		final Button easy = findViewById(R.id.easy);
		final Button medium = findViewById(R.id.medium);
		final Button hard = findViewById(R.id.hard);
		final Button insane = findViewById(R.id.insane);
		final Button fucker = findViewById(R.id.fucker);
		easy.setBackgroundResource(R.drawable.buton_resim1);
		medium.setBackgroundResource(R.drawable.buton_resim1);
		hard.setBackgroundResource(R.drawable.buton_resim1);
		insane.setBackgroundResource(R.drawable.buton_resim1);
		fucker.setBackgroundResource(R.drawable.buton_resim1);
		
		final int framerate = mSharedPrefs.getInt("framerate", 60);
		mSharedPrefs.getString("oyuncu1renk","Blue");
		mSharedPrefs.getString("oyuncu2renk","Red");
		mSharedPrefs.getString("toprenk","Green");
		mSharedPrefs.getString("zeminrenk","Wood");
		mSharedPrefs.getString("baglantitipi","UDP");
		// The saved level name picks the highlighted button and becomes levelButon, so saving
		// without pressing a level button keeps it.
		final String seviye = mSharedPrefs.getString("level","Medium");
		levelButon = seviye;
		
		final int oyuncu1renkid = mSharedPrefs.getInt("oyuncu1renkid",1);
		final int oyuncu2renkid = mSharedPrefs.getInt("oyuncu2renkid",0);
		final int toprenkid = mSharedPrefs.getInt("toprenkid",3);
		final int zeminrenkid = mSharedPrefs.getInt("zeminrenkid",1);
		final int baglantitipiid = mSharedPrefs.getInt("baglantitipiid",0);
		// The default index 1 matches the default name "Medium", and levelId starts from it.
		final int seviyeid = mSharedPrefs.getInt("seviyeid",1);
		levelId = seviyeid;
		
		// set widgets.
		final Button frameRateKaydet = findViewById(R.id.frameratekaydet);

		 frame = findViewById(R.id.framerate);
		
		 // set preview text
		frameRateKaydet.setBackgroundResource(R.drawable.buton_resim1);
		frame.setText(framerate + "");
		
		// A saved name that matches none of the five leaves every button unselected, while
		// levelButon keeps that name.
		if (seviye.equals("Easy")) {
			 easy.setBackgroundResource(R.drawable.buton_resim2);
			 easy.setTextColor(Color.parseColor("#FFFFFF"));
    	} else if (seviye.equals("Medium")) {
    		medium.setBackgroundResource(R.drawable.buton_resim2);
    		medium.setTextColor(Color.parseColor("#FFFFFF"));
    	} else if (seviye.equals("Hard")) {
    		hard.setBackgroundResource(R.drawable.buton_resim2);
    		hard.setTextColor(Color.parseColor("#FFFFFF"));
    	} else if (seviye.equals("Insane")) {
    		insane.setBackgroundResource(R.drawable.buton_resim2);
    		insane.setTextColor(Color.parseColor("#FFFFFF"));
    	} else if (seviye.equals("Fucker")) {
    		fucker.setBackgroundResource(R.drawable.buton_resim2);
    		fucker.setTextColor(Color.parseColor("#FFFFFF"));
    	}
		
		// Every level handler follows the same pattern: white text on buton_resim2 for itself,
		// black text on buton_resim1 for the other four, then a name and an index from 0 to 4.
		easy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			easy.setBackgroundResource(R.drawable.buton_resim2);
			easy.setTextColor(Color.parseColor("#FFFFFF"));
			
			medium.setBackgroundResource(R.drawable.buton_resim1);
			medium.setTextColor(Color.parseColor("#000000"));
			hard.setBackgroundResource(R.drawable.buton_resim1);
			hard.setTextColor(Color.parseColor("#000000"));
			insane.setBackgroundResource(R.drawable.buton_resim1);
			insane.setTextColor(Color.parseColor("#000000"));
			fucker.setBackgroundResource(R.drawable.buton_resim1);
			fucker.setTextColor(Color.parseColor("#000000"));
			levelButon = "Easy";
			levelId = 0;
			}
		});
		
		medium.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			medium.setBackgroundResource(R.drawable.buton_resim2);
			medium.setTextColor(Color.parseColor("#FFFFFF"));
			
			easy.setBackgroundResource(R.drawable.buton_resim1);
			easy.setTextColor(Color.parseColor("#000000"));
			hard.setBackgroundResource(R.drawable.buton_resim1);
			hard.setTextColor(Color.parseColor("#000000"));
			insane.setBackgroundResource(R.drawable.buton_resim1);
			insane.setTextColor(Color.parseColor("#000000"));
			fucker.setBackgroundResource(R.drawable.buton_resim1);
			fucker.setTextColor(Color.parseColor("#000000"));
			levelButon = "Medium";
			levelId = 1;
			}
		});
		
		hard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		 	hard.setBackgroundResource(R.drawable.buton_resim2);
		 	hard.setTextColor(Color.parseColor("#FFFFFF"));
			
			medium.setBackgroundResource(R.drawable.buton_resim1);
			medium.setTextColor(Color.parseColor("#000000"));
			easy.setBackgroundResource(R.drawable.buton_resim1);
			easy.setTextColor(Color.parseColor("#000000"));
			insane.setBackgroundResource(R.drawable.buton_resim1);
			insane.setTextColor(Color.parseColor("#000000"));
			fucker.setBackgroundResource(R.drawable.buton_resim1);
			fucker.setTextColor(Color.parseColor("#000000"));
			levelButon = "Hard";
			levelId = 2;
			}
		});
		
		insane.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		 	insane.setBackgroundResource(R.drawable.buton_resim2);
		 	insane.setTextColor(Color.parseColor("#FFFFFF"));
			
			medium.setBackgroundResource(R.drawable.buton_resim1);
			medium.setTextColor(Color.parseColor("#000000"));
			hard.setBackgroundResource(R.drawable.buton_resim1);
			hard.setTextColor(Color.parseColor("#000000"));
			easy.setBackgroundResource(R.drawable.buton_resim1);
			easy.setTextColor(Color.parseColor("#000000"));
			fucker.setBackgroundResource(R.drawable.buton_resim1);
			fucker.setTextColor(Color.parseColor("#000000"));
			levelButon = "Insane";
			levelId = 3;
			}
		});
		
		fucker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		 	fucker.setBackgroundResource(R.drawable.buton_resim2);
		 	fucker.setTextColor(Color.parseColor("#FFFFFF"));
			
			medium.setBackgroundResource(R.drawable.buton_resim1);
			medium.setTextColor(Color.parseColor("#000000"));
			hard.setBackgroundResource(R.drawable.buton_resim1);
			hard.setTextColor(Color.parseColor("#000000"));
			insane.setBackgroundResource(R.drawable.buton_resim1);
			insane.setTextColor(Color.parseColor("#000000"));
			easy.setBackgroundResource(R.drawable.buton_resim1);
			easy.setTextColor(Color.parseColor("#000000"));
			levelButon = "Fucker";
			levelId = 4;
			}
		});
		
		// Restores the spinner positions from the saved indices; with no saved value the
		// connection spinner shows its first entry.
		baglantispinner.setSelection(baglantitipiid);
		seviyespinner.setSelection(seviyeid);
		yourI = oyuncu1renkid;
		rivalI = oyuncu2renkid;
		ballI = toprenkid;
		groundI = zeminrenkid;
		
		// set button actions.
		frameRateKaydet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The click sound plays before anything is saved or the screen changes.
				playSound(soundButton,fSpeed);
				// All values are staged on the editor first. They are written together by the
				// commit below.
				// An empty or non-numeric frame rate keeps the saved one.
				try {
					mPrefsEditor.putInt("framerate",
							Integer.parseInt(frame.getText().toString()));
				} catch (NumberFormatException e) {}
				mPrefsEditor.putString("baglantitipi", baglantispinner.getSelectedItem().toString());
				mPrefsEditor.putString("level", levelButon);
				mPrefsEditor.putInt("oyuncu1renkid", yourI);
				mPrefsEditor.putInt("oyuncu2renkid", rivalI);
				mPrefsEditor.putInt("toprenkid", ballI);
				mPrefsEditor.putInt("zeminrenkid", groundI);
				mPrefsEditor.putInt("baglantitipiid", baglantispinner.getSelectedItemPosition());
				// seviyeid comes from levelId, the level buttons' index, and is also used to
				// position seviyespinner on the next visit.
				mPrefsEditor.putInt("seviyeid", levelId);
				
				
				// commit writes everything staged above synchronously, before First is started.
				mPrefsEditor.commit();
				
				
				// First receives kullaniciAdi under the key "userName".
				Bundle extras = new Bundle();
				
				extras.putString("userName", kullaniciAdi);
				
				Intent i = new Intent();
				i.putExtras(extras);
				i.setClass(getApplicationContext(), First.class);
				startActivity(i);
				// Finishing removes this screen, so going back from First does not return here.
				Settings.this.finish();

			}
		});
	}

	

	// get the selected dropdown list value
	public void addListenerOnSpinnerItemSelection() {
		// Both spinners get their own CustomOnItemSelectedListener instance.
		baglantispinner = findViewById(R.id.baglanti_tipi);
		baglantispinner
				.setOnItemSelectedListener(new CustomOnItemSelectedListener());
		
		seviyespinner = findViewById(R.id.seviye);
		seviyespinner
				.setOnItemSelectedListener(new CustomOnItemSelectedListener());
	}

	// look up the dropdown lists
	public void addListenerOnButton() {
		// Only looks the spinners up; addListenerOnSpinnerItemSelection looks them up again and
		// attaches listeners.
		baglantispinner = findViewById(R.id.baglanti_tipi);
		seviyespinner = findViewById(R.id.seviye);

	}
}
