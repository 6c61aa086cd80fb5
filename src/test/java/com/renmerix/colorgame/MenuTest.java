/*
 * Checks the menu screen under Robolectric: launching through the manifest's launcher intent, the
 * simple and difficult boxes, the paged level dialog with its locked levels and its return after
 * recreation, the score and introduction dialogs, and the custom box dialog. GameTest reuses the
 * helpers launch, click and levelGrid. click idles the main looper after each press, so posted
 * work such as showing a dialog fragment has run before the result is read.
 */
package com.renmerix.colorgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmerix.colorgame.Util.ColorGameSqlHelper;
import com.renmerix.colorgame.aty.MainActivity;
import com.renmerix.colorgame.aty.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** Launches the activity that the manifest names as launcher, as a device would. */
	static FragmentActivity launch() throws Exception {
		// Asks the package manager for the launcher intent, so the test follows whatever the
		// manifest declares.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.renmerix.colorgame");
		return (FragmentActivity) Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup().get();
	}

	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Lets posted work, such as committing a dialog fragment, run before anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the activity the click started, or null if it started none.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The first page of the open level dialog. */
	static GridView levelGrid(FragmentActivity menu) {
		// Finds the open level dialog by the tag MenuActivity gives it.
		ViewPager pager = (ViewPager) menu.getSupportFragmentManager().findFragmentByTag("level")
				.getView().findViewById(R.id.viewpager);
		// Child 0 of the pager is taken as the first page, which the callers expect to hold level
		// 1.
		return (GridView) pager.getChildAt(0).findViewById(R.id.levellist);
	}

	/** The activity that a dialog was built for. */
	static Context owner(Dialog dialog) {
		// Dialogs wrap their activity in a themed context, so the owner is the wrapper's base
		// context.
		return ((ContextWrapper) dialog.getContext()).getBaseContext();
	}

	@Test
	public void launcherSeedsLevelsAndStartsSimpleAndDifficultBoxes() throws Exception {
		FragmentActivity menu = launch();
		assertEquals(29, Constant.guanqiaNum);
		// The database is seeded with one row for each of the 29 levels.
		assertEquals(29, new ColorGameSqlHelper(menu).getLevelCount());
		assertEquals("简单盒子", ((TextView) menu.findViewById(R.id.simple_btn)).getText());

		Intent round = click(menu, R.id.simple_btn);
		assertEquals(MainActivity.class.getName(), round.getComponent().getClassName());
		assertEquals(Constant.SimpleMode, Constant.curMode);
		// A simple round builds a 3x3 grid, and a difficult round a 5x5 grid.
		assertEquals(3, Constant.rects.length);
		click(menu, R.id.difficult_btn);
		assertEquals(Constant.DifficultMode, Constant.curMode);
		assertEquals(5, Constant.rects.length);
	}

	@Test
	public void levelDialogPagesTheLevelsAndKeepsLockedOnesShut() throws Exception {
		ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class)
				.setup();
		FragmentActivity menu = controller.get();
		click(menu, R.id.level_btn);
		View dialog = menu.getSupportFragmentManager().findFragmentByTag("level").getView();
		ViewPager pager = (ViewPager) dialog.findViewById(R.id.viewpager);
		LinearLayout marks = (LinearLayout) dialog.findViewById(R.id.page_mark);
		// The 29 levels are spread over 5 pages, with one page mark for each page.
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(5, marks.getChildCount());

		pager.setCurrentItem(2);
		// Only the mark of the current page uses the current-page drawable.
		assertEquals(R.drawable.carousel_current,
				shadowOf(marks.getChildAt(2).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.carousel,
				shadowOf(marks.getChildAt(0).getBackground()).getCreatedFromResId());

		pager.setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = levelGrid(menu);
		// Level 2 is still locked, so tapping it shows a toast and starts no round.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		assertEquals("该关卡尚未开启", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(menu).getNextStartedActivity());

		// turned while the dialog is open, the menu shows it again with its levels
		menu = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		grid = levelGrid(menu);
		assertEquals("第1关", ((TextView) grid.getChildAt(0).findViewById(R.id.guanqia)).getText());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals(MainActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void scoreDialogShowsStoredBestsAndIntroductionCloses() throws Exception {
		FragmentActivity menu = launch();
		menu.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putLong("simpleScore", 8050)
				.putLong("diffcultScore", 12345).commit();
		click(menu, R.id.score_btn);
		Dialog score = ShadowDialog.getLatestDialog();
		// Stored milliseconds are shown truncated to hundredths: 8050 shows as 8.05" and 12345 as
		// 12.34".
		assertEquals("8.05\"", ((TextView) score.findViewById(R.id.simpleScore)).getText());
		assertEquals("12.34\"", ((TextView) score.findViewById(R.id.diffcultScore)).getText());
		// With no level cleared, the level score reads level 1.
		assertEquals("第1关", ((TextView) score.findViewById(R.id.crazyScore)).getText());

		click(menu, R.id.introduce_btn);
		Dialog introduce = ShadowDialog.getLatestDialog();
		assertTrue(introduce.isShowing());
		introduce.findViewById(R.id.close_btn).performClick();
		assertFalse(introduce.isShowing());

		// a menu started anew gets dialogs of its own
		FragmentActivity again = launch();
		click(again, R.id.score_btn);
		assertSame(again, owner(ShadowDialog.getLatestDialog()));
		click(again, R.id.introduce_btn);
		assertSame(again, owner(ShadowDialog.getLatestDialog()));
	}

	@Test
	public void customDialogStartsTheChosenBoxCountAndDistance() throws Exception {
		FragmentActivity menu = launch();
		click(menu, R.id.self_btn);
		Dialog self = ShadowDialog.getLatestDialog();
		// Two steps up on the box count and one on the distance lead to a 4x4 board at distance
		// 30.
		self.findViewById(R.id.num_right).performClick();
		self.findViewById(R.id.num_right).performClick();
		self.findViewById(R.id.distance_right).performClick();
		self.findViewById(R.id.selfdialog_btn).performClick();

		Intent round = shadowOf(menu).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), round.getComponent().getClassName());
		assertEquals(Constant.SelfMode, Constant.curMode);
		assertEquals(4, Constant.rectNum);
		assertEquals(30, Constant.rdistance);
		// The chosen distance is applied to both the red and the blue channel.
		assertEquals(30, Constant.bdistance);

		FragmentActivity again = launch();
		click(again, R.id.self_btn);
		assertSame(again, owner(ShadowDialog.getLatestDialog()));
	}
}
