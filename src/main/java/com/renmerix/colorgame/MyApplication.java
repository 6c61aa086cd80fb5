/*
 * At startup, restores Constant.maxLevel from the "user" preferences (default 1) and starts the
 * background fetch of the online score range. It runs the level-table seed SQL only once, guarded
 * by the isCreateTable flag, and then caches the level row count.
 */
package com.renmerix.colorgame;

import android.app.Application;
import android.content.SharedPreferences;

import com.renmerix.colorgame.Util.ColorGameSqlHelper;
import com.renmerix.colorgame.Util.NetUtil;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		Constant.maxLevel = sp.getInt("level", 1);

		ColorGameSqlHelper colorGameSqlHelper = new ColorGameSqlHelper(
				getApplicationContext());

		NetUtil.reqData(getApplicationContext());
		// 初始化数据库
		if (!sp.getBoolean("isCreateTable", false)) {
			// 插入数据库
			colorGameSqlHelper.initSql();
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("isCreateTable", true);
			editor.commit();
		}
		// The count is taken after seeding, so a first launch already sees the inserted rows.
		Constant.guanqiaNum = colorGameSqlHelper.getLevelCount();
	}

}
