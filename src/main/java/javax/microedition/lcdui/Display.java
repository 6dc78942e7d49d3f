/*
 * Returns one shared Display whatever MIDlet asks for. setCurrent puts the canvas's view into
 * DEFAULT_ACTIVITY.
 */
package javax.microedition.lcdui;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.midlet.MIDlet;

public class Display {
	static final Display	display	= new Display();

	public static Display getDisplay(final MIDlet midlet) {
		return display;
	}

	// Shows the canvas in the current activity, through a view of its own for each activity.
	public void setCurrent(final Canvas canvas) {
		final InlogicMidletActivity activity = InlogicMidletActivity.DEFAULT_ACTIVITY;
		// A new view is made when the activity has changed, so the view shown always belongs to
		// the current activity.
		if (canvas.view == null || canvas.view.getContext() != activity) {
			canvas.view = canvas.new CanvasView(activity);
			activity.setContentView(canvas.view);
		}
		// Focus is what lets key presses reach CanvasView.onKeyDown.
		canvas.view.requestFocus();
	}
}
