/*
 * Makes HTTP GET requests to the score server on new threads that the caller never waits for.
 * postData sends a mode and a time as query parameters. reqData fetches a four-value online score
 * range, publishes it to Constant's static fields and saves it in the "user" preferences so that a
 * later failed fetch can reuse it. Results reach Constant whenever the thread finishes, not when
 * the call returns.
 */
package com.renmerix.colorgame.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.renmerix.colorgame.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtil {
	/**
	 * 上传数据 参数：成绩
	 */
	public static void postData(final Context context, final int mode,
			final long time) {
		// Network I/O must stay off Android's main thread, so the request runs here and the caller
		// gets no result or error back.
		new Thread() {
			public void run() {
				try {
					URL url = new URL(
							"http://colorgame-scores.example/colorgame/colorgame.php?mode="
									+ mode + "&time=" + time);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(8000);
					conn.setReadTimeout(8000);
					InputStream in = conn.getInputStream();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(in));
					StringBuilder response = new StringBuilder();
					String line;
					// The reply is read to its end but its contents are not used; any failure is
					// only printed via printStackTrace.
					while ((line = reader.readLine()) != null) {
						response.append(line);
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	// 获取在线成绩范围，获取失败时使用本地保存的值
	public static void reqData(final Context context) {
		new Thread() {
			// Kept as fields of the thread object so the finally block can see whatever the try
			// block parsed; zero in all four means no usable data.
			int max = 0, min = 0;
			int max2 = 0, min2 = 0;

			public void run() {
				try {
					URL url = new URL(
							"http://colorgame-scores.example/colorgame/colorgame.php");
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(8000);
					conn.setReadTimeout(8000);
					InputStream in = conn.getInputStream();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(in));
					StringBuilder response = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null) {
						response.append(line);
					}
					// Expects a JSON object with integer keys max, min, max2 and min2; getInt
					// throws JSONException if any key is missing or not numeric.
					JSONObject jsonObject = new JSONObject(response.toString());
					max = jsonObject.getInt("max");
					min = jsonObject.getInt("min");
					max2 = jsonObject.getInt("max2");
					min2 = jsonObject.getInt("min2");
				} catch (JSONException e) {
					e.printStackTrace();
					// Reset so that a reply which parsed max but failed on a later key never
					// publishes a mix of new values and zeros; the fallback below then applies.
					max = min = max2 = min2 = 0;
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Runs on every outcome. A URL or I/O failure leaves the initial zeros, so
					// that case, a parse failure and a server reply of four zeros all load the
					// saved values, which default to 90000 and 4000 before any fetch has
					// succeeded.
					if (max == 0 && min == 0 && max2 == 0 && min2 == 0) {
						SharedPreferences sp = context.getSharedPreferences(
								"user", Context.MODE_PRIVATE);
						Constant.maxScoreOnline = sp
								.getInt("maxOnline", 90000);
						Constant.minScoreOnline = sp.getInt("minOnline", 4000);
						Constant.maxScoreOnline2 = sp.getInt("maxOnline2",
								90000);
						Constant.minScoreOnline2 = sp
								.getInt("minOnline2", 4000);
					} else {
						SharedPreferences sp = context.getSharedPreferences(
								"user", Context.MODE_PRIVATE);
						Constant.maxScoreOnline = max;
						Constant.minScoreOnline = min;
						Constant.maxScoreOnline2 = max2;
						Constant.minScoreOnline2 = min2;
						// Saved so that a later launch whose fetch fails can fall back to these
						// values.
						SharedPreferences.Editor e = sp.edit();
						e.putInt("maxOnline", max);
						e.putInt("minOnline", min);
						e.putInt("maxOnline2", max2);
						e.putInt("minOnline2", min2);
						e.commit();
					}
				}
			}
		}.start();
	}
}
