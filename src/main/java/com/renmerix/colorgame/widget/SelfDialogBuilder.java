/*
 * Builds the custom-game dialog with two AdapterViewFlipper selectors, one for box counts 2 to 5
 * and one for colour distances 10, 30 and 40, each stepped by its own left and right buttons. The
 * start button uses each flipper's displayed child as an index into its array, writes the chosen
 * values into the static Constant fields and opens MainActivity. The dialog and the context it was
 * built with are kept in static fields, so a later call with the same context returns the same
 * dialog with the flippers where the player left them.
 */
package com.renmerix.colorgame.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmerix.colorgame.Constant;
import com.renmerix.colorgame.R;
import com.renmerix.colorgame.aty.MainActivity;

/**
 * Custom-game dialog for choosing a box count and a colour distance; it is built once for each
 * context and then reused.
 */
public class SelfDialogBuilder {
	private static Dialog myDialog = null;
	static Context myContext;

	public static Dialog build(Context context) {
		// A different context gets a new dialog, so the cached views always belong to myContext.
		if (myDialog == null || myContext != context) {
			myContext = context;
			final int[] num = { 2, 3, 4, 5 };
			myDialog = new Dialog(context, R.style.Translucent_NoTitle);
			myDialog.setCancelable(false);
			myDialog.setContentView(R.layout.selfdialog);
			final AdapterViewFlipper num_selector = (AdapterViewFlipper) myDialog
					.findViewById(R.id.num_selector);
			BaseAdapter base = new BaseAdapter() {
				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public Object getItem(int position) {
					return position;
				}

				@Override
				public int getCount() {
					return num.length;
				}

				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					TextView text = new TextView(myContext);
					// The label is the array value, so child 0 shows 2 and child 3 shows 5.
					text.setText(num[position] + "");
					text.setTextSize(22f);
					text.setGravity(Gravity.CENTER);
					text.setTextColor(myContext.getResources().getColor(
							R.color.pink));
					return text;
				}
			};
			num_selector.setAdapter(base);
			ImageButton num_left = (ImageButton) myDialog
					.findViewById(R.id.num_left);
			num_left.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					num_selector.showPrevious();
				}
			});
			ImageButton num_right = (ImageButton) myDialog
					.findViewById(R.id.num_right);
			num_right.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					num_selector.showNext();
				}
			});

			final int[] distance = { 10, 30, 40 };
			final AdapterViewFlipper distance_selector = (AdapterViewFlipper) myDialog
					.findViewById(R.id.distance_selector);
			BaseAdapter base2 = new BaseAdapter() {
				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public Object getItem(int position) {
					return position;
				}

				@Override
				public int getCount() {
					return distance.length;
				}

				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					TextView text = new TextView(myContext);
					text.setText(distance[position] + "");
					text.setTextSize(22f);
					text.setGravity(Gravity.CENTER);
					text.setTextColor(myContext.getResources().getColor(
							R.color.pink));
					return text;
				}
			};
			distance_selector.setAdapter(base2);
			ImageButton distance_left = (ImageButton) myDialog
					.findViewById(R.id.distance_left);
			distance_left.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					distance_selector.showPrevious();
				}
			});
			ImageButton distance_right = (ImageButton) myDialog
					.findViewById(R.id.distance_right);
			distance_right.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					distance_selector.showNext();
				}
			});

			LinearLayout selfdialog_btn = (LinearLayout) myDialog
					.findViewById(R.id.selfdialog_btn);
			selfdialog_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Constant.curMode = Constant.SelfMode;
					// The displayed child is the index of the label on screen, so box child 2
					// gives 4 boxes and distance child 1 gives 30.
					Constant.rectNum = num[num_selector.getDisplayedChild()];
					int i = distance[distance_selector.getDisplayedChild()];
					// One distance goes to all three colour channels, while level mode copies each
					// level's own r, g and b values.
					Constant.rdistance = i;
					Constant.gdistance = i;
					Constant.bdistance = i;
					Constant.initConstant();
					// The dialog isn't cancelled here, so it stays open while MainActivity starts.
					myContext.startActivity(new Intent(myContext, MainActivity.class));
				}
			});
			
			ImageButton close_btn = (ImageButton) myDialog
					.findViewById(R.id.close_btn);
			close_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// cancel only hides the dialog, so the next build with this context reuses it
					// with its selections.
					myDialog.cancel();
				}
			});
		}

		return myDialog;
	}
}
