package com.renmerix.colorgame.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renmerix.colorgame.Constant;
import com.renmerix.colorgame.R;

/**
 * Score dialog, cached until the context, a stored best score or the maximum level changes.
 */
public class ScoreDialogBuilder {
	private static Dialog myDialog = null;
	static long simpleScore, diffcultScore;
	static Context myContext;

	public static Dialog build(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		long simpleScoretemp = sp.getLong("simpleScore", 0);
		long diffcultScoretemp = sp.getLong("diffcultScore", 0);
		// Missing preferences read as scores of 0 and level 1.
		int leveltemp = sp.getInt("level", 1);
		// Reuse the cached dialog while the context and the stored scores are unchanged
		if (myDialog != null && myContext == context && simpleScore == simpleScoretemp
				&& diffcultScore == diffcultScoretemp
				&& Constant.maxLevel == leveltemp) {

		} else {
			// Writes the in-memory maximum level back to preferences whenever they differ.
			if (Constant.maxLevel != leveltemp) {
				Editor editor = sp.edit();
				editor.putInt("level", Constant.maxLevel);
				editor.commit();
			}
			// Remembers the context and the shown scores so the next call can decide whether to reuse
			// the dialog.
			myContext = context;
			simpleScore = simpleScoretemp;
			diffcultScore = diffcultScoretemp;
			myDialog = new Dialog(context, R.style.Translucent_NoTitle);
			myDialog.setCancelable(false);
			myDialog.setContentView(R.layout.score_dialog);
			TextView simple = (TextView) myDialog
					.findViewById(R.id.simpleScore);
			// Scores are milliseconds shown as seconds and hundredths, so 8050 shows as 8.05".
			simple.setText(simpleScore / 1000 + "."
					+ String.format("%02d", simpleScore % 1000 / 10) + "\"");
			TextView diffcult = (TextView) myDialog
					.findViewById(R.id.diffcultScore);
			diffcult.setText(diffcultScore / 1000 + "."
					+ String.format("%02d", diffcultScore % 1000 / 10) + "\"");
			TextView crazy = (TextView) myDialog.findViewById(R.id.crazyScore);
			crazy.setText("第" + Constant.maxLevel + "关");
			ImageButton close_btn = (ImageButton) myDialog
					.findViewById(R.id.close_btn);
			close_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					myDialog.cancel();
				}
			});
		}
		return myDialog;
	}
}
