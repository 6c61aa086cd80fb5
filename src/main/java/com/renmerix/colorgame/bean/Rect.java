package com.renmerix.colorgame.bean;

/**
 * One cell of the grid. It is active as long as its colour is: clearing the colour clears the cell.
 */
public class Rect {
	/**
	 * Shared by every cell. It must be set before drawing or hit-testing.
	 */
	public static int RectW;// 小方格边长
	private RectColor rectColor;

	public Rect(RectColor rectColor) {
		this.rectColor = rectColor;
	}

	public RectColor getrectColor() {
		return rectColor;
	}

	public boolean isActive() {
		return rectColor.isIsactive();
	}
}
