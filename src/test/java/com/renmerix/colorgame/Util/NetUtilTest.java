/*
 * Checks that times posted to the local score server come back as the online range in Constant,
 * and that the range is also cached in the "user" preferences. After the server stops, the test
 * clears the Constant fields and asks again, expecting the cached range to fill them back in.
 */
package com.renmerix.colorgame.Util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.renmerix.colorgame.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scoreserver.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class NetUtilTest {

	/** Asks for the online range until it is the one given, or gives up after a few seconds. */
	static void awaitRange(Context app, int max, int min, int max2, int min2) throws Exception {
		// Polls up to 50 times, 100 ms apart, so it gives up after about 5 seconds; the range is
		// checked again after each request because results arrive later.
		for (int i = 0; i < 50 && !(Constant.maxScoreOnline == max && Constant.minScoreOnline == min
				&& Constant.maxScoreOnline2 == max2 && Constant.minScoreOnline2 == min2); i++) {
			NetUtil.reqData(app);
			Thread.sleep(100);
		}
	}

	@Test
	public void postedTimesComeBackAsTheCachedOnlineRange() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		HttpServer server = ScoreServer.start();
		try {
			// Modes 1 and 2 each get two times, so each mode has a different slowest and fastest
			// time.
			NetUtil.postData(app, 1, 5000);
			NetUtil.postData(app, 1, 7000);
			NetUtil.postData(app, 2, 9000);
			NetUtil.postData(app, 2, 12000);
			awaitRange(app, 7000, 5000, 12000, 9000);
		} finally {
			server.stop(0);
		}
		assertEquals(7000, Constant.maxScoreOnline);
		assertEquals(9000, Constant.minScoreOnline2);
		SharedPreferences sp = app.getSharedPreferences("user", Context.MODE_PRIVATE);
		// The range is also cached in preferences, here the slowest mode-2 time.
		assertEquals(12000, sp.getInt("maxOnline2", 0));

		// with no server the cached range stands
		Constant.maxScoreOnline = Constant.minScoreOnline = Constant.maxScoreOnline2 = 0;
		Constant.minScoreOnline2 = 0;
		awaitRange(app, 7000, 5000, 12000, 9000);
		assertEquals(7000, Constant.maxScoreOnline);
		assertEquals(5000, Constant.minScoreOnline);
		assertEquals(12000, Constant.maxScoreOnline2);
		assertEquals(9000, Constant.minScoreOnline2);
	}
}
