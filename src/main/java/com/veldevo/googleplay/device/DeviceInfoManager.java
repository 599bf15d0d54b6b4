/*
 * Reads the SIM operator code through TelephonyManager and maps its network part to a carrier; the
 * one shared instance holds no state.
 */
package com.veldevo.googleplay.device;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Device information: which Japanese carrier the SIM belongs to, from its operator code (MCC+MNC).
 */
public class DeviceInfoManager {
	private static final DeviceInfoManager self = new DeviceInfoManager();

	public static DeviceInfoManager get() { return self; }

	/**
	 * docomo 440-10; KDDI (au) 440-50..56 and 440-70..76; SoftBank 440-20 and 440-21. No SIM, a SIM
	 * not ready or any other operator is UNKNOWN.
	 */
	public TelecomsCarriers getTelecomsCarrier(Activity activity) {
		TelephonyManager tm = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
		// getSimOperator only gives a usable code with a ready SIM, so any other SIM state stops
		// here.
		if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
			return TelecomsCarriers.UNKNOWN;
		}
		String op = tm.getSimOperator();
		// Only five-digit codes under country 440 are read; a three-digit network code or a
		// foreign SIM is UNKNOWN.
		if (op == null || op.length() != 5 || !op.startsWith("440")) {
			return TelecomsCarriers.UNKNOWN;
		}
		int mnc;
		try {
			// For "44051" this parses 51, which falls in 50..56 and so yields KDDI.
			mnc = Integer.parseInt(op.substring(3));
		} catch (NumberFormatException e) {
			return TelecomsCarriers.UNKNOWN;
		}
		if (mnc == 10) return TelecomsCarriers.DOCOMO;
		if ((mnc >= 50 && mnc <= 56) || (mnc >= 70 && mnc <= 76)) return TelecomsCarriers.KDDI;
		if (mnc == 20 || mnc == 21) return TelecomsCarriers.SOFTBANK;
		return TelecomsCarriers.UNKNOWN;
	}
}
