/*
 * Builds the default Robolectric instrumentation config and copies its settings into a new one.
 * The copy's shouldAcquire also takes javax.microedition classes, so the bridge and the app share
 * one InlogicMidletActivity class and its static DEFAULT_ACTIVITY.
 */
package sk.minotra.phonelightpro;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

// Robolectric leaves javax.* to the system class loader; this runner loads the MIDP bridge in the sandbox.
public class MidletTestRunner extends RobolectricTestRunner {
	public MidletTestRunner(final Class testClass) throws InitializationError {
		super(testClass);
	}

	protected InstrumentationConfiguration createClassLoaderConfig(final FrameworkMethod method) {
		// The Builder copy constructor carries over every setting of the default configuration.
		final InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
		return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages, b.instrumentedClasses,
				b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
			public boolean shouldAcquire(final String name) {
				// Names outside javax.microedition still follow the default rule.
				return name.startsWith("javax.microedition.") || super.shouldAcquire(name);
			}
		};
	}
}
