/*
 * Feeds Android key codes into the static BsKey and calls update once per simulated frame; the
 * masks below are the bits these tests expect for DPAD_DOWN, ENTER and SOFT_LEFT. BsKey's state is
 * static and shared, so each test ends with its keys released or cleared.
 */
package com.veldevo.BsSDK;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

/** Key state across frames: a trigger lasts one frame, a press as long as the key is held. */
public class BsKeyTest {
	private static final int DOWN = 0x8000;
	private static final int SELECT = 0x10000;
	private static final int SOFT1 = 0x20000;

	@Test
	public void triggerLastsOneFramePressWhileHeld() {
		BsKey.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN);
		BsKey.update();
		assertTrue(BsKey.isTrg(DOWN));
		assertTrue(BsKey.isPress(DOWN));
		assertFalse(BsKey.isTrg(SELECT));

		BsKey.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN);	// auto-repeat of the held key
		BsKey.update();
		// A second down while the key is held is not a new trigger.
		assertFalse(BsKey.isTrg(DOWN));
		assertTrue(BsKey.isPress(DOWN));

		BsKey.onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN);
		BsKey.update();
		assertFalse(BsKey.isPress(DOWN));
	}

	@Test
	public void aTapBetweenFramesStillTriggersAndClearDropsIt() {
		BsKey.onKeyDown(KeyEvent.KEYCODE_SOFT_LEFT);
		BsKey.onKeyUp(KeyEvent.KEYCODE_SOFT_LEFT);
		// Down and up both arrive before update, yet the tap still triggers for that one frame.
		BsKey.update();
		assertTrue(BsKey.isTrg(SOFT1));
		BsKey.update();
		assertFalse(BsKey.isTrg(SOFT1));

		BsKey.onKeyDown(KeyEvent.KEYCODE_ENTER);
		BsKey.onKeyUp(KeyEvent.KEYCODE_ENTER);
		BsKey.update();
		// clear after update drops both the trigger and the press.
		BsKey.clear();
		assertFalse(BsKey.isTrg(SELECT));
		assertFalse(BsKey.isPress(SELECT));
	}
}
