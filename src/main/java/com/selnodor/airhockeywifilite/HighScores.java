/*
 * Shows the online high-score list for the difficulty level saved in shared preferences. onCreate
 * reads that level, sets up the full-screen layout and ad, and starts LoadTopScores only when a
 * network is available; the refresh button starts it again with an empty list. LoadTopScores posts
 * the level to the score service in the background and turns each returned row into a map of
 * display strings in productsList. Back on the UI thread it either binds those maps to the list,
 * shows a no-score message, or shows a no-connection message. The task and the activity share
 * json, success, products and productsList as fields, so each load writes what onPostExecute later
 * reads.
 */
package com.selnodor.airhockeywifilite;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HighScores extends ListActivity {
	
	private Bundle extras = null;
	SharedPreferences mSharedPrefs;
	SharedPreferences.Editor mPrefsEditor;
	private ProgressDialog pDialog;
	JSONParser jParser = new JSONParser();
	/**
	 * Set by doInBackground and read by onPostExecute, where null stands for a request that gave
	 * no usable reply.
	 */
	JSONObject json;
	/**
	 * One map per score, keyed rank, userName, userScore, rivalScore, time, level and date;
	 * doInBackground only appends, and the adapter shows five of the keys.
	 */
	ArrayList<HashMap<String, String>> productsList;
	
	TextView high_rank1,high_score1,high_difficulty_level1,high_time1,high_username1, no_score;
	
	public JSONArray products = null;
	public String url_high_scores;
	public ListView lv;
	/**
	 * Value of "success" in the last reply: 1 means rows came back, -1 means none exist for this
	 * level.
	 */
	int success;
	/**
	 * Level name from preferences, "Medium" when none is saved; it is sent as the POST parameter
	 * and named in the no-score message.
	 */
	String level;
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_PRODUCTS = "products";
	private static final String TAG_IPADDRESS = "ipAddress";
    private static final String TAG_USERNAME = "userName";
    private static final String TAG_DATE = "date";  
    private static final String ad_unit_id = "ca-app-pub-0000000000000000/0000000000";
    
	/**
	 * True only when an active network exists, is connected or connecting, and is reported
	 * available; no active network gives false.
	 */
	public boolean isOnline() {
	        ConnectivityManager cm =
	            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo netInfo = cm.getActiveNetworkInfo();
	        if (netInfo != null && netInfo.isConnectedOrConnecting() && netInfo.isAvailable()) {
	            return true;
	        }
	        return false;
	    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mSharedPrefs = getSharedPreferences("sharedSettings", Context.MODE_PRIVATE);
	    mPrefsEditor = mSharedPrefs.edit();		
		level = mSharedPrefs.getString("level", "Medium");
		// The window feature has to be requested before any content is set, so these calls come
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		
	    
		setContentView(R.layout.mevcut_oyunlar);
		AdView adView = this.findViewById(R.id.adView);
		
		adView.setAdUnitId(ad_unit_id);
		AdRequest adRequest = new AdRequest.Builder()
		 .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		 .build(); 
	    adView.loadAd(adRequest);

		String contentOfProperties = "";
			// Reads the whole raw resource into a string, using available() as its length; an
			// IOException leaves contentOfProperties empty.
			try {
				InputStream fileStream = getResources()
					.openRawResource(R.raw.properties);
				int fileLen = fileStream.available();
				byte[] fileBuffer = new byte[fileLen];
				fileStream.read(fileBuffer);
				fileStream.close();
				contentOfProperties = new String(fileBuffer);
			} catch (IOException e) {}
			
			contentOfProperties.split("'");
		url_high_scores = "http://scores.example/airHockeyWebService/high_scores.php"; 
		high_rank1 = findViewById(R.id.high_rank1);
		high_score1 = findViewById(R.id.high_score1);
		high_difficulty_level1 = findViewById(R.id.high_difficulty_level1);
		high_time1 = findViewById(R.id.high_time1);
		high_username1 = findViewById(R.id.high_username1);
		no_score = findViewById(R.id.no_score);
		productsList = new ArrayList<HashMap<String, String>>();
		
		// Offline, the activity backs out and shows a toast instead of loading, and lv stays
		// unassigned.
		if (!isOnline()) {
			
			HighScores.this.onBackPressed();
			Toast.makeText(getApplicationContext(),
                    "No Internet Access! Make sure your Wi-Fi is Active!",Toast.LENGTH_LONG).show();
			
		} else {
			new LoadTopScores().execute();
			lv = getListView();
		}
		Button yenile = findViewById(R.id.yenile);
		yenile.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// A fresh list is needed because doInBackground only appends; reusing
							// the old one would show every row twice after a refresh.
							productsList = new ArrayList<HashMap<String, String>>();
							new LoadTopScores().execute();
						}

					});
	}
	
	 class LoadTopScores extends AsyncTask<String, String, String> {

			/**
			 * Before starting background thread Show Progress Dialog
			 * */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pDialog = new ProgressDialog(HighScores.this);
				pDialog.setMessage("Highscores are loading. Please Wait...");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(true);
				pDialog.show();
			}

			/**
			 * getting jSONObject from url
			 * */
			@Override
			protected String doInBackground(String... args) {
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("level", level));

				// The request blocks this background thread; a null result is shown in
				// onPostExecute as a missing connection.
				json = jParser.makeHttpRequest(url_high_scores, "POST", params);
				try {
					if (json != null) { 
						success = json.getInt(TAG_SUCCESS);
						// products found
						// Getting Array of Products
						if (success == 1) {
							products = json.getJSONArray(TAG_PRODUCTS);

							// Rank comes from position, so the server's order is the display order
							// and the first row gets rank "1".
							for (int i = 0; i < products.length(); i++) {
								
					                // Storing each json item in variable
					                JSONObject c = products.getJSONObject(i);	
					                
					                String userName = c.getString("userName");
					                String userScore = c.getString("userScore");
					                String rivalScore = c.getString("rivalScore");
					                String time = c.getString("time");
					                // This local shadows the field, so each map keeps the level
					                // the server reports for that row, while the request and the
					                // message use the field.
					                String level = c.getString("level");
					                String date = c.getString("date");
					                String rank = ""+(i+1);
					                
					                // shown time is what is left of 120 seconds
					                float f = Float.parseFloat(time);
					                f = 120 - f;
					                time = String.format("%.2f", f);	
					               
					                // creating new HashMap
					                HashMap<String, String> map = new HashMap<String, String>();
					                
					                // adding each child node to HashMap key => value
					                map.put("userName", userName);		
					                // Example: userScore "7" and rivalScore "3" are stored as "7 -
					                // 3", and that combined text is what the list shows as the
					                // score.
					                map.put("userScore", userScore + " - " + rivalScore);
					                map.put("rivalScore", rivalScore);
					                map.put("time", time);
					                map.put("level", level);
					                map.put("date", date);
					                map.put("rank", rank);
					                // adding HashList to ArrayList 

					                productsList.add(map);
							}
						} 
					} 
				} catch (JSONException e) { 		
								// A JSONException ends the loop early; rows added before it stay
								// in productsList, and success keeps whatever was last assigned.
								e.printStackTrace();
	 
				}
				return null;	
			}
			
			/**
			 * After completing background task Dismiss the progress dialog
			 * **/
			@Override
			protected void onPostExecute(String file_url) {
				// dismiss the dialog after getting all products
				pDialog.dismiss();
				// A reply with success 1 shows the header and list, -1 hides the header and
				// explains there are no scores, any other value leaves the views as they were, and
				// no reply shows the no-internet text.
				if(json != null) {
					if (success == 1) {
					high_difficulty_level1.setVisibility(View.VISIBLE);
					high_rank1.setVisibility(View.VISIBLE);
					high_score1.setVisibility(View.VISIBLE);
					high_time1.setVisibility(View.VISIBLE);
					high_username1.setVisibility(View.VISIBLE);
					no_score.setVisibility(View.INVISIBLE);
					runOnUiThread(new Runnable() {
						public void run() {
							/**
							 * Updating parsed JSON data into ListView
							 * */
							
							ListAdapter adapter = new SimpleAdapter(
										HighScores.this, productsList,
										R.layout.list_item_high_scores, new String[] { "rank","userName", "userScore", "time","level"}, 
										new int[] {	R.id.high_rank,R.id.high_username, R.id.high_score,R.id.high_time, R.id.high_difficulty_level });
													
								// The key and view-id arrays pair by position (rank to high_rank,
								// userName to high_username, and so on), so both must keep the
								// same length and order.
								setListAdapter(adapter);
							}
					});
				} else if(success == -1) {
					
					high_difficulty_level1.setVisibility(View.INVISIBLE);
					high_rank1.setVisibility(View.INVISIBLE);
					high_score1.setVisibility(View.INVISIBLE);
					high_time1.setVisibility(View.INVISIBLE);
					high_username1.setVisibility(View.INVISIBLE);
					
					no_score.setText("There is no score at '"+level+"' level. Click 'You vs Computer' and try your chance to be the best player of the world at this level");
					no_score.setVisibility(View.VISIBLE);
				}
					
				} else {
					
					high_difficulty_level1.setVisibility(View.INVISIBLE);
					high_rank1.setVisibility(View.INVISIBLE);
					high_score1.setVisibility(View.INVISIBLE);
					high_time1.setVisibility(View.INVISIBLE);
					high_username1.setVisibility(View.INVISIBLE);
					
					no_score.setText("No Internet Access to show high scores!");
					no_score.setVisibility(View.VISIBLE);
				}
			}
		}
}
