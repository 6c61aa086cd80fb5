package com.renmerix.colorgame.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.renmerix.colorgame.R;

/**
 * Builds the introduction dialog once and hands back the same instance on every later call.
 */
public class IntroduceDialogBuilder {
	private static Dialog myDialog = null;
	static Context myContext;

	/**
	 * The dialog keeps the context it was first built with; later contexts only replace myContext.
	 */
	public static Dialog build(Context context) {
		myContext = context;
		if (myDialog == null) {
			int[] nums = { 2, 3, 4, 5 };
			myDialog = new Dialog(context, R.style.Translucent_NoTitle);
			// Not cancelable, so back does not close it; only the close button does.
			myDialog.setCancelable(false);
			myDialog.setContentView(R.layout.introduce_dialog);
			ImageButton close_btn = (ImageButton) myDialog
					.findViewById(R.id.close_btn);
			close_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// cancel() only hides the dialog, so the cached instance is reused on the next
					// build.
					myDialog.cancel();
				}
			});
		}

		return myDialog;
	}
}
