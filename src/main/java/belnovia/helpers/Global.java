/*
 * Shared mutable flags for promo display, plus a promo count that defaults to three.
 */
package belnovia.helpers;

public class Global {

	public static boolean SHOW_WEB_PROMO = false;

	public static boolean SHOW_TWITTER_PROMO = false;

	public static int SHOW_PROMO_AFTER = 3;

}
