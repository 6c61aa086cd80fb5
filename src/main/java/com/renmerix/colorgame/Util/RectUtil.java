/*
 * Builds and queries the rectNum×rectNum grid of colored cells held in Constant.rectColors and
 * Constant.rects. initRect fills the grid; in self and crazy modes it uses createColor, whose
 * phased color walk shares the static base color, mark and turn between calls. pickColor draws a
 * target color from an active cell. matchColor maps a touch point to a cell and compares that
 * cell's color with Constant.curColor, and checkWin reports when no cell is active.
 */
package com.renmerix.colorgame.Util;

import com.renmerix.colorgame.Constant;
import com.renmerix.colorgame.bean.Rect;
import com.renmerix.colorgame.bean.RectColor;

import java.util.Random;

public class RectUtil {
	static Random r = new Random();
	public static int startColorR = 255, startColorG = 255, startColorB = 255;
	public static int mark = 0;// 颜色变化添加方式标记
	public static int turn = 0;// 颜色变化循环顺序标记

	// 初始化所有小方格
	public static void initRect() {
		// 随机基准色
		startColorR = 200 + r.nextInt(55);
		startColorG = 200 + r.nextInt(55);
		startColorB = 200 + r.nextInt(55);
		// Resetting mark and turn restarts createColor at its red phase. Each base channel lies in
		// 200..254, since nextInt(55) yields 0..54.
		mark = 0;
		turn = 0;
		// Both arrays must already be rectNum×rectNum, as Constant.initConstant allocates them;
		// for any other curMode no cell is assigned.
		for (int i = 0; i < Constant.rectNum; i++)
			for (int j = 0; j < Constant.rectNum; j++) {
				// 在普通和困难模式下，各小方格随机颜色
				if (Constant.curMode == Constant.SimpleMode
						|| Constant.curMode == Constant.DifficultMode) {
					// nextInt(255) gives each channel 0..254, and alpha is fully opaque.
					Constant.rectColors[i][j] = new RectColor(r.nextInt(255),
							r.nextInt(255), r.nextInt(255), 255);
					Constant.rects[i][j] = new Rect(Constant.rectColors[i][j]);
				}
				// 自定义模式下，有一定的合理分布
				else if (Constant.curMode == Constant.SelfMode) {
					Constant.rectColors[i][j] = createColor(Constant.rdistance,
							Constant.gdistance, Constant.bdistance);
					Constant.rects[i][j] = new Rect(Constant.rectColors[i][j]);
				}
				// 让你玩到盲
				else if (Constant.curMode == Constant.CrazyMode) {
					Constant.rectColors[i][j] = createColor(Constant.rdistance,
							Constant.gdistance, Constant.bdistance);
					Constant.rects[i][j] = new Rect(Constant.rectColors[i][j]);
				}
			}
	}

	// 构建颜色矩阵
	// Each step lowers one channel; & 0xFF keeps it within its byte, so past 0 it wraps to the top.
	public static RectColor createColor(int rdistance, int gdistance,
			int bdistance) {
		// Phase length is rectNum²/3+1 in integer math, for example 4 for rectNum 3. Three phases
		// always exceed rectNum² cells, so a fill started by initRect never reaches the final
		// return.
		if (turn == 0) {
			if (mark < Constant.rectNum * Constant.rectNum / 3 + 1) {
				// Each step lowers red by distance-10 plus 0..9. For example, rdistance 30
				// starting from 230 takes off 20..29, giving 201..210.
				startColorR = (startColorR
						- ((rdistance - 10) + r.nextInt(10))) & 0xFF;
				mark++;
				return new RectColor(startColorR, startColorG,
						startColorB, 255);
			} else {
				// There is no else between the phases, so the call that ends one phase falls
				// through and returns the first color of the next.
				turn++;
				mark = 0;
			}
		}

		if (turn == 1) {
			if (mark < Constant.rectNum * Constant.rectNum / 3 + 1) {
				// The green walk re-rolls red on each step and keeps blue at its base; the blue
				// walk re-rolls both red and green.
				startColorR = 200 + r.nextInt(55);
				startColorG = (startColorG
						- ((gdistance - 10) + r.nextInt(10))) & 0xFF;
				mark++;
				return new RectColor(startColorR, startColorG,
						startColorB, 255);
			} else {
				turn++;
				mark = 0;
			}
		}

		if (turn == 2) {
			if (mark < Constant.rectNum * Constant.rectNum / 3 + 1) {
				startColorR = 200 + r.nextInt(55);
				startColorG = 200 + r.nextInt(55);
				startColorB = (startColorB
						- ((bdistance - 10) + r.nextInt(10))) & 0xFF;
				mark++;
				return new RectColor(startColorR, startColorG,
						startColorB, 255);
			}
		}
		return new RectColor(startColorR, startColorG, startColorB, 255);
	}

	// 从可用的小方格中随机选择颜色
	public static int pickColor() {
		// Samples random cells until it finds an active one, so at least one cell must be active
		// or the loop never ends.
		RectColor tempR = Constant.rectColors[r.nextInt(Constant.rectNum)][r
				.nextInt(Constant.rectNum)];
		while (!tempR.isIsactive()) {
			tempR = Constant.rectColors[r.nextInt(Constant.rectNum)][r
					.nextInt(Constant.rectNum)];
		}
		// Only the color value is returned, so matchColor accepts any active cell that shares it.
		return tempR.getColor();
	}

	// 检测是否通关
	public static boolean checkWin() {
		for (int i = 0; i < Constant.rectNum; i++)
			for (int j = 0; j < Constant.rectNum; j++) {
				// Returns true only when no Rect in the grid is active.
				if (Constant.rects[i][j].isActive()) {
					return false;
				}
			}
		return true;
	}

	// 点击监测
	public static int matchColor(float x, float y) {
		int tempX, tempY;
		int temp = Constant.ClickBlank;
		// Needed because the int cast truncates toward zero. With LeftMargin 20 and RectW 100,
		// x=10 gives -10/100 = -0.1, which casts to 0 and would otherwise hit column 0.
		if (x < Constant.LeftMargin || y < Constant.TopMargin) {
			return Constant.ClickBlank;
		}
		// The first index is the column from x and the second is the row from y, both using RectW
		// as the cell size; for example, x=250 gives (250-20)/100 = 2.
		tempX = (int) ((x - Constant.LeftMargin) / Rect.RectW);
		tempY = (int) ((y - Constant.TopMargin) / Rect.RectW);
		if (tempX >= Constant.rectNum || tempY >= Constant.rectNum) {
			return Constant.ClickBlank;
		}
		if (tempX < 0 || tempY < 0) {
			return Constant.ClickBlank;
		}
		Rect temprect = Constant.rects[tempX][tempY];
		// A touch on an inactive cell counts the same as a touch outside the grid.
		if (temprect.isActive()) {
			if (Constant.curColor == temprect.getrectColor().getColor()) {
				temp = Constant.ClickRight;
			} else {
				temp = Constant.ClickFalse;
			}
		} else {
			temp = Constant.ClickBlank;
		}
		return temp;
	}
}
