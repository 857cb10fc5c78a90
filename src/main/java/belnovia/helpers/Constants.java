/*
 * Holds a fixed rating count and two shared typeface fields that start as null.
 */
package belnovia.helpers;

import android.graphics.Typeface;

public class Constants {

	public static final int STARTS_TO_RATE = 4;

	public static Typeface FONT_BOLD = null;
	public static Typeface FONT_NORMAL = null;
	
}
