/*
 * The carriers DeviceInfoManager can tell apart, with UNKNOWN as its fallback.
 */
package com.veldevo.googleplay.device;

/**
 * The mobile carrier of the device's SIM; UNKNOWN when there is no usable SIM or another operator's.
 */
public enum TelecomsCarriers {
	UNKNOWN,
	DOCOMO,
	KDDI,
	SOFTBANK,
}
