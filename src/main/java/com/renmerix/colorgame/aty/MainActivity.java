/*
 * Plays one round, with all round state held in static Constant fields. onCreate sizes a square
 * grid from the screen, builds the cells, picks the first target colour and starts the clock.
 * GameView draws the target swatch and every active cell, then turns each press into a match
 * result: a right tap clears that cell and picks a new target or ends in the win dialog, while a
 * wrong tap ends in the lose dialog.
 */
package com.renmerix.colorgame.aty;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.renmerix.colorgame.Constant;
import com.renmerix.colorgame.Util.RectUtil;
import com.renmerix.colorgame.bean.Rect;
import com.renmerix.colorgame.widget.LoseDialogBuilder;
import com.renmerix.colorgame.widget.WinDialogBuilder;

/**
 * One round: the colour to find above a grid of Constant.rects, drawn in code. The mode, box count
 * and distances are set in Constant by whoever starts it.
 */
public class MainActivity extends Activity {
	private long startTime;
	private boolean over = false;// 弹出结果后不再响应点击

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Constant.ScreenWidth = dm.widthPixels;
		Constant.ScreenHeight = dm.heightPixels;
		// 上方四分之一留给要找的颜色
		Constant.TopMargin = Constant.ScreenHeight / 4;
		// The grid is a square as wide as the screen unless that exceeds two thirds of the height;
		// on 1080x1920 it is min(1080, 1280) = 1080, so LeftMargin is 0 and TopMargin is 480.
		Constant.ScreenRect = Math.min(Constant.ScreenWidth,
				Constant.ScreenHeight * 2 / 3);
		Constant.LeftMargin = (Constant.ScreenWidth - Constant.ScreenRect) / 2;
		// Integer division: 1080 / 3 gives cells of 360, and any remainder is left as a blank
		// strip at the right and bottom.
		Rect.RectW = Constant.ScreenRect / Constant.rectNum;
		// The cells must exist before pickColor runs, because it chooses among the active cells.
		RectUtil.initRect();
		Constant.curColor = RectUtil.pickColor();
		setContentView(new GameView());
		// Timing starts once the view is set, and uptimeMillis keeps moving even if the wall clock
		// is changed.
		startTime = SystemClock.uptimeMillis();
	}

	class GameView extends View {
		Paint paint = new Paint();

		GameView() {
			super(MainActivity.this);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			paint.setColor(Constant.curColor);
			// The swatch spans the middle half of the top margin, from TopMargin/4 to
			// 3*TopMargin/4.
			canvas.drawRect(Constant.LeftMargin, Constant.TopMargin / 4,
					Constant.LeftMargin + Constant.ScreenRect,
					Constant.TopMargin * 3 / 4, paint);
			for (int i = 0; i < Constant.rectNum; i++)
				for (int j = 0; j < Constant.rectNum; j++) {
					// Cleared cells are skipped, so their place stays blank.
					if (Constant.rects[i][j].isActive()) {
						paint.setColor(Constant.rects[i][j].getrectColor()
								.getColor());
						// Each cell is inset by 2 pixels on every side, which leaves a 4-pixel gap
						// between neighbours; i is the column and j is the row.
						canvas.drawRect(Constant.LeftMargin + i * Rect.RectW
								+ 2, Constant.TopMargin + j * Rect.RectW + 2,
								Constant.LeftMargin + (i + 1) * Rect.RectW - 2,
								Constant.TopMargin + (j + 1) * Rect.RectW - 2,
								paint);
					}
				}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Only a press counts, so one touch is handled once, and after a dialog is shown every
			// touch is swallowed.
			if (over || event.getAction() != MotionEvent.ACTION_DOWN) {
				return true;
			}
			float x = event.getX(), y = event.getY();
			int result = RectUtil.matchColor(x, y);
			if (result == Constant.ClickRight) {
				// Uses the same column-from-x and row-from-y division as onDraw to find the cell
				// that was tapped.
				Constant.rects[(int) ((x - Constant.LeftMargin) / Rect.RectW)][(int) ((y - Constant.TopMargin) / Rect.RectW)]
						.getrectColor().setIsactive(false);
				if (RectUtil.checkWin()) {
					over = true;
					long time = SystemClock.uptimeMillis() - startTime;
					WinDialogBuilder.setTime(time);
					// Whole seconds, then hundredths with truncation: 2345 ms gives "2.34\"".
					WinDialogBuilder.setScoreText(time / 1000 + "."
							+ String.format("%02d", time % 1000 / 10) + "\"");
					WinDialogBuilder.build(MainActivity.this).show();
				} else {
					// A new target is picked only while cells remain.
					Constant.curColor = RectUtil.pickColor();
				}
				invalidate();
			} else if (result == Constant.ClickFalse) {
				over = true;
				LoseDialogBuilder.build(MainActivity.this).show();
			}
			return true;
		}
	}
}
