/*
 * Tests the grid logic on a grid set up by hand: matchColor turns a tap position into right, wrong
 * or blank, pickColor chooses only active cells, checkWin waits until every cell is cleared, and
 * initRect steps the colours down one channel at a time in custom mode.
 */
package com.renmerix.colorgame.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.renmerix.colorgame.Constant;
import com.renmerix.colorgame.bean.Rect;
import com.renmerix.colorgame.bean.RectColor;

import org.junit.Test;

public class RectUtilTest {

	/** A 2x2 grid at (10, 20) with cells of 50, each of its own colour. */
	static void grid() {
		// initConstant runs after rectNum is set, so it builds 2x2 arrays that are then
		// overwritten here.
		Constant.rectNum = 2;
		Constant.initConstant();
		Constant.LeftMargin = 10;
		Constant.TopMargin = 20;
		Rect.RectW = 50;
		for (int i = 0; i < 2; i++)
			for (int j = 0; j < 2; j++) {
				// Four distinct colours: red is i*100 and green is j*100, so no two cells match.
				Constant.rectColors[i][j] = new RectColor(i * 100, j * 100, 50, 255);
				Constant.rects[i][j] = new Rect(Constant.rectColors[i][j]);
			}
	}

	@Test
	public void matchColorReadsTheColumnFromXAndTellsRightWrongAndBlank() {
		grid();
		Constant.curColor = Constant.rectColors[1][0].getColor();
		// (85, 45) maps to column (85-10)/50 = 1 and row (45-20)/50 = 0, which is the target cell
		// [1][0].
		assertEquals(Constant.ClickRight, RectUtil.matchColor(85, 45));
		// (45, 85) maps to column 0 and row 1, so cell [0][1] has another colour.
		assertEquals(Constant.ClickFalse, RectUtil.matchColor(45, 85));
		assertEquals(Constant.ClickBlank, RectUtil.matchColor(5, 45));
		// The grid spans x from 10 to 110, so 5 and 115 both fall outside it.
		assertEquals(Constant.ClickBlank, RectUtil.matchColor(115, 45));
		Constant.rectColors[1][0].setIsactive(false);
		assertEquals(Constant.ClickBlank, RectUtil.matchColor(85, 45));
	}

	@Test
	public void pickColorSkipsClearedCellsAndCheckWinWaitsForTheLast() {
		grid();
		Constant.rectColors[0][0].setIsactive(false);
		Constant.rectColors[0][1].setIsactive(false);
		Constant.rectColors[1][1].setIsactive(false);
		// With one active cell left, repeated picks must always return its colour.
		for (int k = 0; k < 20; k++) {
			assertEquals(Constant.rectColors[1][0].getColor(), RectUtil.pickColor());
		}
		assertFalse(RectUtil.checkWin());
		Constant.rectColors[1][0].setIsactive(false);
		assertTrue(RectUtil.checkWin());
	}

	@Test
	public void createColorLowersRedThenGreenThenBlueEachInItsOwnChannel() {
		// the largest custom board at the largest distance, which lowers each channel past 0
		Constant.rectNum = 5;
		Constant.initConstant();
		Constant.curMode = Constant.SelfMode;
		Constant.rdistance = Constant.gdistance = Constant.bdistance = 40;
		RectUtil.initRect();
		int[] order = new int[25];
		for (int k = 0; k < 25; k++) {
			order[k] = Constant.rectColors[k / 5][k % 5].getColor();
		}
		// nine cells a phase, each lowering red, then green, then blue by 30 to 39, modulo 256
		for (int k = 1; k < 25; k++) {
			// Cells 1 to 8 step down in red (bits 16 to 23), 9 to 17 in green, and the rest in
			// blue.
			int shift = k < 9 ? 16 : k < 18 ? 8 : 0;
			// The difference is taken modulo 256, so a wrap counts as a step: red 20 followed by
			// 240 gives (20-240) & 0xFF = 36.
			int step = ((order[k - 1] >> shift) - (order[k] >> shift)) & 0xFF;
			assertTrue("cell " + k + " step " + step, step >= 30 && step < 40);
			// the channels already past their phase are drawn anew from 200 to 254
			assertTrue("cell " + k, k < 9 || Color.red(order[k]) >= 200 && Color.red(order[k]) < 255);
			assertTrue("cell " + k, k < 18 || Color.green(order[k]) >= 200 && Color.green(order[k]) < 255);
		}
		// Green stays fixed through the red phase, and blue stays fixed through the red and green
		// phases.
		assertEquals(Color.green(order[0]), Color.green(order[8]));
		assertEquals(Color.blue(order[0]), Color.blue(order[17]));
	}
}
