/*
 * Drives DeviceInfoManager.getTelecomsCarrier through a Robolectric shadow of the activity's
 * TelephonyManager. Each case sets the SIM state and operator code, then checks which
 * TelecomsCarriers value comes back.
 */
package com.veldevo.googleplay.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SIM operator code decides the carrier that the sign-in dialog and doMember act on. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoManagerTest {
	@Test
	public void simOperatorGivesTheCarrier() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM is made ready first. The final case shows that a known operator code with an
		// absent SIM still yields UNKNOWN.
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		// Each pair is an operator code and the expected enum name. Codes that belong to no listed
		// carrier map to UNKNOWN.
		String[][] cases = {{"44010", "DOCOMO"}, {"44050", "KDDI"}, {"44076", "KDDI"}, {"44020", "SOFTBANK"},
				{"44011", "UNKNOWN"}, {"31026", "UNKNOWN"}, {"", "UNKNOWN"}};
		for (String[] c : cases) {
			shadowOf(tm).setSimOperator(c[0]);
			// The operator code is the assertion message, so a failure names the case that broke.
			assertEquals(c[0], c[1], DeviceInfoManager.get().getTelecomsCarrier(activity).name());
		}
		shadowOf(tm).setSimOperator("44010");
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals(TelecomsCarriers.UNKNOWN, DeviceInfoManager.get().getTelecomsCarrier(activity));
	}
}
