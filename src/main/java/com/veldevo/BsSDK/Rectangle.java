/*
 * A mutable box with public x, y, width and height; copy returns an independent instance, so later
 * edits to one leave the other unchanged.
 */
package com.veldevo.BsSDK;

/** A rectangle in pixels: a region of a texture atlas, or a touch box on the screen. */
public class Rectangle {
	public int x;
	public int y;
	public int w;
	public int h;

	public Rectangle() {
	}

	public Rectangle(int x, int y, int w, int h) {
		set(x, y, w, h);
	}

	public void set(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public Rectangle copy() {
		return new Rectangle(x, y, w, h);
	}
}
