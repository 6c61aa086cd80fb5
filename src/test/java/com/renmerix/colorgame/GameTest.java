/*
 * Plays whole rounds under Robolectric, starting them from the menu's buttons and level grid. Each
 * test builds a round from the intent a click produced, drives it with taps at computed cell
 * centres, and advances the main looper's clock to fix the elapsed time. It then checks the win or
 * lose dialog, the stored best times and the text sent to the share chooser. round() must run
 * before win(), because win() measures time from the instant round() records.
 */
package com.renmerix.colorgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.renmerix.colorgame.Util.ColorGameSqlHelper;
import com.renmerix.colorgame.aty.MainActivity;
import com.renmerix.colorgame.aty.ShareActivity;
import com.renmerix.colorgame.bean.Level;
import com.renmerix.colorgame.bean.Rect;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Uptime when the current round was built, read by win() to set the round's elapsed time
	 * exactly.
	 */
	static long roundStart;

	/** Builds the round that a click started. */
	static MainActivity round(Intent intent) {
		// Fails early if the click started anything other than a round.
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		roundStart = SystemClock.uptimeMillis();
		// setup() runs onCreate, where the round reads its start time; win() counts from the
		// reading just taken here.
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	static void tap(MainActivity game, int i, int j) {
		View grid = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		// Centre of cell (i, j): with LeftMargin 0 and RectW 360, cell (1, 0) is hit at x = 540, y
		// = TopMargin + 180.
		float x = Constant.LeftMargin + i * Rect.RectW + Rect.RectW / 2f;
		float y = Constant.TopMargin + j * Rect.RectW + Rect.RectW / 2f;
		// A lone press is enough, since presses are the only action the game view handles.
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** Taps an active cell of the shown colour (wanted) or of another; returns where it was. */
	static int[] tapColour(MainActivity game, boolean wanted) {
		// Scans column by column and taps the first match.
		for (int i = 0; i < Constant.rectNum; i++)
			for (int j = 0; j < Constant.rectNum; j++)
				if (Constant.rects[i][j].isActive()
						&& (Constant.rects[i][j].getrectColor().getColor() == Constant.curColor) == wanted) {
					tap(game, i, j);
					return new int[] { i, j };
				}
		// Reached, for example, when wanted is false and every active cell has the target colour.
		throw new AssertionError("no such cell");
	}

	/** Clears the grid the given milliseconds after the round started and returns the win dialog. */
	static Dialog win(MainActivity game, long millis) {
		// Moves the clock forward by the time still missing: with roundStart at 100, millis at
		// 2345 and now at 100, it idles for 2345 ms.
		shadowOf(Looper.getMainLooper()).idleFor(
				Duration.ofMillis(roundStart + millis - SystemClock.uptimeMillis()));
		// Each right tap clears one cell, so rectNum squared taps clear a full grid, 9 on the
		// simple board.
		for (int k = 0; k < Constant.rectNum * Constant.rectNum; k++) {
			tapColour(game, true);
		}
		return ShadowDialog.getLatestDialog();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void simpleAndDifficultWinsStoreTheirBestTimes() throws Exception {
		FragmentActivity menu = MenuTest.launch();
		MainActivity game = round(MenuTest.click(menu, R.id.simple_btn));
		Dialog dialog = win(game, 2345);
		assertEquals("简单盒子", text(dialog, R.id.level));
		// 2345 ms shows as 2.34, because hundredths are truncated, not rounded.
		assertEquals("2.34\"", text(dialog, R.id.score));
		assertEquals(2345, menu.getSharedPreferences("user", Context.MODE_PRIVATE).getLong("simpleScore", 0));
		dialog.findViewById(R.id.back_btn).performClick();
		assertTrue(game.isFinishing());

		win(round(MenuTest.click(menu, R.id.difficult_btn)), 6789);
		// The key is spelled "diffcultScore", as the game stores it.
		assertEquals(6789, menu.getSharedPreferences("user", Context.MODE_PRIVATE).getLong("diffcultScore", 0));
	}

	@Test
	public void clearedPlaceIsBlankAndWrongTapLoses() throws Exception {
		FragmentActivity menu = MenuTest.launch();
		MainActivity game = round(MenuTest.click(menu, R.id.simple_btn));
		int[] cleared = tapColour(game, true);
		int colour = Constant.curColor;
		// A second tap on the cleared place counts as blank: the target stays the same and no
		// dialog appears.
		tap(game, cleared[0], cleared[1]);
		assertEquals(colour, Constant.curColor);
		assertNull(ShadowDialog.getLatestDialog());

		tapColour(game, false);
		Dialog lose = ShadowDialog.getLatestDialog();
		assertEquals("简单盒子", text(lose, R.id.level));
		// After the loss every tap is ignored, so even a right tap leaves the target unchanged.
		tapColour(game, true);
		assertEquals(colour, Constant.curColor);

		lose.findViewById(R.id.again_btn).performClick();
		assertTrue(game.isFinishing());
		// The again button finishes the round and starts a new one, which must build without
		// error.
		round(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void firstClearUnlocksTheNextLevelAndSlowReplayFails() throws Exception {
		FragmentActivity menu = MenuTest.launch();
		MenuTest.click(menu, R.id.level_btn);
		GridView grid = MenuTest.levelGrid(menu);
		// The first item is level 1, the only level open on a fresh database.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Dialog dialog = win(round(shadowOf(menu).getNextStartedActivity()), 1050);
		assertTrue(text(dialog, R.id.my_tip).startsWith("恭喜你成功通过第1关"));
		ArrayList<Level> levels = new ColorGameSqlHelper(menu).getLevelData(29);
		assertEquals(1050, levels.get(0).mytime);
		assertEquals(1, levels.get(0).ispass);
		// Winning level 1 marks it passed (1) and unlocks level 2 (2).
		assertEquals(2, levels.get(1).ispass);

		shadowOf(Looper.getMainLooper()).idle();
		grid = MenuTest.levelGrid(menu);
		assertEquals("1.05\"", ((TextView) grid.getChildAt(0).findViewById(R.id.score)).getText());
		// Level 2 is unplayed, so it shows 7.00", which the grid displays in its score field.
		assertEquals("7.00\"", ((TextView) grid.getChildAt(1).findViewById(R.id.score)).getText());

		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// A slower replay shows the failure picture and keeps the 1050 ms best.
		dialog = win(round(shadowOf(menu).getNextStartedActivity()), 1500);
		assertEquals(R.drawable.failure, shadowOf(dialog.findViewById(R.id.success).getBackground())
				.getCreatedFromResId());
		assertEquals(1050, new ColorGameSqlHelper(menu).getLevelData(29).get(0).mytime);
	}

	@Test
	public void winAndLossShareThroughTheChooser() throws Exception {
		FragmentActivity menu = MenuTest.launch();
		MainActivity game = round(MenuTest.click(menu, R.id.simple_btn));
		win(game, 3000).findViewById(R.id.share_btn).performClick();
		assertTrue(shared(game).contains("只用了3.00\","));

		MenuTest.click(menu, R.id.level_btn);
		GridView grid = MenuTest.levelGrid(menu);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		game = round(shadowOf(menu).getNextStartedActivity());
		tapColour(game, false);
		ShadowDialog.getLatestDialog().findViewById(R.id.share_btn).performClick();
		// A loss sends text naming the level that was lost.
		assertTrue(shared(game).contains("第1关"));
	}

	/**
	 * Follows the share intent into ShareActivity and returns the text it handed to the chooser,
	 * after checking that it finished and used plain text.
	 */
	static String shared(Activity from) {
		Intent share = shadowOf(from).getNextStartedActivity();
		ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertTrue(activity.isFinishing());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}
}
