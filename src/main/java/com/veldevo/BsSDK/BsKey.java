/*
 * Maps key codes to single-bit masks and keeps four static masks: two written by the key callbacks
 * and two snapshots that update builds for the queries. Every method is synchronized on the class,
 * because the callbacks and the frame loop run on different threads and share these statics.
 */
package com.veldevo.BsSDK;

import android.view.KeyEvent;

/**
 * Key-pad state as bit masks. The activity hands its key events in (onKeyDown/onKeyUp on the UI
 * thread); update() on the game thread, once a frame, fixes the frame's state: isPress is a key
 * held (or pressed since the last frame), isTrg a key newly pressed since the last frame.
 * Bits: 0x1-0x200 the keys 0-9, 0x400 '*', 0x800 '#', 0x1000 left, 0x2000 up, 0x4000 right,
 * 0x8000 down, 0x10000 select, 0x20000 soft key 1, 0x40000 clear.
 */
public final class BsKey {
	private static int s_nHeld;		// keys down now (UI thread)
	private static int s_nDown;		// keys newly pressed since the last update
	private static int s_nPress;	// this frame's state
	private static int s_nTrg;

	private BsKey() {
	}

	static int toMask(int keyCode) {
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			// Digits get one bit each, e.g. KEYCODE_5 gives 1 << 5 = 0x20.
			return 1 << (keyCode - KeyEvent.KEYCODE_0);
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_STAR:			return 0x400;
		case KeyEvent.KEYCODE_POUND:		return 0x800;
		case KeyEvent.KEYCODE_DPAD_LEFT:	return 0x1000;
		case KeyEvent.KEYCODE_DPAD_UP:		return 0x2000;
		case KeyEvent.KEYCODE_DPAD_RIGHT:	return 0x4000;
		case KeyEvent.KEYCODE_DPAD_DOWN:	return 0x8000;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:		return 0x10000;
		case KeyEvent.KEYCODE_SOFT_LEFT:	return 0x20000;
		case KeyEvent.KEYCODE_CLEAR:
		case KeyEvent.KEYCODE_DEL:			return 0x40000;
		// Unmapped keys give 0 and so change no state.
		default:							return 0;
		}
	}

	public static synchronized void onKeyDown(int keyCode) {
		int mask = toMask(keyCode);
		// A key pressed and released between two updates still lands here, so update reports it as
		// pressed and triggered for exactly one frame.
		s_nDown |= mask & ~s_nHeld;		// a repeat of a held key is no new press
		s_nHeld |= mask;
	}

	public static synchronized void onKeyUp(int keyCode) {
		s_nHeld &= ~toMask(keyCode);
	}

	public static synchronized void update() {
		s_nPress = s_nHeld | s_nDown;
		s_nTrg = s_nDown;
		// Emptied so that each press triggers in one frame only.
		s_nDown = 0;
	}

	public static synchronized boolean isPress(int mask) {
		return (s_nPress & mask) != 0;
	}

	public static synchronized boolean isTrg(int mask) {
		return (s_nTrg & mask) != 0;
	}

	/** Drops this frame's keys and the presses not yet seen; a key still held shows again. */
	public static synchronized void clear() {
		s_nPress = 0;
		s_nTrg = 0;
		s_nDown = 0;
	}
}
