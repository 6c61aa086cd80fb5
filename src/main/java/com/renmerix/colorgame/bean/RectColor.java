package com.renmerix.colorgame.bean;

import android.graphics.Color;

/**
 * The colour of one cell; it stays active until the player clears its cell.
 */
public class RectColor {
	private int color;
	private boolean isactive = true;

	public RectColor(int r, int g, int b, int a) {
		// The arguments arrive as r, g, b, a, but Color.argb takes alpha first.
		color = Color.argb(a, r, g, b);
	}

	public int getColor() {
		return color;
	}

	public boolean isIsactive() {
		return isactive;
	}

	public void setIsactive(boolean isactive) {
		this.isactive = isactive;
	}
}
