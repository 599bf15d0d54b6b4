/*
 * Converts degrees to radians with a float factor and returns the double cosine or sine narrowed
 * to float.
 */
package com.veldevo.shougiol;

/**
 * Trigonometry in degrees, as the UI uses it to rotate a button's touch area.
 */
public class MathUtils {
	private static final float DEG_TO_RAD = (float)(Math.PI / 180.0);

	public static float cosDeg(float degrees) {
		return (float)Math.cos(degrees * DEG_TO_RAD);
	}

	public static float sinDeg(float degrees) {
		return (float)Math.sin(degrees * DEG_TO_RAD);
	}
}
