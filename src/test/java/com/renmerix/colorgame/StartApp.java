package com.renmerix.colorgame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import scoreserver.ScoreServer;

/**
 * Starts the game under Robolectric, its host here: `mvn -q test -Dtest=StartApp`. It launches the
 * manifest's launcher with the score stand-in running, prints the words on the screen and writes
 * a screenshot of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	static HttpServer server;

	@BeforeClass
	public static void startScoreServer() throws Exception {
		server = ScoreServer.start();
	}

	@AfterClass
	public static void stopScoreServer() {
		// stop(0) closes at once, without waiting for open exchanges.
		server.stop(0);
	}

	/**
	 * Walks the view tree depth first. Buttons are TextViews too, so their labels print.
	 */
	static void printWords(View view) {
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printWords(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	@Test
	public void start() throws Exception {
		Activity activity = MenuTest.launch();
		View screen = activity.getWindow().getDecorView();
		printWords(screen);
		// setup has laid out the decor view, so its size is nonzero. NATIVE graphics mode makes
		// draw produce real pixels.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The target directory must already exist, as it does under Maven.
		FileOutputStream out = new FileOutputStream("target/start.png");
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/start.png");
	}
}
