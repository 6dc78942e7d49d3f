/*
 * A canvas that fills its whole logical area with white; any key press goes to X.quitApp.
 * startMainThread sets the window to full brightness and, when X.hasFlash is true, opens the
 * camera in torch mode. setFlashOff turns the torch off and releases the camera, so the two can
 * alternate any number of times.
 */
package sk.minotra.phonelightpro;

import android.hardware.Camera;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// The light screen: white at full brightness, with the camera's flash as a torch where there is one.
public class Game extends Canvas {
	/**
	 * Null whenever no camera is held; startMainThread opens one only then, so repeated calls
	 * never open a second.
	 */
	Camera	camera	= null;

	protected void paint(final Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	protected void keyPressed(final int keyCode) {
		X.quitApp();
	}

	void startMainThread() {
		X.window = InlogicMidletActivity.DEFAULT_ACTIVITY.getWindow();
		X.layoutParams = X.window.getAttributes();
		// 1f is full brightness, for this window only.
		X.layoutParams.screenBrightness = 1f;
		X.window.setAttributes(X.layoutParams);
		if (camera == null && X.hasFlash()) {
			camera = Camera.open();
			final Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
			camera.startPreview();
		}
	}

	void setFlashOff() {
		if (camera != null) {
			final Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
			camera.stopPreview();
			camera.release();
			// Clearing the field lets the next startMainThread open the camera again.
			camera = null;
		}
	}
}
