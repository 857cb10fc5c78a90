/*
 * Feeds a ListView with one row per phrase map. It inflates list_row only when the list passes no
 * recycled view, then fills the row's two text views with the map's Latin and English entries, in
 * bold and normal type. The list passed to the constructor is held as is, not copied.
 */
package belnovia.latin;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import belnovia.helpers.Constants;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row a phrase: its Latin and its English.
 */
public class LazyAdapter extends BaseAdapter {

	/**
	 * Backing list indexed by row position; getCount, getItem and getView all read it, so a
	 * position must lie below its size.
	 */
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater;

	public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		data = d;
		inflater = a.getLayoutInflater();
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled convertView is reused as is; attachToRoot false applies the parent's layout
		// params but leaves adding the row to the ListView.
		if (vi == null)
			vi = inflater.inflate(R.layout.list_row, parent, false);
		TextView latin = (TextView) vi.findViewById(R.id.latin);
		TextView english = (TextView) vi.findViewById(R.id.english);
		HashMap<String, String> phrase = data.get(position);
		latin.setText(phrase.get(MainActivity.KEY_LATIN));
		english.setText(phrase.get(MainActivity.KEY_ENGLISH));
		latin.setTypeface(Constants.FONT_BOLD);
		english.setTypeface(Constants.FONT_NORMAL);
		return vi;
	}
}
