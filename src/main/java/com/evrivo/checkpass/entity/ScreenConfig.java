package com.evrivo.checkpass.entity;

/** Screen size in pixels and density, filled when the app starts. */
public class ScreenConfig {

	/**
	 * Zero until set at start; static, so every screen reads the same values.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static float density;
}
