/*
 * Builds the losing dialog afresh on every call, sometimes showing an interstitial ad first. The
 * context must be an Activity, because the buttons finish it or start other activities from it.
 * Back closes the game, again restarts MainActivity, and share opens ShareActivity marked as a
 * loss.
 */
package com.renmerix.colorgame.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.renmerix.colorgame.Constant;
import com.renmerix.colorgame.R;
import com.renmerix.colorgame.aty.MainActivity;
import com.renmerix.colorgame.aty.ShareActivity;
import com.mediav.ads.sdk.adcore.Mvad;

import java.util.Random;

public class LoseDialogBuilder {
	private static Dialog myDialog = null;
	static Button back_btn, again_btn, share_btn;
	static TextView level;
	static Activity myContext;
	static final String adSpaceid = "YOUR_AD_SPACE_ID";

	public static Dialog build(Context context) {
		myContext = (Activity) context;
		// Show an interstitial ad about three times in ten
		if(new Random().nextInt(10)>6){
			Mvad.showInterstitial(myContext, adSpaceid, false);
		}
			myDialog = new Dialog(context, R.style.Translucent_NoTitle);
			myDialog.setContentView(R.layout.activity_lose);
			myDialog.setCancelable(false);
			level = (TextView) myDialog.findViewById(R.id.level);
			// The title names the mode. Any other mode shows the level number taken from
			// Constant.level.
			if (Constant.curMode == Constant.SimpleMode) {
				level.setText("简单盒子");
			} else if (Constant.curMode == Constant.DifficultMode) {
				level.setText("困难盒子");
			} else if (Constant.curMode == Constant.SelfMode) {
				level.setText("自定盒子");
			} else {
				level.setText("第" + Constant.level + "关");
			}
			back_btn = (Button) myDialog.findViewById(R.id.back_btn);
			back_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					myDialog.cancel();
					myDialog = null;
					myContext.finish();
				}
			});
			again_btn = (Button) myDialog.findViewById(R.id.again_btn);
			again_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					myDialog.cancel();
					myDialog = null;
					// Starts a new MainActivity without touching the Constant fields, which stay
					// as the lost game set them.
					myContext.finish();
					myContext.startActivity(new Intent(myContext, MainActivity.class));
				}
			});
			share_btn = (Button) myDialog.findViewById(R.id.share_btn);
			share_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(myContext, ShareActivity.class);
					// The dialog stays open behind ShareActivity.
					i.putExtra("iswin", false);
					myContext.startActivity(i);
				}
			});
		return myDialog;
	}
}
