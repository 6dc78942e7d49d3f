/*
 * Gives MIDP canvases their logical size from InlogicMidletActivity.getResolution.
 * Display.setCurrent creates CanvasView, which scales drawing so that size fills the view and
 * passes key presses to keyPressed.
 */
package javax.microedition.lcdui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import inlogic.android.app.InlogicMidletActivity;

public abstract class Canvas {
	View	view	= null;

	protected abstract void paint(Graphics g);

	protected void keyPressed(final int keyCode) {
	}

	public int getWidth() {
		return InlogicMidletActivity.getResolution()[0];
	}

	public int getHeight() {
		return InlogicMidletActivity.getResolution()[1];
	}

	// Scales the canvas to fill the view, and hands it the keys.
	class CanvasView extends View {
		CanvasView(final Context context) {
			super(context);
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		protected void onDraw(final android.graphics.Canvas canvas) {
			// Example: a 480x800 view with a 240x320 logical size scales by 2 across and 2.5 down.
			canvas.scale((float) getWidth() / Canvas.this.getWidth(), (float) getHeight() / Canvas.this.getHeight());
			paint(new Graphics(canvas));
		}

		public boolean onKeyDown(final int keyCode, final KeyEvent event) {
			keyPressed(keyCode);
			// Every key is consumed, back included, so the activity's own key handling never sees
			// it.
			return true;
		}
	}
}
