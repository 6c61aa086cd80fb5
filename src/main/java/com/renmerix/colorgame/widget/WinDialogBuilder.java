/*
 * Builds the non-cancelable result dialog for a finished round. It reads the score text and
 * elapsed time, which must be set through setScoreText and setTime before build is called.
 * Depending on Constant.curMode it either saves a new best time to the "user" preferences and
 * posts the time through NetUtil, or, in the level mode, updates the level database, the Constant
 * fields and the level list adapter. The dialog, the activity and the views sit in static fields
 * that the three button listeners read when they are clicked.
 */
package com.renmerix.colorgame.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmerix.colorgame.Constant;
import com.renmerix.colorgame.R;
import com.renmerix.colorgame.Util.ColorGameSqlHelper;
import com.renmerix.colorgame.Util.NetUtil;
import com.renmerix.colorgame.aty.MainActivity;
import com.renmerix.colorgame.aty.ShareActivity;

public class WinDialogBuilder {
	/**
	 * Held statically so the button listeners can cancel it and reset it to null.
	 */
	private static Dialog myDialog = null;
	static TextView level;
	static TextView score;
	static Button again_btn;
	static Button back_btn;
	static Button share_btn;
	static ImageView success;
	static Activity myContext;
	static String scoreText;
	static TextView mytip;
	static long time;
	
	public WinDialogBuilder() {
		super();
	}

	
	public static void setScoreText(String score){
		scoreText=score;
	}
	public static void setTime(long time){
		WinDialogBuilder.time=time;
	}
	
	/**
	 * The context must be an Activity, because it is cast here and later finished or used to start
	 * activities; the dialog is returned without being shown.
	 */
	public static Dialog build(Context context) {
		myContext = (Activity) context;
		myDialog = new Dialog(context, R.style.Translucent_NoTitle);
		myDialog.setContentView(R.layout.activity_win);
		myDialog.setCancelable(false);
		level = (TextView) myDialog.findViewById(R.id.level);
		mytip=(TextView)myDialog.findViewById(R.id.my_tip);
		success=(ImageView)myDialog.findViewById(R.id.success);
		if(Constant.curMode==Constant.SimpleMode){
			SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
			// With the default of 9999999, any first finish counts as a new best; simpleScore
			// keeps the old value, so the tip can still tell after the write whether this run beat
			// it.
			long simpleScore=sp.getLong("simpleScore", 9999999);
			if(simpleScore>time){
				SharedPreferences.Editor e=sp.edit();
				e.putLong("simpleScore", time);
				e.commit();
			}
			// The percentile uses integer long arithmetic: with a max of 60000, a min of 20000 and
			// a time of 30000 it gives 100*30000/40000 = 75.
			mytip.setText((simpleScore>time?"恭喜你创造了新纪录!\n":"")+"打败了全国"+100*(Constant.maxScoreOnline-time)/(Constant.maxScoreOnline-Constant.minScoreOnline)+"%的色郎!\n快告诉你的朋友们吧!");
			level.setText("简单盒子");
			NetUtil.postData(myContext,Constant.SimpleMode,time);
		}else if(Constant.curMode==Constant.DifficultMode){
			SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
			long diffcultScore=sp.getLong("diffcultScore", 9999999);
			if(diffcultScore>time){
				SharedPreferences.Editor e=sp.edit();
				e.putLong("diffcultScore", time);
				e.commit();
			}
			mytip.setText((diffcultScore>time?"恭喜你创造了新纪录!\n":"")+"打败了全国"+100*(Constant.maxScoreOnline2-time)/(Constant.maxScoreOnline2-Constant.minScoreOnline2)+"%的色郎!\n快告诉你的朋友们吧!");
			level.setText("困难盒子");
			NetUtil.postData(myContext,Constant.DifficultMode,time);
		}else if(Constant.curMode==Constant.SelfMode){
			level.setText("自定盒子");
			mytip.setText("恭喜你成功通过自定模式！\n阶数:"+Constant.rectNum+",色差:"+Constant.bdistance+"\n快告诉你的朋友们吧!");
		}else{
			// In this mode a run passes only when its time is below Constant.CrazyScore; otherwise
			// the failure image replaces the success image.
			if(time<Constant.CrazyScore){
				
				ColorGameSqlHelper colorGameSqlHelper = new ColorGameSqlHelper(myContext);
			// An ispass of 2 takes the updateLevelAndNext path and moves maxLevel up to this
			// level; other values only update this level's time.
			if(Constant.tempLevel.ispass==2){
				colorGameSqlHelper.updateLevelAndNext(Constant.level, time);
				Constant.maxLevel=Constant.level;
			}else{
				colorGameSqlHelper.updateLevel(Constant.level, time);
			}
					
			Constant.CrazyScore = time;
			Constant.tempLevel.mytime=(int) time;
			// Skipped for the last level, guanqiaNum, so no list entry past it is marked.
			if(Constant.level!=Constant.guanqiaNum&&Constant.tempLevel.ispass==2){
				LevelDialogFragment.levels.get(Constant.level).ispass=2;
			}
			// The current level is then set to ispass 1 and the adapter is refreshed so the list
			// redraws.
			Constant.tempLevel.ispass=1;
			Constant.tempAdapter.notifyDataSetChanged();
			mytip.setText("恭喜你成功通过第"+Constant.level+"关！\n继续挑战你的色魔修炼之旅吧！");
			}else{
				mytip.setText("很遗憾你没有通过第"+Constant.level+"关！\n再来一次你的色魔修炼之旅吧！");
				success.setBackgroundResource(R.drawable.failure);
			}
			level.setText("第" + Constant.level + "关");
		}
		score = (TextView) myDialog.findViewById(R.id.score);
		score.setText(scoreText);

		back_btn = (Button) myDialog.findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.cancel();
				myDialog = null;
				myContext.finish();

			}
		});
		again_btn = (Button) myDialog.findViewById(R.id.again_btn);
		again_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.cancel();
				myDialog = null;
				// The activity is finished before MainActivity is started from it.
				myContext.finish();
				myContext.startActivity(new Intent(myContext,
						MainActivity.class));
			}
		});
		share_btn = (Button) myDialog.findViewById(R.id.share_btn);
		share_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent i=new Intent(myContext,ShareActivity.class);
				i.putExtra("iswin", true);
				String temp;
				if(Constant.curMode==Constant.SimpleMode){
					 // Uses the same percentile formula as the tip, with the static time and
					 // scoreText that were set before build.
					 temp="我在格子色魔(简单模式)只用了"+scoreText+",打败了全国"+(Constant.maxScoreOnline-time)*100/(Constant.maxScoreOnline-Constant.minScoreOnline)+"%的色郎!你们敢挑战我吗？!看谁能成为一代色魔";
				}else if(Constant.curMode==Constant.DifficultMode){
					 temp="我在格子色魔(困难模式)只用了"+scoreText+",打败了全国"+(Constant.maxScoreOnline2-time)*100/(Constant.maxScoreOnline2-Constant.minScoreOnline2)+"%的色郎!你们敢挑战我吗？!看谁能成为一代色魔";
				}else if(Constant.curMode==Constant.SelfMode){
					temp="我在格子色魔(自定模式)中修炼，你们敢挑战我吗？!看谁能成为一代色魔";
				}else{
					 temp="我通过了格子色魔(闯关模式)的第"+Constant.level+"关，你们敢挑战我吗？!看谁能成为一代色魔";
							
				}
				i.putExtra("con",temp);
				myContext.startActivity(i);
			}
			
		});
		return myDialog;
	}

}
