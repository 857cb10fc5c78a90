/*
 * Robolectric tests of the menu dialogs and outside hand-offs: the About dialog on the main,
 * detail and favourites screens, the share intent, the rate prompt with its two buttons and web
 * fallback, and the phrase notification. Screens are reached through the helpers in
 * MainActivityTest and FavouritesTest. Started intents are read from the activity shadows rather
 * than launched. The rate tests rely on stops counted by earlier activity instances in the same
 * test deciding whether a later start shows the prompt.
 */
package belnovia.latin;

import static belnovia.latin.FavouritesTest.openFavourites;
import static belnovia.latin.MainActivityTest.list;
import static belnovia.latin.MainActivityTest.menu;
import static belnovia.latin.MainActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutShareRateTest {

	/**
	 * Chooses About from the options menu, then checks the newest dialog's title, caption and
	 * link. The link is trimmed so whitespace around it in the layout text cannot fail the match.
	 */
	static void assertAbout(Activity screen, String link) {
		menu(screen, R.id.item_about);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals("About", shadowOf(about).getTitle().toString());
		assertEquals("More at:", ((TextView) about.findViewById(R.id.about_txt4)).getText().toString());
		assertEquals(link, ((TextView) about.findViewById(R.id.about_txt5)).getText().toString().trim());
	}

	@Test
	public void aboutOnEveryScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertAbout(main, "latinphrases.example");
		// tapRow returns the opened PhraseDetail and openFavourites returns the BelovedActivity,
		// so each screen is checked against its own link.
		assertAbout(tapRow(main, list(main), 0), "studio.example");
		assertAbout(openFavourites(main), "appmaker.example");
	}

	@Test
	public void shareSendsPhraseAndSite() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Row 4 is Carpe diem, so the shared text is its Latin and English joined by " - ", then
		// the site address.
		PhraseDetail detail = tapRow(main, list(main), 4);
		menu(detail, R.id.item_share);
		Intent sent = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertEquals("Carpe diem - Seize the day http://app-site.example", sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	// five stops counted, then a new start
	static MainActivity startAfterFiveStops() {
		// Each pass runs one instance through to destroy, so each adds one counted stop.
		for (int i = 0; i < 5; i++)
			Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void ratePromptAfterFiveStopsUntilRated() {
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		// One stop behind it is not enough: no rate dialog has shown yet.
		assertNull(ShadowDialog.getLatestDialog());
		MainActivity main = startAfterFiveStops();
		Dialog rate = ShadowDialog.getLatestDialog();
		assertTrue(rate.isShowing());
		rate.findViewById(R.id.DialogRateButton).performClick();
		assertFalse(rate.isShowing());
		// Rate closes the dialog and starts a market URI for this package.
		assertEquals("market://details?id=belnovia.latin", shadowOf(main).getNextStartedActivity().getDataString());

		// reset clears the remembered dialog, so the null check after the next start shows that
		// rating ended the prompt rather than reading the old dialog.
		ShadowDialog.reset();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void rateFallsBackToWebThenToast() {
		// With activity checking on, a start whose intent nothing resolves fails. Neither the
		// market nor the web page opens here, so only the toast is left.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MainActivity main = startAfterFiveStops();
		ShadowDialog.getLatestDialog().findViewById(R.id.DialogRateButton).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("Could not open Google Play, please install the Google Play app.", ShadowToast.getTextOfLatestToast());

		// Registering a browser for https VIEW intents gives the second attempt somewhere to go:
		// the web store page.
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(new ComponentName("web", "web.Browser"));
		shadowOf(main.getPackageManager()).addIntentFilterForActivity(new ComponentName("web", "web.Browser"), web);
		// Called directly, without the dialog, to retry after the browser exists.
		main.rateApplication();
		assertEquals("https://play.google.com/store/apps/details?id=belnovia.latin",
				shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void rateLaterOnlyCloses() {
		MainActivity main = startAfterFiveStops();
		Dialog rate = ShadowDialog.getLatestDialog();
		rate.findViewById(R.id.DialogRateLaterButton).performClick();
		assertFalse(rate.isShowing());
		// Later starts nothing, and the next start shows the prompt again.
		assertNull(shadowOf(main).getNextStartedActivity());
		ShadowDialog.reset();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void notificationOpensMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.showNotification("Phrase of the day", "Carpe diem");
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// Title and text come from the arguments. The saved content intent targets MainActivity,
		// so tapping the notification opens the main list.
		Notification posted = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(R.drawable.ic_launcher, posted.icon);
		assertEquals("Phrase of the day", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Carpe diem", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
	}
}
