/*
 * Loads every level from the database each time its view is built, splits them into pages of six
 * and shows each page as a LevelFragment in a ViewPager, with a row of marker dots that follows
 * the selected page. The loaded list is kept in the static levels field, where a restored
 * LevelFragment page reads its slice back. The dialog can't be cancelled and closes only through
 * its close button.
 */
package com.renmerix.colorgame.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renmerix.colorgame.Constant;
import com.renmerix.colorgame.R;
import com.renmerix.colorgame.Util.ColorGameSqlHelper;
import com.renmerix.colorgame.adapter.MyViewPagerAdapter;
import com.renmerix.colorgame.bean.Level;

import java.util.ArrayList;

public class LevelDialogFragment extends DialogFragment implements
		OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCancelable(false);
		// setStyle only takes effect if it is called before the dialog is created, and onCreate
		// runs before that.
		this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Translucent_NoTitle);
	}

	/**
	 * Replaced on every onCreateView, and LevelFragment pages restored without their own list take
	 * their sublists from it.
	 */
	public static ArrayList<Level> levels = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.level_dialog, container, false);

		ColorGameSqlHelper colorGameSqlHelper = new ColorGameSqlHelper(
				getActivity());
		levels = colorGameSqlHelper.getLevelData(colorGameSqlHelper
				.getLevelCount());

		ArrayList<LevelFragment> levelFragments = new ArrayList<LevelFragment>();

		final LinearLayout pageMark = (LinearLayout) v
				.findViewById(R.id.page_mark);
		// Six levels per page, with one marker dot per page
		for (int i = 0; i < (levels.size() + 5) / 6; i++) {
			// With 14 levels the loop runs (14+5)/6 = 3 times: the pages hold levels 0-5, 6-11 and
			// 12-13, and the last page is cut at the end of the list.
			if (i * 6 + 6 >= levels.size()) {
				levelFragments.add(new LevelFragment(levels.subList(i * 6,
						levels.size())));
			} else {
				levelFragments.add(new LevelFragment(levels.subList(i * 6, i * 6 + 6)));
			}
			ImageView dot = new ImageView(getActivity());
			if(i==0){
				dot.setBackgroundResource(R.drawable.carousel_current);
			}else{
				dot.setBackgroundResource(R.drawable.carousel);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					20, 20);
			// The dot of the last page, index (size-1)/6, gets no right margin, so the dots are
			// spaced 30 apart with no gap after the last one.
			if (i == (levels.size() - 1) / 6) {
				params.rightMargin = 0;
			} else {
				params.rightMargin = 30;
			}
			pageMark.addView(dot, i,params);
		}

		ViewPager viewPager = (ViewPager) v.findViewById(R.id.viewpager);
		Constant.tempAdapter = new MyViewPagerAdapter(getChildFragmentManager(),
				levelFragments);
		viewPager.setAdapter(Constant.tempAdapter);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			// Index of the highlighted dot; it starts at 0 to match the first dot, which is set as
			// current above.
			public int old=0;
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageSelected(int position) {
				pageMark.getChildAt(old).setBackgroundResource(R.drawable.carousel);
				old = position;
				pageMark.getChildAt(position).setBackgroundResource(R.drawable.carousel_current);
			}
		});

		ImageButton close = (ImageButton) v.findViewById(R.id.close_btn);
		close.setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_btn:
			dismiss();
			break;

		default:
			break;
		}
	}
}
