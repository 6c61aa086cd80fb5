/*
 * Shows one page of up to six levels as a grid and starts a game for the level the player taps. A
 * page gets its levels from its constructor or, when restored without them, from
 * LevelDialogFragment.levels, using the start index and size kept in its arguments. Tapping a
 * passed or unlocked level copies that level's settings into the static Constant fields, calls
 * Constant.initConstant and opens MainActivity, while a locked level only shows a toast.
 * GridViewAdapter draws each cell with a layout chosen by the level's ispass value.
 */
package com.renmerix.colorgame.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.renmerix.colorgame.Constant;
import com.renmerix.colorgame.R;
import com.renmerix.colorgame.aty.MainActivity;
import com.renmerix.colorgame.bean.Level;

import java.util.List;

public class LevelFragment extends DialogFragment {
	private List<Level> subList;

	/**
	 * For a page that the fragment manager restores with its activity; it takes its levels in
	 * onCreateView.
	 */
	public LevelFragment() {
		super();
	}

	/**
	 * Keeps the caller's list as it is. A sublist stays backed by the full level list. Where it starts
	 * in that list (a level's id is its place plus one) and its size go into the arguments.
	 */
	public LevelFragment(List<Level> subList) {
		super();
		this.subList = subList;
		Bundle args = new Bundle();
		// The list must not be empty, because its first element gives the start index.
		args.putInt("first", subList.get(0).id - 1);
		args.putInt("size", subList.size());
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (subList == null) {
			// A restored page reads its levels from the list that its dialog has just reloaded.
			int first = getArguments().getInt("first");
			subList = LevelDialogFragment.levels.subList(first,
					first + getArguments().getInt("size"));
		}
		View view = inflater.inflate(R.layout.level_item, null);
		GridView grid = (GridView) view.findViewById(R.id.levellist);
		// A transparent selector keeps the grid from drawing a highlight behind a tapped cell.
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		grid.setAdapter(new GridViewAdapter(getActivity(),
				R.layout.level_item_cell1, subList));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// ispass: 0 locked, 1 passed, 2 unlocked
				if (subList.get(position).ispass != 0) {
					// CrazyScore takes the player's recorded mytime on a passed level and the
					// level's own time on an unlocked one.
					Constant.curMode = Constant.CrazyMode;
					if (subList.get(position).ispass == 1) {
						Constant.CrazyScore = subList.get(position).mytime;
					} else {
						Constant.CrazyScore = subList.get(position).time;
					}
					Constant.rectNum = subList.get(position).rectnum;
					Constant.level = subList.get(position).id;
					Constant.tempLevel = subList.get(position);
					Constant.rdistance = subList.get(position).rdistance;
					Constant.gdistance = subList.get(position).gdistance;
					Constant.bdistance = subList.get(position).bdistance;
					Constant.initConstant();
					startActivity(new Intent(getActivity(), MainActivity.class));
				} else {
					// A locked level starts nothing, and the toast tells the player that the level
					// isn't open yet.
					Toast.makeText(getActivity(), "该关卡尚未开启", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		return view;
	}
	
	/**
	 * Binds a page's levels to grid cells. The resource passed to the constructor is stored, but
	 * getView picks the layout from each level's ispass value.
	 */
	class GridViewAdapter extends BaseAdapter {

		List<Level> list = null;
		Context mcontext;
		int mresource;

		public GridViewAdapter(Context context, int resource,
				List<Level> objects) {
			list = objects;
			mcontext = context;
			mresource = resource;
		}

		/**
		 * View holder stored as the cell's tag, so it keeps the cell's text views.
		 */
		class GuanQia {
			TextView score, guanqia;
		}

		@Override
		public Level getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0, and the click listener works from the position.
			return 0;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			GuanQia guanqia;
			// A recycled cell is returned with the layout and text it already holds. Only a new
			// cell is inflated and filled in.
			if (convertView != null) {
				view = convertView;
				guanqia = (GuanQia) view.getTag();
			} else {
				Level temp = this.getItem(position);
				long second;
				long hundreds;
				// Passed levels use level_item_cell1 and show the player's mytime, unlocked levels
				// use cell2 and show the level's time, and locked levels use cell3 with only the
				// level number.
				if (temp.ispass == 1) {
					view = View.inflate(mcontext, R.layout.level_item_cell1,
							null);
					guanqia = new GuanQia();
					guanqia.score = (TextView) view.findViewById(R.id.score);
					guanqia.guanqia = (TextView) view
							.findViewById(R.id.guanqia);
					guanqia.guanqia.setText("第" + temp.id + "关");
					// mytime is in milliseconds. 12345 becomes 12 seconds and 34 hundredths, shown
					// as 12.34". Hundredths below 10 are zero-padded, so 12050 shows as 12.05".
					second = temp.mytime / 1000;
					hundreds = temp.mytime % 1000 / 10;
					guanqia.score.setText(second + "." + String.format("%02d", hundreds) + "\"");
					view.setTag(guanqia);
				} else if (temp.ispass == 2) {
					view = View.inflate(mcontext, R.layout.level_item_cell2,
							null);
					guanqia = new GuanQia();
					guanqia.score = (TextView) view.findViewById(R.id.score);
					guanqia.guanqia = (TextView) view
							.findViewById(R.id.guanqia);
					guanqia.guanqia.setText("第" + temp.id + "关");
					// The same conversion as above, so a time of 30000 shows as 30.00".
					second = temp.time / 1000;
					hundreds = temp.time % 1000 / 10;
					guanqia.score.setText(second + "." + String.format("%02d", hundreds) + "\"");
					view.setTag(guanqia);
				} else if (temp.ispass == 0) {
					view = View.inflate(mcontext, R.layout.level_item_cell3,
							null);
					guanqia = new GuanQia();
					guanqia.guanqia = (TextView) view
							.findViewById(R.id.guanqia);
					guanqia.guanqia.setText("第" + temp.id + "关");
					view.setTag(guanqia);
				}
			}

			return view;
		}
	}
}
