/*
 * A mutable pixel position; set reuses one instance instead of allocating a new one.
 */
package com.veldevo.BsSDK;

/** A point in screen pixels. */
public class Point {
	public int x;
	public int y;

	public Point() {
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void set(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
