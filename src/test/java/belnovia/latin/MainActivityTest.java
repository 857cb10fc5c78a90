/*
 * Robolectric tests of the main phrase list, plus static helpers the other test classes share:
 * choosing menu items, reading text, and following a tapped row or menu action to the screen it
 * starts. The tests check the 24-entry list, that a row opens its phrase, the letter jumps, and
 * the search box. Search puts Latin matches before English-only ones, restores the full list when
 * cleared, and stops showing its hint toast once it has been hidden.
 */
package belnovia.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static void menu(android.app.Activity activity, int id) {
		// Acts as if the menu item with this id was chosen, then idles the main looper so posted
		// work such as dialogs, toasts and selection runs before the asserts.
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0);
		ShadowLooper.idleMainLooper();
	}

	static ListView list(MainActivity main) {
		return (ListView) main.findViewById(R.id.winston_list);
	}

	static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String latinAt(ListView list, int position) {
		// Reads the "latin" key of the adapter's item, so it suits any list whose items are such
		// maps.
		return ((HashMap<?, ?>) list.getAdapter().getItem(position)).get("latin").toString();
	}

	// starts the screen that the last action of `from` asked for, which must be of that type
	static <T extends android.app.Activity> T opened(android.app.Activity from, Class<T> type) {
		// Takes the next started intent off the shadow's queue, so each call uses up one.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		// Built with that intent itself, so its extras reach the new screen.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	static PhraseDetail tapRow(android.app.Activity from, ListView list, int position) {
		// The row view is made fresh, and the position is passed as the id, the same as getItemId
		// returns.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return opened(from, PhraseDetail.class);
	}

	@Test
	public void listsEveryPhrase() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = list(main);
		assertEquals(24, list.getAdapter().getCount());
		assertEquals("Ab initio", latinAt(list, 0));
		assertEquals("Vox populi", latinAt(list, 23));
	}

	@Test
	public void tappingRowOpensThatPhrase() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		PhraseDetail detail = tapRow(main, list(main), 4);
		assertEquals("Carpe diem", text(detail, R.id.detail_lat));
		assertEquals("Seize the day", text(detail, R.id.detail_eng));
		assertEquals("From the Odes of Horace.", text(detail, R.id.detail_note));
	}

	@Test
	public void letterSelectsFirstPhraseOrTop() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = list(main);
		menu(main, R.id.itemM);
		// M jumps to 14, the first phrase starting with M.
		assertEquals(14, list.getSelectedItemPosition());
		menu(main, R.id.itemG); // no phrase starts with G
		// With no match the selection falls back to the top, position 0.
		assertEquals(0, list.getSelectedItemPosition());
	}

	@Test
	public void searchFiltersLatinFirstAndRestores() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		EditText search = (EditText) main.findViewById(R.id.search_phrase);
		assertEquals(View.GONE, search.getVisibility());
		menu(main, R.id.item_search);
		assertEquals(View.VISIBLE, search.getVisibility());
		// The first time search opens it shows a hint toast.
		assertNotNull(ShadowToast.getLatestToast());

		// "IN" matches lower-case text such as Festina and vincit, so case is ignored. Bona fide
		// and the rest follow as English-only matches.
		search.setText("IN");
		ListView list = list(main);
		// Latin matches in list order, then the English-only ones
		String[] expected = { "Ab initio", "Festina lente", "In vino veritas", "Omnia vincit amor",
				"Bona fide", "Cogito, ergo sum", "De facto", "Ex nihilo", "Quid pro quo" };
		assertEquals(expected.length, list.getAdapter().getCount());
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], latinAt(list, i));
		// Position 4 of the filtered list is Bona fide, so a tap follows the filtered rows, not
		// the full list.
		PhraseDetail detail = tapRow(main, list, 4);
		assertEquals("Bona fide", text(detail, R.id.detail_lat));

		search.setText("");
		assertEquals(24, list.getAdapter().getCount());
		menu(main, R.id.item_search);
		assertEquals(View.GONE, search.getVisibility());

		// search was hidden once: the hint stays away, after a restart too
		controller.pause().stop();
		ShadowToast.reset();
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu(again, R.id.item_search);
		assertNull(ShadowToast.getLatestToast());
	}
}
