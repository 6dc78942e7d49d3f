/*
 * Hosts a MIDlet inside an Android activity. onCreate stores the new activity in the static
 * DEFAULT_ACTIVITY, reads the class name from the "MIDlet" meta-data and builds it by reflection.
 * After that, onResume and onPause forward to startApp and pauseApp. The static resolution list
 * gives the canvas its logical size. DEFAULT_ACTIVITY must be set by onCreate before getResolution
 * or any bridge class that reads it is used.
 */
package inlogic.android.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

// Hosts the MIDlet that the manifest names in the activity's meta-data "MIDlet".
public class InlogicMidletActivity extends Activity {
	public static InlogicMidletActivity	DEFAULT_ACTIVITY	= null;
	/**
	 * Shared by every activity; getResolution needs at least one entry, or elementAt(0) throws.
	 */
	static Vector						resolutions			= new Vector();
	MIDlet								midlet				= null;

	public static void addSupportedResolution(final int width, final int height) {
		resolutions.addElement(new int[] { width, height });
	}

	// The largest supported resolution that fits the screen, or the first one where none fits.
	public static int[] getResolution() {
		final DisplayMetrics metrics = DEFAULT_ACTIVITY.getResources().getDisplayMetrics();
		int[] best = null;
		for (int i = 0; i < resolutions.size(); i++) {
			final int[] size = (int[]) resolutions.elementAt(i);
			// Example: on a 480x800 screen with 240x320 and 480x800 listed, both fit and 480x800
			// wins with area 384000. Because the comparison is strict, the earlier of two equal
			// areas stays.
			if (size[0] <= metrics.widthPixels && size[1] <= metrics.heightPixels
					&& (best == null || size[0] * size[1] > best[0] * best[1])) {
				best = size;
			}
		}
		return best != null ? best : (int[]) resolutions.elementAt(0);
	}

	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DEFAULT_ACTIVITY = this;
		try {
			final String name = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData.getString("MIDlet");
			midlet = (MIDlet) Class.forName(name).newInstance();
		} catch (final Exception ex) {
			// A missing meta-data entry or an unknown class ends up here and fails the activity's
			// creation.
			throw new RuntimeException(ex);
		}
	}

	protected void onResume() {
		super.onResume();
		midlet.startApp();
	}

	protected void onPause() {
		super.onPause();
		midlet.pauseApp();
	}
}
