/*
 * Exercises Settings through First's button and reads the results back from the sharedSettings
 * preferences, which SinglePlay also reads. A difficulty button counts as selected when its
 * background is buton_resim2 and its text is white. Leaving by save or by back must start First
 * and finish Settings. The tests check what save writes, what reopening shows, that back writes
 * nothing, and that an empty frame rate keeps the saved rate.
 */
package com.selnodor.airhockeywifilite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("sharedSettings", Context.MODE_PRIVATE);
	}

	static Settings open() {
		return FirstTest.open(Robolectric.setupActivity(First.class), R.id.ayarlar_buton, Settings.class).get();
	}

	static void assertSelected(Settings s, int id, boolean selected) {
		Button b = (Button) s.findViewById(id);
		// getCreatedFromResId tells which drawable the background was made from, which is how the
		// selection shows here.
		assertEquals(selected ? R.drawable.buton_resim2 : R.drawable.buton_resim1,
				shadowOf(b.getBackground()).getCreatedFromResId());
		assertEquals(selected ? Color.WHITE : Color.BLACK, b.getCurrentTextColor());
	}

	static void assertReturnedToFirst(Settings s) {
		Intent next = shadowOf(s).getNextStartedActivity();
		assertEquals(First.class.getName(), next.getComponent().getClassName());
		assertTrue(s.isFinishing());
	}

	@Test
	public void saveWritesTheChoicesAndReopeningShowsThem() {
		Settings s = open();
		assertSelected(s, R.id.medium, true);
		// With nothing saved, the field shows 60 and Medium starts selected.
		assertEquals("60", ((EditText) s.findViewById(R.id.framerate)).getText().toString());
		// Clicking easy and then hard checks that choosing one button clears the one chosen
		// before.
		s.findViewById(R.id.easy).performClick();
		s.findViewById(R.id.hard).performClick();
		assertSelected(s, R.id.hard, true);
		assertSelected(s, R.id.easy, false);
		((Spinner) s.findViewById(R.id.seviye)).setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Insane", ShadowToast.getTextOfLatestToast());
		((EditText) s.findViewById(R.id.framerate)).setText("30");
		s.findViewById(R.id.frameratekaydet).performClick();
		assertReturnedToFirst(s);

		SharedPreferences p = prefs();
		assertEquals("Hard", p.getString("level", null));
		// seviyeid is 2, the index of Hard, and not the spinner's 3; the connection type is
		// written as UDP with index 0 even though it was never touched.
		assertEquals(2, p.getInt("seviyeid", -1));
		assertEquals(30, p.getInt("framerate", -1));
		assertEquals("UDP", p.getString("baglantitipi", null));
		assertEquals(0, p.getInt("baglantitipiid", -1));

		s = open();
		assertSelected(s, R.id.hard, true);
		assertSelected(s, R.id.medium, false);
		assertEquals(2, ((Spinner) s.findViewById(R.id.seviye)).getSelectedItemPosition());
		assertEquals("30", ((EditText) s.findViewById(R.id.framerate)).getText().toString());
		s.findViewById(R.id.frameratekaydet).performClick();
		// Saving again without changes keeps seviyeid at 2.
		assertEquals(2, prefs().getInt("seviyeid", -1));

		SinglePlay sp = FirstTest.open(Robolectric.setupActivity(First.class), R.id.tek_oyuncu, SinglePlay.class).get();
		assertEquals("Hard", sp.level);
		assertEquals(30, sp.framerateShared);
		// SinglePlay reads the same preferences: Hard gives seviye 9, and the frame rate is 30.
		assertEquals(9, sp.seviye, 0);
	}

	@Test
	public void backLeavesTheSavedValuesAndAnEmptyRateKeepsTheSavedOne() {
		// commit writes synchronously, so the open() that follows sees these values.
		prefs().edit().putString("level", "Insane").putInt("framerate", 45).commit();
		Settings s = open();
		s.findViewById(R.id.easy).performClick();
		((EditText) s.findViewById(R.id.framerate)).setText("20");
		// Back is expected to leave both saved values as they were, despite the new choices.
		s.onBackPressed();
		assertReturnedToFirst(s);
		assertEquals("Insane", prefs().getString("level", null));
		assertEquals(45, prefs().getInt("framerate", -1));

		s = open();
		s.findViewById(R.id.easy).performClick();
		((EditText) s.findViewById(R.id.framerate)).setText("");
		s.findViewById(R.id.frameratekaydet).performClick();
		assertReturnedToFirst(s);
		assertEquals("Easy", prefs().getString("level", null));
		assertEquals(45, prefs().getInt("framerate", -1));
	}
}
