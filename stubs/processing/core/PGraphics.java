// Stand-in for Processing's PGraphics: the sketches only ask it to drop an image's cache, and this
// stand-in keeps none.
package processing.core;

public class PGraphics {
	public void removeCache(PImage image) {
	}
}
