package com.renmerix.colorgame.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renmerix.colorgame.widget.LevelFragment;

import java.util.ArrayList;

/**
 * Pages of the level dialog. Every page counts as changed, so notifyDataSetChanged redraws them
 * from the levels they hold.
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<LevelFragment> fragments;

	public MyViewPagerAdapter(FragmentManager fm,
			ArrayList<LevelFragment> fragments) {
		super(fm);
		// The list is kept, not copied, so pages added to it later appear once
		// notifyDataSetChanged is called.
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// The list order fixes the page order; a position past its size throws.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
