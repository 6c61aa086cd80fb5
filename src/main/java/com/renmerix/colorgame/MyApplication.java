package com.renmerix.colorgame;

import android.app.Application;
import android.content.SharedPreferences;

import com.renmerix.colorgame.Util.ColorGameSqlHelper;
import com.renmerix.colorgame.Util.NetUtil;

/**
 * Loads the unlocked level, counts levels and starts the online score fetch at process start.
 */
public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		Constant.maxLevel = sp.getInt("level", 1);

		ColorGameSqlHelper colorGameSqlHelper = new ColorGameSqlHelper(
				getApplicationContext());

		// This count is read before initSql, so on a first install it is taken from a table that
		// has not been filled yet.
		Constant.guanqiaNum = colorGameSqlHelper.getLevelCount();

		NetUtil.reqData(getApplicationContext());
		// 初始化数据库
		if (!sp.getBoolean("isCreateTable", false)) {
			// 插入数据库
			colorGameSqlHelper.initSql();
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("isCreateTable", true);
			editor.commit();
		}
	}

}
