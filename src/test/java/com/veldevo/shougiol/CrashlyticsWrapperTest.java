/*
 * Checks that CrashlyticsWrapper drops logs and user information until initialize runs, and
 * forwards them afterwards. What arrived is read from the static logs and user fields on
 * Crashlytics.
 */
package com.veldevo.shougiol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Crash reports reach Crashlytics only after initialize has started Fabric. */
@RunWith(RobolectricTestRunner.class)
public class CrashlyticsWrapperTest {
	@Test
	public void callsBeforeInitializeAreDropped() throws Exception {
		// the sandbox keeps statics between test classes: start from a process that has not initialized
		java.lang.reflect.Field f = CrashlyticsWrapper.class.getDeclaredField("mInitialized");
		f.setAccessible(true);
		// mInitialized is private and static, hence reflection. Clearing it along with the
		// recorded Crashlytics state makes the early calls meet an uninitialised wrapper.
		f.setBoolean(null, false);
		Crashlytics.logs.clear();
		Crashlytics.userIdentifier = null;
		CrashlyticsWrapper.log("early");
		CrashlyticsWrapper.setUserInformation("id0", "m0", "n0");
		assertTrue(Crashlytics.logs.isEmpty());
		assertNull(Crashlytics.userIdentifier);

		CrashlyticsWrapper.initialize(RuntimeEnvironment.getApplication());
		// initialize registers Crashlytics as Fabric's first kit, after which log and
		// setUserInformation pass through.
		assertTrue(Fabric.kits[0] instanceof Crashlytics);
		CrashlyticsWrapper.log("late");
		CrashlyticsWrapper.setUserInformation("id1", "m1", "n1");
		assertEquals("[late]", Crashlytics.logs.toString());
		assertEquals("id1 m1 n1", Crashlytics.userIdentifier + " " + Crashlytics.userEmail + " " + Crashlytics.userName);
	}
}
