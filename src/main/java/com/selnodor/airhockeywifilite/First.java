package com.selnodor.airhockeywifilite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * The main menu: opens the match against the computer, the Wi-Fi match, Settings and HighScores.
 * The hotspot address typed here reaches ClientUDP as "ipDeneme"; an empty field passes none.
 */
public class First extends Activity {
	EditText ipDeneme;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ana_menu);

		ipDeneme = findViewById(R.id.ip_deneme);
		ekranAc(R.id.tek_oyuncu, SinglePlay.class);
		ekranAc(R.id.wifi_oyun, ClientUDP.class);
		ekranAc(R.id.ayarlar_buton, Settings.class);
		ekranAc(R.id.skorlar, HighScores.class);
	}

	// The button opens the screen; First stays below it, so leaving a screen comes back here.
	void ekranAc(int butonId, final Class<?> ekran) {
		findViewById(butonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				if (ekran == ClientUDP.class) {
					// ClientUDP reads its extras in setup(), so it always gets a Bundle.
					Bundle extras = new Bundle();
					String ip = ipDeneme.getText().toString().trim();
					if (ip.length() > 0) {
						extras.putString("ipDeneme", ip);
					}
					i.putExtras(extras);
				}
				i.setClass(getApplicationContext(), ekran);
				startActivity(i);
			}
		});
	}
}
