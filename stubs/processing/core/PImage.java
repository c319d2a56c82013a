// Stand-in for Processing's PImage: an image loaded by PApplet.loadImage, held as a Bitmap.
package processing.core;

import android.graphics.Bitmap;

public class PImage {
	final Bitmap bitmap;

	PImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
