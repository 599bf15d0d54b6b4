package com.veldevo.BsSDK;

/** A fling (action 18) with its horizontal velocity in pixels per second. */
public class BsGstFling extends BsMotionEventWrap {
	private final float m_fVelocityX;

	public BsGstFling(int x, int y, float velocityX) {
		super(BsTouchSynchronizer.ACTION_FLING, x, y);
		m_fVelocityX = velocityX;
	}

	public float getVelocityX() {
		return m_fVelocityX;
	}
}
