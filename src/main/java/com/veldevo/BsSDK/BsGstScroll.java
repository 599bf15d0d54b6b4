package com.veldevo.BsSDK;

/** A scroll step (action 19) with its horizontal distance since the last one (positive = finger moved left). */
public class BsGstScroll extends BsMotionEventWrap {
	private final float m_fDistanceX;

	public BsGstScroll(int x, int y, float distanceX) {
		super(BsTouchSynchronizer.ACTION_SCROLL, x, y);
		m_fDistanceX = distanceX;
	}

	public float getDistanceX() {
		return m_fDistanceX;
	}
}
