package com.renmerix.colorgame.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.renmerix.colorgame.R;

/**
 * Builds the introduction dialog once for each context and hands back the same instance on every
 * later call with that context.
 */
public class IntroduceDialogBuilder {
	private static Dialog myDialog = null;
	static Context myContext;

	/**
	 * A call with another context builds a new dialog for it, which keeps that context.
	 */
	public static Dialog build(Context context) {
		if (myDialog == null || myContext != context) {
			myContext = context;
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
					// build with the same context.
					myDialog.cancel();
				}
			});
		}

		return myDialog;
	}
}
