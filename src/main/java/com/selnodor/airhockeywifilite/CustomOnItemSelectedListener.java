package com.selnodor.airhockeywifilite;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Shows the value chosen in a Settings spinner in a short toast.
 */
public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		Toast.makeText(parent.getContext(), parent.getItemAtPosition(pos).toString(),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
