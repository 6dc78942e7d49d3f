/*
 * Declares the lifecycle the activity drives. notifyDestroyed finishes the hosting activity.
 */
package javax.microedition.midlet;

import inlogic.android.app.InlogicMidletActivity;

public abstract class MIDlet {
	public abstract void startApp();

	public abstract void pauseApp();

	public abstract void destroyApp(boolean unconditional);

	public final void notifyDestroyed() {
		InlogicMidletActivity.DEFAULT_ACTIVITY.finish();
	}
}
