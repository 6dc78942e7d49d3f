/*
 * Wraps an Android canvas, and one Paint carries the current colour between calls.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;

public class Graphics {
	final android.graphics.Canvas	canvas;
	final Paint						paint	= new Paint();

	Graphics(final android.graphics.Canvas canvas) {
		this.canvas = canvas;
	}

	public void setColor(final int rgb) {
		// Forces full alpha onto the 24-bit RGB colour, e.g. 0xFFFFFF becomes opaque white.
		paint.setColor(0xFF000000 | rgb);
	}

	public void fillRect(final int x, final int y, final int width, final int height) {
		canvas.drawRect(x, y, x + width, y + height, paint);
	}
}
