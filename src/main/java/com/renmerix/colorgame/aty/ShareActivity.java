package com.renmerix.colorgame.aty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renmerix.colorgame.Constant;

/**
 * Hands the share text to the system share sheet and finishes. A win brings its text in "con"; a
 * loss gets one naming the mode or level lost.
 */
public class ShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String con = getIntent().getStringExtra("con");
		// A missing iswin counts as a loss, so the text from con is replaced.
		if (!getIntent().getBooleanExtra("iswin", false)) {
			// Any mode other than the three boxes is named by Constant.level.
			String name = Constant.curMode == Constant.SimpleMode ? "简单盒子"
					: Constant.curMode == Constant.DifficultMode ? "困难盒子"
							: Constant.curMode == Constant.SelfMode ? "自定盒子"
									: "第" + Constant.level + "关";
			con = "我在" + name + "失手了，你们敢挑战我吗？!看谁能成为一代色魔";
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, con);
		startActivity(Intent.createChooser(send, "分享"));
		// Finishing at once means back from the chooser returns to the screen that shared.
		finish();
	}
}
