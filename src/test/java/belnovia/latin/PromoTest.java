/*
 * Robolectric tests of the promo screen and the exit count that opens it. With SHOW_PROMO_AFTER at
 * 3, the third exit from a phrase detail starts the Twitter promo instead of only sliding out. The
 * other tests start PromoActivity directly with a promo_type extra and check where each button
 * leads. They also check that ticking the Twitter box turns the promo off and the choice survives
 * a restart, and the web promo's site link and its animations.
 */
package belnovia.latin;

import static belnovia.latin.MainActivityTest.list;
import static belnovia.latin.MainActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import belnovia.helpers.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {

	/**
	 * Starts the promo screen with the given promo_type extra, as the detail screen's intent
	 * carries it.
	 */
	static PromoActivity promo(String type) {
		Intent intent = new Intent().putExtra("promo_type", type);
		return Robolectric.buildActivity(PromoActivity.class, intent).setup().get();
	}

	@Test
	public void thirdExitFromPhraseOpensTwitterPromo() {
		// Set before MainActivity starts, so three exits reach the threshold.
		Global.SHOW_PROMO_AFTER = 3;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Rows 1 to 3 are opened in turn. Exit 2 uses home and the others use back, so both count.
		for (int exit = 1; exit <= 3; exit++) {
			PhraseDetail detail = tapRow(main, list(main), exit);
			if (exit == 2)
				shadowOf(detail).clickMenuItem(android.R.id.home);
			else
				detail.onBackPressed();
			assertTrue(detail.isFinishing());
			Intent next = shadowOf(detail).getNextStartedActivity();
			// The first two exits only slide out; the third starts the promo with PROMO_TWITTER.
			if (exit < 3) {
				assertNull(next);
				assertEquals(R.anim.slide_out_to_left, shadowOf(detail).getPendingTransitionExitAnimationResourceId());
			} else {
				assertEquals(PromoActivity.class.getName(), next.getComponent().getClassName());
				assertEquals(PromoActivity.PROMO_TWITTER, next.getStringExtra("promo_type"));
			}
		}
	}

	@Test
	public void twitterButtonsAndTickedBoxTurnItOff() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		PromoActivity promo = promo(PromoActivity.PROMO_TWITTER);
		promo.findViewById(R.id.promoImageTwitter).performClick();
		assertEquals("https://www.twitter.com/example_account", shadowOf(promo).getNextStartedActivity().getDataString());
		assertTrue(promo.isFinishing());

		promo = promo(PromoActivity.PROMO_TWITTER);
		promo.findViewById(R.id.NegativeDialogButtonTwitter).performClick();
		assertTrue(promo.isFinishing());
		// No just closes and leaves the promo switched on.
		assertTrue(Global.SHOW_TWITTER_PROMO);

		promo = promo(PromoActivity.PROMO_TWITTER);
		((CheckBox) promo.findViewById(R.id.checkboxTwitter)).setChecked(true);
		promo.findViewById(R.id.PositiveDialogButtonTwitter).performClick();
		assertEquals("https://www.twitter.com/example_account", shadowOf(promo).getNextStartedActivity().getDataString());
		assertFalse(Global.SHOW_TWITTER_PROMO);

		// The flag is forced back to true by hand, so false after the restart shows the choice was
		// stored and read at startup, not only kept in the field.
		main.pause().stop().destroy();
		Global.SHOW_TWITTER_PROMO = true;
		Robolectric.buildActivity(MainActivity.class).setup();
		assertFalse(Global.SHOW_TWITTER_PROMO);
	}

	@Test
	public void webVariantOpensSiteAndLeaves() {
		PromoActivity promo = promo(PromoActivity.PROMO_WEB);
		// The web promo enters sliding in from the left.
		assertEquals(R.anim.slide_in_from_left, shadowOf(promo).getPendingTransitionEnterAnimationResourceId());
		promo.findViewById(R.id.PositiveDialogButtonWeb).performClick();
		assertEquals("http://www.app-site.example", shadowOf(promo).getNextStartedActivity().getDataString());
		assertTrue(promo.isFinishing());

		promo = promo(PromoActivity.PROMO_WEB);
		// The image leads to the same site as the positive button.
		promo.findViewById(R.id.promoImageWeb).performClick();
		assertEquals("http://www.app-site.example", shadowOf(promo).getNextStartedActivity().getDataString());

		promo = promo(PromoActivity.PROMO_WEB);
		promo.onBackPressed();
		assertTrue(promo.isFinishing());
		assertEquals(R.anim.slide_out_to_left, shadowOf(promo).getPendingTransitionExitAnimationResourceId());
	}
}
