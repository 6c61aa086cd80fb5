package com.renmerix.colorgame;

import com.renmerix.colorgame.adapter.MyViewPagerAdapter;
import com.renmerix.colorgame.bean.Level;
import com.renmerix.colorgame.bean.Rect;
import com.renmerix.colorgame.bean.RectColor;

/**
 * Process-wide mutable game state shared by every screen; values live only as long as the process
 * and are not persisted here.
 */
public class Constant {
	public static int ScreenWidth, ScreenHeight;// 屏幕宽度高度
	public static int ScreenRect;
	/**
	 * rectColors and rects are sized from this value, so after changing it initConstant must run
	 * before the grid is filled.
	 */
	public static int rectNum = 3;// 默认3*3小方格
	public static int rdistance, gdistance, bdistance;// 游戏难度参数

	public static int LeftMargin = 0;// 左边界
	public static int TopMargin = 0;// 上边界
	@SuppressWarnings("null")
	public static RectColor[][] rectColors = new RectColor[rectNum][rectNum];
	@SuppressWarnings("null")
	public static Rect[][] rects = new Rect[rectNum][rectNum];

	public static int SimpleMode = 1, DifficultMode = 2, SelfMode = 3,
			CrazyMode = 4;// 游戏模式
	public static int curMode;// 当前游戏模式
	public static int curColor;// 当前抽取颜色

	public static MyViewPagerAdapter tempAdapter;

	public static int ClickRight = 1, ClickFalse = 2, ClickBlank = 3;// 当前点击结果
	public static int level = 1;// 当前关卡(模式)
	public static int maxLevel = 1;// 当前可玩关卡(模式)
	/**
	 * 90000 acts as the "no record yet" best time; lower values are better.
	 */
	public static long SimpleScore = 90000, DiffcultScore = 90000,
			CrazyScore = 90000;// 记录成绩
	public static Level tempLevel = null;

	public static int guanqiaNum = 0;// 关卡总数
	// NetUtil's defaults until its fetch of the online range ends, so a win before that has a range
	public static int maxScoreOnline = 90000;
	public static int minScoreOnline = 4000;
	public static int maxScoreOnline2 = 90000;
	public static int minScoreOnline2 = 4000;

	/**
	 * Reallocates both grids to rectNum by rectNum, discarding all earlier cells.
	 */
	public static void initConstant() {
		rectColors = new RectColor[rectNum][rectNum];
		rects = new Rect[rectNum][rectNum];
	}
}
