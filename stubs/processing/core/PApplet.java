// Stand-in for Processing for Android's PApplet, an engine and renderer that is not rebuilt here.
// Only what the sketches call: an Activity that runs setup() once and draw() once a frame on the
// main looper, passes touches on as mouseX/mouseY, and draws with android.graphics.Canvas.
package processing.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PApplet extends Activity {
	public int displayWidth, displayHeight;
	public int mouseX, mouseY;
	public PGraphics g = new PGraphics();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Closeable> closeOnDestroy = new ArrayList<Closeable>();
	private long frameMillis = 1000 / 60;
	private Bitmap bitmap;
	private Canvas canvas;
	private View view;
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Runnable frame = new Runnable() {
		public void run() {
			if (isFinishing()) {
				return;
			}
			draw();
			view.invalidate();
			handler.postDelayed(this, frameMillis);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		displayWidth = metrics.widthPixels;
		displayHeight = metrics.heightPixels;
		bitmap = Bitmap.createBitmap(displayWidth, displayHeight, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(0xFFFFFFFF);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(0xFF000000);
		view = new View(this) {
			@Override
			protected void onDraw(Canvas c) {
				c.drawBitmap(bitmap, 0, 0, null);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				mouseX = (int) event.getX();
				mouseY = (int) event.getY();
				if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
					mousePressed();
				} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
					mouseReleased();
				}
				return true;
			}
		};
		setContentView(view);
		setup();
		handler.post(frame);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(frame);
		for (Closeable c : closeOnDestroy) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Used by libraries such as hypermedia.net.UDP to free what they hold with the sketch. */
	public void closeOnDestroy(Closeable c) {
		closeOnDestroy.add(c);
	}

	public void setup() {
	}

	public void draw() {
	}

	public void mousePressed() {
	}

	public void mouseReleased() {
	}

	public void frameRate(float fps) {
		frameMillis = (long) (1000 / fps);
	}

	public PImage loadImage(String name) {
		try {
			InputStream in = getAssets().open(name);
			Bitmap b = BitmapFactory.decodeStream(in);
			in.close();
			return new PImage(b);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void background(int r, int gr, int b) {
		canvas.drawRGB(r, gr, b);
	}

	public void fill(int r, int gr, int b) {
		fillPaint.setARGB(255, r, gr, b);
	}

	public void stroke(int r, int gr, int b) {
		strokePaint.setARGB(255, r, gr, b);
	}

	public void ellipse(float x, float y, float w, float h) {
		RectF oval = new RectF(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
		canvas.drawOval(oval, fillPaint);
		canvas.drawOval(oval, strokePaint);
	}

	public void line(float x1, float y1, float x2, float y2) {
		canvas.drawLine(x1, y1, x2, y2, strokePaint);
	}

	public void textSize(float size) {
		fillPaint.setTextSize(size);
	}

	public void text(int n, float x, float y) {
		text(String.valueOf(n), x, y);
	}

	public void text(String s, float x, float y) {
		canvas.drawText(s, x, y, fillPaint);
	}

	public void image(PImage img, float x, float y, float w, float h) {
		canvas.drawBitmap(img.bitmap, null, new RectF(x, y, x + w, y + h), null);
	}

	public static final float abs(float n) {
		return n < 0 ? -n : n;
	}

	public static byte[] subset(byte[] list, int start, int count) {
		byte[] out = new byte[count];
		System.arraycopy(list, start, out, 0, count);
		return out;
	}

	/**
	 * A null value throws NullPointerException here, where Processing's split returns null.
	 */
	public static String[] split(String value, char delim) {
		List<String> pieces = new ArrayList<String>();
		int from = 0;
		for (int at = value.indexOf(delim); at != -1; at = value.indexOf(delim, from)) {
			pieces.add(value.substring(from, at));
			from = at + 1;
		}
		pieces.add(value.substring(from));
		return pieces.toArray(new String[0]);
	}

	public static int[] parseInt(String[] pieces) {
		int[] out = new int[pieces.length];
		for (int i = 0; i < pieces.length; i++) {
			try {
				out[i] = Integer.parseInt(pieces[i]);
			} catch (NumberFormatException e) {
				out[i] = 0;
			}
		}
		return out;
	}
}
