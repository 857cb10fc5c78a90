package belnovia.latin;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does, with Robolectric as the Android host, and prints the rows
 * that its list shows. Run by the README's start command, not by the test command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListAdapter rows = ((ListView) activity.findViewById(R.id.winston_list)).getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getView(i, null, null);
			System.out.println(((TextView) row.findViewById(R.id.latin)).getText() + " - "
					+ ((TextView) row.findViewById(R.id.english)).getText());
		}
	}
}
