/*
 * Moves touches across threads through a queue locked on itself and a volatile latched field. Runs
 * of drag events are merged so the queue does not outrun the frames. Because latch takes only one
 * event per frame, a burst of distinct events drains over several frames.
 */
package com.veldevo.BsSDK;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Hands touch events from the UI thread to the game thread. The UI thread queues each event
 * (onTouchEvent), with the double taps, flings and scrolls that a GestureDetector finds in them.
 * Once a frame the game thread latches the next one (latch); getTouchEvent() then returns it for
 * the whole frame, or an event with action -1 at the last point when none was queued, never null.
 */
public class BsTouchSynchronizer {
	static final int ACTION_NONE = -1;
	static final int ACTION_DOUBLE_TAP = 16;
	static final int ACTION_FLING = 18;
	static final int ACTION_SCROLL = 19;

	private final ArrayDeque<BsMotionEventWrap> m_queue = new ArrayDeque<BsMotionEventWrap>();
	private final GestureDetector m_detector;
	/**
	 * Starts as a no-event at (0, 0), so getTouchEvent has a value even before the first latch.
	 */
	private volatile BsMotionEventWrap m_event = new BsMotionEventWrap(ACTION_NONE, 0, 0);

	public BsTouchSynchronizer(Context context) {
		m_detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				push(new BsMotionEventWrap(ACTION_DOUBLE_TAP, (int) e.getX(), (int) e.getY()));
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				push(new BsGstFling((int) e2.getX(), (int) e2.getY(), velocityX));
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				push(new BsGstScroll((int) e2.getX(), (int) e2.getY(), distanceX));
				return true;
			}
		});
	}

	/** UI thread: queues the event and what the gesture detector makes of it. */
	public boolean onTouchEvent(MotionEvent event) {
		// The raw event is queued before the detector runs, so a double tap lands after the DOWN
		// that completed it. Returning true keeps the view sending the rest of the gesture.
		push(new BsMotionEventWrap(event.getActionMasked(), (int) event.getX(), (int) event.getY()));
		m_detector.onTouchEvent(event);
		return true;
	}

	/** Game thread, once a frame before the task reads it: takes the next queued event. */
	public void latch() {
		BsMotionEventWrap e;
		synchronized (m_queue) {
			e = m_queue.poll();
		}
		// With nothing queued the last point is kept, so position reads stay where the finger was.
		if (e == null) e = new BsMotionEventWrap(ACTION_NONE, m_event.getX(), m_event.getY());
		m_event = e;
	}

	/** The event latched for this frame. */
	public BsMotionEventWrap getTouchEvent() {
		return m_event;
	}

	/** A move or scroll replaces one of its kind among the moves and scrolls at the tail, a scroll adding up both distances, so drags don't fall behind the frames. */
	private void push(BsMotionEventWrap e) {
		synchronized (m_queue) {
			if (isMoveEvent(e.getAction()) || e.getAction() == ACTION_SCROLL) {
				// Walks back from the tail over moves and scrolls only; any other event ends the
				// walk, so nothing merges across a DOWN or UP. E.g. [DOWN, MOVE, SCROLL d=5] plus
				// SCROLL d=3 gives [DOWN, MOVE, SCROLL d=8].
				Iterator<BsMotionEventWrap> it = m_queue.descendingIterator();
				while (it.hasNext()) {
					BsMotionEventWrap old = it.next();
					int a = old.getAction();
					if (a == e.getAction()) {
						it.remove();
						// These casts need every event with action ACTION_SCROLL to be a
						// BsGstScroll, which is what onScroll pushes.
						if (a == ACTION_SCROLL) e = new BsGstScroll(e.getX(), e.getY(), ((BsGstScroll) old).getDistanceX() + ((BsGstScroll) e).getDistanceX());
						break;
					}
					if (!isMoveEvent(a) && a != ACTION_SCROLL) break;
				}
			}
			m_queue.add(e);
		}
	}

	public static boolean isDownEvent(int action) {
		return action == MotionEvent.ACTION_DOWN;
	}

	public static boolean isUpEvent(int action) {
		// A cancelled touch ends the same way as a lift.
		return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
	}

	public static boolean isMoveEvent(int action) {
		return action == MotionEvent.ACTION_MOVE;
	}
}
