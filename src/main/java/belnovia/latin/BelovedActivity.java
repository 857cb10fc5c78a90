/*
 * Shows the user's saved phrases from the static MainActivity.beloved_hashmaps list, so that list
 * and MainActivity.header_bg must be set up before this screen opens. A LazyAdapter binds the
 * rows, and tapping a row opens PhraseDetail with the row's id, latin, english and note values.
 * Leaving through Back or the action-bar home button finishes the activity with a custom slide
 * animation. The menu also offers an About dialog.
 */
package belnovia.latin;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.HashMap;

public class BelovedActivity extends SherlockActivity {

	ListView list;
	LazyAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sets the entry animation for this screen, replacing the default transition.
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);

		setContentView(R.layout.activity_beloved);

		final ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayShowTitleEnabled(false);
		actionbar.setDisplayHomeAsUpEnabled(true);
		
		actionbar.setBackgroundDrawable(MainActivity.header_bg);

		TextView no_beloved0 = (TextView) findViewById(R.id.no_beloved_phrases0);
		TextView no_beloved1 = (TextView) findViewById(R.id.no_beloved_phrases1);
		// The two empty-state labels stay visible only when the shared list is empty. INVISIBLE
		// keeps their layout space.
		if (MainActivity.beloved_hashmaps.size() > 0) {
			no_beloved0.setVisibility(View.INVISIBLE);
			no_beloved1.setVisibility(View.INVISIBLE);
		}

		createBelovedList();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super finishes the activity first, so this transition replaces the default exit
		// animation.
		onLeaveAnimation();
	}

	// Creates The Menu options in Action bar
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.activity_beloved, menu);
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void createBelovedList() {
		list = (ListView) findViewById(R.id.beloved_list);
		// The adapter is built on the same shared list that the click handler reads, so a row
		// position equals its index in that list.
		adapter = new LazyAdapter(this, MainActivity.beloved_hashmaps);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This lookup assumes the shared list has not changed since the adapter was built;
				// otherwise the position could point at another record.
				HashMap<String, String> selected_rec = MainActivity.beloved_hashmaps.get(position);

				// Missing keys in the map give null extras rather than failing.
				startDetailActivity(selected_rec.get("id"), selected_rec.get("latin"), selected_rec.get("english"), selected_rec.get("note"));
				// Rebinds the clicked row into its existing view; the returned view is ignored.
				adapter.getView(position, view, parent);

			}
		});

	}

	public void startDetailActivity(CharSequence id, CharSequence latin, CharSequence english, CharSequence note) {
		Intent ni = new Intent(getApplicationContext(), PhraseDetail.class);

		// Extra keys repeat the map keys, so the detail screen reads the same names.
		ni.putExtra("id", id);
		ni.putExtra("latin", latin);
		ni.putExtra("english", english);
		ni.putExtra("note", note);

		startActivity(ni);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The About and home items are handled here and return true; all other items go to the
		// superclass.
		switch (item.getItemId()) {
		case R.id.item_about:
			showAbout();
			break;
		case android.R.id.home:
			item_back_selected();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	public void item_back_selected() {
		switchActivity();
	}

	private void switchActivity() {
		// The exit animation is set right after finish so that it applies to this closing
		// transition.
		finish();
		onLeaveAnimation();
	}

	private void onLeaveAnimation() {
		overridePendingTransition(R.anim.zoom_in, R.anim.slide_out_to_left);
	}

	void focusOnListItem(String letter) {
		// Scrolls the list to the index that MainActivity computes for the given letter within the
		// saved phrases.
		list.setSelection(MainActivity.getStartingLetterIndex(MainActivity.beloved_hashmaps, letter));
	}

	public void showAbout() {
		Dialog dialog = new Dialog(this);

		dialog.setContentView(R.layout.aboutdialog);

		dialog.setTitle(getString(R.string.about_title));
		dialog.setCancelable(true);

		// A single serif typeface is shared by all six text views in the dialog.
		Typeface face = Typeface.create("serif", Typeface.NORMAL);
		TextView txt0 = (TextView) dialog.findViewById(R.id.about_txt0);
		txt0.setTypeface(face);

		TextView txt1 = (TextView) dialog.findViewById(R.id.about_txt1);
		txt1.setTypeface(face);

		TextView txt2 = (TextView) dialog.findViewById(R.id.about_txt2);
		txt2.setTypeface(face);

		TextView txt3 = (TextView) dialog.findViewById(R.id.about_txt3);
		txt3.setTypeface(face);

		TextView txt4 = (TextView) dialog.findViewById(R.id.about_txt4);
		txt4.setTypeface(face);

		TextView txt5 = (TextView) dialog.findViewById(R.id.about_txt5);
		txt5.setTypeface(face);
		txt5.setText(Html.fromHtml("<a href=\"http://www.appmaker.example\">appmaker.example</a> "));
		// Without this movement method, the HTML link would show as text but would not respond to
		// taps.
		txt5.setMovementMethod(LinkMovementMethod.getInstance());

		dialog.show();

	}

}
