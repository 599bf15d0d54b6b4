/*
 * An immutable snapshot of a touch or gesture, so the game thread can hold it while the UI thread
 * keeps queueing; BsGstFling and BsGstScroll extend it.
 */
package com.veldevo.BsSDK;

/** One touch event as the game thread sees it: the action and the point, in whole pixels. */
public class BsMotionEventWrap {
	private final int m_nAction;
	private final int m_nX;
	private final int m_nY;

	public BsMotionEventWrap(int action, int x, int y) {
		m_nAction = action;
		m_nX = x;
		m_nY = y;
	}

	/** MotionEvent's masked action, or 16 double tap, 18 fling, 19 scroll, -1 no event. */
	public int getAction() {
		return m_nAction;
	}

	public int getX() {
		return m_nX;
	}

	public int getY() {
		return m_nY;
	}
}
