/*
 * Robolectric tests of favourites. The heart on a phrase's detail screen toggles its drawable and
 * the static favorited_list. Marks survive a full destroy and restart in the order they were made.
 * The favourites screen lists them, or shows its two placeholders when there are none. They also
 * check the screen's enter and exit animations, and that home and back finish it.
 */
package belnovia.latin;

import static belnovia.latin.MainActivityTest.list;
import static belnovia.latin.MainActivityTest.menu;
import static belnovia.latin.MainActivityTest.opened;
import static belnovia.latin.MainActivityTest.tapRow;
import static belnovia.latin.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	/**
	 * Chooses the favourites item on main's options menu, then starts the activity that intent
	 * names.
	 */
	static BelovedActivity openFavourites(MainActivity main) {
		menu(main, R.id.item_beloved);
		return opened(main, BelovedActivity.class);
	}

	@Test
	public void markToggles() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		PhraseDetail detail = tapRow(main, list(main), 4);
		View love = detail.findViewById(R.id.beloved_detail);
		// assertSame compares drawable objects, so the heart must be given MainActivity's shared
		// static drawables themselves.
		assertSame(MainActivity.beloved_gray, love.getBackground());
		love.performClick();
		assertSame(MainActivity.beloved_red, love.getBackground());
		// The list holds row positions as strings, so marking row 4 stores "4"; a second click
		// removes it again.
		assertEquals(Arrays.asList("4"), MainActivity.favorited_list);
		love.performClick();
		assertSame(MainActivity.beloved_gray, love.getBackground());
		assertTrue(MainActivity.favorited_list.isEmpty());
	}

	@Test
	public void favouritesKeptAcrossRestartAndListed() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		tapRow(main, list(main), 9).findViewById(R.id.beloved_detail).performClick();
		tapRow(main, list(main), 2).findViewById(R.id.beloved_detail).performClick();
		// Destroying this instance before the restart means the marks must be saved and read back
		// at the next start to pass.
		controller.pause().stop().destroy();

		MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Order is marking order, 9 then 2, not list order.
		assertEquals(Arrays.asList("9", "2"), MainActivity.favorited_list);
		BelovedActivity beloved = openFavourites(restarted);
		assertEquals(View.INVISIBLE, beloved.findViewById(R.id.no_beloved_phrases0).getVisibility());
		ListView list = (ListView) beloved.findViewById(R.id.beloved_list);
		assertEquals(2, list.getAdapter().getCount());
		// Favourites row 0 is the first marked, list position 9, which is Festina lente, and its
		// heart shows red there too.
		PhraseDetail detail = tapRow(beloved, list, 0);
		assertEquals("Festina lente", text(detail, R.id.detail_lat));
		assertSame(MainActivity.beloved_red, detail.findViewById(R.id.beloved_detail).getBackground());

		// Home finishes the screen and slides it out to the left.
		shadowOf(beloved).clickMenuItem(android.R.id.home);
		assertTrue(beloved.isFinishing());
		assertEquals(R.anim.slide_out_to_left, shadowOf(beloved).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void noFavouritesShowsPlaceholdersAndBackLeaves() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		BelovedActivity beloved = openFavourites(main);
		assertEquals(R.anim.slide_in_from_left, shadowOf(beloved).getPendingTransitionEnterAnimationResourceId());
		assertEquals(0, ((ListView) beloved.findViewById(R.id.beloved_list)).getAdapter().getCount());
		assertEquals(View.VISIBLE, beloved.findViewById(R.id.no_beloved_phrases0).getVisibility());
		assertEquals(View.VISIBLE, beloved.findViewById(R.id.no_beloved_phrases1).getVisibility());
		// Back finishes with zoom_in in and slide_out_to_left out.
		beloved.onBackPressed();
		assertTrue(beloved.isFinishing());
		assertEquals(R.anim.zoom_in, shadowOf(beloved).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.slide_out_to_left, shadowOf(beloved).getPendingTransitionExitAnimationResourceId());
	}
}
