// Stand-in for the ad SDK, which no registry serves: it shows no ad.
package com.mediav.ads.sdk.adcore;

import android.app.Activity;

public class Mvad {

	public static void showInterstitial(Activity activity, String adSpaceId,
			boolean autoClose) {
	}
}
