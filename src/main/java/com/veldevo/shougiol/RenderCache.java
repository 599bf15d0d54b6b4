/*
 * Holds, in public mutable fields, the placement one UI node computed for the current frame, so
 * that its children can position themselves from it. exist stays false until the values are filled
 * in.
 */
package com.veldevo.shougiol;

/**
 * The absolute position, size, scale, anchor and alpha a UI node computed for the current frame;
 * its children place themselves from it.
 */
public class RenderCache {
	public boolean exist;
	public int x;
	public int y;
	public int w;
	public int h;
	public float scaleX;
	public float scaleY;
	public ImageAnchor anchor;
	public float alpha;

	/** Not yet computed: no position, scale 1, centred, opaque. */
	public RenderCache() {
		this(false, 0, 0, 0, 0, 1.0f, 1.0f, ImageAnchor.CENTER, 1.0f);
	}

	public RenderCache(boolean exist, int x, int y, int w, int h,
			float scaleX, float scaleY, ImageAnchor anchor, float alpha) {
		this.exist = exist;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.anchor = anchor;
		this.alpha = alpha;
	}
}
