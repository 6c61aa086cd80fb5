/*
 * Serves as the game's entry screen. Each button in the layout calls onClick: the simple and
 * difficult buttons set the round's mode and box count in Constant and start MainActivity, while
 * the other buttons open the custom, level, score and introduction dialogs.
 */
package com.renmerix.colorgame.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.renmerix.colorgame.Constant;
import com.renmerix.colorgame.R;
import com.renmerix.colorgame.widget.IntroduceDialogBuilder;
import com.renmerix.colorgame.widget.LevelDialogFragment;
import com.renmerix.colorgame.widget.ScoreDialogBuilder;
import com.renmerix.colorgame.widget.SelfDialogBuilder;

/**
 * The launcher: one button a mode, plus the score and introduction dialogs.
 */
public class MenuActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
	}

	// 布局中六个按钮的 onClick
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.simple_btn:
			// Simple mode uses a 3x3 grid and difficult mode a 5x5 grid.
			startBox(Constant.SimpleMode, 3);
			break;
		case R.id.difficult_btn:
			startBox(Constant.DifficultMode, 5);
			break;
		case R.id.self_btn:
			SelfDialogBuilder.build(this).show();
			break;
		case R.id.level_btn:
			// The "level" tag is the name the tests use to find this dialog fragment again.
			new LevelDialogFragment().show(getSupportFragmentManager(), "level");
			break;
		case R.id.score_btn:
			ScoreDialogBuilder.build(this).show();
			break;
		case R.id.introduce_btn:
			IntroduceDialogBuilder.build(this).show();
			break;
		}
	}

	/**
	 * Mode and box count must be set before initConstant, which sizes the grid from rectNum;
	 * MainActivity then reads all of these when it is created.
	 */
	private void startBox(int mode, int rectNum) {
		Constant.curMode = mode;
		Constant.rectNum = rectNum;
		Constant.initConstant();
		startActivity(new Intent(this, MainActivity.class));
	}
}
