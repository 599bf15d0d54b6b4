/*
 * Feeds synthesized MotionEvents to BsTouchSynchronizer, which queues them together with the
 * gestures it detects. latch takes the next queued item for the frame, and getTouchEvent returns
 * that item until the next latch; an empty queue latches an event with action -1. Actions 18 and
 * 19 are the fling and scroll objects the swipe test casts to.
 */
package com.veldevo.BsSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Touch events reach the game thread one per frame, with the gestures found in them. */
@RunWith(RobolectricTestRunner.class)
public class BsTouchSynchronizerTest {

	private static void touch(BsTouchSynchronizer ts, int action, long t, float x, float y) {
		// Down time 0, event time t, meta state 0; the event is recycled as soon as onTouchEvent
		// returns.
		MotionEvent e = MotionEvent.obtain(0, t, action, x, y, 0);
		ts.onTouchEvent(e);
		e.recycle();
	}

	@Test
	public void oneEventIsLatchedPerFrameAndAFrameWithoutOneIsNotNull() {
		BsTouchSynchronizer ts = new BsTouchSynchronizer(RuntimeEnvironment.getApplication());
		ts.latch();
		// Before any touch, a frame still gets an event, with action -1.
		assertEquals(-1, ts.getTouchEvent().getAction());
		touch(ts, MotionEvent.ACTION_DOWN, 0, 40.7f, 60.2f);
		touch(ts, MotionEvent.ACTION_UP, 500, 40.7f, 60.2f);

		ts.latch();
		BsMotionEventWrap down = ts.getTouchEvent();
		assertSame("every call of the frame sees the same event", down, ts.getTouchEvent());
		assertTrue(BsTouchSynchronizer.isDownEvent(down.getAction()));
		// Coordinates come back as ints truncated toward zero: 40.7 gives 40 and 60.2 gives 60.
		assertEquals(40, down.getX());
		assertEquals(60, down.getY());
		// Each latch moves on by one item, so the up comes a frame after the down.
		ts.latch();
		assertTrue(BsTouchSynchronizer.isUpEvent(ts.getTouchEvent().getAction()));
		ts.latch();
		BsMotionEventWrap none = ts.getTouchEvent();
		assertEquals(-1, none.getAction());
		// The empty frame keeps the last position rather than zero.
		assertEquals(40, none.getX());
	}

	@Test
	public void aSwipeGivesScrollDistancesAndAFlingVelocity() {
		BsTouchSynchronizer ts = new BsTouchSynchronizer(RuntimeEnvironment.getApplication());
		// Four events 10 ms apart move the finger from x 300 to 150 in 50 px steps.
		touch(ts, MotionEvent.ACTION_DOWN, 0, 300, 100);
		touch(ts, MotionEvent.ACTION_MOVE, 10, 250, 100);
		touch(ts, MotionEvent.ACTION_MOVE, 20, 200, 100);
		touch(ts, MotionEvent.ACTION_UP, 30, 150, 100);

		List<BsMotionEventWrap> frames = new ArrayList<BsMotionEventWrap>();
		// Latches until an item with action -1 comes up, collecting one item per frame.
		for (ts.latch(); ts.getTouchEvent().getAction() != -1; ts.latch()) frames.add(ts.getTouchEvent());
		float scrolled = 0;
		BsGstFling fling = null;
		for (BsMotionEventWrap e : frames) {
			// Only the two moves give scrolls, 300 - 250 and 250 - 200, positive for a leftward
			// move, so they add up to 100.
			if (e.getAction() == 19) scrolled += ((BsGstScroll) e).getDistanceX();
			if (e.getAction() == 18) fling = (BsGstFling) e;
		}
		assertEquals("the finger went 100 px left", 100, scrolled, 0.5f);
		// The quick lift at 150 gives a fling with negative x velocity.
		assertTrue(fling != null && fling.getVelocityX() < 0);
		assertTrue(BsTouchSynchronizer.isDownEvent(frames.get(0).getAction()));
	}

	@Test
	public void aLongDragWithAFrameBetweenMovesDoesNotFallBehind() {
		BsTouchSynchronizer ts = new BsTouchSynchronizer(RuntimeEnvironment.getApplication());
		touch(ts, MotionEvent.ACTION_DOWN, 0, 400, 100);
		// Thirty moves of 10 px every 16 ms, each followed by one latch as a frame would do.
		for (int i = 1; i <= 30; i++) {
			touch(ts, MotionEvent.ACTION_MOVE, i * 16, 400 - i * 10, 100);
			ts.latch();
		}
		touch(ts, MotionEvent.ACTION_UP, 31 * 16, 100, 100);
		int left = 0;
		for (ts.latch(); ts.getTouchEvent().getAction() != -1; ts.latch()) left++;
		// A backlog would show as many items left after the lift; at most 4 may remain.
		assertTrue("frames still queued after the finger lifted: " + left, left <= 4);
	}
}
