/*
 * Launches the app the way the launcher does and checks the results. These are a white screen,
 * full brightness, the torch, camera release on pause and relaunch after quitting. They also cover
 * the resolution choice and the tracker flag surviving storage. Tests share static fields of X, so
 * setUp resets X.game and reports a flash before each test.
 */
package sk.minotra.phonelightpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The custom runner is needed so the javax.microedition bridge loads inside the sandbox with the
 * app.
 */
@RunWith(MidletTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XTest {
	@Before
	public void setUp() {
		X.game = null;
		setFlash(true);
	}

	static void setFlash(final boolean flash) {
		// Sets whether the shadow package manager reports the camera-flash feature.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
	}

	// Starts the app as the launcher does, from the manifest's launcher intent.
	static ActivityController launch() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() drives the activity through create, start and resume, so startApp has run before
		// any check.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
	}

	static void assertLit(final ActivityController controller, final boolean flash) {
		final Activity activity = (Activity) controller.get();
		// The content frame's first child is the view Display.setCurrent installed.
		final View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		final Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
		content.draw(new Canvas(bitmap));
		// Checking the bottom-right pixel shows the scaled fill reaches the view's far corner.
		assertEquals(Color.WHITE, bitmap.getPixel(content.getWidth() - 1, content.getHeight() - 1));
		// A delta of 0 requires exactly full brightness.
		assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
		if (flash) {
			assertEquals(Camera.Parameters.FLASH_MODE_TORCH, X.game.camera.getParameters().getFlashMode());
			assertTrue(shadowOf(X.game.camera).isPreviewing());
		} else {
			assertNull(X.game.camera);
		}
	}

	@Test
	public void launchLightsTheFlash() throws Exception {
		assertLit(launch(), true);
	}

	@Test
	public void launchWithoutFlashOpensNoCamera() throws Exception {
		setFlash(false);
		assertLit(launch(), false);
	}

	@Test
	public void pauseFreesTheCameraAndResumeLightsItAgain() throws Exception {
		final ActivityController controller = launch();
		final Game game = X.game;
		// The camera is kept in a local so it can still be checked after the pause.
		final Camera camera = game.camera;
		controller.pause();
		assertTrue(shadowOf(camera).isReleased());
		controller.resume();
		// Resuming keeps the same Game rather than making a new one.
		assertSame(game, X.game);
		assertLit(controller, true);
	}

	@Test
	public void backKeyQuitsAndTheAppLaunchesAgain() throws Exception {
		final ActivityController controller = launch();
		final Game game = X.game;
		final Camera camera = game.camera;
		((Activity) controller.get()).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// isFinishing shows the back key led to finish() being called.
		assertTrue(((Activity) controller.get()).isFinishing());
		controller.pause().stop().destroy();
		assertTrue(shadowOf(camera).isReleased());
		// Joining with a 1-second limit, then checking isAlive, proves the thread ended rather
		// than the wait timing out.
		X.thread.join(1000);
		assertFalse(X.thread.isAlive());
		assertLit(launch(), true);
		// A relaunch after quitting reuses the same Game.
		assertSame(game, X.game);
	}

	@Test
	public void canvasTakesTheLargestResolutionThatFits() throws Exception {
		launch();
		// The default screen admits 240x320 but not a larger listed size.
		assertEquals(240, X.game.getWidth());
		assertEquals(320, X.game.getHeight());
		// A second launch is needed because getResolution reads the metrics of DEFAULT_ACTIVITY,
		// which is the new activity. On the new screen 480x800 fits and its larger area wins.
		RuntimeEnvironment.setQualifiers("w480dp-h800dp");
		launch();
		assertEquals(480, X.game.getWidth());
		assertEquals(800, X.game.getHeight());
	}

	@Test
	public void trackerFlagOutlastsTheLaunch() throws Exception {
		launch();
		X.trackWasSend = true;
		X.singleton.saveTracker();
		launch();
		// The flag is cleared before loading, so only the stored value can make it true again.
		X.trackWasSend = false;
		assertTrue(X.singleton.loadTracker());
		assertTrue(X.trackWasSend);
		X.singleton.deleteSave(X.RS_TRACKER);
		// With the save deleted, loading fails and leaves the flag as it was.
		assertFalse(X.singleton.loadTracker());
		assertTrue(X.trackWasSend);
	}
}
